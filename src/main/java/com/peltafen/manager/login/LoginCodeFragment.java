/*
 * SMS-code login tab. Tapping get_code opens a dialog with a picture code fetched from the server.
 * Confirming a non-empty entry hands the SMS request to sendCode and marks the code as requested.
 * Tapping login then checks the phone and code fields and that flag, in that order, before calling
 * the inherited login. FragmentLoginFactory caches the instance, so hadGetCode and the dialog
 * field last as long as the fragment does.
 */
package com.peltafen.manager.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.login.data.protocol.PicCodeProtocol;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.SpUtils;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.utils.Validator;
import com.peltafen.manager.view.MClearEditText;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 验证码登录
 */
public class LoginCodeFragment extends BaseLoginFragment {

    //找控件
    @InjectView(R.id.et_phone_number)
    MClearEditText mEtPhoneNumber;
    @InjectView(R.id.et_phone_code)
    MClearEditText mEtPhoneCode;
    @InjectView(R.id.get_code)
    Button mGetCode;
    @InjectView(R.id.btn_login)
    Button mBtnLogin;

    /**
     * Trimmed field values from the last dealLogin.
     */
    private String number;
    private String smscode;

    /**
     * Set on the first confirmed picture code and never cleared, so later logins on this instance
     * pass this check.
     */
    private boolean hadGetCode; //是否获取了验证码
    /**
     * Replaced each time showPicDialog runs. The cancel button and sendCode act on the current
     * one.
     */
    private Dialog mPicCodeDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so they must not be used after the view is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    protected View initView() {
        //加载视图
        View rootView = UIUtils.inflate(R.layout.fragment_login_code);
        ButterKnife.inject(this, rootView);
        //判断手机号
        mEtPhoneNumber.addTextChangedListener(new PhoneNumberTextWatcher(mGetCode));
        return rootView;
    }

    @Override
    protected void initData() {
        // Prefills the number saved after the last successful login or registration.
        mEtPhoneNumber.setText(SpUtils.getString(Constants.PHONE_NUMBER));
    }

    @OnClick({R.id.get_code, R.id.btn_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                //显示图形验证码
                showPicDialog();
                break;
            case R.id.btn_login:
                //监听登录
                dealLogin();
                break;
        }
    }

    private void showPicDialog() {
        //视图
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_fill_piccode, null);
        final EditText piccode = (EditText) view.findViewById(R.id.et_input_piccode);
        final ImageView iv_piccode = (ImageView) view.findViewById(R.id.iv_piccode);
        Button btnOK = (Button) view.findViewById(R.id.btn_confirm);//确定
        Button btnCancel  = (Button) view.findViewById(R.id.btn_cancel); //取消
        builder.setView(view);
        // The back key and outside taps don't close it. The cancel button dismisses it, and on
        // confirm the dialog is handed to sendCode.
        builder.setCancelable(false);
        mPicCodeDialog = builder.create();
        //请求图形验证码并显示
        requestPicCode(iv_piccode);
        //点击图片重新请求图形验证码
        iv_piccode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPicCode(iv_piccode);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard of the dialog's input before dismissing the dialog.
                AppUtils.hindSoftInputWindow(getActivity(),mPicCodeDialog);
                mPicCodeDialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPicCode(piccode);
            }
        });

        mPicCodeDialog.show();
    }

    /**
     * 请求获取图形验证码并显示
     *
     * @param iv_piccode
     */
    private void requestPicCode(final ImageView iv_piccode) {
        // Blocks taps on the image while the request runs, so repeated taps can't start
        // overlapping requests.
        if (iv_piccode != null) {
            //请求期间不可点击
           iv_piccode.setClickable(false);
        }
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                //加载图片验证码的链接；请求图片并显示
                PicCodeProtocol picCodeProtocol = new PicCodeProtocol();
                // load runs on the background thread and returns the image path, which is appended
                // to Constants.domain.
                final String url = picCodeProtocol.load();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clickable is restored even when url is empty, so the user can tap the
                        // image to retry; the old image stays in place.
                        if (iv_piccode != null) {
                            //请求完毕后改为可用
                            iv_piccode.setClickable(true);
                            // NO_CACHE and NO_STORE stop Picasso from reading or writing its
                            // memory cache, so a reload fetches a new image even when the path is
                            // the same.
                            if (!TextUtils.isEmpty(url))
                                Picasso.with(getActivity()).load(Constants.domain + url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(iv_piccode);
                        }
                    }
                });
            }
        });
    }

    /**
     * 检查是否输入了图片验证码，有则发送短信验证码
     */
    private void checkPicCode(EditText piccode) {
        String code = piccode.getText().toString().trim();
        // Empty input only shows a toast; the dialog stays open.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入图片中的文本");
        } else {
            //发送验证码
            sendCode(mGetCode,mEtPhoneNumber,TYPE_LOGIN,code,mPicCodeDialog);
            // Set once the send has been handed off, whatever its outcome.
            hadGetCode = true;
        }
    }

    /**
     * 处理登录
     */
    private void dealLogin() {
        number = mEtPhoneNumber.getText().toString().trim();
        smscode = mEtPhoneCode.getText().toString().trim();
        //判断手机号和验证码是否为空
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(smscode)) {
            ToastUtils.showToast(UIUtils.getString(R.string.prompt_notempty));
        } else if (!Validator.isMobile(number)) {
            ToastUtils.showToast(UIUtils.getString(R.string.prompt_phone));
        } else if (!hadGetCode) {
            ToastUtils.showToast("请先获取验证码");
        } else {
            //登录请求
            login(number, "pwd", smscode,TYPE_REGISTER);
        }
    }

}
