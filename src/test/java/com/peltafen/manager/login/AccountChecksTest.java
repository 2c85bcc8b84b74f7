/*
 * Runs the account screens with input their checks should refuse, and asserts the toast given in
 * reply, that no home screen starts and that the fake server's records stay unchanged. Each test
 * starts from startApp, startLoggedIn or launch and uses the same server object as
 * AccountJobsTest. A refused step therefore shows up as an unchanged merchant password, an empty
 * SMS list or a missing merchant. Fields are filled one at a time, so each click is expected to
 * give the next message in a fixed order.
 */
package com.peltafen.manager.login;

import android.app.Dialog;
import android.view.View;

import com.peltafen.manager.R;
import com.peltafen.manager.settings.AboutFragment;
import com.peltafen.manager.settings.SettingsFragment;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.SpUtils;
import com.peltafen.manager.utils.UIUtils;

import com.peltafen.manager.base.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks and error paths of the account screens. */
public class AccountChecksTest extends AccountBase {

    /**
     * Reads the prompt through UIUtils, so the expected toasts are the app's own resource texts
     * rather than copies of them.
     */
    static String str(int id) {
        return UIUtils.getString(id);
    }

    @Test
    public void passwordLoginChecksAndAWrongPassword() throws Exception {
        LoginActivity login = startApp();
        click(login, R.id.tv_pwd_login);
        BaseLoginFragment pwd = tab(login);
        View phone = view(pwd, R.id.et_phone), pass = view(pwd, R.id.et_pwd), go = view(pwd, R.id.btn_login);
        // With both fields empty the phone rule is expected first. A phone alone then gives the
        // password-empty prompt, "1380013" (seven digits) gives the phone-format prompt, and "abc"
        // gives the password-format prompt.
        click(go);
        assertEquals(str(R.string.prompt_phone_notempty), toast());
        type(phone, "1380013");
        click(go);
        assertEquals(str(R.string.prompt_password_notempty), toast());
        type(pass, PASSWORD);
        click(go);
        assertEquals(str(R.string.prompt_phone), toast());
        type(phone, PHONE);
        type(pass, "abc");
        click(go);
        assertEquals(str(R.string.prompt_password), toast());
        // A password refused by the format check is expected to leave the password field empty.
        assertEquals("", text(pass));
        type(pass, "wrong99");
        click(go);
        // "wrong99" passes the local checks, so this toast is the server's answer. The loading
        // overlay must then be hidden again, no home screen started and the login flag left false.
        until(() -> "用户名或密码错误".equals(toast()));
        until(() -> login.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertFalse(started(com.peltafen.manager.home.MainActivity.class));
        assertFalse(SpUtils.getBoolean(Constants.SP_KEY_ISLOGIN));
    }

    @Test
    public void codeLoginChecksWrongPictureAndWrongSmsCode() throws Exception {
        LoginActivity login = startApp();
        BaseLoginFragment code = tab(login);
        View phone = view(code, R.id.et_phone_number), sms = view(code, R.id.et_phone_code);
        View getCode = view(code, R.id.get_code), go = view(code, R.id.btn_login);
        click(go);
        assertEquals(str(R.string.prompt_notempty), toast());
        // "23800138000" has eleven digits but must still fail the phone check, so that check is
        // more than a length test.
        type(phone, "23800138000");
        type(sms, "123456");
        click(go);
        assertEquals(str(R.string.prompt_phone), toast());
        type(phone, PHONE);
        click(go);
        // A well-formed phone and a typed code are still refused until a code has been asked for.
        assertEquals("请先获取验证码", toast());

        // Get-code opens the picture-code dialog. Confirming it empty is refused locally. The
        // wrong picture code "0000" is refused by the server, the dialog stays open and no SMS is
        // recorded.
        click(getCode);
        Dialog d = dialog();
        click(view(d, R.id.btn_confirm));
        assertEquals("请输入图片中的文本", toast());
        shownPicCode(d);
        type(view(d, R.id.et_input_piccode), "0000");
        click(view(d, R.id.btn_confirm));
        until(() -> "图片验证码错误".equals(toast()));
        assertTrue(d.isShowing());
        assertTrue(server.sms.isEmpty());
        click(view(d, R.id.btn_cancel));

        // An unregistered number gets a toast instead of an SMS, which smsCodeOrToast returns.
        type(phone, "13700137000");
        String sent = smsCodeOrToast(getCode);
        assertEquals("该手机号未注册", sent);

        type(phone, PHONE);
        // A real code is sent to the registered number, but "000000" is expected not to match it,
        // so the server refuses the login.
        smsCode(getCode, PHONE, 0);
        type(sms, "000000");
        click(go);
        until(() -> "验证码错误".equals(toast()));
        assertFalse(started(com.peltafen.manager.home.MainActivity.class));
    }

    /** Picture dialog with the right picture code; returns the toast when no SMS goes out. */
    String smsCodeOrToast(View getCode) throws Exception {
        click(getCode);
        Dialog d = dialog();
        type(view(d, R.id.et_input_piccode), shownPicCode(d));
        // The toast count is taken before confirming, so the wait ends on a new toast rather than
        // on one left over from an earlier step.
        int toasts = ShadowToast.shownToastCount();
        click(view(d, R.id.btn_confirm));
        until(() -> ShadowToast.shownToastCount() > toasts);
        // Cancelling afterwards puts the form screen back in front for the caller's next step.
        click(view(d, R.id.btn_cancel));
        return toast();
    }

    @Test
    public void registerAndResetChecks() throws Exception {
        LoginActivity login = startApp();
        click(login, R.id.tv_register);
        RegisterFragment reg = shown(login, RegisterFragment.class);
        // Register checks follow the same order: all fields empty, then no code fetched yet.
        click(view(reg, R.id.btn_register));
        assertEquals(str(R.string.prompt_notempty), toast());
        type(view(reg, R.id.et_phone_number), PHONE);
        type(view(reg, R.id.et_phone_code), "123456");
        type(view(reg, R.id.et_newpwd), "abc12345");
        type(view(reg, R.id.sure_pwd), "abc12345");
        click(view(reg, R.id.btn_register));
        assertEquals("请先获取验证码", toast());
        // Asking for a code for the already registered number is refused with a toast.
        assertEquals("该手机号已注册", smsCodeOrToast(view(reg, R.id.get_code)));
        // The confirmation must match the new password, and the digits-only "12345678" is refused
        // by the password format rule.
        type(view(reg, R.id.sure_pwd), "abc12346");
        click(view(reg, R.id.btn_register));
        assertEquals(str(R.string.prompt_password_confirm), toast());
        type(view(reg, R.id.et_newpwd), "12345678");
        click(view(reg, R.id.btn_register));
        assertEquals(str(R.string.prompt_password), toast());
        type(view(reg, R.id.et_newpwd), "abc12346");
        // A new number with the typed code "123456" gets past the local checks, but the server
        // refuses the code, so no merchant is created for that number.
        type(view(reg, R.id.et_phone_number), "13800138001");
        click(view(reg, R.id.btn_register));
        until(() -> "验证码错误".equals(toast()));
        assertNull(server.findMerchant("13800138001"));

        // Back pops the register screen; top(login) becoming null means the login tabs are in
        // front again.
        click(view(reg, R.id.back));
        until(() -> top(login) == null);
        click(login, R.id.tv_pwd_login);
        click(view(tab(login), R.id.tv_forget_pwd));
        ResetFragment reset = shown(login, ResetFragment.class);
        type(view(reset, R.id.et_phone_number), PHONE);
        type(view(reset, R.id.et_phone_code), "123456");
        type(view(reset, R.id.et_set_newpwd), "fresh99");
        type(view(reset, R.id.et_set_newpwd_confirm), "fresh98");
        click(view(reset, R.id.btn_confirm));
        assertEquals(str(R.string.prompt_password_confirm), toast());
        type(view(reset, R.id.et_set_newpwd_confirm), "fresh99");
        click(view(reset, R.id.btn_confirm));
        assertEquals("请先获取验证码", toast());
        // A real code is sent here with third argument 2, the value AccountJobsTest uses for
        // reset. The earlier "123456" stays typed, so the server refuses it and the stored
        // password is unchanged.
        smsCode(view(reset, R.id.get_code), PHONE, 2);
        click(view(reset, R.id.btn_confirm));
        until(() -> "验证码错误".equals(toast()));
        assertEquals(PASSWORD, server.findMerchant(PHONE).getString("password"));
    }

    @Test
    public void changePasswordChecksAndTheLatestVersion() throws Exception {
        SettingsFragment settings = AccountJobsTest.settings(startLoggedIn());
        ModifyFragment modify = open(settings.getActivity(), R.id.pwd_change, ModifyFragment.class);
        View old = view(modify, R.id.et_old_pwd), neu = view(modify, R.id.et_new_pwd);
        View again = view(modify, R.id.et_new_pwd_confirm), ok = view(modify, R.id.btn_confirm);
        // Change-password checks: empty fields first, then the new password "123456" fails the
        // format rule, then the confirmation mismatch.
        click(ok);
        assertEquals(str(R.string.prompt_notempty), toast());
        type(old, "wrong1");
        type(neu, "123456");
        type(again, "123456");
        click(ok);
        assertEquals(str(R.string.prompt_password), toast());
        type(neu, "newpass1");
        click(ok);
        assertEquals(str(R.string.prompt_password_confirm), toast());
        type(again, "newpass1");
        click(ok);
        // Only the wrong old password reaches the server. It refuses it, the stored password stays
        // PASSWORD and the modify screen stays on top.
        until(() -> "原密码错误".equals(toast()));
        assertEquals(PASSWORD, server.findMerchant(PHONE).getString("password"));
        assertTrue(top(settings.getActivity()) == modify);

        // Pops the modify screen straight off the back stack to get back to settings before About
        // is opened.
        modify.getActivity().getSupportFragmentManager().popBackStackImmediate();
        AboutFragment about = open(settings.getActivity(), R.id.about_app, AboutFragment.class);
        // The server's version is not raised here (a7 raises it), so there is no red dot and the
        // update row reports the latest version.
        assertEquals(View.GONE, view(about, R.id.iv_red_dot).getVisibility());
        click(view(about, R.id.rl_update));
        assertEquals("已经是最新版本了", toast());
    }

    @Test
    public void anUnknownSavedLoginStartsAtTheLoginScreen() throws Exception {
        // The server does not know this token, so launch must land on LoginActivity. The wait
        // covers the saved token and session id being cleared after the screen appears.
        SpUtils.saveString(Constants.SP_KEY_SUPPERTOKEN, "not-a-token");
        assertTrue(launch() instanceof LoginActivity);
        until(() -> SpUtils.getString(Constants.SP_KEY_SUPPERTOKEN).isEmpty());
        assertEquals("", SpUtils.getString(Constants.SP_KEY_SUPPERTOKEN));
        assertEquals("", SpUtils.getString(Constants.SP_KEY_SID));
    }

    @Test
    public void leavingTheStartImageWithBackOpensNothingLater() {
        // Back is pressed on the start screen, which is then destroyed.
        ActivityController<WelcomeActivity> start = Robolectric.buildActivity(WelcomeActivity.class).setup();
        start.get().onBackPressed();
        start.pause().stop().destroy();
        // After 3000 ms of idle time no activity may have been started, so nothing opens later
        // once the start screen is left.
        idleFor(3000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
