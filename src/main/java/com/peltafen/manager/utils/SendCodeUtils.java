/*
 * Requests an SMS verification code for a phone number and runs a 60-second resend countdown on
 * the button that asked for it. The public methods remember the button in textView and disable it.
 * They then call a private sendCode, which runs the request on a background thread and posts the
 * result to the UI thread. On success, startCountTime runs a background loop that posts one label
 * update per second and finally re-enables the button. On failure, isWork is cleared and the
 * button is re-enabled at once. textView, countdown and isWork are shared fields, so one instance
 * drives one button at a time.
 */
package com.peltafen.manager.utils;

import android.app.Dialog;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.peltafen.manager.login.data.protocol.SmsCodeProtocol;

public class SendCodeUtils {

    /**
     * The button being counted down. It is replaced on every request and read by each UI-thread
     * update, so a later request on the same instance sends the running countdown text to the new
     * button.
     */
    private TextView textView;
    // 倒计时的秒数
    private int countdown;
    /**
     * A failed send sets this false, which ends a running countdown loop at its next check; each
     * countdown sets it true again.
     */
    private boolean isWork = true;

    /**
     * An empty or malformed number only shows a toast: no request is sent and the button stays
     * clickable.
     */
    public void detalGetCode(final TextView getCode, EditText phone, int codetype) {
        String mobile = phone.getText().toString().trim();   // 获取输入的手机号
        if (TextUtils.isEmpty(mobile) || !Validator.isMobile(mobile)) {   //输入框为空或者手机号码不规范
            ToastUtils.showToast("请检查输入的手机号");
        } else {
            textView = getCode;
            getCode.setClickable(false);
            sendCode(mobile, codetype);
        }
    }

    public void detalGetCode(final TextView getCode, EditText phone, int codetype, String imagecode, Dialog dialog) {
        String mobile = phone.getText().toString().trim();   // 获取输入的手机号
        if (TextUtils.isEmpty(mobile) || !Validator.isMobile(mobile)) {   //输入框为空或者手机号码不规范
            ToastUtils.showToast("请检查输入的手机号");
        } else {
            textView = getCode;
            getCode.setClickable(false);
            sendCode(mobile, codetype, imagecode, dialog);
        }
    }

    /**
     * Skips the validation done by detalGetCode, so the phone string reaches the server exactly as
     * passed.
     */
    public void sendCode(final TextView getCode, final String phone, int codetype) {
        textView = getCode;
        getCode.setClickable(false);
        sendCode(phone, codetype);
    }

    //请求服务器发送短信验证码
    private void sendCode(final String phone, final int codetype) {
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                final SmsCodeProtocol smsCodeProtocol = new SmsCodeProtocol(Constants.URL_GETCODE);
                // load runs on this pool thread, and only its boolean result is used, to pick the
                // branch posted below.
                final boolean success = smsCodeProtocol.load(phone, codetype);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            startCountTime();
                            // Set right after startCountTime because the loop's first update only
                            // comes after a one-second sleep.
                            textView.setText("60s后重新获取");
                        } else {
                            // Ends any countdown still running from an earlier send at its next
                            // check; that loop then posts timeFinish as usual.
                            isWork = false;
                            textView.setClickable(true);
                        }
                    }
                });
            }
        });
    }

    //请求服务器发送短信验证码，带有图形验证码
    private void sendCode(final String phone, final int codetype, final String imagecode, final Dialog dialog) {
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                final SmsCodeProtocol smsCodeProtocol = new SmsCodeProtocol(Constants.URL_GETCODE);
                final boolean success = smsCodeProtocol.load(phone, codetype, imagecode);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            startCountTime();
                            textView.setText("60s后重新获取");
                            // The dialog is dismissed only on success; after a failure it stays
                            // open.
                            if (dialog != null)
                                dialog.dismiss();
                        } else {
                            isWork = false;
                            textView.setClickable(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Resetting countdown to 60 and isWork to true first means an earlier failure cannot cut this
     * countdown short. Each pass sleeps one second, decrements, then posts an update; after 60
     * passes, or once isWork is false, timeFinish is posted.
     */
    private void startCountTime() {
        countdown = 60;
        isWork = true;
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                while (countdown > 0 && isWork) {
                    SystemClock.sleep(1000);
                    countdown--;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the countdown field when the task runs, not when it was
                            // posted. After the first sleep the label reads "59s后重新获取", and the
                            // last tick shows 0 just before timeFinish replaces it.
                            timeKeeping(countdown);
                        }
                    });
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeFinish();
                    }
                });
            }
        });
    }

    private void timeKeeping(int countdown) {
        if (textView != null) {
            textView.setText(countdown + "s后重新获取");
        }
    }

    private void timeFinish() {
        if (textView != null) {
            textView.setText("重新获取验证码");
            textView.setClickable(true);
        }
    }
}
