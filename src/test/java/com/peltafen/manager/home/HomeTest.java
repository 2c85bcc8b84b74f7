/*
 * Robolectric tests of the home screen, each starting the logged-in app against the test server
 * (server), whose data a test edits before or between steps. The helpers tap and shown drive and
 * wait on the three-row notice list, and order builds order rows for the server's data. The tests
 * check today's totals, the open-shop banner and offline dialog, the tiles when home data fails,
 * the paged notice list, the customer-service tile and the update prompt. Several tests drain the
 * already started activities before acting, so that the next started activity read afterwards is
 * the one that action caused.
 */
package com.peltafen.manager.home;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.peltafen.manager.AppTest;
import com.peltafen.manager.R;
import com.peltafen.manager.shop.ShopEvent;
import com.peltafen.manager.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.LocalDate;

import shopserver.ShopServer;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** On a common phone screen, where the home screen shows its three notices. */
@Config(qualifiers = "w360dp-h640dp")
public class HomeTest extends AppTest {

    /** A finger tap on row pos of the list, as the screen gets it. */
    public static void tap(RecyclerView rv, int pos) {
        // The row must already be laid out, because findViewByPosition gives null for a position
        // that is not on screen, so pos has to be visible when this is called.
        View row = rv.getLayoutManager().findViewByPosition(pos);
        // Aims at the row's centre in the list's own coordinates; for example, a row at top 200
        // with height 80 is hit at y = 240.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a plain click; the short idle
        // afterwards lets the work posted by the click run.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(10);
    }

    /** The home screen, once its notices show. */
    public static MainActivity shown(MainActivity home) {
        RecyclerView notices = home.findViewById(R.id.rlc_home);
        // The list counts as shown only once all three notices are laid out as children.
        until(() -> notices.getChildCount() == 3);
        // The screen loads twice (created, then resumed): let the second answer land too.
        settle(600);
        return home;
    }

    /**
     * Builds one order row in the shape the server's orders array holds: order number, status
     * code, price and creation time.
     */
    static JSONObject order(String no, int status, double price, String time) throws Exception {
        return new JSONObject().put("ordernum", no).put("status", status).put("price", price).put("createTime", time);
    }

