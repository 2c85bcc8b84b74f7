/*
 * Shared helpers for the product-screen tests: they start the logged-in home screen, open the
 * product list, and reach the fragment on top, the list's pager pages, their rows and the latest
 * dialog. Pages are found by reflection into the list fragment's pages field. rows counts adapter
 * items less one footer. The input helpers dispatch raw touches into a RecyclerView and feed
 * pictures through the image selector. The @After hook pops every fragment once a test has started
 * home.
 */
package com.peltafen.manager.product;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.peltafen.manager.AppTest;
import com.peltafen.manager.R;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.product.list.ProductManagerFragment;
import com.peltafen.manager.product.list.ProductPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** Screens of the product area, driven from the home screen of an approved shop. */
abstract class ProductBase extends AppTest {
    /**
     * Home activity of the running test. home() sets it, and closeScreens skips its work while it
     * is null.
     */
    MainActivity main;

    /** Pops the screens of this test, so that no list of it stays subscribed to the next test's events. */
    @After
    public void closeScreens() {
        if (main != null) {
            // Lets a list's last reload answer while the server still runs.
            settle(500);
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry at once.
            // idleFor then runs the work this queues.
            main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            idleFor(20);
        }
    }

    MainActivity home() throws Exception {
        main = startLoggedIn();
        // Home counts as ready once its homeBean field is filled.
        until(() -> field(main, "homeBean") != null);
        return main;
    }

    ProductManagerFragment openProducts() throws Exception {
        home();
        click(main, R.id.rl_product_manager);
        // Waits for the list fragment on top and at least one row on its first tab.
        until(() -> top() instanceof ProductManagerFragment && rows(0) > 0);
        return (ProductManagerFragment) top();
    }

    Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_top_content);
    }

    View view(int id) {
        return top().getView().findViewById(id);
    }

    /**
     * Walks the activity's fragments to find the product list and returns the view of pager page i
     * through initView. It returns null when there is no such page or no list fragment.
     */
    View tab(int i) throws Exception {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductManagerFragment) {
                List pages = (List) field(f, "pages");
                return pages.size() <= i ? null : ((ProductPager) pages.get(i)).initView();
            }
        }
        return null;
    }

    RecyclerView list(int i) throws Exception {
        return tab(i) == null ? null : (RecyclerView) tab(i).findViewById(R.id.recyclerView);
    }

    /** Rows shown by the tab (the footer not counted). */
    int rows(int i) throws Exception {
        RecyclerView rv = list(i);
        // Example: 11 adapter items mean 10 rows. The result is zero while the list or its adapter
        // is not there yet.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount() - 1;
    }

    View row(int tab, int pos) throws Exception {
        // A RecyclerView binds holders only for laid-out positions, so the row is scrolled into
        // view and awaited before its holder is read.
        list(tab).scrollToPosition(pos);
        until(() -> list(tab).findViewHolderForAdapterPosition(pos) != null);
        return list(tab).findViewHolderForAdapterPosition(pos).itemView;
    }

    String rowName(int tab, int pos) throws Exception {
        return text(row(tab, pos).findViewById(R.id.tv_title));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void yes() {
        // Treats the latest dialog as a support AlertDialog and presses its positive button.
        click(((android.support.v7.app.AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE));
    }

    /** A tap (down and up) on the middle of a view inside the list, as BRVAH's listener wants. */
    static void tap(RecyclerView rv, View child) {
        // A child's left and top are relative to the list, which matches what the list's
        // dispatchTouchEvent expects. For example, left 0, width 100, top 200 and height 50 give
        // (50, 225).
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 10 ms after the down at the same point. idleFor lets the resulting
        // click handling run.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(20);
    }

    /** Picks n new pictures through the grid's add cell and ImageSelectorActivity. */
    void pickImages(int n) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            // Writes n 16x16 PNG files into the public Pictures folder so the selector has n
            // pictures to offer.
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "shot" + i + ".png"));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView grid = (GridView) view(R.id.gridView);
        until(() -> grid.getChildCount() == grid.getAdapter().getCount());
        // The add cell is the grid's last item. With a grid holding only that cell, the count is 1
        // and add is 0, so after picking 2 pictures the count must reach 3.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        Activity selector = next(ImageSelectorActivity.class);
        View root = selector.getWindow().getDecorView();
        GridView pics = find(root, GridView.class);
        until(() -> pics.getAdapter().getCount() >= n && pics.getChildCount() >= n);
        // Clicks the first n pictures, then the first Button under the selector's root, and passes
        // the selector's result back to main by hand.
        for (int i = 0; i < n; i++) pics.performItemClick(pics.getChildAt(i), i, i);
        click(find(root, android.widget.Button.class));
        shadowOf(main).receiveResult(selector.getIntent(), Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        until(() -> grid.getAdapter().getCount() == add + 1 + n);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search that tests v itself first and returns the first match in child order,
        // or null.
        if (type.isInstance(v)) return (T) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static JSONObject product(JSONArray all, Object id) {
        for (int i = 0; i < all.length(); i++) {
            // Ids are compared as strings, so an int id such as 14 matches "14". The result is
            // null when no product has the id.
            if (String.valueOf(id).equals(all.optJSONObject(i).optString("id"))) return all.optJSONObject(i);
        }
        return null;
    }
}
