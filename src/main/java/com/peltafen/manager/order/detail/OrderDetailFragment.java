/*
 * Shows one order's details, offers actions that depend on the order's status, and reloads when
 * refund or address messages arrive. load fetches the order for the number passed in the fragment
 * arguments and keeps it in mOrderBean. createSuccessView inflates and binds the layout and
 * registers with EventBus. initView then attaches an item adapter built from the same bean, and
 * fillData writes the bean's address, prices, times and status into the views. A MsgRefund message
 * repeats load on a background thread and fillData on the UI thread, and the EventBus registration
 * lasts until onDestroy.
 */
package com.peltafen.manager.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.order.MsgRefund;
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.order.data.bean.OrderBean;
import com.peltafen.manager.order.data.protocol.OrderDetailProtocol;
import com.peltafen.manager.order.deliver.DeliverGoodsFragment;
import com.peltafen.manager.order.remark.RemarkFragment;
import com.peltafen.manager.order.wuliu.WuliuActivity;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ConversionUtils;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;
import com.peltafen.manager.view.recycler.VerticalLinearlayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailFragment extends BaseFragment {

    @InjectView(R.id.iv_icon)
    ImageView ivIcon;
    @InjectView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @InjectView(R.id.tv_order_desc)
    TextView tvOrderDesc;
    @InjectView(R.id.tv_order_name)
    TextView tvOrderName;
    @InjectView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @InjectView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @InjectView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.tv_carriage)
    TextView tvCarriage;
    @InjectView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @InjectView(R.id.tv_create_time)
    TextView tvCreateTime;
    @InjectView(R.id.tv_send_time)
    TextView tvSendTime;
    @InjectView(R.id.tv_pay_time)
    TextView tvPayTime;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;
    @InjectView(R.id.btn_send_product)
    Button btn_send_product;
    @InjectView(R.id.btn_look_wuliu)
    Button btn_look_wuliu;
    @InjectView(R.id.btn_remark)
    Button btn_remark;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_status)
    TextView tv_status;
    @InjectView(R.id.tv_modify_address)
    TextView tv_modify_address;

    /**
     * Order from the most recent load call; fillData, dealbyStatus and the click handlers all read
     * from it, and each refresh replaces it.
     */
    private OrderBean mOrderBean;
    /**
     * Order number taken from the arguments, used both for the load request and for the logistics
     * screen.
     */
    private String ordernum;
    private View view;

    /**
     * Values of OrderBean.status; dealbyStatus gives each one a label, and OrderItemHolder
     * compares against the same constants. Value 5 has no constant here, so such an order gets an
     * empty label and no action views.
     */
    public static final int STATUS_HAS_CANCEL = -1;
    public static final int STATUS_STAY_PAY = 0;
    public static final int STATUS_STAY_DELIVER = 1;
    public static final int STATUS_STAY_RECEIVER = 2;
    public static final int STATUS_COMPLETE = 3;
    public static final int STATUS_HAS_TUIMONEY = 4;
    public static final int STATUS_NOT_TUIMONEY = 6;

    private OrderItemAdapter orderItemAdapter;
    private boolean isShow;
    /**
     * Address currently on screen; it starts as the order's address, is replaced by address-update
     * messages, and is what the modify-address screen receives.
     */
    private AddressBean mAddress;

    @Override
    public int load() {
        // The arguments are read again on every call, so a refresh asks for the same order;
        // without arguments ordernum keeps whatever it already held.
        Bundle bundleOderDetail = getArguments();
        if (bundleOderDetail != null) {
            ordernum = bundleOderDetail.getString(Constants.INTENT_NAME_ORDERNUM);
        }
        OrderDetailProtocol orderDetailProtocol = new OrderDetailProtocol();
        orderDetailProtocol.setExtraParams("orderNum=" + ordernum);
        // When a refund message triggers it, load runs on a background thread, so it only stores
        // the bean and returns checkDatas' code, which refreshPager compares with
        // LoadingPage.STATU_SUCCESS.
        mOrderBean = orderDetailProtocol.load();
        return checkDatas(mOrderBean);
    }


    @Override
    public View createSuccessView() {
        view = UIUtils.inflate(R.layout.fragment_order_detail);
        // Binding comes before the base call so the view fields are already set when it runs;
        // ButterKnife.reset in onDestroyView undoes this.
        ButterKnife.inject(this, view);
        super.createSuccessView();

        // Registration is done here, after the views it writes are bound, rather than for the
        // empty page; onDestroy unregisters.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public View createEmpty() {
        // Empty-state layout with its own title and a back view that calls finish; unlike the
        // success view it does not register for messages.
        View view = UIUtils.inflate(R.layout.page_empty_record);
        ((TextView) view.findViewById(R.id.tv_title)).setText("订单详情");
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter starts from the bean that was loaded before this view was built; fillData
        // later hands it newer data through refreshData.
        recyclerView.setLayoutManager(new VerticalLinearlayoutManager(getActivity()));
        orderItemAdapter = new OrderItemAdapter(mOrderBean);
        recyclerView.setAdapter(orderItemAdapter);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("订单详情");
    }

    @Override
    protected void fillData() {
        super.fillData();
        // dealbyStatus hides every status-dependent view before showing the right ones, so running
        // fillData again after a refresh leaves no view from the previous status visible.
        dealbyStatus();
        mAddress = mOrderBean.address;
        // The order number is copied into the address so the bean passed to the address-update
        // screen identifies its order.
        mAddress.ordernum = mOrderBean.ordernum;
        tvOrderAddress.setText(mAddress.province + mAddress.city + mAddress.area + mAddress.address);
        tvOrderName.setText("收货人姓名：" + mAddress.name);
        tvOrderPhone.setText(mAddress.telphone);
        tvOrderNumber.setText("订单编号：" + mOrderBean.ordernum);
        // price already includes carriage, so the goods total is the difference: price 105 and
        // carriage 5 show 100 for goods, 5 for carriage and 105 paid.
        tvTotalPrice.setText("￥" + ConversionUtils.doubleTrans(mOrderBean.price - mOrderBean.carriage));
        tvCarriage.setText("￥" + ConversionUtils.doubleTrans(mOrderBean.carriage));
        tvPayPrice.setText("￥" + ConversionUtils.doubleTrans(mOrderBean.price));
        tvCreateTime.setText("创建时间：" + mOrderBean.createTime);
        tvPayTime.setText("支付时间：" + mOrderBean.payTime);
        // A time equal to the text "null" hides its row and any other value shows it; both rows
        // are set on every fill so a refresh can switch them either way.
        tvPayTime.setVisibility(mOrderBean.payTime.equals("null") ? View.GONE : View.VISIBLE);
        tvSendTime.setVisibility(mOrderBean.sendtime.equals("null") ? View.GONE : View.VISIBLE);
        tvSendTime.setText("发货时间：" + mOrderBean.sendtime);
        // refreshData only swaps the adapter's references, so notifyDataSetChanged is what rebinds
        // the rows; holders already created keep the status they were built with.
        if (orderItemAdapter != null) {
            orderItemAdapter.refreshData(mOrderBean.details, mOrderBean.status);
            orderItemAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Delivered on the main thread because it writes views; only mAddress and the three address
     * rows change, so a later modify-address click starts from the new address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataAddress(AddressUpdateFragment.MsgAddress msgAddress) {
        mAddress = msgAddress.address;
        tvOrderAddress.setText(mAddress.province + mAddress.city + mAddress.area + mAddress.address);
        tvOrderName.setText("收货人姓名：" + mAddress.name);
        tvOrderPhone.setText(mAddress.telphone);
    }

    /**
     * load runs on a background thread and only fillData, which touches views, goes back to the UI
     * thread; a load that does not report success leaves the previous data on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPager(MsgRefund msgRefund) {
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                final int load = load();
                if (load == LoadingPage.STATU_SUCCESS) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fillData();
                        }
                    });
                }
            }
        });

    }

    /**
     * Hides the send button, the logistics button and the modify-address view, then shows only
     * what the status allows and sets the label. For example, status 1 shows send and
     * modify-address, 0 shows modify-address only, and 2 or 3 show logistics only. -1, 4, 6 or any
     * other value show none of them, and btn_remark and llBottom are never changed here.
     */
    private void dealbyStatus() {
        String orderStatus = "";
        btn_send_product.setVisibility(View.GONE);
        btn_look_wuliu.setVisibility(View.GONE);
        btn_look_wuliu.setVisibility(View.GONE);
        tv_modify_address.setVisibility(View.GONE);
        switch (mOrderBean.status) {
            case OrderDetailFragment.STATUS_HAS_CANCEL:
                orderStatus = "已取消";
                break;
            case OrderDetailFragment.STATUS_STAY_PAY:
                tv_modify_address.setVisibility(View.VISIBLE);
                orderStatus = "待支付";
                break;
            case OrderDetailFragment.STATUS_STAY_DELIVER:
                orderStatus = "待发货";
                btn_send_product.setVisibility(View.VISIBLE);
                tv_modify_address.setVisibility(View.VISIBLE);
                break;
            case OrderDetailFragment.STATUS_STAY_RECEIVER:
                orderStatus = "待收货";
                btn_look_wuliu.setVisibility(View.VISIBLE);
                break;
            case OrderDetailFragment.STATUS_COMPLETE:
                orderStatus = "已完成";
                btn_look_wuliu.setVisibility(View.VISIBLE);
                break;
            case OrderDetailFragment.STATUS_HAS_TUIMONEY:
                orderStatus = "已退款";
                break;
            case OrderDetailFragment.STATUS_NOT_TUIMONEY:
                orderStatus = "未退款";
                break;
        }
        tv_status.setText(orderStatus);
    }

    /**
     * Serves the four action views that have listeners; when NetWorkUtil.isConnection() is false,
     * every click is ignored with no feedback.
     */
    @OnClick({R.id.btn_look_wuliu, R.id.tv_modify_address, R.id.btn_remark, R.id.btn_send_product})
    @Override
    public void onClick(View view) {
        if (NetWorkUtil.isConnection()) {
            switch (view.getId()) {
                case R.id.btn_look_wuliu:
                    // The logistics screen receives a ready query string such as ordernum=123
                    // rather than the bare number.
                    String params = "ordernum=" + ordernum;
                    Intent intent = new Intent(UIUtils.getContext(), WuliuActivity.class);
                    intent.putExtra(Constants.INTENT_NAME_ORDERNUM, params);
                    UIUtils.startActivity(intent);
                    break;
                case R.id.tv_modify_address:
                    AddressUpdateFragment addressUpdateFragment = new AddressUpdateFragment();
                    // The current address, including the order number set in fillData, goes into
                    // the inherited bundle under TO_MODIFY_ADDRESS before the address fragment is
                    // started.
                    bundle.putSerializable(Constants.TO_MODIFY_ADDRESS, mAddress);
                    startFragment(addressUpdateFragment);
                    break;
                case R.id.btn_remark:
                    // The remark and delivery screens each get a new Bundle holding the loaded
                    // order's number under the key "ordernum".
                    Bundle reBundle = new Bundle();
                    reBundle.putString("ordernum", mOrderBean.ordernum);
                    RemarkFragment remarkFragment = new RemarkFragment();
                    remarkFragment.setArguments(reBundle);
                    startFragment(remarkFragment);
                    break;
                case R.id.btn_send_product:
                    Bundle bd = new Bundle();
                    bd.putString("ordernum", mOrderBean.ordernum);
                    DeliverGoodsFragment deliverGoodsFragment = new DeliverGoodsFragment();
                    deliverGoodsFragment.setArguments(bd);
                    startFragment(deliverGoodsFragment);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in createSuccessView; they stay null until a view is created and
        // bound again.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base call, pairing with the registration made in
        // createSuccessView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
