/*
 * Fills one refund record row. The time and content go straight into their text views, and the
 * body field picks the bubble side and colors. A body of 1 gives a right-hand bubble with white
 * text and a title prefixed as the seller's entry. A body of 2 gives a left-hand bubble in the
 * general text color and a title prefixed as the buyer's. The title joins that role prefix with
 * the record's subject.
 */
package com.peltafen.manager.order.refund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.order.data.bean.RefundRecordBean;
import com.peltafen.manager.utils.UIUtils;

//退款记录item条目的holder

public class RefundRecordHolder extends BaseHolder<RefundRecordBean> {
    private final TextView tv_time;
    private final TextView tv_title;
    private final TextView tv_content;
    private final View view_line;
    private final LinearLayout ll_content;

    /**
     * Each child view is looked up once, when the holder is created, so refreshView only has to
     * set content.
     */
    public RefundRecordHolder(View view) {
        super(view);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        view_line = view.findViewById(R.id.view_line);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

    }

    @Override
    public void refreshView(RefundRecordBean data) {
        super.refreshView(data);

        //数据展示
        tv_time.setText(data.time);
        tv_content.setText(data.content);
//        1卖家，2买家
        String title = "";
        // Any other body value changes no background or colors, so a reused row keeps the styling
        // of the record it showed before, and its title is set to empty.
        if (data.body == 1) {//卖家
            //气泡
            ll_content.setBackgroundResource(R.drawable.record_right);
            tv_content.setTextColor(UIUtils.getColor(R.color.white));

            view_line.setBackgroundColor(UIUtils.getColor(R.color.white));

            tv_title.setTextColor(UIUtils.getColor(R.color.white));

            // For example, body 1 with subject X gives the title 卖家X.
            title = "卖家" + data.subject;
        } else if (data.body == 2) {//买家
            //气泡

            view_line.setBackgroundColor(UIUtils.getColor(android.R.color.black));
            tv_title.setTextColor(UIUtils.getColor(R.color.textColor_general));

            tv_content.setTextColor(UIUtils.getColor(R.color.textColor_general));
            ll_content.setBackgroundResource(R.drawable.record_left);

            title = "买家" + data.subject;


        }

        tv_title.setText(title);

    }


}
