/*
 * Shows the progress of one withdrawal, identified by an "id" argument. load fetches a
 * TiCashProgressBean for that id, createSuccessView inflates and binds the layout, and initView
 * marks the success step according to the bean's status; onDestroyView unbinds the views.
 */
package com.peltafen.manager.income;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.income.data.bean.TiCashProgressBean;
import com.peltafen.manager.income.data.protocol.TiCashProgressProtocol;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;

public class TiCashProgressFragment extends BaseFragment {
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton mIvCart;
    @InjectView(R.id.tv_right)
    TextView mTvRight;
    @InjectView(R.id.tv_ticash_wait)
    TextView mTvTicashWait;
    @InjectView(R.id.iv_ticash_success)
    ImageView mIvTicashSuccess;
    @InjectView(R.id.tv_ticash_success)
    TextView mTvTicashSuccess;


    /**
     * Written in load and read in initView; it stays null if the protocol returns nothing.
     */
    private TiCashProgressBean mProgressBean;

    @Override
    public int load() {
        // Without arguments the id stays empty, and the request still goes out with an empty id
        // parameter.
        String id = "";
        Bundle bd = getArguments();
        if (bd != null) {
            id = bd.getString("id");
        }
        TiCashProgressProtocol tiCashProgressProtocol = new TiCashProgressProtocol();
        tiCashProgressProtocol.setExtraParams("&id="+id);
        mProgressBean = tiCashProgressProtocol.load();
        // Always reports success, even when the bean is null; initView then leaves the layout as
        // inflated.
        return LoadingPage.STATU_SUCCESS;
    }

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_ticash_detail);
        // Views are bound before super.createSuccessView runs, so any base-class code that reaches
        // initTitle or initView sees the fields set.
        ButterKnife.inject(this, view);
        super.createSuccessView();
        return view;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTvTitle.setText("查看进度");
        mIvCart.setVisibility(View.GONE);
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        if(mProgressBean != null) {
            // Status 1 highlights the success step in blue with the selected icon; status 2 shows
            // the default icon in the primary colour with the memo as its text; any other status
            // keeps the layout defaults.
            switch (mProgressBean.progressStatus) {
                case 1:
                    mTvTicashSuccess.setTextColor(UIUtils.getColor(R.color.textColor_blue));
                    mIvTicashSuccess.setImageResource(R.mipmap.icon_ticash_select);
                    break;
                case 2:
                    mIvTicashSuccess.setImageResource(R.mipmap.icon_ticash_default);
                    mTvTicashSuccess.setTextColor(UIUtils.getColor(R.color.colorPrimary));
                    mTvTicashSuccess.setText(String.valueOf(mProgressBean.memo));
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone, so the fragment holds no stale views.
        ButterKnife.reset(this);
    }


}
