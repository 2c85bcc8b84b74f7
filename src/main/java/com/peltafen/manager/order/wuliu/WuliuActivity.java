/*
 * Shows the logistics screen for one order. init reads the order number and a source flag from the
 * intent, inflates the layout and binds the views. initView then builds a WuliuPager from those
 * values and puts its loading page into the content frame, and initTitle sets up the shared title
 * bar. initView depends on init having run first, because it uses params, wuliu, context and the
 * bound flContentView.
 */
package com.peltafen.manager.order.wuliu;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;

public class WuliuActivity extends BaseActivity {
    /**
     * This is the intent extra key for the source flag read into wuliu.
     */
    public static final String WULIU = "WULIU";
    public static final int WULIU_FROM_FRFUND = 0X1;//接收来自退款列表的参数

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.fl_content_view)
    FrameLayout flContentView;
    @InjectView(R.id.btn_contact_kefu)
    Button btnContactKefu;

    private Context context;
    private String params;
    private int wuliu;

    @Override
    protected void init() {
        super.init();

        // params is null if the intent lacks the extra, and it is handed to the pager as is.
        params = getIntent().getStringExtra(Constants.INTENT_NAME_ORDERNUM);
        // This defaults to 0 when the extra is absent; WULIU_FROM_FRFUND (1) is the value for a
        // caller coming from the refund list.
        wuliu = getIntent().getIntExtra(WULIU, 0);

        setContentView(R.layout.activity_wuliu);
        // Injection must follow setContentView, since it looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        // The pager receives the application context from UIUtils, not this activity.
        context = UIUtils.getContext();
    }

    @Override
    protected void initView() {
        super.initView();
        WuliuPager wuliuPager = new WuliuPager(context, params, wuliu);

        // The cast assumes the pager's initView returns a LoadingPage; that page is what fills the
        // whole content frame below.
        LoadingPage loadingPage = (LoadingPage) wuliuPager.initView();
        wuliuPager.show();
        //添加内容到内容容器
        flContentView.addView(loadingPage, new FrameLayout.LayoutParams(FrameLayout
                .LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initTitle() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("查看物流");
        // The cart button and the right-hand text of the shared title bar are hidden on this
        // screen.
        ivCart.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_contact_kefu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_contact_kefu:
                break;
        }
    }
}
