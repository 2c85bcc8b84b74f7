/*
 * Binds one saved address to a row of the manager list and handles its three actions. Clicking the
 * default area of a non-default row posts a set-default request. On success the row is selected,
 * the row recorded in the static preLinearLayout is deselected, the flag is cleared on the other
 * beans and this row is recorded. Delete asks for confirmation, posts the id and on success
 * removes the item from datas and redraws through the adapter. Edit opens AddressAddFragment with
 * this bean in the shared bundle. All actions need a connection.
 */
package com.peltafen.manager.shop.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.SubmitPostProtocol;
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.ToastUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

/**
 * 管理地址holder
 */
public class AddressManagerHolder extends BaseHolder<AddressBean> implements View.OnClickListener {
    /**
     * This is static, so every holder and every list shares it. It remembers the row that
     * currently shows the default address, so it can be cleared when another row becomes default.
     */
    private static LinearLayout preLinearLayout;

    private final ImageView iv_address;
    private final TextView tv_order_name;
    private final TextView tv_order_phone;
    private final TextView tv_order_address;
    private final TextView btn_edit;
    private final TextView btn_delete;
    private final LinearLayout ll_default_address;
    private Context context;
    /**
     * The list's adapter, kept so that a deletion can redraw every row.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Set on each refreshView, so clicks act on the address last bound to this row.
     */
    private AddressBean addressBean;
    /**
     * Sent as the isdefault form value; requestSetDefault sends no other value, so this holder can
     * make an address default but never unset it.
     */
    public static final String setDefault = "1";

    public AddressManagerHolder(Context context, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.context = context;
        this.adapter = adapter;
        iv_address = (ImageView) itemView.findViewById(R.id.iv_address);
        tv_order_name = (TextView) itemView.findViewById(R.id.tv_order_name);
        tv_order_phone = (TextView) itemView.findViewById(R.id.tv_order_phone);
        tv_order_address = (TextView) itemView.findViewById(R.id.tv_order_address);
        btn_edit = (TextView) itemView.findViewById(R.id.btn_edit);
        btn_delete = (TextView) itemView.findViewById(R.id.btn_delete);
        ll_default_address = (LinearLayout) itemView.findViewById(R.id.ll_default_address);
        // One listener serves all three controls; onClick tells them apart by view id.
        ll_default_address.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    @Override
    public void refreshView(AddressBean addressBean) {
        super.refreshView(addressBean);
        this.addressBean = addressBean;
        iv_address.setVisibility(View.GONE);
        tv_order_name.setText("收件人姓名：" + addressBean.name);
        tv_order_phone.setText(addressBean.telphone);
        // The four address parts are joined with no separator; for example, parts A, B, C and D
        // show as ABCD after the prefix.
        tv_order_address.setText("收货地址："+addressBean.province + addressBean.city + addressBean.area + addressBean.address);
        boolean isdefault = addressBean.isdefault;
        // Only a default row updates the static record; a non-default row leaves it pointing at
        // the default row bound most recently.
        if(isdefault){
            preLinearLayout = ll_default_address;
        }
        // The selected state drives the default marker, and onClick reads it to decide whether a
        // request is needed.
        ll_default_address.setSelected(isdefault);
    }

    @Override
    public void onClick(View view) {
        if (NetWorkUtil.isConnection()) {
            switch (view.getId()) {
                case R.id.ll_default_address:
                    ToastUtils.showToast("默认");
                    // Clicking a row that is already selected only shows the toast and sends
                    // nothing.
                    if (!ll_default_address.isSelected()) {
                    	requestSetDefault();
                    }
                    break;
                case R.id.btn_edit:
                    // The cast requires the holder to be created with AddressManagerActivity as
                    // its context.
                    AddressManagerActivity activity = (AddressManagerActivity) context;
                    if (activity != null) {
                        //编辑地址
                        AddressAddFragment addressModifyFragment = new AddressAddFragment();
                        // The bean goes into the same static bundle that
                        // AddressManagerActivity.onClick fills with null, so the opened fragment
                        // receives this address.
                        BaseFragment.bundle.putSerializable(Constants.TO_MODIFY_ADDRESS,addressBean);
                        activity.startFragment(addressModifyFragment);
                    }
                    break;
                case R.id.btn_delete:
                    showDeleteDialog();
                    break;
            }
        }
    }

    /**
     * 显示删除地址dialog
     */
    private void showDeleteDialog() {
        // Only the positive button sends the delete request; cancelling just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("删除地址")
                .setMessage("确定要删除吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除请求
                        requestDelete();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**编辑默认
     * 请求
     */
    private void requestSetDefault() {
        // Posts the address id and the fixed isdefault and apptype values to the save key; for
        // example, id 12 is sent as merchantAddressid=12, isdefault=1, apptype=0.
        RequestBody formBody = new FormEncodingBuilder()
                .add("merchantAddressid",String.valueOf(addressBean.id))
                .add("isdefault",setDefault)
                .add("apptype", "0")
                .build();
        new SubmitPostProtocol(Constants.KEY_ADDRESS_SAVE, formBody) {
            @Override
            public void onSuccessCallBack(String data) {
                //发送广播
                AppUtils.sendBroadcast(new Intent(Constants.BROADCAST_REFRESH_ADDRESS_LIST));
                ll_default_address.setSelected(true);
                //设置当前地址属性默认
                addressBean.isdefault =true;
                //设置上一个地址非默认
                if(preLinearLayout != null&&ll_default_address!=preLinearLayout){
                    preLinearLayout.setSelected(false);
                }
                // The flag on every other bean of this list is cleared too, so rebinding a row
                // does not show it as default again.
                for (Object bean : datas) {
                    if (bean != addressBean) ((AddressBean) bean).isdefault = false;
                }
                // Updated even when no earlier default row was recorded.
                preLinearLayout = ll_default_address;
            }
            @Override
            public void onFailureCallBack(String data) {
                // Leaves the row unselected, which is the state it already had, because only
                // unselected rows send this request.
                ll_default_address.setSelected(false);
            }
        };
    }

    /**
     * 删除地址请求
     */
    private void requestDelete() {
        // Only the address id is sent, and the row is removed locally only after a successful
        // response.
        RequestBody formBody = new FormEncodingBuilder()
                .add("merchantAddressid",String.valueOf(addressBean.id))
                .build();
        new SubmitPostProtocol(Constants.KEY_ADDRESS_DELETE, formBody) {

            @Override
            public void onSuccessCallBack(String data) {
                //发送广播
                AppUtils.sendBroadcast(new Intent(Constants.BROADCAST_REFRESH_ADDRESS_LIST));
                // Removes the item at the holder's bound position, then redraws all rows.
                // Rebinding also re-records the default row; a deleted default leaves none.
                if (addressBean.isdefault) preLinearLayout = null;
                // Looks up the bean at the holder's position, then removes that object from datas.
                datas.remove(datas.get(position));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailureCallBack(String data) {
            }
        };
    }

}
