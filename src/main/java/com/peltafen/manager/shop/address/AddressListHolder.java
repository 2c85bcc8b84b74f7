/*
 * Fills one address row: the recipient name with a label, the phone number, and the full address.
 * The address is shown after a red "[默认地址]" (default address) marker for the default entry, or
 * after a plain label otherwise.
 */
package com.peltafen.manager.shop.address;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.utils.UIUtils;

/**
 * 地址列表项
 */
public class AddressListHolder extends BaseHolder<AddressBean> {
    private final LinearLayout ll_address;
    private final ImageView iv_address;
    private final TextView tv_order_name;
    private final TextView tv_order_phone;
    private final TextView tv_order_address;

    /**
     * The child views are looked up once here, so refreshView only needs to set their content.
     */
    public AddressListHolder(View itemView) {
        super(itemView);
        iv_address = (ImageView) itemView.findViewById(R.id.iv_address);
        ll_address = (LinearLayout) itemView.findViewById(R.id.ll_address);
        tv_order_name = (TextView) itemView.findViewById(R.id.tv_order_name);
        tv_order_phone = (TextView) itemView.findViewById(R.id.tv_order_phone);
        tv_order_address = (TextView) itemView.findViewById(R.id.tv_order_address);
    }

    @Override
    public void refreshView(AddressBean addressBean) {
        super.refreshView(addressBean);
        // Uses the touch background and hides the icon, so rows in this list look different from
        // other screens that use the same layout.
        ll_address.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.touch_bg));
        iv_address.setVisibility(View.GONE);
        tv_order_name.setText("收件人姓名：" + addressBean.name);
        tv_order_phone.setText(addressBean.telphone);
        // The marker is wrapped in an HTML font tag, and Html.fromHtml turns it into red text.
        // Non-default rows get plain text with no markup.
        String prefix = addressBean.isdefault ? String.format("<font color='#e93a3a'>%s</font>", "[默认地址]: ") : "收货地址: ";
        // Province, city, area and detail are joined with no separators. For example, a default
        // address with parts "A", "B", "C", "D" shows the red marker followed by "ABCD".
        tv_order_address.setText(Html.fromHtml(prefix + addressBean.province + addressBean.city + addressBean.area + addressBean.address));
    }
}
