/*
 * Loads an order's tracking data and shows it in a pull-to-refresh list. load queries
 * WuliuProtocol with the source flag and the order number, then splits the result into a header
 * bean and an entry list. createSuccessView builds a RecyclerView inside MySwipeRefreshWidget,
 * with a WuliuAdapter seeded from those fields. A pull-down calls requestData, which reloads on a
 * background thread, then on the UI thread hands the new list and header to the adapter and stops
 * the spinner.
 */
package com.peltafen.manager.order.wuliu;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltafen.manager.base.BasePager;
import com.peltafen.manager.order.data.bean.WuliuBean;
import com.peltafen.manager.order.data.protocol.WuliuProtocol;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.recycler.MySwipeRefreshWidget;

import java.util.List;

/**
 * 物流
 */

public class WuliuPager extends BasePager {
    private Context context;
    /**
     * The constructor replaces this default with its argument, which may be null.
     */
    private String params = "";
    /**
     * This is the raw protocol result: index 0 holds the header bean and index 1 the entry list.
     */
    private List wulius;
    private List list;
    private WuliuBean wuliuHead;
    private WuliuAdapter wuliuAdapter;

    private int wuliu;

    public WuliuPager(Context context, String params, int wuliu) {
        this.params = params;
        this.context = context;
        this.wuliu = wuliu;
    }


    //下拉刷新控件
    private MySwipeRefreshWidget mSwipeRefreshWidget;


    /**
     * The listener uses wuliuAdapter without a null check. That holds because createSuccessView
     * creates the adapter and is also the method that installs this listener.
     */
    SwipeRefreshLayout.OnRefreshListener dropdownRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (mSwipeRefreshWidget != null) {
                mSwipeRefreshWidget.setRefreshing(true);
            }
            //在这里执行刷新
            requestData();
            //将数据重置为第一页
            wuliuAdapter.resetCurrentPage();
        }
    };


    /**
     * 请求数据,刷新页面
     */
    private void requestData() {
        // load runs on a background thread, and the adapter and spinner are only touched from the
        // runnable posted to the UI thread.
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                load();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (wuliuAdapter != null) {
                            // If the reload returned nothing, list and wuliuHead keep their
                            // previous values, so the old data is shown again.
                            wuliuAdapter.refreshData(list, wuliuHead);
                            wuliuAdapter.notifyDataSetChanged();
                        }
                        // mSwipeRefreshWidget is set in createSuccessView, which has already run
                        // whenever the refresh listener can fire.
                        mSwipeRefreshWidget.setRefreshing(false);
                    }
                });
            }
        });
    }

    @Override
    public int load() {
        // Each load builds a new protocol from the source flag and passes the order number as its
        // extra parameters.
        WuliuProtocol wuliuProtocol = new WuliuProtocol(wuliu);
        wuliuProtocol.setExtraParams(params);
        wulius = wuliuProtocol.load();

        // A null or empty result leaves wuliuHead and list unchanged. A non-empty result needs at
        // least two elements, a WuliuBean first and a List second, or the get or the casts throw.
        if (wulius != null && wulius.size() != 0) {
            wuliuHead = (WuliuBean) wulius.get(0);
            list = (List) wulius.get(1);
        }

        // The status comes from the base class's checkDatas applied to the raw result, not to the
        // split fields.
        return checkDatas(wulius);
    }


    @Override
    public View createSuccessView() {
        // This replaces the constructor's context with the application context from UIUtils.
        context = UIUtils.getContext();

        //1. RecyclerView
        RecyclerView recyclerView = new RecyclerView(context);

        //添加下拉刷新
        mSwipeRefreshWidget = new MySwipeRefreshWidget(context);
        mSwipeRefreshWidget.addView(recyclerView);
        mSwipeRefreshWidget.setOnRefreshListener(dropdownRefreshListener);

        //2. 设置管理器
        LinearLayoutManager llManager = new LinearLayoutManager(context);
        //这行代码设置 是垂直的
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);

        //3.设置条目view
        wuliuAdapter = new WuliuAdapter(list);
        // Passing list again through refreshData also stores the header bean and sets the header
        // count to one.
        wuliuAdapter.refreshData(list, wuliuHead);

        recyclerView.setAdapter(wuliuAdapter);

        return mSwipeRefreshWidget;
    }
}
