package com.peltafen.manager.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peltafen.manager.AppTest;
import com.peltafen.manager.R;
import com.peltafen.manager.base.BasePager;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.order.manager.OrderManagerFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The order screens, driven from the home screen of a logged-in shop keeper. */
abstract class OrderBase extends AppTest {
    MainActivity main;

    /** Home screen -> 订单管理, showing the first tab's cards. */
    OrderManagerFragment openOrders() throws Exception {
        main = startLoggedIn();
        until(() -> field(main, "homeBean") != null);
        click(main, R.id.rl_order_manager);
        until(() -> top() instanceof OrderManagerFragment && rows(0) > 0);
        return (OrderManagerFragment) top();
    }

    Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_top_content);
    }

    /** A view of the top screen. */
    View view(int id) {
        return top().getView().findViewById(id);
    }

    /** Selects a tab by tapping its title, and waits for its first page. */
    void tab(int position) throws Exception {
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) view(R.id.tablayout);
        tabs.getTabAt(position).select();
        until(() -> rows(position) > 0);
        // Showing a tab loads it twice (the page is made, then selected): let both answers land,
        // as a user's first scroll would.
        settle(600);
    }

    RecyclerView list(int tab) throws Exception {
        List<?> pagers = (List<?>) field(top(), "pagers");
        if (pagers == null) return null;
        return find(((BasePager) pagers.get(tab)).initView(), RecyclerView.class);
    }

    /** The cards shown in a tab (without the footer). */
    int rows(int tab) throws Exception {
        if (!(top() instanceof OrderManagerFragment)) return -1;
        RecyclerView l = list(tab);
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getItemCount() - 1;
    }

    /** Whether a tab lists the order. */
    boolean has(int tab, String ordernum) throws Exception {
        for (Object o : (List<?>) field(list(tab).getAdapter(), "datas")) {
            if (ordernum.equals(field(o, "ordernum"))) return true;
        }
        return false;
    }

    /** The card of an order in a tab, scrolled into view. */
    View card(int tab, String ordernum) throws Exception {
        RecyclerView l = list(tab);
        List<?> datas = (List<?>) field(l.getAdapter(), "datas");
        for (int i = 0; i < datas.size(); i++) {
            if (ordernum.equals(field(datas.get(i), "ordernum"))) {
                final int pos = i;
                l.scrollToPosition(pos);
                until(() -> l.findViewHolderForAdapterPosition(pos) != null);
                return l.findViewHolderForAdapterPosition(pos).itemView;
            }
        }
        throw new AssertionError("no card for " + ordernum);
    }

    /** Scrolls a tab to its footer, which loads the next page. */
    void scrollToEnd(int tab) throws Exception {
        RecyclerView l = list(tab);
        l.scrollToPosition(l.getAdapter().getItemCount() - 1);
        idleFor(100);
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    JSONObject order(String ordernum) throws Exception {
        JSONArray orders = server.db.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (ordernum.equals(orders.getJSONObject(i).getString("ordernum"))) return orders.getJSONObject(i);
        }
        return null;
    }

    /** Hands the result of the activity started last for a result back to its caller. */
    static void returnResult(Activity caller, Activity started) {
        ShadowActivity.IntentForResult req = shadowOf(caller).getNextStartedActivityForResult();
        ShadowActivity s = shadowOf(started);
        shadowOf(caller).receiveResult(req.intent, s.getResultCode(), s.getResultIntent());
        idleFor(50);
    }

    /** A button at least as tall as the theme makes it, which leaves its line of text whole. */
    static void assertFits(View button) {
        org.junit.Assert.assertTrue(button.getHeight() >= button.getMinimumHeight());
    }

    static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }
}
