/*
 * Runs one test per account job from the app's start against the fake server: start-up with and
 * without a saved login, password and SMS-code login, registration, reset, password change,
 * logout, the about page's version offer, and the problem and statement pages. Success is checked
 * on three sides: the screen shown, the values kept in SpUtils (login flag, phone number, token),
 * and the server's own state. The server's state is read with server.findMerchant or by asking
 * through tokenStatus whether a token is still accepted. The settings helper is also used by
 * AccountChecksTest.
 */
package com.peltafen.manager.login;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.peltafen.manager.R;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.settings.AboutFragment;
import com.peltafen.manager.settings.ProblemFragment;
import com.peltafen.manager.settings.SettingsFragment;
import com.peltafen.manager.settings.StatementFragment;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.SpUtils;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** One test per account job (S1, A1-A8), each from the app's start. */
public class AccountJobsTest extends AccountBase {

    @Test
    public void s1StartShowsHomeWithAGoodSavedLoginElseTheCodeLoginTab() throws Exception {
        // A token from a fresh server login is saved as the last login. Launch must open home,
        // save a different token and leave the old one refused with 401.
        String oldToken = server.login(PHONE);
        SpUtils.saveString(Constants.SP_KEY_SUPPERTOKEN, oldToken);
        assertTrue(launch() instanceof MainActivity);
        String token = SpUtils.getString(Constants.SP_KEY_SUPPERTOKEN);
        assertNotEquals(oldToken, token);
        assertEquals(401, tokenStatus(oldToken));
        // Started again in the same process, the last token still held: the new one is kept.
        SpUtils.saveBoolean(Constants.SP_KEY_ISLOGIN, false);
        // Clearing only the login flag sends launch through the saved-token path once more. The
        // token must change again and still be accepted with 200.
        assertTrue(launch() instanceof MainActivity);
        String again = SpUtils.getString(Constants.SP_KEY_SUPPERTOKEN);
        assertNotEquals(token, again);
        assertEquals(200, tokenStatus(again));

        SpUtils.saveBoolean(Constants.SP_KEY_ISLOGIN, false);
        // With no token and no login flag the login screen opens, on the code tab first.
        SpUtils.saveString(Constants.SP_KEY_SUPPERTOKEN, "");
        LoginActivity login = startApp();
        assertTrue(tab(login) instanceof LoginCodeFragment);
        click(login, R.id.tv_pwd_login);
        assertTrue(tab(login) instanceof LoginPwdFragment);
        // The factory must return the very code-tab instance the screen shows again, and switching
        // back and forth must leave exactly two fragments, so tabs are reused rather than added.
        BaseLoginFragment code = FragmentLoginFactory.create(FragmentLoginFactory.FRAGMENT_LOGIN_CODE);
        click(login, R.id.tv_code_login);
        assertSame(code, tab(login));
        assertEquals(2, login.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void a1PasswordLoginOpensHome() throws Exception {
        LoginActivity login = startApp();
        click(login, R.id.tv_pwd_login);
        BaseLoginFragment pwd = tab(login);
        EditText phone = (EditText) view(pwd, R.id.et_phone);
        // The app's theme reaches what fragments inflate: the hint grey, typed text dark.
        assertEquals(0xFF757575, phone.getCurrentHintTextColor());
        assertTrue(android.graphics.Color.red(phone.getCurrentTextColor()) < 0x80);
        type(phone, PHONE);
        type(view(pwd, R.id.et_pwd), PASSWORD);
        click(view(pwd, R.id.btn_login));
        // Once home is shown, the login screen must be finishing and the login flag, the phone
        // number and a token the server accepts must all be saved.
        MainActivity main = home();
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertTrue(SpUtils.getBoolean(Constants.SP_KEY_ISLOGIN));
        assertEquals(PHONE, SpUtils.getString(Constants.PHONE_NUMBER));
        assertEquals(200, tokenStatus(SpUtils.getString(Constants.SP_KEY_SUPPERTOKEN)));
        assertFalse(main.isFinishing());
    }

    @Test
    public void a2CodeLoginWithPictureAndSmsCode() throws Exception {
        LoginActivity login = startApp();
        BaseLoginFragment codeTab = tab(login);
        type(view(codeTab, R.id.et_phone_number), PHONE);
        View getCode = view(codeTab, R.id.get_code);
        click(getCode);
        // The picture must load before the dialog is cancelled. smsCode then runs the picture and
        // SMS exchange with third argument 0 (1 in register, 2 in reset) and returns the code that
        // gets typed.
        ImageView pic = (ImageView) view(dialog(), R.id.iv_piccode);
        until(() -> pic.getDrawable() != null);
        click(view(dialog(), R.id.btn_cancel));
        String sms = smsCode(getCode, PHONE, 0);
        type(view(codeTab, R.id.et_phone_code), sms);
        click(view(codeTab, R.id.btn_login));
        home();
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void a3RegisterThenHome() throws Exception {
        // This number is not yet a merchant, so registering creates it. The stored password and
        // the saved phone number confirm that.
        String phone = "13900139000";
        LoginActivity login = startApp();
        click(login, R.id.tv_register);
        RegisterFragment reg = shown(login, RegisterFragment.class);
        assertEquals("注册", text(view(reg, R.id.tv_title)));
        type(view(reg, R.id.et_phone_number), phone);
        String sms = smsCode(view(reg, R.id.get_code), phone, 1);
        type(view(reg, R.id.et_phone_code), sms);
        type(view(reg, R.id.et_newpwd), "shop2024");
        type(view(reg, R.id.sure_pwd), "shop2024");
        click(view(reg, R.id.btn_register));
        home();
        assertEquals("shop2024", server.findMerchant(phone).getString("password"));
        assertEquals(phone, SpUtils.getString(Constants.PHONE_NUMBER));
        assertTrue(login.isFinishing());
    }

    @Test
    public void a4ResetPasswordThenTheNewOneLogsIn() throws Exception {
        LoginActivity login = startApp();
        click(login, R.id.tv_pwd_login);
        BaseLoginFragment pwdTab = tab(login);
        click(view(pwdTab, R.id.tv_forget_pwd));
        ResetFragment reset = shown(login, ResetFragment.class);
        // The reset screen is checked by its title. The new password must be stored on the server
        // once the success toast shows.
        assertEquals("重置密码", text(view(reset, R.id.tv_title)));
        type(view(reset, R.id.et_phone_number), PHONE);
        String sms = smsCode(view(reset, R.id.get_code), PHONE, 2);
        type(view(reset, R.id.et_phone_code), sms);
        type(view(reset, R.id.et_set_newpwd), "fresh99");
        type(view(reset, R.id.et_set_newpwd_confirm), "fresh99");
        click(view(reset, R.id.btn_confirm));
        until(() -> "密码重置成功".equals(toast()));
        assertEquals("fresh99", server.findMerchant(PHONE).getString("password"));

        // Back pops the reset screen, so the password tab held since the start is used again, and
        // the new password must log in.
        click(view(reset, R.id.back));
        until(() -> top(login) == null);
        type(view(pwdTab, R.id.et_phone), PHONE);
        type(view(pwdTab, R.id.et_pwd), "fresh99");
        click(view(pwdTab, R.id.btn_login));
        home();
    }

    @Test
    public void a5ChangePasswordInSettings() throws Exception {
        SettingsFragment settings = settings(startLoggedIn());
        ModifyFragment modify = open(settings.getActivity(), R.id.pwd_change, ModifyFragment.class);
        assertEquals("修改密码", text(view(modify, R.id.tv_title)));
        type(view(modify, R.id.et_old_pwd), PASSWORD);
        type(view(modify, R.id.et_new_pwd), "newpass1");
        type(view(modify, R.id.et_new_pwd_confirm), "newpass1");
        click(view(modify, R.id.btn_confirm));
        // Both waits are needed because the change arrives later: first the server's stored
        // password, then the return to settings with the success toast.
        until(() -> "newpass1".equals(server.findMerchant(PHONE).getString("password")));
        until(() -> top(settings.getActivity()) == settings && "密码修改成功".equals(toast()));
    }

    @Test
    public void a6LogoutEndsTheSessionAndShowsLogin() throws Exception {
        MainActivity main = startLoggedIn();
        // The token is read before logout so that afterwards the server can be asked whether it
        // still accepts it.
        String token = SpUtils.getString(Constants.SP_KEY_SUPPERTOKEN);
        settings(main);
        click(main, R.id.btn_exit);
        AlertDialog confirm = (AlertDialog) dialog();
        // Confirming the positive button logs out. Home finishes, the flag turns false, the saved
        // token becomes empty, the server answers 401 for the old token and the login screen is
        // started.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> started(LoginActivity.class));
        assertTrue(main.isFinishing());
        assertFalse(SpUtils.getBoolean(Constants.SP_KEY_ISLOGIN));
        assertEquals("", SpUtils.getString(Constants.SP_KEY_SUPPERTOKEN));
        assertEquals(401, tokenStatus(token));
        next(LoginActivity.class);
    }

    @Test
    public void a7AboutShowsTheVersionAndOffersTheNewOne() throws Exception {
        // The server's app version is raised to 101, named "1.0.1", before start, so the update
        // flag and the offer dialog must come up on the home screen without any tap.
        server.db.getJSONObject("appVersion").put("version", 101).put("name", "1.0.1");
        MainActivity main = startLoggedIn();
        until(() -> Constants.NEED_UPDATE && dialog() != null && dialog().isShowing());
        assertTrue(shows(dialog(), "发现新版本 1.0.1"));
        dialog().dismiss();
        AboutFragment about = open(settings(main).getActivity(), R.id.about_app, AboutFragment.class);
        // The installed version reads 1.0.0, so About shows the red dot and its update row opens
        // the same offer again.
        assertEquals("版本号：1.0.0", text(view(about, R.id.tv_version)));
        assertEquals(View.VISIBLE, view(about, R.id.iv_red_dot).getVisibility());
        click(view(about, R.id.rl_update));
        until(() -> dialog().isShowing());
        assertTrue(shows(dialog(), "发现新版本 1.0.1"));
    }

    @Test
    public void a8ProblemAndStatementRowsOpenTheirPages() throws Exception {
        SettingsFragment settings = settings(startLoggedIn());
        ProblemFragment problem = open(settings.getActivity(), R.id.problem, ProblemFragment.class);
        assertEquals("常见问题", text(view(problem, R.id.tv_title)));
        // Back from the problem page must put settings on top before the statement row is tapped.
        click(view(problem, R.id.back));
        until(() -> top(settings.getActivity()) == settings);
        StatementFragment statement = open(settings.getActivity(), R.id.statement, StatementFragment.class);
        assertEquals("免责声明", text(view(statement, R.id.tv_title)));
    }

    /** Whether a view of the dialog shows this text. */
    static boolean shows(android.app.Dialog d, String s) {
        // Searches the whole dialog window, starting from its decor view.
        return shows(d.getWindow().getDecorView(), s);
    }

    static boolean shows(View v, String s) {
        // Searches depth-first for a TextView whose text equals the given string exactly. The loop
        // condition also tests for ViewGroup, so a plain leaf view runs no iterations and returns
        // false.
        if (v instanceof android.widget.TextView && s.equals(text(v))) return true;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }

    static SettingsFragment settings(MainActivity main) {
        // Checking the title here makes a wrong screen fail in this helper instead of later in the
        // caller.
        SettingsFragment settings = open(main, R.id.rl_setting, SettingsFragment.class);
        assertEquals("系统设置", text(view(settings, R.id.tv_title)));
        return settings;
    }

    /** What the server answers a saved login's token (200 still good, 401 refused). */
    int tokenStatus(String token) throws Exception {
        // Sends the token as the _supermember_token cookie to super/tokendata. getResponseCode
        // makes the request and returns the HTTP status.
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.domain + "super/tokendata").openConnection();
        c.setRequestProperty("Cookie", "_supermember_token=" + token);
        return c.getResponseCode();
    }
}
