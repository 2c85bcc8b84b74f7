/*
 * Form for adding a bank card, made of a holder name field, a card number field and a bank
 * spinner. load only reads the bank name array and reports success at once. createSuccessView
 * inflates and binds the layout, fillData puts the same array into the spinner, and initTitle sets
 * up the title bar. Tapping confirm runs checkInfo, which shows a toast for the first bad field or
 * else calls submit. On a successful post, submit broadcasts refresh actions, opens the bank card
 * list and closes this fragment.
 */
package com.peltafen.manager.income;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.SubmitPostProtocol;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.utils.Validator;
import com.peltafen.manager.view.LoadingPage;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

public class BankCardAddFragment extends BaseFragment{

    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton mIvCart;
    @InjectView(R.id.tv_right)
    TextView mTvRight;
    @InjectView(R.id.et_name)
    EditText mEtName;
    @InjectView(R.id.et_card)
    EditText mEtCard;
    @InjectView(R.id.spinner)
    Spinner mSpinner;
    @InjectView(R.id.btn_confirm)
    Button mBtnConfirm;

    private String[] mBankcards;

    @Override
    public int load() {
        // No network call happens here, so the page always reaches the success state. The spinner
        // itself is filled from the same array resource in fillData.
        mBankcards = UIUtils.getContext().getResources().getStringArray(R.array.bank_card);
        return LoadingPage.STATU_SUCCESS;
    }

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_bankcard_add);
        // Views are bound before the base call, so the injected fields are already set for
        // anything that super.createSuccessView runs.
        ButterKnife.inject(this, view);
        super.createSuccessView();
        return view;
    }

    @Override
    protected void fillData() {
        super.fillData();
        // The spinner shows the bank_card array in order. checkInfo treats position 0 as nothing
        // chosen, so the first entry works as a placeholder.
        ArrayAdapter<CharSequence> adapterType = ArrayAdapter.createFromResource(getActivity(), R.array.bank_card, android.R.layout.simple_spinner_item);
        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapterType);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTvTitle.setText(UIUtils.getString(R.string.title_fill_bankcard));
        mTvRight.setVisibility(View.GONE);
        mIvCart.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is destroyed, the fragment holds no bound widgets.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.back, R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_confirm:
                checkInfo();
                break;
            default:
                break;

        }
    }

    /**
     * The checks run in a fixed order: name, number present, number format, then bank. Only the
     * first failure is reported. For example, an empty name together with an empty card number
     * shows only the name toast. Values are trimmed first, so input made only of spaces counts as
     * empty.
     */
    private void checkInfo() {
        String bank = mSpinner.getSelectedItem().toString().trim();
        String number = mEtCard.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showToast("请填写卡号");
            return;
        }
        if (!Validator.isBankCard(number)) {
            ToastUtils.showToast("请输入16到19位的银行卡号");
            return;
        }
        // Position 0 is rejected even though its text is not empty, so the user must pick a real
        // entry.
        if (TextUtils.isEmpty(bank) || mSpinner.getSelectedItemPosition() == 0) {
            ToastUtils.showToast("请选择银行卡");
            return;
        }

        submit(bank, number, name);
    }

    private void submit(String bank, String number, String name) {
        // The form fields are deposit, holding the selected bank's display text, account, holding
        // the card number, and username, holding the holder name.
        RequestBody requestBody = new FormEncodingBuilder().add("deposit", bank)
                .add("account", number).add("username", name).build();
        // The request is handled by SubmitPostProtocol. This code only supplies the
        // Constants.KEY_BANK_ADD key, the form body and the two callbacks.
        new SubmitPostProtocol(Constants.KEY_BANK_ADD, requestBody) {
            @Override
            public void onSuccessCallBack(String string) {
                // BankCardListActivity registers a receiver for BROADCAST_REFRESH_BANK_LIST and
                // reloads its cards when it arrives. The second action asks the income manager
                // screen to refresh.
                AppUtils.sendBroadcast(new Intent(Constants.BROADCAST_REFRESH_BANK_LIST));
                AppUtils.sendBroadcast(new Intent(Constants.BROADCAST_REFRESH_INCOMEMANAGER));
                // 跳转到银行卡列表
                UIUtils.startActivity(new Intent(UIUtils.getContext(), BankCardListActivity.class));
                // The qualified this is needed inside the anonymous protocol class so that finish
                // runs on the fragment.
                BankCardAddFragment.this.finish();
            }

            @Override
            public void onFailureCallBack(String string) {

            }
        };
    }
}
