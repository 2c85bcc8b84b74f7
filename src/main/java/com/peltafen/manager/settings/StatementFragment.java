/*
 * Shows the disclaimer page, a static layout with a titled header. load succeeds at once,
 * createSuccessView inflates the layout and binds the header views before the base call, and
 * onDestroyView unbinds them.
 */
package com.peltafen.manager.settings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;

public class StatementFragment extends BaseFragment {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;

    @Override
    public int load() {
        return LoadingPage.STATU_SUCCESS;
    }

    @Override
    public View createSuccessView() {
        View rootView = UIUtils.inflate(R.layout.fragment_statement);
        ButterKnife.inject(this, rootView);
        super.createSuccessView();
        return rootView;
    }

    @Override
    protected void initTitle() {
        // The title is set after the base setup, so it replaces any title text that the setup
        // writes.
        super.initTitle();
        tvTitle.setText("免责声明");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
