/*
 * A chart column one seventh of the screen wide, holding a date label and income dots placed at
 * given pixel offsets. It inflates its layout into itself. Each initTimeAndDot call appends one
 * column, with the income text stacked over a dot, to the dot container and replaces the date
 * text. onMeasure forces the width to that screen fraction and keeps the height the parent offers.
 */
package com.peltafen.manager.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.utils.DrawableUtils;
import com.peltafen.manager.utils.UIUtils;

public class IncomeDotTuView extends LinearLayout {

    private Context context;
    private TextView mTv_data;
    private LinearLayout mLl_dot_container;

    public IncomeDotTuView(Context context) {

        super(context);
        this.context = context;
        init();
    }

    public IncomeDotTuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public IncomeDotTuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.view_incomedot_tu,this,true);
        mLl_dot_container =  (LinearLayout) findViewById(R.id.ll_dot_container);
        mTv_data = (TextView) findViewById(R.id.tv_data);
    }

    /**日期轴
     *
     * @param px 像素距离
     */
    public void initTimeAndDot(int px, String time, String income) {

        addDot(px, income);
        setDataTime(time);
    }

    /**
     * 添加收入点
     *
     * @param px 像素距离
     */
    private void addDot(int px, String income) {
        LinearLayout linearLayout = new LinearLayout(UIUtils.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(UIUtils.getContext());
        textView.setText(income);
        // The size is converted from sp to pixels here, so it is passed with the pixel unit to
        // avoid scaling it twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.sp2px(6));
        textView.setTextColor(Color.WHITE);

        ImageView dot = new ImageView(UIUtils.getContext());
        dot.setImageDrawable(DrawableUtils.createShapeDot(UIUtils.getResources().getColor(R.color.white),5));

        // The text and the dot share these params, so each is centred horizontally within the
        // vertical column.
        LinearLayout.LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemParams.gravity = Gravity.CENTER_HORIZONTAL;

        linearLayout.addView(textView, itemParams);
        linearLayout.addView(dot,itemParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // px is left as margin beneath the column inside the container.
        params.bottomMargin = px;
        mLl_dot_container.addView(linearLayout, params);
    }

    /**
     * 添加日期
     *
     * @param data 日期文字
     */
    private void setDataTime(String data) {
        mTv_data.setText(data);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division: on a 1080-pixel-wide screen each column is 154 pixels, and the
        // remaining 2 pixels are dropped.
        int childWidth = UIUtils.getScreenWidth() / 7;
        setMeasuredDimension(childWidth, height);

        // Children are measured again at that exact width, overriding what super.onMeasure gave
        // them, so the inflated content fits the narrowed column.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childwithMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            measureChild(child, childwithMeasureSpec, heightMeasureSpec);
        }
    }
}