    @Test
    public void h1_homeShowsTodaysOrdersAndOpensANoticeOnce() throws Exception {
        // The times come from the current date, so the today filter is exercised on whatever day
        // the test runs; the fourth order is dated one day back.
        String today = LocalDate.now() + " 09:30:00", yesterday = LocalDate.now().minusDays(1) + " 09:30:00";
        // Of the four orders only A1 and A2 should count, because A3 has status -1 and A4 is from
        // yesterday. The tile therefore shows 2 orders and 88.5 + 40 = 128.5, leaving out A3's 100
        // and A4's 60.
        server.db.getJSONArray("orders").put(order("A1", 1, 88.5, today)).put(order("A2", 3, 40, today))
                .put(order("A3", -1, 100, today)).put(order("A4", 3, 60, yesterday));
        MainActivity home = shown(startLoggedIn());
        assertEquals("2", text(home.findViewById(R.id.tv_today_order)));
        assertEquals("￥128.5", text(home.findViewById(R.id.tv_today_money)));
        // With the default merchant data, the open-shop banner stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rl_open_shop).getVisibility());
        RecyclerView notices = home.findViewById(R.id.rlc_home);
        assertEquals("欢迎入驻平台", text(notices.getChildAt(0).findViewById(R.id.tv_title)));

        // Keeps the current adapter so the wait below can tell that the reload after the ShopEvent
        // set a new one, and not merely that three rows still show.
        RecyclerView.Adapter first = notices.getAdapter();
        EventBus.getDefault().post(new ShopEvent(1));
        until(() -> notices.getAdapter() != first && notices.getChildCount() == 3);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // With earlier starts drained, tapping notice 1 must start exactly one page with id 10 in
        // its URL. The null that follows shows that the same tap caused no second start, even
        // after the reload.
        tap(notices, 1);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Constants.domain + "distributor/taskdetail?id=10", page.getStringExtra(Constants.INTENT_NAME_URL));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void openShopBannerByIscheckAndOfflineDialog() throws Exception {
        // An ischeck of 0 on the merchant record makes the home screen show the open-shop banner,
        // and clicking the banner hides it.
        server.findMerchant(PHONE).put("ischeck", 0);
        MainActivity home = shown(startLoggedIn());
        View banner = home.findViewById(R.id.rl_open_shop);
        assertEquals(View.VISIBLE, banner.getVisibility());
        click(banner);
        assertEquals(View.GONE, banner.getVisibility());

        // With no active network, pausing and resuming the screen makes it load again: the banner
        // returns and the offline dialog opens.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        until(() -> banner.getVisibility() == View.VISIBLE);
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertEquals("请检查网络", text(offline.findViewById(android.R.id.message)));
        // The positive button sends the user to the system settings and closes the dialog.
        click(offline.getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertFalse(offline.isShowing());

        // Once the merchant's ischeck is 1, a ShopEvent reload must hide the banner again.
        server.findMerchant(PHONE).put("ischeck", 1);
        EventBus.getDefault().post(new ShopEvent(1));
        until(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void withNoHomeDataTheTilesWaitAndALateAnswerAfterCloseIsDropped() throws Exception {
        // Every home data request fails here, so the shop and product tiles must do nothing: no
        // activity starts and no screen enters fl_top_content.
        failing("merchant/index");
        MainActivity home = startLoggedIn();
        settle(600);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        click(home, R.id.rl_shop_manager);
        click(home, R.id.rl_product_manager);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.fl_top_content));

        // The next home request answers 500 only after 300 ms, so the reload posted below is still
        // in flight when the screen is finished and destroyed.
        server.route("merchant/index", req -> {
            Thread.sleep(300);
            return new ShopServer.Reply(500, "text/plain", new byte[0]);
        });
        EventBus.getDefault().post(new ShopEvent(1));
        home.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        // Destroying the screen must leave its animator stopped. The settle then lets the slow
        // answer arrive after destruction, while the test is still running.
        assertFalse(((android.animation.Animator) field(home, "animator")).isRunning());
        settle(600);
    }

    @Test
    public void h2_noticeListLoadsMorePagesAndOpensANotice() throws Exception {
        MainActivity home = shown(startLoggedIn());
        // The more link puts the notice list into fl_top_content. Its first load holds 11 items,
        // and scrolling to position 10 fetches another page, which takes the count to 12.
        click(home, R.id.tv_more);
        View more = home.findViewById(R.id.fl_top_content);
        until(() -> more.findViewById(R.id.recyclerView) != null);
        RecyclerView list = more.findViewById(R.id.recyclerView);
        assertEquals("公告列表", text(more.findViewById(R.id.tv_title)));
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        until(() -> list.getAdapter().getItemCount() == 12);
        // Scrolls back so that row 0 is laid out before its title and date are read.
        list.scrollToPosition(0);
        until(() -> list.getLayoutManager().findViewByPosition(0) != null);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("欢迎入驻平台", text(row.findViewById(R.id.tv_title)));
        assertEquals("2026-12-18", text(row.findViewById(R.id.tv_time)));

        // Clicking the first row of the full list opens its page with id 11 in the URL, a
        // different notice from row 1 of the home list.
        click(row);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Constants.domain + "distributor/taskdetail?id=11", page.getStringExtra(Constants.INTENT_NAME_URL));
    }

    @Test
    public void h4_contactServiceOpensTheServiceAppOrElseItsDownload() throws Exception {
        MainActivity home = shown(startLoggedIn());
        // At first no service app is installed, so the tile opens the download link and shows a
        // toast.
        click(home, R.id.rl_contact_kefu);
        Intent it = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals("http://s3-qcloud.meiqia.com/download.meiqia/meiqia_for_android.apk", it.getDataString());
        assertEquals("安装美洽客户端", toast());

        // Installs a package with a launcher activity, so the next click on the same tile must
        // start that activity by its component.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.meiqia.client";
        ComponentName main = new ComponentName(app.packageName, "com.meiqia.client.Main");
        ShadowPackageManager pm = shadowOf(home.getPackageManager());
        pm.installPackage(app);
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        click(home, R.id.rl_contact_kefu);
        assertEquals(main, shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void h5_aNewerVersionOnTheServerOffersTheUpdate() throws Exception {
        // A server version of 101 makes the app offer the update named 1.0.1, and the negative
        // button closes the prompt.
        server.db.getJSONObject("appVersion").put("version", 101).put("name", "1.0.1");
        startLoggedIn();
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.0.1", text(update.findViewById(R.id.alertTitle)));
        assertEquals("是否下载并安装新版本？", text(update.findViewById(android.R.id.message)));
        click(update.getButton(Dialog.BUTTON_NEGATIVE));
        assertFalse(update.isShowing());
    }

    @Test
    public void theSameVersionOnTheServerAsksNothing() throws Exception {
        // Setting NEED_UPDATE first lets the wait see the version check run and clear it. With the
        // same version on the server, no dialog may appear even after a further 100 ms idle.
        Constants.NEED_UPDATE = true;
        shown(startLoggedIn());
        until(() -> !Constants.NEED_UPDATE);
        idleFor(100);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
