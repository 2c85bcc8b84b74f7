package com.peltafen.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltafen.manager.base.BaseApplication;
import com.peltafen.manager.base.WelcomeActivity;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.login.LoginActivity;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against a fresh stand-in shop server for each test. */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "abc123";

    /** One port for the whole JVM: Constants reads the domain once, when it is first loaded. */
    private static final int PORT = freePort();

    /** Sets the domain before Robolectric creates the app (the runner loads outside the sandbox). */
    public static class Runner extends RobolectricTestRunner {
        static {
            System.setProperty("shop.domain", "http://127.0.0.1:" + freePort() + "/");
            System.setProperty("java.awt.headless", "true");
        }

        public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }
    }

    protected ShopServer server;

    private static int freePort() {
        String given = System.getProperty("shop.port");
        if (given != null) return Integer.parseInt(given);
        try (ServerSocket s = new ServerSocket(0)) {
            int port = s.getLocalPort();
            System.setProperty("shop.port", String.valueOf(port));
            return port;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(PORT);
        // The app keeps its HTTP client, cookie store and token in static fields, which outlive
        // one test's application in the same class loader.
        for (String name : new String[]{"clientCookie", "myCookieStore"}) {
            Field f = BaseApplication.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        Constants._supermember_token = null;
        // Receivers of the last test's screens would stay in the app-wide manager.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The server's own handler of this request. */
    public ShopServer.Route own(String path) throws Exception {
        return (ShopServer.Route) ((Map<?, ?>) field(server, "routes")).get(path);
    }

    /** Makes the server fail this request (no answer body) and returns its own handler. */
    public ShopServer.Route failing(String path) throws Exception {
        ShopServer.Route own = own(path);
        server.route(path, req -> new ShopServer.Reply(500, "text/plain", new byte[0]));
        return own;
    }

    /** Idles the main looper until the condition holds; background requests run on real threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Like waitFor, but lets the looper clock run so that layout frames happen too. */
    public static void until(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!Boolean.TRUE.equals(cond.call())) {
                if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
                idleFor(20);
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the looper for this long of real time, so that answers already on their way land. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        until(() -> System.currentTimeMillis() > end);
    }

    /** A field of the object or of its superclasses, read by reflection. */
    public static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Advances the main looper's clock, running what falls due. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Builds, creates, starts and resumes the activity that the app started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) fail("no activity was started");
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the launcher activity and returns the screen that shows after the start image. */
    public static Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        if (!SpUtils.getString(Constants.SP_KEY_SUPPERTOKEN).isEmpty()) {
            waitFor(() -> SpUtils.getBoolean(Constants.SP_KEY_ISLOGIN) || SpUtils.getString(Constants.SP_KEY_SUPPERTOKEN).isEmpty());
        }
        idleFor(2500);
        return SpUtils.getBoolean(Constants.SP_KEY_ISLOGIN) ? next(MainActivity.class) : next(LoginActivity.class);
    }

    /** Starts the app with no saved login: the login screen. */
    protected LoginActivity startApp() {
        return (LoginActivity) launch();
    }

    /** Starts the app with a saved login that the server knows: the home screen. */
    protected MainActivity startLoggedIn() throws Exception {
        SpUtils.saveString(Constants.SP_KEY_SUPPERTOKEN, server.login(PHONE));
        SpUtils.saveString(Constants.PHONE_NUMBER, PHONE);
        return (MainActivity) launch();
    }

    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void type(View v, String s) {
        ((EditText) v).setText(s);
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
