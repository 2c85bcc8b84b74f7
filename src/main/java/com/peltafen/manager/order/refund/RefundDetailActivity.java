/*
 * Shows one refund request and lets the merchant act on it. The refund passed in the intent
 * supplies the id; fillData loads the full detail on a background thread, and showDetail replaces
 * mRefundBean with the server copy and picks the visible buttons from its status. Agree, disagree
 * and confirm-receipt post a form through submit, whose success posts a refresh event and reloads
 * the page via fillData. The return address lives in mAddress, set on the first load or from the
 * address picker, and is sent when agreeing to a return-and-refund.
 */
package com.peltafen.manager.order.refund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.SubmitPostProtocol;
import com.peltafen.manager.order.MsgRefund;
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.order.data.bean.RefundBean;
import com.peltafen.manager.order.data.bean.RefundDetailBean;
import com.peltafen.manager.order.data.protocol.RefundDetailProtocol;
import com.peltafen.manager.order.wuliu.WuliuActivity;
import com.peltafen.manager.shop.address.AddressListActivity;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ConversionUtils;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 退款详情：同意/拒绝退款，确认收到退货，查看退货物流，选择退货地址，查看协商历史
 */
public class RefundDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult to tell the address picker's result apart from any other.
     */
    private static final int REQUEST_CODE_ADDRESS = 1;

    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvRefundStatus;
    private TextView tvOrdernum;
    private TextView tvRefundType;
    private TextView tvRefundMoney;
    private TextView tvRefundTotal;
    private TextView tvRefundReason;
    private TextView tvRefundRemarks;
    private TextView tvRefundTime;
    private View llAddress;
    private TextView tvAddressName;
    private TextView tvAddressDetail;
    private View llHandle;
    private View btnConfirmReceive;
    private View btnLookWuliu;

    /**
     * Holds the intent's copy until the first load succeeds; after that every status, type and id
     * check uses the server copy.
     */
    private RefundBean mRefundBean;
    /**
     * 退货地址：先取退款自己的地址，没有就取默认地址，选择后换成选中的地址
     */
    private AddressBean mAddress;

    @Override
    protected void init() {
        super.init();
        // The extra must be present because fillData reads its refundid; setContentView runs here
        // so that initView can find the views.
        mRefundBean = (RefundBean) getIntent().getSerializableExtra(Constants.TO_TUIDETAIL);
        setContentView(R.layout.activity_refund_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRefundStatus = (TextView) findViewById(R.id.tv_refund_status);
        tvOrdernum = (TextView) findViewById(R.id.tv_ordernum);
        tvRefundType = (TextView) findViewById(R.id.tv_refund_type);
        tvRefundMoney = (TextView) findViewById(R.id.tv_refund_money);
        tvRefundTotal = (TextView) findViewById(R.id.tv_refund_total);
        tvRefundReason = (TextView) findViewById(R.id.tv_refund_reason);
        tvRefundRemarks = (TextView) findViewById(R.id.tv_refund_remarks);
        tvRefundTime = (TextView) findViewById(R.id.tv_refund_time);
        llAddress = findViewById(R.id.ll_address);
        tvAddressName = (TextView) findViewById(R.id.tv_address_name);
        tvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);
        llHandle = findViewById(R.id.ll_handle);
        btnConfirmReceive = findViewById(R.id.btn_confirm_receive);
        btnLookWuliu = findViewById(R.id.btn_look_wuliu);

        tvRight.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        findViewById(R.id.btn_disagree).setOnClickListener(this);
        btnConfirmReceive.setOnClickListener(this);
        btnLookWuliu.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvTitle.setText("退款详情");
        findViewById(R.id.iv_cart).setVisibility(View.GONE);
        tvRight.setText(UIUtils.getString(R.string.title_tui_money_record));
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void fillData() {
        super.fillData();
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                RefundDetailProtocol protocol = new RefundDetailProtocol();
                // Runs off the main thread, and the result is handed to the UI thread because
                // showDetail touches views; a null result only shows a toast and leaves the
                // current display as it is.
                protocol.setRequestBody(new FormEncodingBuilder().add("id", mRefundBean.refundid).build());
                final RefundDetailBean detailBean = protocol.loadPost();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (detailBean == null) {
                            ToastUtils.showToast("加载失败");
                        } else {
                            showDetail(detailBean);
                        }
                    }
                });
            }
        });
    }

    private void showDetail(RefundDetailBean detailBean) {
        mRefundBean = detailBean.returnGoods;
        tvRefundStatus.setText(getStatusText(mRefundBean));
        tvOrdernum.setText("订单编号：" + mRefundBean.ordernum);
        tvRefundType.setText("退款类型：" + mRefundBean.type);
        tvRefundMoney.setText("退款金额：￥" + ConversionUtils.doubleTrans(mRefundBean.money));
        tvRefundTotal.setText("退货数量：" + mRefundBean.total);
        tvRefundReason.setText("退款原因：" + mRefundBean.reason);
        tvRefundRemarks.setText("退款说明：" + mRefundBean.remarks);
        tvRefundTime.setText("申请时间：" + mRefundBean.createTime);

        // Status 1 shows the agree/disagree bar and status 5 shows confirm-receipt and logistics;
        // any other status shows none of them.
        llHandle.setVisibility(mRefundBean.status == 1 ? View.VISIBLE : View.GONE);
        btnConfirmReceive.setVisibility(mRefundBean.status == 5 ? View.VISIBLE : View.GONE);
        btnLookWuliu.setVisibility(mRefundBean.status == 5 ? View.VISIBLE : View.GONE);

        if ("退货退款".equals(mRefundBean.type)) {
            llAddress.setVisibility(View.VISIBLE);
            // Only the first successful load picks the address: the refund's own one if it has an
            // id, otherwise the default one from the detail. Reloads after submit keep whatever
            // mAddress holds, including a picked address.
            if (mAddress == null) {
                mAddress = TextUtils.isEmpty(mRefundBean.merchantAddress.id)
                        ? detailBean.merchantAddress : mRefundBean.merchantAddress;
            }
            showAddress();
        } else {
            llAddress.setVisibility(View.GONE);
        }
    }

    private void showAddress() {
        // An address with an empty id counts as no address and prompts the user to choose one.
        if (TextUtils.isEmpty(mAddress.id)) {
            tvAddressName.setText("请选择退货地址");
            tvAddressDetail.setText("");
        } else {
            tvAddressName.setText(mAddress.name + "  " + mAddress.telphone);
            tvAddressDetail.setText(mAddress.province + mAddress.city + mAddress.area + mAddress.address);
        }
    }

    /**
     * 与订单商品条目上的退款按钮文字一致
     */
    private String getStatusText(RefundBean rb) {
        String statusStr = "";
        // Status 2 depends on the type: with 仅退款 it gives 已完成, with 退货退款 it gives 待买家发货, and with
        // any other type an empty string. Statuses outside 1 to 6 also give an empty string.
        switch (rb.status) {
            case 1:
                statusStr = "待处理";
                break;
            case 2:
                if ("仅退款".equals(rb.type)) {
                    statusStr = "已完成";
                } else if ("退货退款".equals(rb.type)) {
                    statusStr = "待买家发货";
                }
                break;
            case 3:
            case 4:
                statusStr = "已完成";
                break;
            case 5:
                statusStr = "退货中";
                break;
            case 6:
                statusStr = "退款关闭";
                break;
        }
        return statusStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                RefundRecordFragment recordFragment = new RefundRecordFragment();
                Bundle bundle = new Bundle();
                bundle.putString("returnid", mRefundBean.refundid);
                recordFragment.setArguments(bundle);
                startFragment(recordFragment, R.id.fl_top_content);
                break;
            case R.id.ll_address:
                // The address can be changed only while the refund is pending (status 1), the same
                // state in which the agree button is visible.
                if (mRefundBean.status == 1) {
                    startActivityForResult(new Intent(this, AddressListActivity.class), REQUEST_CODE_ADDRESS);
                }
                break;
            case R.id.btn_agree:
                // An unset address becomes an empty id; for 退货退款 that stops the request with a
                // toast, while other types post the empty addressId.
                String addressId = mAddress == null ? "" : mAddress.id;
                if ("退货退款".equals(mRefundBean.type) && TextUtils.isEmpty(addressId)) {
                    ToastUtils.showToast("请选择退货地址");
                    return;
                }
                submit(Constants.KEY_TUI_KUAN_AGREE, new FormEncodingBuilder()
                        .add("id", mRefundBean.refundid)
                        .add("addressId", addressId == null ? "" : addressId)
                        .build());
                break;
            case R.id.btn_disagree:
                submit(Constants.KEY_DISAGRESS, new FormEncodingBuilder()
                        .add("id", mRefundBean.refundid).build());
                break;
            case R.id.btn_look_wuliu:
                // 退货中：查看买家寄回商品的物流，参数格式与订单的查看物流一致
                Intent intent = new Intent(this, WuliuActivity.class);
                intent.putExtra(WuliuActivity.WULIU, WuliuActivity.WULIU_FROM_FRFUND);
                intent.putExtra(Constants.INTENT_NAME_ORDERNUM, "ordernum=" + mRefundBean.ordernum);
                startActivity(intent);
                break;
            case R.id.btn_confirm_receive:
                submit(Constants.KEY_CONFIRM_RECEIVE, new FormEncodingBuilder()
                        .add("id", mRefundBean.refundid).build());
                break;
        }
    }

    /**
     * 提交处理结果，成功后刷新本页、订单详情和退款/售后列表
     */
    private void submit(String url, RequestBody body) {
        new SubmitPostProtocol(url, body) {
            @Override
            public void onSuccessCallBack(String json) {
                EventBus.getDefault().post(new MsgRefund(4));
                // Reloading fetches the server copy again so the status-driven buttons update;
                // mAddress is kept because showDetail fills it only when null.
                fillData();
            }

            @Override
            public void onFailureCallBack(String json) {

            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's CODE_RESULT with data replaces the address; backing out keeps the
        // previous one on screen.
        if (requestCode == REQUEST_CODE_ADDRESS && resultCode == AddressListActivity.CODE_RESULT && data != null) {
            mAddress = (AddressBean) data.getSerializableExtra(Constants.INTENT_NAME_ADDRESS);
            showAddress();
        }
    }
}
