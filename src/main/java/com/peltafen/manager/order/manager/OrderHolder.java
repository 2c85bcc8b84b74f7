/*
 * Binds one order to a row of the order list: a header with order number and status text, a nested
 * list of the order's items, a freight and total line, the time, and action buttons. refreshView
 * stores the order in orderBean, and every later click reads that field, so clicks always act on
 * the order bound last. Button and nested-item clicks do nothing without a network connection.
 * Otherwise they open a deliver, remark or detail fragment in the hosting activity, or start the
 * logistics activity.
 */
package com.peltafen.manager.order.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.impl.SimpleIOnitemClickListener;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.order.data.bean.OrderBean;
import com.peltafen.manager.order.deliver.DeliverGoodsFragment;
import com.peltafen.manager.order.detail.OrderDetailFragment;
import com.peltafen.manager.order.detail.OrderItemAdapter;
import com.peltafen.manager.order.remark.RemarkFragment;
import com.peltafen.manager.order.wuliu.WuliuActivity;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ConversionUtils;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.recycler.VerticalLinearlayoutManager;

public class OrderHolder extends BaseHolder<OrderBean> implements View.OnClickListener{

    private TextView tv_order_number;
    private TextView tv_status;
    private FrameLayout fl_content;
    private RecyclerView recyclerView ;
    private TextView tv_total;
    private TextView tv_time;
    private LinearLayout ll_access;
    private Button btn_look_wuliu;
    private Button btn_remark ;
    private Button btn_modify_price ;
    private Button btn_send_product ;
    /**
     * Must be the hosting activity, because the click paths cast it to MainActivity or
     * BaseActivity.
     */
    private Context context;
    private OrderBean orderBean ;

    public OrderHolder(Context context,View view) {
        super(view);
        this.context = context;
        fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
        // The nested list is created once per holder and reused across binds; detalInside replaces
        // only its layout manager and adapter.
        recyclerView = new RecyclerView(context);
        fl_content.addView(recyclerView);

        tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_total = (TextView) view.findViewById(R.id.tv_total);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        ll_access = (LinearLayout) view.findViewById(R.id.ll_access);
        btn_remark = (Button) view.findViewById(R.id.btn_remark);
        btn_modify_price = (Button) view.findViewById(R.id.btn_modify_price);
        btn_look_wuliu = (Button) view.findViewById(R.id.btn_look_wuliu);
        btn_send_product = (Button) view.findViewById(R.id.btn_send_product);
    }

    @Override
    public void refreshView(OrderBean orderBean) {
        this.orderBean = orderBean;
        dealTop();
        detalInside();
        // Both amounts pass through ConversionUtils.doubleTrans before being shown with the yuan
        // sign, freight first and then the total.
        tv_total.setText("运费：￥" + ConversionUtils.doubleTrans(orderBean.carriage)+"合计：￥" + ConversionUtils.doubleTrans(orderBean.price));
        // Listeners are set again on every bind, but they all point to this holder, so the latest
        // orderBean decides what they act on.
        btn_look_wuliu.setOnClickListener(this);
        btn_remark.setOnClickListener(this);
        btn_modify_price.setOnClickListener(this);
        btn_send_product.setOnClickListener(this);
        tv_time.setText(String.valueOf(orderBean.time));
    }


    /*
       **    处理总价 那一栏的逻辑  包括文字，显示的按钮
       */
    private void dealTop() {
        tv_order_number.setText(orderBean.ordernum);
        // Stays empty for a status the switch doesn't list, such as 5, which leaves the label
        // blank.
        String statusStr = "";
        switch (orderBean.status)
        {
            case 0:
                statusStr = "待支付";

                break;

            case 1:
                statusStr = "待发货";

                break;
            case 2:
                statusStr = "待收货";

                break;
            case 3:
                statusStr = "已完成";

                break;
            case 4:
                statusStr = "已退款";

                break;
            case 6:
                statusStr = "未退款";

                break;
            case -1:
                statusStr = "已取消";
                break;
        }

        tv_status.setText(statusStr);
        // Visibility is reset before the second switch because holders are recycled, and a row
        // that showed a button for an earlier order must hide it. Example: a status 1 row shows
        // remark and send; rebinding it with status 3 hides send and shows logistics.
        btn_remark.setVisibility(View.VISIBLE);
        btn_send_product.setVisibility(View.GONE);
        btn_look_wuliu.setVisibility(View.GONE);
        switch (orderBean.status)
        {
            case 1:
                btn_send_product.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                btn_look_wuliu.setVisibility(View.VISIBLE);
                break;
        }
    }





    /*
       **    处理列表里面的内容
       */
    private void detalInside() {
        RecyclerView.LayoutManager layoutManager = new VerticalLinearlayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // A new item adapter is built on each bind over this order's details list.
        OrderItemAdapter orderItemAdapter = new OrderItemAdapter(orderBean.details);
        orderItemAdapter.setIOnItemClickListener(iOnItemClickListener);
        recyclerView.setAdapter(orderItemAdapter);
    }


    /**
     * Any item tapped in the nested list opens the detail of the whole order, because position is
     * ignored and only orderBean.ordernum is passed.
     */
    SimpleIOnitemClickListener iOnItemClickListener = new SimpleIOnitemClickListener(){
        @Override
        public void onItemClick(int position) {
            if (NetWorkUtil.isConnection()){
                // The detail fragment is placed in the activity's fl_top_content container, while
                // the button paths call MainActivity.startFragment without a container id.
                OrderDetailFragment detailFragment = new OrderDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString(Constants.INTENT_NAME_ORDERNUM,orderBean.ordernum);
                detailFragment.setArguments(bundle);
                ((BaseActivity)context).startFragment(detailFragment, R.id.fl_top_content);
            }

        }
    };

    @Override
    public void onClick(View v) {
        // With no connection the click is dropped, since there is no else branch.
        if (NetWorkUtil.isConnection()){
            switch (v.getId()) {
                case R.id.btn_send_product://发货
                    Bundle bundle = new Bundle();
                    // The order number goes under the literal key "ordernum" here, while the
                    // detail and logistics paths use Constants.INTENT_NAME_ORDERNUM.
                    bundle.putString("ordernum",orderBean.ordernum);
                    DeliverGoodsFragment deliverGoodsFragment = new DeliverGoodsFragment();
                    deliverGoodsFragment.setArguments(bundle);
                    MainActivity activity = (MainActivity)context;
                    activity.startFragment(deliverGoodsFragment);
                    break;
                case R.id.btn_remark: //备注
                    Bundle reBundle = new Bundle();
                    reBundle.putString("ordernum",orderBean.ordernum);
                    RemarkFragment remarkFragment = new RemarkFragment();
                    remarkFragment.setArguments(reBundle);
                    MainActivity mainActivity = (MainActivity)context;
                    mainActivity.startFragment(remarkFragment);
                    break;
                case R.id.btn_look_wuliu://查看物流
                    // The logistics screen receives a query-style string "ordernum=<number>"
                    // rather than the bare number. It is started through UIUtils rather than
                    // through the holder's context.
                    String params = "ordernum=" + orderBean.ordernum;
                    Intent intent = new Intent(UIUtils.getContext(), WuliuActivity.class);
                    intent.putExtra(Constants.INTENT_NAME_ORDERNUM, params);
                    UIUtils.startActivity(intent);
                    break;
            }
        }
    }

}
