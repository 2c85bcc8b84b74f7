package com.peltafen.manager.shop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.peltafen.manager.AppTest;
import com.peltafen.manager.R;
import com.peltafen.manager.home.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Screens of the shop area, driven from the home screen of a logged-in merchant. */
abstract class ShopTest extends AppTest {
    MainActivity main;

    JSONObject merchant() {
        return server.findMerchant(PHONE);
    }

    /** The home screen, with the merchant's open-shop state set to ischeck first. */
    MainActivity home(int ischeck) throws Exception {
        // Set before startLoggedIn, so the value is already in place when the app first asks the
        // server for the home data.
        merchant().put("ischeck", ischeck);
        main = startLoggedIn();
        // homeBean becomes non-null once the home screen's data has arrived, so taps made after
        // this point find the tiles filled in.
        until(() -> field(main, "homeBean") != null);
        return main;
    }

    /** Home screen, then the shop tile: the shop menu. */
    ShopActivity shop(int ischeck) throws Exception {
        home(ischeck);
        click(main, R.id.rl_shop_manager);
        return next(ShopActivity.class);
    }

    /** Taps a shop menu row and waits for its screen to have loaded. */
    static <T extends Fragment> T open(FragmentActivity a, int menu, Class<T> type) {
        click(a, menu);
        return shown(a, type);
    }

    /** Waits for the top screen of the activity to be a loaded screen of this type. */
    static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        // A screen only counts as loaded once it has a view that contains tv_title, not merely
        // once its fragment is attached, because the fragment can be attached before its layout is
        // inflated.
        until(() -> type.isInstance(top(a)) && top(a).getView() != null && top(a).getView().findViewById(R.id.tv_title) != null);
        return type.cast(top(a));
    }

    static Fragment top(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_top_content);
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static String menuText(Activity a, int menu) {
        return text(a.findViewById(menu).findViewById(R.id.tv_menu));
    }

    static RecyclerView list(View root) {
        return find(root, RecyclerView.class);
    }

    /** The row at pos of a list (laid out first). */
    static View row(RecyclerView rv, int pos) {
        // The holder only exists after a layout pass, so the wait below has to advance the
        // looper's clock (until does so) rather than just idle it.
        rv.scrollToPosition(pos);
        until(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view of the latest dialog that shows this text. */
    static void tapDialogText(String s) {
        // fail throws, so a dialog without this text never reaches the click with null.
        View v = findText(dialog().getWindow().getDecorView(), s);
        if (v == null) fail("no \"" + s + "\" in the dialog");
        click(v);
    }

    static View findText(View v, String s) {
        // Matches the whole text exactly; Buttons are TextViews too, so dialog buttons are found
        // this way.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), s);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first and pre-order, including the root itself, with no visibility check: the
        // first match in tree order wins, even if it is hidden.
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A small picture in the public Pictures folder (the "album"). */
    static File picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        // An all-black 40x30 PNG; writing it through ImageIO relies on the headless AWT mode that
        // the runner sets. An existing file of the same name is overwritten.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** After a tap that opened ImageSelectorActivity: picks the only picture there and confirms. */
    static void pickInSelector(Activity host) throws Exception {
        // Granted before next() creates the selector, so that the selector can read the album when
        // it starts.
        grant(READ);
        Activity selector = next(ImageSelectorActivity.class);
        View root = selector.getWindow().getDecorView();
        GridView pics = find(root, GridView.class);
        // performItemClick needs a laid-out child, so the wait also requires a child view and not
        // just an adapter item.
        until(() -> pics.getAdapter().getCount() >= 1 && pics.getChildCount() >= 1);
        pics.performItemClick(pics.getChildAt(0), 0, 0);
        // Presses the first Button in the selector's view tree.
        click(find(root, android.widget.Button.class));
        // The result code is always RESULT_OK, and the result data is whatever the selector set as
        // its result.
        shadowOf(host).receiveResult(selector.getIntent(), Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        idleFor(20);
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    /** The phone book: one contact, whose number is written the way phones store it. */
    static void contacts(String name, String number) {
        // Every query ignores its projection, selection, arguments and sort order, and returns a
        // single row.
        ContentProvider book = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor c;
                // For the "contacts" authority it returns the contact row with a fixed _id. Any
                // other authority gets the phone row, whose data1 column holds the number in the
                // ContactsContract layout.
                if ("contacts".equals(uri.getAuthority())) {
                    c = new MatrixCursor(new String[]{"display_name", "_id"});
                    c.addRow(new Object[]{name, "7"});
                } else {
                    c = new MatrixCursor(new String[]{"data1"});
                    c.addRow(new Object[]{number});
                }
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues v) {
                return null;
            }

            @Override
            public int delete(Uri uri, String s, String[] a) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues v, String s, String[] a) {
                return 0;
            }
        };
        // One provider serves both the old and the ContactsContract authorities, so the app finds
        // this contact whichever one it queries.
        ShadowContentResolver.registerProviderInternal("contacts", book);
        ShadowContentResolver.registerProviderInternal("com.android.contacts", book);
        grant(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
    }

    static JSONObject byId(JSONArray all, Object id) {
        for (int i = 0; i < all.length(); i++) {
            // Both sides are compared as strings, so a numeric id such as 5 matches a stored "5".
            // An entry without an id gives "" and does not match. The first match is returned, or
            // null if there is none.
            if (String.valueOf(id).equals(all.optJSONObject(i).optString("id"))) return all.optJSONObject(i);
        }
        return null;
    }

    static Intent picked(File f) {
        // Shaped like a picker's result: the chosen file as the intent's data Uri.
        return new Intent().setData(Uri.fromFile(f));
    }
}
