/*
 * Shows the about screen: the app version, a red dot when an update is flagged, and rows for
 * checking updates and for help. load succeeds at once, createSuccessView inflates the layout and
 * binds the views before handing over to the base class, initTitle and fillData fill the header
 * and version text, and onDestroyView unbinds the views. The update state comes only from
 * Constants.NEED_UPDATE and Constants.VERSION, which this class reads but never changes.
 */
package com.peltafen.manager.settings;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.DrawableUtils;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.utils.UpdateManager;
import com.peltafen.manager.view.LoadingPage;

public class AboutFragment extends BaseFragment {
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_icon)
    ImageView ivIcon;
    @InjectView(R.id.tv_version_update)
    TextView tvVersionUpdate;
    @InjectView(R.id.tv_version)
    TextView tvVersion;
    @InjectView(R.id.iv_red_dot)
    ImageView ivRedDot;
    @InjectView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @InjectView(R.id.rl_help)
    RelativeLayout rlHelp;

    /**
     * Nothing needs fetching, so the page always reports success.
     */
    @Override
    public int load() {
        return LoadingPage.STATU_SUCCESS;
    }

    /**
     * Binding runs before the base call, so any base step that reads the injected fields finds
     * them set.
     */
    @Override
    public View createSuccessView() {
        View rootView = UIUtils.inflate(R.layout.fragment_about);
        ButterKnife.inject(this, rootView);
        super.createSuccessView();
        return rootView;
    }

    /**
     * Hides the cart button and the right-hand text so that only the title shows.
     */
    @Override
    protected void initTitle() {
        ivCart.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText("关于美平米商户版");
    }

    @Override
    protected void fillData() {
        tvVersion.setText("版本号：" + Constants.VERSION);
        // When an update is flagged, the dot is drawn in the theme's primary color and shown.
        // Otherwise it is hidden.
        if (Constants.NEED_UPDATE){
            int color = UIUtils.getResources().getColor(R.color.colorPrimary);
            ivRedDot.setImageDrawable(DrawableUtils.createShapeDot(color));
            ivRedDot.setVisibility(View.VISIBLE);
        }else{
            ivRedDot.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_update, R.id.rl_help})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_update:
                // The update row starts UpdateManager's check only when NEED_UPDATE is set.
                // Otherwise it shows a toast saying the app is current, and no check is made.
                if (Constants.NEED_UPDATE) {
                    UpdateManager updateManager = new UpdateManager(getActivity(), "检查更新");
                    updateManager.checkUpdate();
                } else {
                    ToastUtils.showToast("已经是最新版本了");
                }
                break;
        }
        if (NetWorkUtil.isConnection()) {
            String url = "";
            Intent intent;
            boolean isStart = false;
            Class activity = null;
            if (isStart) {
                intent = new Intent(UIUtils.getContext(), activity);
                intent.putExtra(Constants.INTENT_NAME_URL, url);
                UIUtils.startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // reset runs after the base teardown and nulls the bound fields, so no later callback may
        // use them.
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
