/*
 * Non-fragment counterpart of BaseFragment for pages built by hand. initView lazily creates one
 * LoadingPage whose load, success-view and empty-view callbacks forward to this object, and show
 * asks that page to run. Subclasses must supply load and createSuccessView, while refresh is an
 * optional hook that runs after the page's own refreshView. checkDatas turns a returned list into
 * a page state.
 */
package com.peltafen.manager.base;

import android.view.View;

import com.peltafen.manager.R;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;

import java.util.List;

public abstract class BasePager {

    private LoadingPage loadingPage;

    /**
     * Does nothing unless initView has already created the page.
     */
    public void show() {
        //加载界面
        if (loadingPage != null) {
            loadingPage.show();
        }
    }
    /**
     * Returns the same page on every call, so a caller can place it in a layout and later call
     * show on it.
     */
    public View initView() {
        if (loadingPage == null) {
            loadingPage = new LoadingPage(UIUtils.getContext()) {
                //模板方法
                @Override
                protected int load() {
                    return BasePager.this.load();
                }

                @Override
                public View createSuccessView() {
                    return BasePager.this.createSuccessView();
                }

                @Override
                public View createEmptyView() {
                    return BasePager.this.createEmpty();
                }

                @Override
                public void refreshView() {
                    // The page's own refresh runs before the subclass hook.
                    super.refreshView();
                    BasePager.this.refresh();
                }
            };
        }
        return loadingPage;
    }

    /**
     * 创建空布局对象
     *
     * @return
     */
    public View createEmpty() {
        if (loadingPage != null) {
            return loadingPage.createEmptyView();
        }
        return UIUtils.inflate(R.layout.page_empty);
    }

    public void refresh() {

    }

    public abstract int load();

    public abstract View createSuccessView();

    /**
     * 根据返回的数据判断页面的状态 给子类使用
     *
     * @param list
     * @return
     */
    public int checkDatas(List list) {
        //子类请求返回的数据 作为参数 给父类使用  父类管理页面的状态
        if (list == null) {
            // null is error and an empty list is empty; for example, 0 items give STATU_EMPTY and
            // 2 items give STATU_SUCCESS.
            return LoadingPage.STATU_ERROR;
        } else {
            if (list.size() == 0) {
                return LoadingPage.STATU_EMPTY;
            } else {
                return LoadingPage.STATU_SUCCESS;
            }
        }

    }
}
