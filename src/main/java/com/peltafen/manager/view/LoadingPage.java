/*
 * A frame that stacks loading, error, empty and success views and shows only the one matching the
 * current status. Every constructor creates and adds the first three. The success view is created
 * the first time the status becomes STATU_SUCCESS. show() runs the subclass's load() on a
 * background thread, then posts showPageByState to the UI thread with the returned status. The
 * error view's retry button calls show() again.
 */
package com.peltafen.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.peltafen.manager.R;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.UIUtils;

/**
 * 自动切换状态,视图的帧布局
 * <p/>
 */
public abstract class LoadingPage extends FrameLayout {

    public static final int STATU_UNKNOWN = 1;//未知状态

    public static final int STATU_LODING = 2;//加载中显示的视图

    public static final int STATU_ERROR = 3;//加载失败

    public static final int STATU_EMPTY = 4;//空数据

    public static final int STATU_SUCCESS = 5;//加载成功的视图

    /**
     * Starts as loading, so the loading view is visible as soon as the page is built. The
     * background thread in show() writes this field, and the UI thread reads it.
     */
    private int statu = STATU_LODING;

    private View loadingView;

    private View emptyView;

    private View errorView;

    private View successView;

    public LoadingPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingPage(Context context) {
        super(context);
        init();
    }

    /**
     * Runs inside the LoadingPage constructor, so a subclass's overridden create methods execute
     * before that subclass's own fields are initialized.
     */
    private void init() {

        if (loadingView == null) {
            loadingView = createLoadingView();
            this.addView(loadingView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        if (errorView == null) {
            errorView = createErrorView();
            this.addView(errorView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // The error layout must contain page_bt; otherwise findViewById returns null and this
            // call throws.
            errorView.findViewById(R.id.page_bt).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show();
                        }
                    });
        }

        if (emptyView == null) {
            emptyView = createEmptyView();
            this.addView(emptyView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        showPageByState();

    }

    public View createLoadingView() {
        return UIUtils.inflate(R.layout.page_loading);
    }

    public View createErrorView() {
        return UIUtils.inflate(R.layout.page_error);
    }

    public View createEmptyView() {
        return UIUtils.inflate(R.layout.page_empty);
    }

    /**
     * A status outside the five constants hides every view. For example, load() returning 6 leaves
     * the loading, error, empty and any success view all gone.
     */
    private void showPageByState() {
        if (loadingView != null) {
            loadingView
                    .setVisibility(((statu == STATU_LODING) || (statu == STATU_UNKNOWN)) ? View.VISIBLE
                            : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(statu == STATU_ERROR ? View.VISIBLE
                    : View.GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(statu == STATU_EMPTY ? View.VISIBLE
                    : View.GONE);
        }

        if (statu == STATU_SUCCESS) {
            if (successView == null) {
                successView = createSuccessView();
                this.addView(successView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }else {
              // refreshView runs only when an existing success view is shown again, not when it is
              // first created.
              successView.setVisibility(VISIBLE);
                refreshView();
            }
        } else {
            if (successView != null) {
                successView.setVisibility(View.GONE);
            }
        }
    }

    public void refreshView() {
    }

    public void show() {

        // Only an error is reset to loading. From the empty or success state, the current view
        // stays visible while load() runs.
        if (statu == STATU_ERROR) {
            statu = STATU_LODING;
        }
        showPageByState();

        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                // load() runs on the pool thread, so implementations must not touch views; it
                // should return one of the STATU constants.
                statu = load();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPageByState();
                    }
                });
            }
        });

    }

    public abstract View createSuccessView();// 加载成功的视图,由孩子实现

    /**
     * 加载数据
     *
     * @return 加载后的状态
     */
    protected abstract int load();
}
