/*
 * Adapts a list of orders for a list view: each row uses the list_order layout and an OrderHolder.
 * load() fetches a further page of one order type by posting pageNo and orderType through
 * MyOrderProtocol. setOrderStatus must be called before load(), or the type sent is 0.
 */
package com.peltafen.manager.order.manager;

import android.content.Context;
import android.view.View;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.DefaultAdapter;
import com.peltafen.manager.order.data.bean.OrderBean;
import com.peltafen.manager.order.data.protocol.MyOrderProtocol;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;

public class OrderAdapter extends DefaultAdapter<OrderBean> {

    private Context context;
    /**
     * Sent as orderType; stays 0 until setOrderStatus is called.
     */
    private int orderStatus;

    public OrderAdapter(Context context,List<OrderBean> orders){
        super(orders);
        this.context = context;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_order;
    }

    @Override
    public BaseHolder getHolder(View view, int viewType) {
        return new OrderHolder(context,view);
    }

    @Override
    public List<OrderBean> load() {
        MyOrderProtocol myOrderProtocol = new MyOrderProtocol();
        myOrderProtocol.setRequestBody(new FormEncodingBuilder()
                                           .add("pageNo",String.valueOf(currentPageNo))
                                           .add("orderType",String.valueOf(orderStatus))
                                           .build());
        List<OrderBean> orderBeanList = myOrderProtocol.loadPost();
        // The page counter moves on only when a non-empty page arrives, so after a null or empty
        // reply the next load asks for the same page again.
        if (orderBeanList!=null && orderBeanList.size()!=0) currentPageNo++;
        return orderBeanList;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public void refreshData(List datas) {
        // Swaps in the caller's list by reference; callers redraw the view themselves, as
        // OrderPager.refresh does with notifyDataSetChanged.
        this.datas = datas;
    }
}
