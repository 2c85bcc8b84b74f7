/*
 * Password login tab. The login button validates the phone and password fields and then calls the
 * inherited login with an empty sms code. The forgot-password link opens ResetFragment over the
 * page. The phone field is prefilled with the last saved number.
 */
package com.peltafen.manager.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.SpUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.utils.Validator;
import com.peltafen.manager.view.MClearEditText;

/**
 * 使用密码登录
 */
public class LoginPwdFragment extends BaseLoginFragment{

    //找控件
    @InjectView(R.id.et_phone)
    MClearEditText mEtPhone;
    @InjectView(R.id.et_pwd)
    MClearEditText mEtPwd;
    @InjectView(R.id.btn_login)
    Button mBtnLogin;
    @InjectView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;

    /**
     * Trimmed values from the last checkOutInput.
     */
    private String number;
    private String pwd;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so they must not be used after the view is destroyed.
        ButterKnife.reset(this);
    }
    @OnClick({R.id.btn_login, R.id.tv_forget_pwd})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                checkOutInput();
                break;
            case R.id.tv_forget_pwd:
                //转跳到找回密码的页面
                startFragment(new ResetFragment());
                break;
        }
    }
    /**
     * 加载登录碎片视图
     * @return
     */
    @Override
    protected View initView() {
        //加载视图
        View rootView = UIUtils.inflate(R.layout.fragment_login_pwd);
        ButterKnife.inject(this,rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        mEtPhone.setText(SpUtils.getString(Constants.PHONE_NUMBER));
    }



    /**
     * 校验输入框的数据
     */
    private void checkOutInput() {
        number = mEtPhone.getText().toString().trim();
        pwd = mEtPwd.getText().toString().trim();
        // Checks run in order and the first failure shows its toast and stops. For example, an
        // empty phone hides any password problem.
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showToast(UIUtils.getString(R.string.prompt_phone_notempty));
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(UIUtils.getString(R.string.prompt_password_notempty));
        } else if (!Validator.isMobile(number)) {
            ToastUtils.showToast(UIUtils.getString(R.string.prompt_phone));
        } else if (!Validator.isPassword(pwd)) {
            ToastUtils.showToast(UIUtils.getString(R.string.prompt_password));
            // Only an invalid password clears its field; the other failures keep the input.
            mEtPwd.setText("");
        }else {
            // Passes an empty sms code and logintype TYPE_RESET (2), the same type register uses
            // for its follow-up login.
            login(number,pwd,"",TYPE_RESET);
        }

    }

}
