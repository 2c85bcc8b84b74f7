/*
 * Shows the balance that can be withdrawn and the chosen bank card, and submits a withdrawal after
 * an SMS code is entered in a dialog. initView binds the views, registers a local broadcast
 * receiver and calls requestData, which loads a BankCardBean off the UI thread and then fills the
 * screen through refreshUI and refreshBankUI. The toWhere state set there decides whether tapping
 * the bank row opens the card list or the add-card fragment, and a card picked from the list comes
 * back through onActivityResult. Confirm runs checkInfo, then showDialog, then submit, which posts
 * the form and on success broadcasts a refresh and finishes.
 */
package com.peltafen.manager.income;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.SubmitPostProtocol;
import com.peltafen.manager.income.data.bean.BankCardBean;
import com.peltafen.manager.income.data.protocol.TiCashProtocol;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.PicassoUtils;
import com.peltafen.manager.utils.SendCodeUtils;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

public class TiCashActivity extends BaseActivity {
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton mIvCart;
    @InjectView(R.id.tv_right)
    TextView mTvRight;
    @InjectView(R.id.iv_icon)
    ImageView mIvIcon;
    @InjectView(R.id.ll_bank)
    LinearLayout llBank;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_desc)
    TextView mTvDesc;
    @InjectView(R.id.iv_select)
    ImageView mIvSelect;
    @InjectView(R.id.tv_money_tixian)
    TextView mTvMoneyTixian;
    @InjectView(R.id.btn_confirm)
    Button mBtnConfirm;
    @InjectView(R.id.fl_top_content)
    FrameLayout mFrameLayout;
    @InjectView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @InjectView(R.id.tv_money_percent)
    TextView tv_money_percent;
    @InjectView(R.id.tv_money_server)
    TextView tv_money_server;

    private final int TO_BANK_LIST = 1;
    private final int TO_BANK_ADD = 2;
    /**
     * Holds TO_BANK_LIST or TO_BANK_ADD once data has loaded; until then it stays 0, so bank-row
     * clicks match neither branch and do nothing.
     */
    private int toWhere;
    /**
     * Assigned on a background thread in requestData and read on the UI thread; it is null until
     * the first load returns, which is why checkInfo tests it first.
     */
    private BankCardBean mMoneyBean;
    /**
     * Request code for the card list; onActivityResult only accepts results tagged with it.
     */
    public static final int CODE_REQUEST = 111;
    /**
     * mName, mIcon and mNumber hold the card on display. They come from the loaded data or from a
     * card returned by the list, and mName and mNumber are what submit sends.
     */
    private String mName;
    private String mIcon;
    private String mNumber;
    private Dialog mDialog;
    private Button mBtnOK;
    private LocalBroadcastManager mLbm;
    private BroadcastReceiver mReceiver;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_timoney);
        ButterKnife.inject(this);
        registerBroadCast();
        // requestData runs after injection because its UI-thread step writes into the bound views.
        requestData();
    }

    private void requestData() {
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                TiCashProtocol tiCashProtocol = new TiCashProtocol();
                // The field is written on the background thread and read later by the UI-thread
                // runnable; a null result leaves the screen as it was.
                mMoneyBean = tiCashProtocol.load();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mMoneyBean != null) {
                            refreshUI();
                        }
                    }
                });
            }
        });
    }

    protected void refreshUI() {
        // Add-card mode applies only when both deposit and account are empty; a bean with just one
        // of them set still counts as a card. In add mode mIcon and mNumber keep any earlier
        // values, but the add branch of refreshBankUI does not read them.
        if(TextUtils.isEmpty(mMoneyBean.deposit) && TextUtils.isEmpty(mMoneyBean.account)) {
            toWhere = TO_BANK_ADD;
            mName = "请添加银行卡";
        } else {
            toWhere = TO_BANK_LIST;
            mIcon = mMoneyBean.urllogo;
            mNumber = mMoneyBean.account;
            mName = mMoneyBean.deposit;
        }
        mTvMoneyTixian.setText("￥"+mMoneyBean.balance);
        tv_money_server.setText("扣除"+mMoneyBean.serviceCash+"平台服务费");
        // serviceCharge is a rate scaled by 100 for display, so a rate of 0.01 shows as about 1
        // before the percent sign.
        tv_money_percent.setText("提现金额(平台服务费"+mMoneyBean.serviceCharge*100+"%)");
        refreshBankUI();
    }

    private void refreshBankUI() {
        if(toWhere == TO_BANK_ADD) {
            mTvDesc.setVisibility(View.GONE);
            mIvIcon.setBackgroundDrawable(UIUtils.getDrawable(R.mipmap.icon_home_tjzp));
        } else if(toWhere == TO_BANK_LIST) {
            mTvDesc.setVisibility(View.VISIBLE);
            PicassoUtils.disPlay(mIcon, mIvIcon);
            // Shows at most the last four characters: for account "6222001234" (length 10) start
            // is 6 and substring(6, 10) gives "1234"; an account of four or fewer characters is
            // shown whole.
            int start = 0;
            if (mNumber.length() > 4) {
                start = mNumber.length() - 4;
            }
            mTvDesc.setText("尾号" + mNumber.substring(start, mNumber.length()));
            // mIvSelect is only made visible here; in add mode it keeps whatever visibility it
            // already had.
            mIvSelect.setVisibility(View.VISIBLE);
            mIvSelect.setBackgroundDrawable(
                    UIUtils.getDrawable(R.mipmap.btn_next));
        }
        // Runs in both modes, so add mode shows the placeholder name set in refreshUI.
        mTvName.setText(mName);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTvRight.setVisibility(View.GONE);
        mIvCart.setVisibility(View.GONE);
        mTvTitle.setText(UIUtils.getString(R.string.title_income_confirm));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_confirm, R.id.ll_bank})
    public void onClick(View view) {
        // With no connection every click here is ignored without any feedback.
        if(NetWorkUtil.isConnection()) {
            switch (view.getId()) {
                case R.id.btn_confirm:
                    if(checkInfo()) {
                        showDialog();
                    }
                    break;
                case R.id.ll_bank:
                    // The list returns its choice through onActivityResult under CODE_REQUEST; the
                    // add fragment is placed into the fl_top_content container instead.
                    if(toWhere == TO_BANK_LIST) {
                        Intent intent = new Intent(UIUtils.getContext(), BankCardListActivity.class);
                        startActivityForResult(intent, CODE_REQUEST);
                    } else if(toWhere == TO_BANK_ADD) {
                        startFragment(new BankCardAddFragment(), R.id.fl_top_content);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private boolean checkInfo() {
        // Checks run in order and stop at the first failure. The null check comes first so the
        // later checks can read the bean; for example, balance 50 with minCash 100 passes the
        // first three checks and fails the last.
        boolean isValid = true;
        if(mMoneyBean == null) {
            ToastUtils.showToast("请稍后再试");
            isValid = false;
        } else if (mMoneyBean.balance == 0) {
            ToastUtils.showToast("没有可提现金额");
            isValid = false;
        } else if (TextUtils.isEmpty(mName) || mName.equals("请添加银行卡")) {
            ToastUtils.showToast("请添加银行卡");
            isValid = false;
        } else if(mMoneyBean.minCash > mMoneyBean.balance) {
            ToastUtils.showToast("最低提现额为"+mMoneyBean.minCash+"元");
            isValid = false;
        }
        return isValid;
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_get_code, null);
        final EditText etCode = (EditText) view.findViewById(R.id.et_code);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        etCode.setInputType(InputType.TYPE_CLASS_PHONE);
        tvPhone.setText(mMoneyBean.phone);
        final TextView getCode = (TextView) view.findViewById(R.id.get_code);
        // Kept in a field so submit and its callbacks can enable the button again.
        mBtnOK = (Button) view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        builder.setView(view);
        // Not cancellable, so back presses and outside taps do not close it; only the cancel
        // button or a successful submit dismisses it.
        builder.setCancelable(false);
        mDialog = builder.create();
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetWorkUtil.isConnection()) {
                    SendCodeUtils sendCodeUtils = new SendCodeUtils();
                    // The code is sent to the phone number from the loaded bean, the same number
                    // shown in the dialog.
                    sendCodeUtils.sendCode(getCode, mMoneyBean.phone, 3);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hindSoftInputWindow(TiCashActivity.this, mDialog);
                mDialog.dismiss();
            }
        });
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before submitting so repeated taps cannot send twice; submit enables it
                // again on an empty code, on success and on failure.
                mBtnOK.setClickable(false);
                submit(etCode);
            }
        });
        mDialog.show();
    }

    private void submit(final EditText etCode) {
        // Trimming means a code made only of spaces counts as empty.
        String code = etCode.getText().toString().trim();
        if(TextUtils.isEmpty(code)) {
            ToastUtils.showToast("验证码不能为空");
            mBtnOK.setClickable(true);
        } else {
            isLoading(true);
            // The amount is always the whole balance. Deposit and account come from the card on
            // display, which may be one picked from the list rather than the loaded default.
            RequestBody formBody = new FormEncodingBuilder()
                    .add("deposit", mName)
                    .add("account", mNumber)
                    .add("money", String.valueOf(mMoneyBean.balance))
                    .add("smscode", code)
                    .build();
            // Results arrive only through the two callbacks, and both enable the button again and
            // hide the loading state.
            new SubmitPostProtocol(Constants.KEY_TI_MONEY_CONFIRM, formBody) {
                @Override
                public void onSuccessCallBack(String data) {
                    mBtnOK.setClickable(true);
                    isLoading(false);
                    // Sends the refresh action, then dismisses the dialog before finishing so it
                    // is not left attached to a finished activity.
                    AppUtils.sendBroadcast(new Intent(Constants.BROADCAST_REFRESH_INCOMEMANAGER));
                    mDialog.dismiss();
                    finish();
                }

                @Override
                public void onFailureCallBack(String data) {
                    // On failure the dialog stays open so the user can retry, possibly with a new
                    // code.
                    mBtnOK.setClickable(true);
                    isLoading(false);
                }
            };
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CODE_REQUEST with result code CODE_RESULT carries a card. Any other result leaves the
        // current card unchanged, and toWhere is not touched here.
        if(requestCode == CODE_REQUEST && resultCode == BankCardListActivity.CODE_RESULT) {
            BankCardBean bankBean = (BankCardBean) data.getSerializableExtra(Constants.INTENT_NAME_BANK);
            mName = bankBean.deposit;
            mIcon = bankBean.urllogo;
            mNumber = bankBean.account;
            refreshBankUI();
        }
    }

    /*
    广播接收
     */
    private void registerBroadCast() {
        // The receiver is registered here and unregistered in onDestroy, so it lasts as long as
        // the activity.
        mLbm = LocalBroadcastManager.getInstance(UIUtils.getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.BROADCAST_REFRESH_INCOMEMANAGER);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A matching broadcast reloads the balance and card through requestData; in list
                // mode refreshUI then replaces any card picked from the list with the loaded one.
                if (intent.getAction().equals(Constants.BROADCAST_REFRESH_INCOMEMANAGER)) {
                    requestData();
                }
            }
        };
        //接收广播
        mLbm.registerReceiver(mReceiver, filter);
    }

    //广播取消注册
    private void unRegisterLocalBroadcastReceiver() {
        // Guarded so onDestroy does not fail if registration never ran.
        if (mLbm != null && mReceiver != null) {
            mLbm.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterLocalBroadcastReceiver();
    }
}
