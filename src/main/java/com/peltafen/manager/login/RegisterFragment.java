/*
 * Registration screen that puts a picture code in front of the SMS code request. Tapping get_code
 * opens a dialog whose image comes from PicCodeProtocol on a background thread and is drawn by
 * Picasso on the UI thread; tapping the image fetches a new one. Submitting a non-empty picture
 * code hands it, the phone field and the dialog to the inherited sendCode with TYPE_REGISTER and
 * marks hadGetCode. The register button then checks the four inputs in a fixed order and passes
 * them to the inherited register.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.login.data.protocol.PicCodeProtocol;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.utils.Validator;
import com.peltafen.manager.view.MClearEditText;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class RegisterFragment extends BaseLoginFragment {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;

    @InjectView(R.id.et_phone_number)
    MClearEditText etPhoneNumber;
    @InjectView(R.id.et_phone_code)
    MClearEditText etPhoneCode;

    @InjectView(R.id.get_code)
    Button getCode;


    @InjectView(R.id.et_newpwd)
    MClearEditText etNewpwd;
    @InjectView(R.id.sure_pwd)
    MClearEditText surePwd;


    @InjectView(R.id.btn_register)
    Button btnRegister;
    @InjectView(R.id.problem)
    LinearLayout problem;

    private String number;
    private String smscode;
    private String newpwd;
    private String surepwd;

    /**
     * Set only by checkPicCode and never cleared here, so once one picture code has been
     * submitted, detalRegister stops asking for a code for the rest of this fragment's life.
     */
    private boolean hadGetCode;//是否已经获取过验证码了
    /**
     * Holds the most recently built dialog; each showPicDialog replaces it, and the cancel and OK
     * handlers act on whatever it holds when clicked.
     */
    private Dialog mPicCodeDialog;

    @OnClick({R.id.get_code, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                showPicDialog();
                break;
            case R.id.btn_register:
                detalRegister();
                break;
        }
    }

    @Override
    protected View initView() {
        View rootView = UIUtils.inflate(R.layout.fragment_register);
        // Views must be bound before the watcher and title below touch them.
        ButterKnife.inject(this, rootView);

        //设置监听
        etPhoneNumber.addTextChangedListener(new PhoneNumberTextWatcher(getCode));
        tvTitle.setText("注册");

        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Clicks on the image are disabled while a request runs, so repeated taps cannot start
     * overlapping fetches; they are turned back on in the UI thread whatever the result.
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
                            // An empty or null url leaves the image unchanged but clickable again,
                            // so the user can tap to retry.
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            // The returned path is appended to Constants.domain. Both memory
                            // policies keep Picasso from reading or storing the bitmap in its
                            // memory cache, so a reload shows a freshly fetched image.
                            Picasso.with(UIUtils.getContext()).load(Constants.domain + url)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .into(iv_piccode);
                        }
                    }
                });

            }
        });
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
        // The dialog is not cancelable, so the back key and outside taps do not close it; the
        // cancel button dismisses it.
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
                // Hides the soft keyboard before dismissing the dialog.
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

    private void checkPicCode(EditText piccode) {
        String code = piccode.getText().toString().trim();
        // An empty entry keeps the dialog open with a hint and leaves hadGetCode as it was.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入图片中的文本");
            return;
        }
        // Registration passes TYPE_REGISTER here, where ResetFragment passes TYPE_RESET. The
        // dialog is handed over together with the typed code.
        sendCode(getCode, etPhoneNumber, TYPE_REGISTER, code, mPicCodeDialog);

        // Set right after sendCode is called; nothing here waits for or checks its outcome.
        hadGetCode = true;

    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: all four fields
     * filled, a valid mobile number, a code requested, both passwords passing isNumLetterPassword,
     * then both passwords equal. For example, a valid number with hadGetCode still false stops at
     * the code check even if the passwords differ.
     */
    private void detalRegister() {

        String phoneNumber = etPhoneNumber.getText().toString().trim();
        String phoneCode = etPhoneCode.getText().toString().trim();
        String regPwd = etNewpwd.getText().toString().trim();
        String regPwdConfirm = surePwd.getText().toString().trim();

        if (!TextUtils.isEmpty(phoneNumber) &&
                !TextUtils.isEmpty(phoneCode) &&
                !TextUtils.isEmpty(regPwd) &&
                !TextUtils.isEmpty(regPwdConfirm)) {

            if (!Validator.isMobile(phoneNumber)) {
                ToastUtils.showToast(UIUtils.getString(R.string.prompt_phone));
                return;
            }

            if (!hadGetCode) {
                ToastUtils.showToast("请先获取验证码");
                return;
            }


            if (!Validator.isNumLetterPassword(regPwd) ||
                    !Validator.isNumLetterPassword(regPwdConfirm)) {
                ToastUtils.showToast(UIUtils.getString(R.string.prompt_password));
                return;
            }

            if (!regPwd.equals(regPwdConfirm)) {
                ToastUtils.showToast(UIUtils.getString(R.string.prompt_password_confirm));
                return;
            }

            register(phoneNumber, regPwd, phoneCode, "");
        } else {
            ToastUtils.showToast(UIUtils.getString(R.string.prompt_notempty));
        }


    }


}
