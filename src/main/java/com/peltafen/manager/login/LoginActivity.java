/*
 * Login screen with two tabs, code login and password login. Their fragments share fl_content and
 * are switched by hiding and showing rather than replacing, so each keeps its state. Register and
 * other full pages go into fl_top_content through startFragment. The fragments call back into
 * isLoading to toggle the rl_loading overlay around network requests.
 */
package com.peltafen.manager.login;

import android.graphics.Paint;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;

/**
 * @desc 登录页面
 */
public class LoginActivity extends BaseActivity {

    //找控件
    @InjectView(R.id.iv_close)
    ImageView mIvClose;
    @InjectView(R.id.tv_code_login)
    TextView mTvCodeLogin;
    @InjectView(R.id.tv_pwd_login)
    TextView mTvPwdLogin;
    @InjectView(R.id.fl_content)
    FrameLayout mFlContent;
    @InjectView(R.id.tv_register)
    TextView mTvRegister;
    @InjectView(R.id.rl_loading)
    RelativeLayout rl_loading;

    /**
     * 记录点击的上一个碎片
     */
    private BaseLoginFragment preContent;

    @Override
    protected void initView() {
        super.initView();
        // Order matters: the layout must be set before ButterKnife.inject can find the views in
        // it.
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        //设置下划线
        mTvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvRegister.getPaint().setAntiAlias(true);//抗锯齿

        //动态加载碎片
        switchFragment(FragmentLoginFactory.create(FragmentLoginFactory.FRAGMENT_LOGIN_CODE));

    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_close, R.id.tv_code_login, R.id.tv_pwd_login, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_code_login:
                // Highlights the chosen tab and turns the other black.
                mTvCodeLogin.setTextColor(getResources().getColor(R.color.colorPrimary));
                mTvPwdLogin.setTextColor(getResources().getColor(R.color.black));
                //改变碎片
                switchFragment(FragmentLoginFactory.create(FragmentLoginFactory.FRAGMENT_LOGIN_CODE));
                // Each tab also swaps fl_content's background image.
                mFlContent.setBackgroundResource(R.mipmap.icon_home_ksdl);
                break;
            case R.id.tv_pwd_login:
                mTvPwdLogin.setTextColor(getResources().getColor(R.color.colorPrimary));
                mTvCodeLogin.setTextColor(getResources().getColor(R.color.black));
                //改变碎片
                switchFragment(FragmentLoginFactory.create(FragmentLoginFactory.FRAGMENT_LOGIN_PWD));
                mFlContent.setBackgroundResource(R.mipmap.icon_home_xk);
                break;
            case R.id.tv_register:
                // Creates a new RegisterFragment each time rather than reusing a cached one.
                startFragment(new RegisterFragment());
                break;
        }
    }

    /**
     * 根据点击的事件隐藏和添加对应的碎片
     *
     * @param fragment
     */
    private void switchFragment(BaseLoginFragment fragment) {
        //判断碎片是否是当前的，防止重复点击
        if (fragment != preContent) {
            FragmentTransaction transaction = fm.beginTransaction();
            // Handles three cases. If the fragment was added earlier, the current one is hidden
            // and it is shown. If nothing is shown yet, it is just added. Otherwise the current
            // one is hidden and the new one added. For example, code then pwd hides code and adds
            // pwd, and code again hides pwd and shows code.
            if (fragment.isAdded() && preContent != null) {
                transaction.hide(preContent).show(fragment).commit();
            } else if (preContent == null) {
                transaction.add(R.id.fl_content, fragment).commit();
            } else {
                transaction.hide(preContent).add(R.id.fl_content, fragment).commit();
            }
            // Updated after every commit, so repeated taps on the tab already shown do nothing.
            preContent = fragment;
        }
    }

    @Override
    public void isLoading(boolean isLoading) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        if (isLoading) {
            rl_loading.setVisibility(View.VISIBLE);
        } else {
            rl_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Overload that places full-page fragments over the tabs in fl_top_content.
     */
    public void startFragment(BaseLoginFragment fragment) {
        startFragment(fragment, R.id.fl_top_content);
    }
}
