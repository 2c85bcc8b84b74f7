/*
 * Password-reset screen built like registration: a picture-code dialog guards the SMS code
 * request, and a form collects the phone, code and new password. Clicks arrive through onClick,
 * which the fragment attaches itself in initView rather than through annotations. A submitted
 * picture code goes to the inherited sendCode with TYPE_RESET and sets hadGetCode. detalReset
 * validates the form before calling the inherited resetPwd.
 */
package com.peltafen.manager.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltafen.manager.R;
import com.peltafen.manager.login.data.protocol.PicCodeProtocol;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.utils.Validator;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class ResetFragment extends BaseLoginFragment {

    @InjectView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @InjectView(R.id.get_code)
    TextView getCode;
    @InjectView(R.id.et_phone_code)
    EditText etPhoneCode;
    @InjectView(R.id.et_set_newpwd)
    EditText etSetNewpwd;
    @InjectView(R.id.et_set_newpwd_confirm)
    EditText etSetNewpwdConfirm;
    @InjectView(R.id.btn_confirm)
    Button btnConfirm;
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton mIvCart;
    @InjectView(R.id.tv_right)
    TextView mTvRight;

    /**
     * Set only in checkPicCode and never cleared here, so after one submitted picture code
     * detalReset no longer requires a new one.
     */
    private boolean hadGetCode;//是否已经获取过验证码了
    private Dialog mPicCodeDialog;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.fragment_pwd_reset);
        ButterKnife.inject(this, view);

        //电话号码加监听
        etPhoneNumber.addTextChangedListener(new PhoneNumberTextWatcher(getCode));
        // The fragment itself handles both clicks; onClick overrides the inherited handler and
        // switches on the view id.
        btnConfirm.setOnClickListener(this);
        getCode.setOnClickListener(this);
        mTvTitle.setText("重置密码");
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                detalReset();
                break;
            case R.id.get_code:
                showPicDialog();
                break;
        }
    }


    private void showPicDialog() {
        /**
         * 先验证图片验证码，成功后，点击读秒
         */
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_fill_piccode, null);
        final EditText piccode = (EditText) view.findViewById(R.id.et_input_piccode);
        final ImageView iv_piccode = (ImageView) view.findViewById(R.id.iv_piccode);
        Button btnOK = (Button) view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        builder.setView(view);
        // With cancel disabled, the back key and outside taps leave the dialog open; the cancel
        // button dismisses it.
        builder.setCancelable(false);
        mPicCodeDialog = builder.create();

        //请求图片
        requestPicCode(iv_piccode);
        //重新获取图片验证码
        iv_piccode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPicCode(iv_piccode);
            }
        });

        //点击取消，对话框消失
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard tied to the dialog, then dismisses it.
                AppUtils.hindSoftInputWindow(getActivity(), mPicCodeDialog);
                mPicCodeDialog.dismiss();
            }
        });
        //检查验证码图片有效性
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPicCode(piccode);
            }
        });

        mPicCodeDialog.show();
    }

    /**
     * If the input is empty after trimming, a hint is shown and the method returns, so sendCode
     * does not run and hadGetCode does not change.
     */
    private void checkPicCode(EditText piccode) {

        String code = piccode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入图片中的文本");
            return;
        }
        // TYPE_RESET is passed here, where RegisterFragment passes TYPE_REGISTER.
        sendCode(getCode, etPhoneNumber, TYPE_RESET, code, mPicCodeDialog);

        // Set right after sendCode is called; this method does not look at the outcome.
        hadGetCode = true;

    }

    /**
     * This loader works like the one on the register screen: image clicks are disabled during the
     * fetch and restored on the UI thread even when no url comes back.
     */
    private void requestPicCode(final ImageView iv_piccode) {

        if (iv_piccode != null) {
            iv_piccode.setClickable(false);
        }
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                PicCodeProtocol picCodeProtocol = new PicCodeProtocol();
                final String url = picCodeProtocol.load();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (iv_piccode != null) {
                            iv_piccode.setClickable(true);
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            // The path is joined to Constants.domain, and both memory policies
                            // bypass Picasso's memory cache, so each reload shows a newly fetched
                            // picture rather than a cached one.
                            Picasso.with(UIUtils.getContext()).load(Constants.domain + url)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .into(iv_piccode);
                        }
                    }
                });

            }
        });

    }


    /**
     * The check order differs from registration: the password format and match are tested before
     * hadGetCode. For example, mismatched passwords with no code requested yet show the confirm
     * prompt, not the request-code hint.
     */
    private void detalReset() {
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        String phoneCode = etPhoneCode.getText().toString().trim();
        String setNewPwd = etSetNewpwd.getText().toString().trim();
        String setNewPwdConfirm = etSetNewpwdConfirm.getText().toString().trim();
        // Any field that is empty after trimming sends the flow to the not-empty prompt in the
        // else branch.
        if (!TextUtils.isEmpty(phoneNumber) &&
                !TextUtils.isEmpty(phoneCode) &&
                !TextUtils.isEmpty(setNewPwd) &&
                !TextUtils.isEmpty(setNewPwdConfirm)) {

            if (!Validator.isMobile(phoneNumber)) {
                ToastUtils.showToast(UIUtils.getString(R.string.prompt_phone));
                return;
            }

            if (!Validator.isNumLetterPassword(setNewPwd) ||
                    !Validator.isNumLetterPassword(setNewPwdConfirm)) {
                ToastUtils.showToast(UIUtils.getString(R.string.prompt_password));
                return;
            }


            if (!setNewPwd.equals(setNewPwdConfirm)) {
                ToastUtils.showToast(UIUtils.getString(R.string.prompt_password_confirm));
                return;
            }

            if (!hadGetCode) {
                ToastUtils.showToast("请先获取验证码");
                return;
            }


            // Reached only after every check passes; resetPwd receives the phone number, new
            // password and SMS code in that order.
            resetPwd(phoneNumber, setNewPwd, phoneCode);
        } else {
            ToastUtils.showToast(UIUtils.getString(R.string.prompt_notempty));
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the generated reset after the base teardown.
        ButterKnife.reset(this);
    }
}
