/*
 * Wires a WebView page's browser-side events into the app: a few known alert texts become a login
 * screen or toasts, file-chooser requests become a camera-or-album sheet, and full-screen custom
 * views are passed on. Every file-chooser path first hands the page's callback to the single
 * registered WebChromeListener, then starts an activity for result with request code 1 or 3, so
 * the listener holder has to answer the callback when that result comes back. Custom-view show and
 * hide go to the same listener, and every listener call is skipped while none is set.
 */
package com.peltafen.manager.view.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.peltafen.manager.base.interfaces.WebChromeListener;
import com.peltafen.manager.login.LoginActivity;
import com.peltafen.manager.utils.ActionSheetDialog;
import com.peltafen.manager.utils.FileUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;

public class EasyChromeClient extends WebChromeClient {

    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 1;
    private final static int REQUEST_CODE_CAPTURE_CAMEIA = 3;

    private Context context;
    private WebChromeListener onWebChromeListener;
    private View loadingView;
    private String mCameraFilePath = null;

    public EasyChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    /**
     * Puts this same view into the transport, so a requested new window loads in the requesting
     * view; sending the message completes the request, and returning true marks it handled.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(view);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Matched messages are confirmed so the page's alert() call returns, and true stops
        // WebView from drawing its own dialog; anything else gets the default handling.
        if ("请先登陆".equals(message)) {
            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
            UIUtils.startActivity(intent);
            result.confirm();
            return true;
        } else if ("该选择款式".equals(message) || "请选择颜色和尺码".equals(message)) {
            ToastUtils.showToast("请选择颜色和尺码");
            result.confirm();
            return true;
        } else if ("已加入购物车".equals(message)) {
            ToastUtils.showToast("已加入购物车");
            result.confirm();
            return true;
        } else {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }


    /**
     * Takes an untyped callback and opens a system chooser for any openable content type, ignoring
     * acceptType; it reuses request code 1, the same code as the album pick.
     */
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        if (null != uploadMsg) {
            if (onWebChromeListener != null)
                onWebChromeListener.onOpenFileChoose(uploadMsg);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            UIUtils.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells WebView the callback will be answered later; a null callback
        // returns false and shows nothing.
        if (null != filePathCallback) {
            if (onWebChromeListener != null) {
                onWebChromeListener.onOpenFileChoose(filePathCallback);
            }
            showDialog(filePathCallback);
            return true;
        } else
            return false;
    }


    /**
     * Unlike the two-argument variant, this goes to the camera-or-album sheet rather than a
     * generic chooser; capture is ignored.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        Log.i("devlog", "openFileChooser: 调用相机了。。");
        if (null != uploadMsg) {
            if (onWebChromeListener != null)
                onWebChromeListener.onOpenFileChoose(uploadMsg);
            showDialog(uploadMsg);
        }
    }

    private void showDialog(final ValueCallback uploadMsg) {
        // The sheet cannot be cancelled by back press or an outside touch, so it only closes
        // through its items.
        ActionSheetDialog dialog = new ActionSheetDialog(context, uploadMsg).builder()
                .setCancelable(false).setCanceledOnTouchOutside(false);
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera app writes the full image to this file instead of returning a
                        // thumbnail, so whoever handles request code 3 has to read the result from
                        // that file.
                        Uri uri = Uri.fromFile(FileUtils.saveTackPic());
                        // 指定照片保存路径
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        UIUtils.startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
                    }
                });
        dialog.addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Limited to images, and sharing request code 1 with the generic chooser
                        // means the two results can't be told apart by their code alone.
                        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        UIUtils.startActivityForResult(albumIntent, FILECHOOSER_RESULTCODE);
                    }
                });
        dialog.show();
    }


    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The default handling runs first, then the listener gets the view and callback, typically
        // to show the view full screen.
        super.onShowCustomView(view, callback);
        if (onWebChromeListener != null)
            onWebChromeListener.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (onWebChromeListener != null)
            onWebChromeListener.onHideCustomView();
    }


    /**
     * Holds one listener at a time, and each call replaces the previous one; null is allowed
     * because every use checks for it.
     */
    public void setOnOpenFileChooserListener(WebChromeListener onWebChromeListener) {
        this.onWebChromeListener = onWebChromeListener;
    }

}
