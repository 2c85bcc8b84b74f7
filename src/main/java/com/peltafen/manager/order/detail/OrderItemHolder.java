/*
 * Shows one product line of an order: picture, name, colour and size, unit price, quantity and
 * product code, plus a refund button labelled by the line's refund status. refreshView stores the
 * line first and then fills the views. Tapping the refund button opens the refund detail screen
 * for that line's refund data, but only when a connection is available.
 */
package com.peltafen.manager.order.detail;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.order.data.bean.DetailsBean;
import com.peltafen.manager.order.data.bean.RefundBean;
import com.peltafen.manager.order.refund.RefundDetailActivity;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ConversionUtils;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.PicassoUtils;
import com.peltafen.manager.utils.UIUtils;

public class OrderItemHolder extends BaseHolder<DetailsBean> implements View.OnClickListener {
    private final ImageView iv_order_pic;
    private final TextView tv_order_moeny;
    private final TextView tv_order_title;
    private final TextView tv_order_nature;
    private final TextView tv_count;
    private final TextView tv_goods_num;
    private final LinearLayout ll_tui_money;
    private final Button btn_tui_kuan;
    private final TextView tv_refund_type;
    private int orderStatus;
    private DetailsBean mDetailsBean;
    private int refundstatus;
    private int to_tui_money;

    /**
     * The order status is fixed at construction, and the holder registers itself once as the
     * refund button's click listener.
     */
    public OrderItemHolder(View view, int orderStatus) {
        super(view);
        this.orderStatus = orderStatus;
        ll_tui_money = (LinearLayout) view.findViewById(R.id.ll_tui_money);
        btn_tui_kuan = (Button) view.findViewById(R.id.btn_tui_kuan);
        tv_refund_type = (TextView) view.findViewById(R.id.tv_refund_type);
        iv_order_pic = (ImageView) view.findViewById(R.id.iv_order_pic);
        tv_order_moeny = (TextView) view.findViewById(R.id.tv_order_moeny);
        tv_order_title = (TextView) view.findViewById(R.id.tv_order_title);
        tv_order_nature = (TextView) view.findViewById(R.id.tv_order_nature);
        tv_goods_num = (TextView) view.findViewById(R.id.tv_goods_num);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        btn_tui_kuan.setOnClickListener(this);
    }

    private boolean isShow() {
        return orderStatus == OrderDetailFragment.STATUS_STAY_DELIVER
                || orderStatus == OrderDetailFragment.STATUS_STAY_RECEIVER
                || orderStatus == OrderDetailFragment.STATUS_COMPLETE
                || orderStatus == OrderDetailFragment.STATUS_HAS_TUIMONEY
                || orderStatus == OrderDetailFragment.STATUS_NOT_TUIMONEY;
    }

    @Override
    public void refreshView(DetailsBean db) {
        super.refreshView(db);
        // Stored before showByStatus runs, because it reads mDetailsBean.returnGoods.type for
        // refund status 2, and because onClick needs it.
        mDetailsBean = db;
        RefundBean refundBean = db.returnGoods;
        // Made visible on every bind before showByStatus may hide it, so a reused holder whose
        // last line had status -1 or 0 shows the button again.
        btn_tui_kuan.setVisibility(View.VISIBLE);
        showByStatus(refundBean.status);

        PicassoUtils.disPlay(db.piclogo, iv_order_pic);
        tv_order_title.setText(db.name);
        tv_order_moeny.setVisibility(View.VISIBLE);
        tv_order_nature.setTextColor(UIUtils.getColor(R.color.textColor_dark));
        // attr.color, attr.size and product must all be present, or binding throws
        // NullPointerException.
        tv_order_nature.setText(db.attr.color.name + "; " + db.attr.size.name);
        tv_order_moeny.setText("￥" + ConversionUtils.doubleTrans(db.price));
        tv_count.setText("x" + db.num);
        tv_goods_num.setText("货号:" + db.product.code);
    }


    /**
     * Maps the refund status to the button: -1 and 0 hide it, while 1 and 3 to 6 each give a fixed
     * label. Status 2 picks its label from returnGoods.type and gives none for a type that matches
     * neither string. Any other status leaves the button visible with empty text.
     */
    private void showByStatus(int refundstatus) {
        String tuiStr = "";
        switch (refundstatus) {
            case -1:
                btn_tui_kuan.setVisibility(View.GONE);
                break;
            case 0:
                btn_tui_kuan.setVisibility(View.GONE);
                break;
            case 1:
                tuiStr = "待处理";
                break;
            case 2:
                if ("仅退款".equals(mDetailsBean.returnGoods.type)) {
                    tuiStr = "已完成";
                } else if ("退货退款".equals(mDetailsBean.returnGoods.type)) {
                    tuiStr = "待买家发货";
                }
                break;
            case 3:
                tuiStr = "已完成";
                break;
            case 4:
                tuiStr = "已完成";
                break;
            case 5:
                tuiStr = "退货中";
                break;
            case 6:
                tuiStr = "退款关闭";
                break;
        }
        btn_tui_kuan.setText(tuiStr);
    }

    @Override
    public void onClick(View v) {
        // With no connection the tap is ignored; otherwise the line's returnGoods bean goes to
        // RefundDetailActivity under TO_TUIDETAIL.
        if (NetWorkUtil.isConnection()) {
            switch (v.getId()) {
                case R.id.btn_tui_kuan:
                    Intent intent = new Intent(UIUtils.getContext(), RefundDetailActivity.class);
                    intent.putExtra(Constants.TO_TUIDETAIL, mDetailsBean.returnGoods);
                    UIUtils.startActivity(intent);
                    break;
            }
        }
    }
}
