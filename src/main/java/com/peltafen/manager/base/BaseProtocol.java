/*
 * Fetches JSON for one endpoint and passes it to the subclass parser. load reads a per-user file
 * cache first unless isCache(false) was called. It goes to the server only when the cache entry is
 * missing or expired, and saves a fresh response with a five-minute expiry. loadPost always posts
 * the body set by setRequestBody and never reads or writes the cache. The URL is Constants.domain
 * plus getKey, and GET requests add getExtraParams as the query. Both load methods return null
 * when no JSON was obtained.
 */
package com.peltafen.manager.base;

import android.util.Log;

import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.FileUtils;
import com.peltafen.manager.utils.HttpHelper;
import com.peltafen.manager.utils.IOUtils;
import com.peltafen.manager.utils.SpUtils;
import com.squareup.okhttp.RequestBody;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringWriter;

public abstract class BaseProtocol<T> {
    private boolean isCache = true;
    private String phone;
    public static final String TAG = "yang";


    /**
     * 开始请求网络
     *
     * @return
     */
    public T load() {
        // Read on each load because it is part of the cache file name, which keeps responses for
        // different stored phone numbers apart.
        phone = SpUtils.getString(Constants.PHONE_NUMBER);
        String json;
        // A response read from the cache is not saved again, so its expiry stays five minutes
        // after the first save.
        if (!isCache) {//true时，优先从本地获取缓存；false时，直接从服务器获取；
            json = loadFromServer();
        } else {
            json = loadFromLocal();
            if (json == null) {//本地没有缓存，再从网络获取数据
                json = loadFromServer();
                if (json != null) {//从服务器加载好了，保存到本地
                    save2Local(json);
                }
            }
        }

        T t = null;

        if (json != null) {
            //子类去完成解析操作
            Log.i(TAG, "load: " + json);
            // parseJson is reached only with non-null text.
            t = parseJson(json);
        }

        return t;
    }

    /**
     * 从服务器加载数据    额外参数由子类重写getExtraParams提供
     */
    private String loadFromServer() {
        // The ? is always appended, even when getExtraParams returns its default empty string.
        HttpHelper httpHelper = new HttpHelper(Constants.domain + getKey() + "?" + getExtraParams());

        return httpHelper.getSync();
    }


    public String getExtraParams() {
        return "";
    }


    /**
     * 开始请求网络
     *
     * @return
     */
    public T loadPost() {
        phone = SpUtils.getString(Constants.PHONE_NUMBER);

        // Unlike load, this path has no cache fallback and saves nothing.
        String json = loadFromServerPost();

        T t = null;

        if (json != null) {
            //子类去完成解析操作
            Log.i(TAG, "load: " + json);
            t = parseJson(json);
        }

        return t;
    }

    /**
     * Set by the caller before loadPost; if it was never set, postForm receives null.
     */
    private RequestBody body;

    /**
     * 以POST表单方式从服务器加载数据
     */
    private String loadFromServerPost() {
        HttpHelper httpHelper = new HttpHelper(Constants.domain + getKey());

        return httpHelper.postForm(getRequestBody());
    }

    public RequestBody getRequestBody() {
        return body;
    }

    public void setRequestBody(RequestBody body) {
        this.body = body;
    }

    /**
     * 从本地获取数据
     *
     * @return
     */
    private String loadFromLocal() {
        //拼接路径文件名去确定缓存文件
        String key = getKey().replace('/', '_');
        // Name is VERSION_CODE, phone, key with / turned into _, an underscore, then the params;
        // for example, version 100, phone 555, key "user/info" and params "id=5" give
        // "100555user_info_id=5", so a new version code ignores old files.
        File file = new File(FileUtils.getCache(), Constants.VERSION_CODE
                + phone
                + key +
                "_" + getExtraParams());

        FileReader reader = null;
        BufferedReader bufReader = null;
        StringWriter stringWriter = null;

        try {
            //文件字符流
            reader = new FileReader(file);
            //为了让文件字符流具有缓冲区的能力 包装以下
            bufReader = new BufferedReader(reader);

            //第一行是过期时间
            String readLine = bufReader.readLine();

            // A missing file, an empty file (readLine gives null) or a non-numeric first line
            // throws; the catch below then yields null, and load fetches from the server.
            long timeMillis = Long.parseLong(readLine);
            if (System.currentTimeMillis() > timeMillis) {
                // 缓存过时了
                return null;
            }
            stringWriter = new StringWriter();
            String line = null;
            // readLine drops line breaks and none are written back, so a multi-line body is joined
            // into one line.
            while ((line = bufReader.readLine()) != null) {
                stringWriter.write(line);
            }
            return stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //数据流的关闭 遵从后开先关的原则
            IOUtils.close(stringWriter);
            IOUtils.close(bufReader);
            IOUtils.close(reader);
        }
        return null;
    }

    /**
     * 将json文件保存到本地目录
     *
     * @param json
     */
    private void save2Local(String json) {
        //保存缓存数据
        String key = getKey().replace('/', '_');
        // Must build the same name as loadFromLocal, or saved entries would never be found again.
        File file = new File(FileUtils.getCache(), Constants.VERSION_CODE
                + phone
                + key +
                "_" + getExtraParams());

        FileWriter writer = null;
        BufferedWriter bufWriter = null;

        try {
            writer = new FileWriter(file);
            bufWriter = new BufferedWriter(writer);
            // 存储缓存的时候 顺便 存上 5min过期的时间
            long now = System.currentTimeMillis();
            // 5 × 60 × 1000 = 300000 ms; the first line holds now + 300000, which loadFromLocal
            // compares with the current time.
            long millis = 5 * 60 * 1000;
            long time = now + millis;
            bufWriter.write(time + "");
            bufWriter.newLine();
            bufWriter.write(json);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //数据流的关闭 遵从后开先关的原则
            IOUtils.close(bufWriter);
            IOUtils.close(writer);
        }
    }


    /**
     * 是否从缓存获取
     *
     * @param isCache
     */
    public void isCache(boolean isCache) {
        // Call before load; false makes load skip both the cache read and the cache write.
        this.isCache = isCache;
    }

    /**
     * 子类域名后缀
     *
     * @return
     */
    public abstract String getKey();

    /**
     * 解析方法须由子类决定，交给子类实现
     *
     * @param json
     */
    protected abstract T parseJson(String json);
}
