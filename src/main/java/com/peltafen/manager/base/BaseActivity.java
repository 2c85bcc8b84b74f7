/*
 * Base for the app's screens. onCreate records the instance in the static activity field, takes
 * the support fragment manager, then calls init, initView, initTitle and fillData in that fixed
 * order, so a subclass calls setContentView in init and can find views from initView on. Fragments
 * are stacked into a container with back-stack entries and popped one at a time. A permission
 * request keeps one pending callback in mPermissionCallback; the rationale dialog's cancel button
 * or onRequestPermissionsResult clears it and then calls it.
 */
package com.peltafen.manager.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peltafen.manager.R;

/**
 * 所有Activity的基类：初始化流程 init -> initView -> initTitle -> fillData，
 * 碎片的开启与关闭，加载动画，软键盘和运行时权限。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 当前在前台的Activity，onCreate和onResume时更新
     */
    public static BaseActivity activity;

    /**
     * Set in onCreate before init runs, so startFragment and finishFragment work from any of the
     * init hooks onward.
     */
    protected FragmentManager fm;

    /**
     * 子类自己获取实例并注册广播
     */
    protected LocalBroadcastManager lbm;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results carrying any
     * other code leave the pending callback untouched.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x0011;

    /**
     * 等待权限申请结果的回调
     */
    private PermissionCallback mPermissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init hooks so code they run can already reach this screen through the
        // static field; onResume sets it again when the user returns here.
        activity = this;
        fm = getSupportFragmentManager();
        init();
        initView();
        initTitle();
        fillData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
    }

    /**
     * 初始化数据，在setContentView之前
     */
    protected void init() {
    }

    /**
     * 设置布局，找控件
     */
    protected void initView() {
    }

    /**
     * 标题栏：默认返回键关闭当前页面
     */
    protected void initTitle() {
        // A layout without a view of this id just gets no back handler, so the lookup is
        // null-checked.
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 填充数据
     */
    protected void fillData() {
    }

    /**
     * 在id对应的容器中添加碎片，并加入回退栈
     */
    public void startFragment(Fragment fragment, int id) {
        // add keeps earlier fragments in the container underneath, and the back-stack entry lets
        // the back key or finishFragment remove this one again.
        fm.beginTransaction().add(id, fragment).addToBackStack(null).commit();
    }

    /**
     * 关闭最上面的碎片
     */
    public void finishFragment() {
        fm.popBackStack();
    }

    /**
     * 显示或隐藏加载动画
     *
     * @param isShown true 展示  false隐藏
     */
    public void isLoading(boolean isShown) {
        // Tries the loading id first, then rl_loading, so either layout naming works; a screen
        // with neither is left unchanged.
        View loading = findViewById(R.id.loading);
        if (loading == null) {
            loading = findViewById(R.id.rl_loading);
        }
        if (loading != null) {
            loading.setVisibility(isShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 隐藏软键盘，可在子线程调用
     */
    public void hindSoftInputWindow() {
        // Posting to the UI thread is what allows calls from background threads; with nothing
        // focused, the decor view's window token stands in.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (view == null) {
                    view = getWindow().getDecorView();
                }
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    /**
     * 权限申请结果的回调
     */
    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }

    /**
     * 有权限时直接执行，没有时先申请，结果通过回调返回
     *
     * @param permissionDes 需要说明理由时显示的文字
     * @param callback      回调
     * @param permissions   申请的权限
     */
    public void performCodeWithPermission(String permissionDes, PermissionCallback callback, String... permissions) {
        // When every permission is already granted the callback runs at once, with no request and
        // no stored state.
        if (checkPermissionGranted(permissions)) {
            callback.hasPermission();
        } else {
            // Only one pending callback is kept, so a second request started before the first
            // finishes replaces it.
            mPermissionCallback = callback;
            requestPermission(permissionDes, permissions);
        }
    }

    private boolean checkPermissionGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermission(String permissionDes, final String[] permissions) {
        // One permission needing a rationale is enough to show the dialog for the whole set.
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showRationale = true;
            }
        }
        if (showRationale) {
            // Not cancelable, so the dialog can end only through one of its two buttons.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(permissionDes)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this, permissions, REQUEST_CODE_PERMISSION);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads and clears the field before calling out, so a callback that
                            // starts a new request keeps its own stored callback.
                            PermissionCallback callback = mPermissionCallback;
                            mPermissionCallback = null;
                            if (callback != null) {
                                callback.noPermission();
                            }
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check drops results that arrive after the callback was already taken.
        if (requestCode == REQUEST_CODE_PERMISSION && mPermissionCallback != null) {
            PermissionCallback callback = mPermissionCallback;
            mPermissionCallback = null;
            // Starts false for an empty result array, as happens when the request is interrupted,
            // so that case reports noPermission; otherwise every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                callback.hasPermission();
            } else {
                callback.noPermission();
            }
        }
    }
}
