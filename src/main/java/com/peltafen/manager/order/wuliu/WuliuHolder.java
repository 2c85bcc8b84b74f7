/*
 * Binds one tracking entry row. refreshView sets the entry text and replaces each URL span in it
 * with a span that opens the phone dialer using that span's URL. It then sets the time and styles
 * the row by the inherited position. At position 0 the row gets green text, the new-entry dot and
 * a timeline line starting 16dp lower; any other position gets the assist colour, the normal dot
 * and no top margin.
 */
package com.peltafen.manager.order.wuliu;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.order.data.bean.WuliuBean;
import com.peltafen.manager.utils.UIUtils;

public class WuliuHolder extends BaseHolder<WuliuBean> {
    private ImageView iv_wului_dot;
    private TextView tv_wuliu_content;
    private TextView tv_wuliu_time;
    private View view_line;

    public WuliuHolder(View itemView) {
        super(itemView);
        iv_wului_dot = (ImageView) itemView.findViewById(R.id.iv_wului_dot);
        tv_wuliu_content = (TextView) itemView.findViewById(R.id.tv_wuliu_content);
        tv_wuliu_time = (TextView) itemView.findViewById(R.id.tv_wuliu_time);
        view_line = itemView.findViewById(R.id.view_line);
    }

    @Override
    public void refreshView(WuliuBean wuliuBean) {
        super.refreshView(wuliuBean);
        tv_wuliu_content.setText(wuliuBean.context);

        // 跟URLSpan有关系
        //TextView可点击
        tv_wuliu_content.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = tv_wuliu_content.getText();
        // Text that is not Spannable carries no URL spans to replace, so it is left as set.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv_wuliu_content.getText();
            // This collects every URL span across the whole text, from 0 to its length.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Starting from a copy without spans makes the replacement spans the only ones, so the
            // original URLSpan handlers no longer react to taps.
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());

                // Each replacement covers the same start and end as the span it replaces, and
                // EXCLUSIVE_EXCLUSIVE keeps it from growing when text is inserted at its edges.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_wuliu_content.setText(style);
        }

        tv_wuliu_time.setText(wuliuBean.time);

        RelativeLayout.LayoutParams layoutParam;
        // A fresh 2dp-wide, full-height layout for the timeline line is built on every bind. That
        // is why both branches set the margins and the centring rule explicitly: a recycled row
        // must not keep the other branch's margin.
        layoutParam = new RelativeLayout.LayoutParams(UIUtils.dip2px(2), RelativeLayout.LayoutParams.MATCH_PARENT);

        if (position == 0) {
            tv_wuliu_content.setTextColor(UIUtils.getColor(R.color.green));
            tv_wuliu_time.setTextColor(UIUtils.getColor(R.color.green));
            iv_wului_dot.setImageResource(R.mipmap.wuliu_dot_new);

            // Sets the margins for this item of the list, expressed in pixels.
            layoutParam.setMargins(0, UIUtils.dip2px(16), 0, 0);
            layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            view_line.setLayoutParams(layoutParam);
        } else {
            tv_wuliu_content.setTextColor(UIUtils.getColor(R.color.textColor_assist));
            tv_wuliu_time.setTextColor(UIUtils.getColor(R.color.textColor_assist));
            iv_wului_dot.setImageResource(R.mipmap.wuliu_dot_normal);
            layoutParam.setMargins(0, 0, 0, 0);
            layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            view_line.setLayoutParams(layoutParam);
        }
    }

    /**
     * Click handler for the rebuilt spans; it treats the stored URL text as a phone number.
     */
    private static class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            this.mUrl = url;
            Log.i("wuliu", "MyURLSpan: url:" + url);
        }

        @Override
        public void onClick(View widget) {
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in rather than
            // placing the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + mUrl);
            intent.setData(data);
            UIUtils.startActivity(intent);
        }

    }


}
