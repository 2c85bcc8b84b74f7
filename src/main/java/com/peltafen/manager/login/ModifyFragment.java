/*
 * Password-change screen: load reports success at once, so createSuccessView inflates the form and
 * binds its views without any prior fetch. A confirm click goes through onClick to detalModifyPwd,
 * which checks the three inputs and only then hands the old and new password to modifyPwd.
 * modifyPwd sends the request through ModifyPwdProtocol on a background thread and finishes the
 * screen when load returns true. onDestroyView releases the bound views.
 */
package com.peltafen.manager.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.login.data.protocol.ModifyPwdProtocol;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.utils.Validator;
import com.peltafen.manager.view.LoadingPage;

public class ModifyFragment extends BaseFragment {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.et_old_pwd)
    EditText etOldPwd;
    @InjectView(R.id.et_new_pwd)
    EditText etNewpwd;
    @InjectView(R.id.et_new_pwd_confirm)
    EditText etNewpwdConfirm;

    @InjectView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    public int load() {
        // There is no data to load, so the loading page is told to show the success view straight
        // away.
        return LoadingPage.STATU_SUCCESS;
    }

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_pwd_modify);
        // Views are bound before the base call, so the fields are already set by the time it runs.
        ButterKnife.inject(this, view);
        super.createSuccessView();
        return view;
    }

    @Override
    protected void initTitle() {
        ivCart.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText("修改密码");
    }

    @Override
    @OnClick(R.id.btn_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                detalModifyPwd();
                break;
        }
    }

    private void detalModifyPwd() {

        // Inputs are trimmed, so a field holding only spaces counts as empty below.
        final String oldpwd = etOldPwd.getText().toString().trim();
        final String newpwd = etNewpwd.getText().toString().trim();
        String newpwdConfirm = etNewpwdConfirm.getText().toString().trim();

        if (!TextUtils.isEmpty(oldpwd) &&
                !TextUtils.isEmpty(newpwd) &&
                !TextUtils.isEmpty(newpwdConfirm)) {

            // A new password that fails Validator.isNumLetterPassword stops here with the password
            // prompt; the match with the confirmation is checked next.
            if (!Validator.isNumLetterPassword(newpwd) ||
                    !Validator.isNumLetterPassword(newpwd)) {
                ToastUtils.showToast(UIUtils.getString(R.string.prompt_password));
                return;
            }

            if (!newpwd.equals(newpwdConfirm)) {
                ToastUtils.showToast(UIUtils.getString(R.string.prompt_password_confirm));
                return;
            }

            modifyPwd(oldpwd, newpwd);
        } else {
            ToastUtils.showToast(UIUtils.getString(R.string.prompt_notempty));
        }

    }

    /**
     * A false result from load leaves the screen open, and this method shows nothing in that case.
     */
    private void modifyPwd(final String oldpwd, final String newpwd) {
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                ModifyPwdProtocol modifyProtocol = new ModifyPwdProtocol(Constants.URL_MODIFY_PWD);
                if (modifyProtocol.load(oldpwd, newpwd)) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated reset once the view has been
        // destroyed.
        ButterKnife.reset(this);
    }
}
