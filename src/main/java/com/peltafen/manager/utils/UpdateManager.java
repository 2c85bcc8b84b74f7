/*
 * Checks a version XML on the server and, when it lists a higher version code, offers to download
 * and install the new APK. checkUpdate fetches and parses the file on a background thread, then
 * switches to the UI thread to show the prompt. Accepting calls downloadApk, which streams the
 * file to disk off the UI thread while posting progress. installApk then hands the file to the
 * package installer. The parsed version, name and URL are kept in fields shared by these steps.
 */
package com.peltafen.manager.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Xml;

import com.peltafen.manager.base.BaseApplication;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

/**
 * 版本更新：读取服务器上的版本文件
 * <pre>
 * &lt;update&gt;
 *     &lt;version&gt;101&lt;/version&gt;      版本号，和versionCode比较
 *     &lt;name&gt;1.0.1&lt;/name&gt;           版本名
 *     &lt;url&gt;app/android/manager.apk&lt;/url&gt;  安装包地址，相对路径时拼在domain后面
 * &lt;/update&gt;
 * </pre>
 * 有新版本时提示下载，下载到DOWNLOAD_PATH后打开安装
 */
public class UpdateManager {

    /**
     * 手动检查更新时传入的提示，此时没有新版本也要提示用户
     */
    private static final String MSG_CHECK_UPDATE = "检查更新";

    /**
     * This context is used for both dialogs, which need an Activity window, and for starting the
     * installer.
     */
    private Context mContext;
    private String mMsg;

    private int mVersionCode;
    private String mVersionName;
    private String mApkUrl;

    private ProgressDialog mProgressDialog;

    public UpdateManager(Context context, String msg) {
        this.mContext = context;
        this.mMsg = msg;
    }

    /**
     * 子线程请求版本文件，主线程处理结果
     */
    public void checkUpdate() {
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                // A null reply, or a file without a url, ends the check silently however it was
                // started.
                String xml = new HttpHelper(Constants.URL_UPDATE_XML).getSync();
                if (xml == null || !parseXml(xml)) {
                    return;
                }
                // The shared flag is set before the UI callback; for example, version 101 against
                // a VERSION_CODE of 100 sets it true.
                Constants.NEED_UPDATE = mVersionCode > Constants.VERSION_CODE;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Constants.NEED_UPDATE) {
                            showNoticeDialog();
                        } else if (MSG_CHECK_UPDATE.equals(mMsg)) {
                            ToastUtils.showToast("已经是最新版本了");
                        }
                    }
                });
            }
        });
    }

    /**
     * 解析版本文件
     *
     * @return 格式正确时返回true
     */
    private boolean parseXml(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("version".equals(tag)) {
                        // A non-numeric version throws NumberFormatException, which is caught
                        // below, so the whole check fails. A missing version tag leaves
                        // mVersionCode at 0.
                        mVersionCode = Integer.parseInt(parser.nextText().trim());
                    } else if ("name".equals(tag)) {
                        mVersionName = parser.nextText().trim();
                    } else if ("url".equals(tag)) {
                        mApkUrl = parser.nextText().trim();
                    }
                }
                // Tags other than version, name and url are skipped. A repeated tag keeps its last
                // value.
                eventType = parser.next();
            }
            // Success needs only the url tag; version and name may be absent.
            return mApkUrl != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void showNoticeDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + mVersionName)
                .setMessage("是否下载并安装新版本？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downloadApk();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * 显示下载进度，子线程下载安装包
     */
    private void downloadApk() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在下载");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The user cannot dismiss this dialog; only the download callback closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // A relative address such as app/android/manager.apk is appended to Constants.domain. An
        // address starting with http is used as it is.
        final String url = mApkUrl.startsWith("http") ? mApkUrl : Constants.domain + mApkUrl;
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                final File apkFile = download(url);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the UI thread after the background download, whether it
                        // succeeded or not.
                        mProgressDialog.dismiss();
                        if (apkFile == null) {
                            ToastUtils.showToast("下载失败");
                        } else {
                            installApk(apkFile);
                        }
                    }
                });
            }
        });
    }

    /**
     * @return 下载好的文件，失败返回null
     */
    private File download(String url) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            Request request = new Request.Builder().url(url).build();
            // This is a synchronous call on the shared OkHttp client. A response outside 2xx
            // returns null without creating the file.
            Response response = BaseApplication.getClientInstance().newCall(request).execute();
            if (!response.isSuccessful()) {
                return null;
            }
            // contentLength is -1 when the server sends no length, and in that case no progress is
            // posted.
            long total = response.body().contentLength();
            File dir = new File(Constants.DOWNLOAD_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 低版本用file://交给安装器，目录和文件要让安装器能读到
            dir.setReadable(true, false);
            dir.setExecutable(true, false);
            File apkFile = new File(dir, Constants.appFileName);
            is = response.body().byteStream();
            // An existing file with the same name is overwritten.
            fos = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            long count = 0;
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                count += len;
                if (total > 0) {
                    // This is the percentage of bytes received: 4096 of 8192 gives 50. count is a
                    // long, so the multiplication stays out of int range.
                    final int progress = (int) (count * 100 / total);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.setProgress(progress);
                        }
                    });
                }
            }
            fos.flush();
            apkFile.setReadable(true, false);
            return apkFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.close(is);
            IOUtils.close(fos);
        }
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This lets the installer start even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N, file Uris cannot be handed to other apps. A FileProvider content Uri is
        // used instead, with the package name plus .provider as its authority, and the installer
        // is granted read access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
