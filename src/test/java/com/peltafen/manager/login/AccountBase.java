package com.peltafen.manager.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peltafen.manager.AppTest;
import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseApplication;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpCookie;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the account and income screens, driven from the app's start. */
public abstract class AccountBase extends AppTest {

    /** Static state that outlives one test's screens in this class loader. */
    @Before
    public void freshStatics() throws Exception {
        clearLoginTabs();
        Constants.NEED_UPDATE = false;
    }

    /** The login tabs are kept for the process; here they would stay in the last test's screen. */
    @After
    public void clearLoginTabs() throws Exception {
        Field map = FragmentLoginFactory.class.getDeclaredField("fragmentMap");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(null)).clear();
    }

    public static Fragment top(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_top_content);
    }

    /** Waits for the top screen of the activity to be a loaded screen of this type. */
    public static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        until(() -> type.isInstance(top(a)) && top(a).getView() != null
                && top(a).getView().findViewById(R.id.tv_title) != null);
        return type.cast(top(a));
    }

    public static <T extends Fragment> T open(FragmentActivity a, int id, Class<T> type) {
        click(a, id);
        return shown(a, type);
    }

    public static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    public static View view(Dialog d, int id) {
        return d.findViewById(id);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The login tab that shows in fl_content. */
    public static BaseLoginFragment tab(LoginActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseLoginFragment && f.isVisible() && f.getId() == R.id.fl_content) {
                return (BaseLoginFragment) f;
            }
        }
        return null;
    }

    public static boolean started(Class<? extends Activity> type) {
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName());
    }

    /** Waits for the app to start the home screen and shows it. */
    public static MainActivity home() {
        until(() -> started(MainActivity.class));
        return next(MainActivity.class);
    }

    /** The text of the picture code that the server drew for the app's session (null before). */
    public String picCode() throws Exception {
        for (HttpCookie c : BaseApplication.getMyCookieStore().getCookies()) {
            if ("JSESSIONID".equals(c.getName()) && server.db.getJSONObject("piccodes").has(c.getValue())) {
                return server.db.getJSONObject("piccodes").getString(c.getValue());
            }
        }
        return null;
    }

    /** Waits for the picture dialog's image to show, then gives its code. */
    public String shownPicCode(Dialog d) throws Exception {
        android.widget.ImageView pic = (android.widget.ImageView) view(d, R.id.iv_piccode);
        until(() -> pic.getDrawable() != null && picCode() != null);
        return picCode();
    }

    /** On a screen with a get_code button: the picture dialog, its code, then the SMS code. */
    public String smsCode(View getCode, String phone, int codetype) throws Exception {
        click(getCode);
        Dialog d = dialog();
        type(view(d, R.id.et_input_piccode), shownPicCode(d));
        click(view(d, R.id.btn_confirm));
        until(() -> server.sms.containsKey(phone + ":" + codetype));
        until(() -> !d.isShowing());
        assertEquals("验证码已发送", toast());
        return server.sms.get(phone + ":" + codetype);
    }
}
