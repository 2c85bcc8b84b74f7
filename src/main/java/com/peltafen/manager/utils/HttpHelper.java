/*
 * Sends blocking HTTP calls to one URL through the client that BaseApplication.getClientInstance()
 * shares, returning the body as a String, Bitmap or InputStream. Most methods attach the same
 * User-Agent, access-type, version-code and platform headers, with the last two read from
 * Constants as each request is built. Every method catches IOException itself and signals failure
 * by returning null or false, so callers check the result instead of catching. Each call blocks
 * until a response arrives and belongs on a background thread.
 */
package com.peltafen.manager.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.peltafen.manager.base.BaseApplication;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

public class HttpHelper {


    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Set once in the constructor; every method targets this URL, so one instance serves one
     * endpoint.
     */
    private String url;

    private String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";

    public HttpHelper(String url) {
        this.url = url;
    }

    public String getSync() {
        String str;
        // tag("needCancel") lets the shared client cancel every call carrying that tag at once
        // through OkHttpClient.cancel; only getSync and postForm set it.
        Request request = new Request.Builder().url(url).header("User-Agent", userAgent).addHeader("access-type", "merchantapp").addHeader("version-code", String.valueOf(Constants.VERSION_CODE)).addHeader("platform", "android," + Constants.deviceInfo).tag("needCancel").build();
        try {

            Response response = BaseApplication.getClientInstance().newCall(
                    request).execute();
            // isSuccessful covers codes 200 to 299; any other code becomes an IOException, and the
            // catch below turns it into null.
            if (response.isSuccessful()) {
                str = response.body().string();
                response.body().close();

            } else {
                throw new IOException("Unexpected code " + response);
            }

        } catch (IOException e) {

            e.printStackTrace();
            str = null;
        }


        return str;
    }

    /**
     * Uses the same headers and tag as getSync but posts requestBody. It catches every Exception,
     * not just IOException, so runtime failures also yield null.
     */
    public String postForm(RequestBody requestBody) {
        String returnStr;
        Request request = new Request.Builder().url(url).header("User-Agent", userAgent).addHeader("access-type", "merchantapp").addHeader("version-code", String.valueOf(Constants.VERSION_CODE)).addHeader("platform", "android," + Constants.deviceInfo).post(requestBody).tag("needCancel").build();
        try {
            Response response = BaseApplication.getClientInstance().newCall(
                    request).execute();
            if (response.isSuccessful()) {
                returnStr = response.body().string();

            } else {
                throw new IOException("Unexpected code " + response);
            }

        } catch (Exception e) {
            e.printStackTrace();
            returnStr = null;
        }

        return returnStr;
    }


    /**
     * Only tells lint which API level to assume; it has no effect at run time.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public String postLogin(RequestBody requestBody) {
        String loginString = null;
        OkHttpClient clientCookie = BaseApplication.getClientInstance();
        Request login = new Request.Builder().url(url)
                .header("User-Agent", userAgent)
                .addHeader("access-type", "merchantapp")
                .addHeader("version-code", String.valueOf(Constants.VERSION_CODE))
                .addHeader("platform", "android," + Constants.deviceInfo)
                .post(requestBody).build();

        try {
            Response response = clientCookie.newCall(login).execute();
            if (response.isSuccessful()) {
                loginString = response.body().string();
            } else {
                throw new IOException("Unexpected code " + response);
            }

        } catch (IOException e) {
            e.printStackTrace();
            loginString = null;
        }
        return loginString;

    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public boolean postCookie(String cookie) {
        boolean flag = false;
        OkHttpClient clientCookie = BaseApplication.getClientInstance();
        Request request = new Request.Builder().url(url)
                .header("User-Agent", userAgent)
                .addHeader("access-type", "merchantapp")
                .addHeader("Cookie", cookie)
                .addHeader("version-code", String.valueOf(Constants.VERSION_CODE))
                .addHeader("platform", "android," + Constants.deviceInfo).build();
        try {
            Response response = clientCookie.newCall(request).execute();
            if (response.isSuccessful()) {
                flag = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;


    }


    /**
     * Decodes the body whatever the status code is; BitmapFactory.decodeStream returns null when
     * the bytes are not an image, so an error page also ends as null.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        Request request = new Request.Builder().url(url).header("User-Agent", userAgent).addHeader("access-type", "merchantapp").addHeader("version-code", String.valueOf(Constants.VERSION_CODE)).addHeader("platform", "android," + Constants.deviceInfo).build();
        try {

            Response response = BaseApplication.getClientInstance().newCall(
                    request).execute();

            InputStream is = response.body().byteStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }


    /**
     * Sends access-type "app" instead of "merchantapp". The returned stream is still tied to the
     * open response, so the caller owns it and must read it and close it.
     */
    public InputStream getIs() {
        InputStream is = null;
        Request request = new Request.Builder().url(url).header("User-Agent", userAgent).addHeader("access-type", "app").addHeader("version-code", String.valueOf(Constants.VERSION_CODE)).addHeader("platform", "android," + Constants.deviceInfo).build();
        try {

            Response response = BaseApplication.getClientInstance().newCall(
                    request).execute();
            if (response.isSuccessful()) {
                is = response.body().byteStream();


            } else {
                throw new IOException("Unexpected code " + response);
            }

        } catch (IOException e) {

            e.printStackTrace();
            is = null;
        }


        return is;
    }

    //上传文件
    public String upload(RequestBody requestBody) {
        String str;

        // Carries none of the custom headers and no needCancel tag, only the URL and the posted
        // body.
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        try {
            Response response = BaseApplication.getClientInstance().newCall(
                    request).execute();
            if (response.isSuccessful()) {
                str = response.body().string();


            } else {
                throw new IOException("Unexpected code " + response);
            }

        } catch (IOException e) {

            e.printStackTrace();
            str = null;
        }


        return str;
    }


}
