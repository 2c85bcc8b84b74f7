/*
 * Base for fragments whose content is driven by a LoadingPage. onCreateView builds that page once
 * and reuses it, and onActivityCreated calls show. The page then calls back into load, which
 * subclasses implement to return a state code, and into createSuccessView or createEmpty to build
 * its views. createSuccessView runs the initView, initTitle and fillData hooks in that order;
 * afterwards dealCommon makes any view with id back call finish. Navigation and the loading
 * indicator go through the host activity cast to BaseActivity. The checkDatas helpers map returned
 * data to LoadingPage state codes.
 */
package com.peltafen.manager.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.peltafen.manager.R;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;

import java.util.List;

/**
 * 所有fragment的基类 父类   抽取多个fragment之间共同的 属性和方法
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {


    /**
     * Static, so one Bundle is shared by every fragment subclass and outlives any single fragment.
     */
    public static Bundle bundle = new Bundle();
    public static String TAG = "yang";

    private LoadingPage loadingPage;
    //成功布局
    private View successView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //加载数据
        show();
    }

    /**
     * Does nothing until onCreateView has created the page.
     */
    public void show() {
        //加载界面
        if (loadingPage != null) {
            loadingPage.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created once per fragment object; when the view is recreated the same page is returned,
        // which is why onDestroyView detaches it from its old parent.
        if (loadingPage == null) {
            loadingPage = new LoadingPage(UIUtils.getContext()) {
                //模板方法
                @Override
                protected int load() {
                    return BaseFragment.this.load();
                }

                @Override

                public View createSuccessView() {

                    // Stored before dealCommon runs, because dealCommon searches successView for
                    // the back button; a subclass must therefore return a non-null view here.
                    BaseFragment.this.successView = BaseFragment.this.createSuccessView();


                    BaseFragment.this.dealCommon();


                    return BaseFragment.this.successView;
                }

                @Override
                public View createEmptyView() {
                    return BaseFragment.this.createEmpty();
                }


            };
        }
        // A clickable root consumes touch events, so taps on empty areas of this page do not reach
        // views underneath it.
        loadingPage.setClickable(true);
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

    /**
     * 创建成功布局，由子类初始化View、标题和数据
     */
    public View createSuccessView() {
        //初始化View
        initView();

        //初始化头部信息
        initTitle();

        //填充数据
        fillData();

        // Returns null, so a subclass has to override this, call super to run the three hooks, and
        // return its own view.
        return null;
    }

    /**
     * 初始化View
     */
    protected void initView() {
    }

    /**
     * 初始化标题信息
     */
    protected void initTitle() {
    }

    /**
     * 填充数据
     */
    protected void fillData() {
    }

    /**
     * Hides the activity-level loading indicator first, then asks the host activity to close this
     * fragment; once detached, only the first step runs, and it does nothing.
     */
    public void finish() {
        // 隐去加载动画
        isLoading(false);
        //通知Activity关闭Fragment
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.finishFragment();
        }
    }

    /**
     * Optional: a success layout without a view with id back simply gets no back handler.
     */
    private void dealCommon() {
        //后退
        View back = successView.findViewById(R.id.back);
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
     * 开启Fragment的统一方法
     *
     * @param fragment
     */
    public void startFragment(BaseFragment fragment) {
        // Places the new fragment in the fl_top_content container through the host activity;
        // ignored while this fragment is detached.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.startFragment(fragment, R.id.fl_top_content);
        }
    }

    /**
     * 在请求网络的时候 加载loading动画
     *
     * @param isShown true 展示  false隐藏
     */
    public void isLoading(boolean isShown) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.isLoading(isShown);
        }
    }


    /**
     * 加载数据子类负责
     */
    public abstract int load();

    /**
     * 根据返回的数据判断页面的状态 给子类使用
     *
     * @param list
     * @return
     */
    public int checkDatas(List list) {
        //子类请求返回的数据 作为参数 给父类使用  父类管理页面的状态
        if (list == null) {
            // null means the request failed and an empty list means no data; for example, a list
            // of 3 items gives STATU_SUCCESS.
            return LoadingPage.STATU_ERROR;
        } else {
            if (list.size() == 0) {
                return LoadingPage.STATU_EMPTY;
            } else {
                return LoadingPage.STATU_SUCCESS;
            }
        }
    }


    /**
     * 根据返回的数据判断页面的状态 给子类使用
     *
     * @param data
     * @return
     */
    public int checkDatas(Object data) {

        //子类请求返回的数据 作为参数 给父类使用  父类管理页面的状态
        if (data == null) {
            // Unlike the List overload, null maps to the empty state rather than to error; the
            // overload is chosen by the argument's static type, so a List held in an Object
            // variable lands here.
            return LoadingPage.STATU_EMPTY;
        } else {
            return LoadingPage.STATU_SUCCESS;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingPage != null) {
            // The reused page must leave its old container, because a view that still has a parent
            // cannot be added to the new container on the next onCreateView.
            final ViewParent parent = loadingPage.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(loadingPage);
            }
        }
    }


}
