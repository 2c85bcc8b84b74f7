/*
 * Shows one order's delivery screen and submits its shipment. load reads the order number from the
 * fragment arguments, fetches the order through DeliverGoodsProtocol and returns what checkDatas
 * reports. createSuccessView then inflates and binds the layout and registers for EventBus, and
 * initView fills the courier spinner and order fields from the fetched bean. Edits to the
 * recipient come back as MsgAddress events, barcode scans fill the tracking number through
 * onActivityResult, and tapping deliver posts order number, courier and tracking number. mAddress
 * and receiveInfo are shared by the display, the copy action and the address editor.
 */
package com.peltafen.manager.order.deliver;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.SubmitPostProtocol;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.order.MsgRefund;
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.order.data.bean.DeliverGooodBean;
import com.peltafen.manager.order.data.protocol.DeliverGoodsProtocol;
import com.peltafen.manager.order.detail.AddressUpdateFragment;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注释： 发货管理
 */
public class DeliverGoodsFragment extends BaseFragment {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_order_name)
    TextView tvOrderName;
    @InjectView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @InjectView(R.id.rl_namephone)
    LinearLayout rlNamephone;
    @InjectView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @InjectView(R.id.iv_go)
    ImageView ivGo;
    @InjectView(R.id.ll_address)
    LinearLayout llAddress;
    @InjectView(R.id.tv_modify_name)
    TextView tvModifyName;
    @InjectView(R.id.tv_copy)
    TextView tvCopy;
    @InjectView(R.id.spinner_company)
    Spinner spinnerCompany;
    @InjectView(R.id.et_number)
    EditText etNumber;
    @InjectView(R.id.iv_scan)
    ImageView ivScan;
    @InjectView(R.id.ll_deliver)
    LinearLayout llDeliver;
    /**
     * Filled by load, which must run before initView reads it; initView dereferences its fields,
     * address included, without null checks.
     */
    private DeliverGooodBean mDeliverGooodBean;
    private String ordernum;
    private AddressBean mAddress;
    /**
     * Text put on the clipboard by the copy button, rebuilt whenever the address is shown or
     * replaced.
     */
    private String receiveInfo;
    /**
     * Matches the scanner's result in onActivityResult to the intent started in requestPermission.
     */
    private static final int REQUEST_CODE = 11111;

    @Override
    public int load() {
        // Defaults to an empty string so the request still has a value when no arguments bundle
        // was supplied.
        ordernum = "";
        Bundle bd = getArguments();
        if (bd != null) {
            ordernum = bd.getString("ordernum");
        }
        DeliverGoodsProtocol deliverGoodsProtocol = new DeliverGoodsProtocol();
        deliverGoodsProtocol.setRequestBody(new FormEncodingBuilder().
                add("orderNum", ordernum).build());
        // The bean returned by loadPost is kept for initView, and checkDatas' verdict on it
        // becomes load's result.
        mDeliverGooodBean = deliverGoodsProtocol.loadPost();
        return checkDatas(mDeliverGooodBean);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("发货管理");
    }

    @Override
    public View createSuccessView() {
        View rootView = UIUtils.inflate(R.layout.fragment_deliver_goods);
        // Views are bound before EventBus registration, so an address event cannot reach
        // updataAddress while its text fields are still unset.
        ButterKnife.inject(this, rootView);
        super.createSuccessView();
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();
        //给spinner设置数据
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.kuai_company, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The array's first entry, position 0, is treated by onViewClicked as no courier chosen.
        spinnerCompany.setAdapter(adapter);
        tvTime.setText(mDeliverGooodBean.time);
        tvOrderNumber.setText(mDeliverGooodBean.ordernum);
        mAddress = mDeliverGooodBean.address;
        // Copying the order number in means the address object handed to the address editor
        // carries it too.
        mAddress.ordernum = mDeliverGooodBean.ordernum;
        tvOrderName.setText("收件人姓名：" + mAddress.name);
        tvOrderPhone.setText(mAddress.telphone);
        String addressinfo = mAddress.province + mAddress.city + mAddress.area + mAddress.address;
        tvOrderAddress.setText(addressinfo);
        // Name and phone run together with no separator, then the full address on a new line: name
        // A, phone 123 and parts P, C, D, X give "A123\nPCDX".
        receiveInfo = mAddress.name + mAddress.telphone + "\n" + addressinfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Type 1 carries the decoded text in result_string, which replaces the
                    // tracking-number field; type 2 shows a failure toast; any other type, a
                    // missing bundle or missing data is ignored.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        etNumber.setText(result);
                    } else if (bundle.getInt("result_type") == 2) {
                        ToastUtils.showToast("扫描二维码失败");
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.tv_modify_name, R.id.tv_copy, R.id.iv_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_name:
                AddressUpdateFragment addressUpdateFragment = new AddressUpdateFragment();
                // The current address, including any edit received through updataAddress, goes
                // under TO_MODIFY_ADDRESS before the editor is started.
                bundle.putSerializable(Constants.TO_MODIFY_ADDRESS, mAddress);
                startFragment(addressUpdateFragment);
                break;
            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies receiveInfo, which initView and updataAddress rebuild together with the
                // visible text, so it matches the address on screen.
                cmb.setText(receiveInfo);
                ToastUtils.showToast("复制成功");
                break;
            case R.id.iv_scan:
                requestPermission();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataAddress(AddressUpdateFragment.MsgAddress msgAddress) {
        // Delivered on the main thread, where the TextView writes below must happen; replaces
        // mAddress and rebuilds the displayed text and receiveInfo the same way initView does.
        mAddress = msgAddress.address;
        String addressinfo = mAddress.province + mAddress.city + mAddress.area + mAddress.address;
        tvOrderAddress.setText(addressinfo);
        tvOrderName.setText("收货人姓名：" + mAddress.name);
        tvOrderPhone.setText(mAddress.telphone);
        receiveInfo = mAddress.name + mAddress.telphone + "\n" + addressinfo;
    }

    @OnClick(R.id.ll_deliver)
    public void onViewClicked() {
        String name = spinnerCompany.getSelectedItem().toString();
        String num = etNumber.getText().toString().trim();
        // Both checks must pass: position 0 of the courier array counts as empty, and a tracking
        // number of only spaces trims to "" and is rejected too.
        if (spinnerCompany.getSelectedItemPosition() == 0 || num.equals("")) {
            ToastUtils.showToast("物流单号或物流公司不能为空");
        } else {
            //发送请求
            isLoading(true);
            RequestBody requestBody = new FormEncodingBuilder().add("orderNum", ordernum).
                    add("name", name).add("num", num).build();
            // The success callback posts MsgRefund(1) so other EventBus subscribers can react to
            // the delivery, then clears loading and closes the screen; the failure callback only
            // clears loading, leaving the form for another try.
            new SubmitPostProtocol(Constants.KEY_ORDER_DELIVER, requestBody) {
                @Override
                public void onSuccessCallBack(String data) {
                    //发送发货成功通知
                    EventBus.getDefault().post(new MsgRefund(1));
                    isLoading(false);
                    finish();
                }

                @Override
                public void onFailureCallBack(String data) {
                    isLoading(false);
                }
            };
        }
    }

    /**
     * 注释：请求摄像头权限
     */
    private void requestPermission() {
        // Assumes the host is MainActivity; any other activity makes this cast throw
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.performCodeWithPermission("请求打开摄像头,扫描二维码", new BaseActivity.PermissionCallback() {
            @Override
            public void hasPermission() {
                //启动扫描
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // Started from this fragment so the result comes back to its onActivityResult
                // under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            public void noPermission() {
                ToastUtils.showToast("没有权限。。");

            }
        }, Manifest.permission.CAMERA);
    }
}
