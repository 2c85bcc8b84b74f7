/*
 * After each edit, checks the trimmed text as a mobile number and colors the code button with the
 * primary color when valid and gray otherwise.
 */
package com.peltafen.manager.login;

import android.text.Editable;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.impl.SimpleTextWatcher;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.utils.Validator;

/**
 * 监听手机号输入，号码有效时高亮获取验证码按钮（只改颜色，可点击状态由SendCodeUtils管理）
 */
public class PhoneNumberTextWatcher extends SimpleTextWatcher {

    private TextView getCode;

    public PhoneNumberTextWatcher(TextView getCode) {
        this.getCode = getCode;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of the trim, leading or trailing spaces do not stop a number from counting as
        // valid.
        int color = Validator.isMobile(s.toString().trim()) ? R.color.colorPrimary : R.color.textColor_gray;
        getCode.setTextColor(UIUtils.getColor(color));
    }
}
