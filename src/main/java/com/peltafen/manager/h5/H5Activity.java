/*
 * Hosts a web page in a web view built in code, loading the URL passed in the intent and letting
 * page JavaScript reach native code through MySimpleJsListener. Fullscreen video replaces the page
 * frame with a top frame that holds the custom view, and xCustomView tracks that state. File
 * uploads run as a chain: the web view stores its pending ValueCallback through setUploadMessage.
 * onActivityResult then sends a picked or photographed image to TailorActivity for cropping, saves
 * the crop and answers the callback with its Uri. Cancelled picks and crops answer with null.
 */
package com.peltafen.manager.h5;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.interfaces.WebChromeListener;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.FileUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.view.webview.EasyWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class H5Activity extends BaseActivity {
    @InjectView(R.id.fl_top_content)
    FrameLayout flTopContent;
    @InjectView(R.id.fl_content_h5)
    FrameLayout flContentH5;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.back)
    ImageView ivBack;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Filled from the intent in init and loaded by initView; also compared with the agreement URL
     * to choose the text size and title bar.
     */
    private String url;
    private EasyWebView mWebView;
    /**
     * Request codes for startActivityForResult: 1 for the file chooser, 2 for the crop screen, 3
     * for the camera; onActivityResult branches on them.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    private final static int IMAGETAILOR_RESULTCODE = 2; // 剪裁完成
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 3;
    /**
     * When this is set and the chooser returns OK with no intent, the file at this path is taken
     * as the photo.
     */
    private String mCameraFilePath = null;
    /**
     * The web view's pending upload callback; it has a raw type because it receives a single Uri
     * below Lollipop and a Uri array from Lollipop on.
     */
    private ValueCallback mUploadMessage;
    /**
     * Non-null while a fullscreen view sits in flTopContent; its callback is told when that view
     * is removed.
     */
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards pause and resume to the web view along with the activity.
        mWebView.onResume();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void init() {
        url = getIntent().getStringExtra(Constants.INTENT_NAME_URL);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_h5);
        ButterKnife.inject(this);
        mWebView = new EasyWebView(this);
        // Runs after mWebView exists because it changes the web view's text size.
        fromUserProtocol();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        flContentH5.addView(mWebView, params);
        mWebView.load(url);
        mWebView.getJsInterface().setJsListener(new MySimpleJsListener(mWebView));
        mWebView.setOnOpenFileChooserListener(new WebChromeListener() {
            @Override
            public void onOpenFileChoose(ValueCallback uploadMsg) {
                setUploadMessage(uploadMsg);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                full(true);
                flContentH5.setVisibility(View.INVISIBLE);
                if (xCustomView != null) {
                    // A second fullscreen request while one is shown is refused by reporting it
                    // hidden at once.
                    callback.onCustomViewHidden();
                } else {
                    Log.i("applog", "onShowCustomView: 全屏播放");
                    // The view goes into the top frame, and both the view and its callback are
                    // kept for onHideCustomView.
                    flTopContent.addView(view);
                    xCustomView = view;
                    xCustomViewCallback = callback;
                    flTopContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHideCustomView() {
                // Acts only while a fullscreen view is shown; it undoes the show steps, tells the
                // saved callback the view is gone, and makes the page visible again.
                if (xCustomView != null) {
                    Log.i("applog", "onShowCustomView: 退出全屏");
                    full(false);
                    xCustomView.setVisibility(View.GONE);
                    flTopContent.removeView(xCustomView);
                    xCustomView = null;
                    flTopContent.setVisibility(View.GONE);
                    xCustomViewCallback.onCustomViewHidden();
                    flContentH5.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //如果用户协议则显示title
    private void fromUserProtocol() {
        // Exact string match: only the agreement URL gets the largest text and a visible title
        // bar; any other page gets normal text and no bar.
        boolean isFromUserProtocol = Constants.URL_AGREEMENT_PROTOCOL.equals(url);
        mWebView.getSettings().setTextSize(isFromUserProtocol ? WebSettings.TextSize.LARGEST : WebSettings.TextSize.NORMAL);
        rlTitle.setVisibility(isFromUserProtocol ? View.VISIBLE : View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //改写物理按键遥控，系统返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; the default handling runs only when no
        // history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Without a pending callback there is nothing to answer, so the result is dropped.
            if (null == mUploadMessage)
                return;
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK)
                result = intent.getData();
            // 拍照
            if (result == null && intent == null && resultCode == RESULT_OK && mCameraFilePath != null) {
                // Reached only when the result was OK but carried no intent; the photo file must
                // exist to be used.
                File cameraFile = new File(mCameraFilePath);

                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // 更新相册
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // A found image goes to TailorActivity for cropping and the answer waits for code 2;
            // with no image, null tells the web view the pick was cancelled.
            if (null != result) {
                try {
                    Intent intentTailor = new Intent(this, TailorActivity.class);
                    intentTailor.putExtra("result", result);
                    startActivityForResult(intentTailor, IMAGETAILOR_RESULTCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mUploadMessage.onReceiveValue(null);
            }

        } else if (requestCode == IMAGETAILOR_RESULTCODE) {
            if (null == intent) {
                // No intent back from the crop screen counts as cancelled.
                mUploadMessage.onReceiveValue(null);
            } else {
                byte[] bytes = (byte[]) intent.getExtras().get("bitmap");
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // The callback's shape depends on the platform: for example, on API 19 it gets the
                // saved Uri, and on API 23 a one-element Uri array.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Uri uri = FileUtils.saveImage(bitmap);
                    mUploadMessage.onReceiveValue(uri);
                } else {
                    Uri[] uris = new Uri[]{FileUtils.saveImage(bitmap)};
                    mUploadMessage.onReceiveValue(uris);
                }
            }

        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
            if (FileUtils.isSdCardAvailable()) {
                performCodeWithPermission("示例应用请求访问SD卡", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        // Decodes the fixed cache file camera/image.jpg and deletes it at once, so
                        // the image lives on only as this bitmap.
                        Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getCacheDir("camera").getPath() + "/image.jpg");
                        FileUtils.delFile(FileUtils.getCacheDir("camera").getPath() + "/image.jpg");
                        // A missing or unreadable file decodes to null, and the pick is answered
                        // as cancelled.
                        if (bitmap == null) {
                            mUploadMessage.onReceiveValue(null);
                        } else {
                            try {
                                bitmap = compressBitmap(bitmap);
                                Intent intentTailor = new Intent(H5Activity.this, TailorActivity.class);
                                // The bitmap is saved again and its Uri is sent to the crop
                                // screen, rejoining the code 2 path.
                                intentTailor.putExtra("result", FileUtils.saveImage(bitmap));
                                startActivityForResult(intentTailor, IMAGETAILOR_RESULTCODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void noPermission() {
                        // Denied storage permission answers the upload as cancelled.
                        mUploadMessage.onReceiveValue(null);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");


            } else {
                ToastUtils.showToast("请确认已经插入SD卡");
            }
            Log.i("applog", "H5Activity====onActivityResult: " + FileUtils.saveTackPic().getPath());
        }
    }

    //拍照后压缩
    private Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        return bitmap;
    }

    /**
     * Called by the web view's chooser listener; each new chooser replaces the stored callback.
     */
    public void setUploadMessage(ValueCallback mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The web view is emptied, its history cleared, detached from its parent and only then
            // destroyed; the field is then nulled.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        View view = getWindow().peekDecorView();
        // peekDecorView returns null if the window has no decor yet; otherwise the soft keyboard
        // is hidden before leaving.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    /**
     * true sets the fullscreen flag through the window attributes and lets the layout extend past
     * the screen limits; false clears both, restoring the normal window.
     */
    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
    }
}
