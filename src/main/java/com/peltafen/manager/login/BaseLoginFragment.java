/*
 * Base class for the login screens' fragments. onCreateView stores the host activity, has the
 * subclass build its view through initView and fill it through initData, and makes any view with
 * id back pop this fragment. Subclasses call register, login and resetPwd, which show the host's
 * loading overlay, run the protocol request on a background thread and hide the overlay on the UI
 * thread afterwards. A successful register or login saves the phone number, opens MainActivity and
 * closes the login activity. Each request and sendCode does nothing when NetWorkUtil reports no
 * connection.
 */
package com.peltafen.manager.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.login.data.protocol.LoginProtocol;
import com.peltafen.manager.login.data.protocol.RegProtocol;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.SendCodeUtils;
import com.peltafen.manager.utils.SpUtils;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.UIUtils;

/**
 * 登录相关Fragment基类
 */
public abstract class BaseLoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView. isLoading and the request callbacks dereference it, so they must not
     * run before the view has been created.
     */
    public LoginActivity loginActivity;
    public Context context;
    /**
     * Shared request codes. LoginCodeFragment sends TYPE_LOGIN as the code type and TYPE_REGISTER
     * as logintype. LoginPwdFragment sends TYPE_RESET as logintype.
     */
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_RESET = 2;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // The cast throws ClassCastException unless the host is a LoginActivity, so every subclass
        // must be shown inside one.
        loginActivity = (LoginActivity) getActivity();
        View v = initView();
        // Optional: a layout without a view of id back simply gets no back handler.
        View back = v.findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initData();
        // A clickable root consumes touches, so taps on empty parts of a fragment stacked in
        // fl_top_content don't reach the views beneath it.
        v.setClickable(true);
        return v;
    }

    protected abstract View initView();

    protected abstract void initData();

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens another login fragment in fl_top_content through the host's startFragment. Once
     * detached, getActivity is null and nothing happens.
     */
    public void startFragment(BaseLoginFragment fragment){
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.startFragment(fragment,R.id.fl_top_content);
        }
    }

    /**
     * Pops the top fragment through BaseActivity.finishFragment. Does nothing once detached.
     */
    public void finish(){
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.finishFragment();
        }
    }

    public void isLoading(boolean isLoading) {
        loginActivity.isLoading(isLoading);
    }

    /**
     * 注册
     */
    public void register(final String phoneNumber, final String regPwd, final String phoneCode,final String invitecode) {
        // Without a connection the call returns silently, with no overlay, no request and no
        // message.
        if (NetWorkUtil.isConnection()) {
            isLoading(true);
            ThreadUtils.runOnBackThread(new Runnable() {
                @Override
                public void run() {
                    RegProtocol registerProtocol = new RegProtocol(Constants.URL_REGISTER_SUCCESS);
                    // load blocks this background thread until the request ends and reports
                    // success as a boolean.
                    boolean result = registerProtocol.load(phoneNumber, regPwd, phoneCode,invitecode);
                    if (result) {
                        // After registering, logs straight in with the same phone and password, an
                        // empty sms code and logintype 2, the value LoginPwdFragment passes for
                        // password login.
                        LoginProtocol loginProtocol = new LoginProtocol(Constants.URL_LOGIN);
                        boolean loginResult = loginProtocol.load(phoneNumber, regPwd, "",2);
                        if (loginResult) {
                            UIUtils.startActivity(MainActivity.class);
                            // Saving the phone lets the login fragments' initData prefill it next
                            // time.
                            SpUtils.saveString(Constants.PHONE_NUMBER, phoneNumber);
                            //结束
                            loginActivity.hindSoftInputWindow();
                            loginActivity.finish();

                        }
                    }

                    // Runs whether registration or the follow-up login succeeded or failed, so the
                    // overlay is hidden once the requests return.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoading(false);
                        }
                    });
                }
            });
        }
    }

    /**
     * 登录
     * @param usernumber 手机号
     * @param pwd 密码
     * @param smscode 验证码
     * @param logintype 登录类型
     */
    public void login(final String usernumber, final String pwd, final String smscode, final int logintype) {
        if (NetWorkUtil.isConnection()) {
            isLoading(true);
            ThreadUtils.runOnBackThread(new Runnable() {
                @Override
                public void run() {
                    //请求登录
                    LoginProtocol loginProtocol = new LoginProtocol(Constants.URL_LOGIN);
                    // Blocks until the request ends. On false the user stays on the page and only
                    // the overlay is hidden.
                    boolean loginResult = loginProtocol.load(usernumber, pwd, smscode,logintype);
                    if (loginResult) {
                        SpUtils.saveString(Constants.PHONE_NUMBER, usernumber);
                        //转跳页面
                        UIUtils.startActivity(MainActivity.class);
                        //隐藏软键盘并结束
                        loginActivity.hindSoftInputWindow();
                        loginActivity.finish();
                    }
                    //关闭加载页面
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoading(false);
                        }
                    });
                }
            });
        }

    }

    /**
     * 重置密码
     */
    public void resetPwd(final String phoneNumber, final String setNewPwd, final String phoneCode) {
        if (NetWorkUtil.isConnection()) {
            isLoading(true);
            ThreadUtils.runOnBackThread(new Runnable() {
                @Override
                public void run() {
                    RegProtocol regProtocol = new RegProtocol(Constants.URL_RESET_PWD);
                    // The result is not checked here. The overlay is hidden either way and the
                    // fragment stays open.
                    regProtocol.load(phoneNumber, setNewPwd, phoneCode,"");
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoading(false);

                        }
                    });

                }
            });

        }
    }


    /**
     * 发送验证码
     * @param getCode 获取验证码按钮
     * @param etPhone 手机号输入框
     * @param typecode 发送验证码类型
     * @param imagecode 图片验证码
     */
    public void sendCode(TextView getCode, EditText etPhone, int typecode, String imagecode, Dialog dialog) {
        //判断网络
        if (NetWorkUtil.isConnection()) {
            // Creates a new SendCodeUtils per call, which receives the button, phone field, code
            // type, picture code and dialog and handles the request itself.
            SendCodeUtils sendCodeUtils = new SendCodeUtils();
            sendCodeUtils.detalGetCode(getCode, etPhone,typecode,imagecode,dialog);
        }
    }

}
