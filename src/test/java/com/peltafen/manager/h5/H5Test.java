/*
 * Tests the notice page opened from the home screen: its URL, request headers and JavaScript
 * bridge, and its file input. For an album pick or a camera shot, the tests follow the chosen
 * picture through the crop screen to the value the page's file callback receives. openNotice must
 * run first, since it sets page and web, which chooseFile and crop use. got[0] is the shared slot
 * that the file callback writes into.
 */
package com.peltafen.manager.h5;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltafen.manager.AppTest;
import com.peltafen.manager.R;
import com.peltafen.manager.home.HomeTest;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.SpUtils;
import com.peltafen.manager.view.ClipImageLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** On a common phone screen, where the home screen shows its three notices. */
@Config(qualifiers = "w360dp-h640dp")
public class H5Test extends AppTest {
    H5Activity page;
    WebView web;
    /**
     * Reset to "none" before each file choice, so assertNull shows that the callback really got
     * null rather than never running.
     */
    Object[] got = {"none"};

    /** From the home screen, a tap on the newest notice opens its page. */
    void openNotice() throws Exception {
        MainActivity home = HomeTest.shown(startLoggedIn());
        HomeTest.tap((RecyclerView) home.findViewById(R.id.rlc_home), 0);
        page = next(H5Activity.class);
        // The page's WebView is taken as the first child of the fl_content_h5 container.
        web = (WebView) ((ViewGroup) page.findViewById(R.id.fl_content_h5)).getChildAt(0);
    }

    /** The page's file input, then the sheet item of that name. */
    ShadowActivity.IntentForResult chooseFile(String item) {
        got[0] = "none";
        // The lambda stands as the page's file callback and stores whatever it is given; no
        // chooser parameters are passed.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> got[0] = v, null);
        // The item is looked up by its exact text inside the sheet dialog that the file input
        // opened.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
        return shadowOf(page).getNextStartedActivityForResult();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * returns null when none matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The crop screen that the page started: the button, and its result back to the page. */
    void crop(String button) {
        ShadowActivity.IntentForResult req = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TailorActivity.class.getName(), req.intent.getComponent().getClassName());
        Activity tailor = Robolectric.buildActivity(TailorActivity.class, req.intent).setup().get();
        ClipImageLayout clip = tailor.findViewById(R.id.id_clipImageLayout);
        // until lets the looper clock run, so the clip view gets its image before the button is
        // pressed.
        until(() -> clip.getMZoomImageView().getDrawable() != null);
        click(find(tailor.getWindow().getDecorView(), button));
        assertTrue(tailor.isFinishing());
        // The crop screen's result code and intent are handed back to the page with receiveResult.
        shadowOf(page).receiveResult(req.intent, shadowOf(tailor).getResultCode(), shadowOf(tailor).getResultIntent());
    }

    /**
     * Writes a blank 200x200 PNG to the file, creating its folders, and returns that same file.
     */
    static File picture(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void h3_noticePageLoadsWithItsHeadersAndAnswersTheBridge() throws Exception {
        openNotice();
        ShadowWebView shadow = shadowOf(web);
        String url = Constants.domain + "distributor/taskdetail?id=11";
        assertEquals(url, shadow.getLastLoadedUrl());
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        assertEquals("app", headers.get("access-type"));
        assertFalse(SpUtils.getString(Constants.SP_KEY_SID).isEmpty());
        // The Cookie header must carry the session id saved after login.
        assertEquals("JSESSIONID=" + SpUtils.getString(Constants.SP_KEY_SID), headers.get("Cookie"));
        // Reads the same URL's full body from the test server; the \A delimiter makes next()
        // return everything at once.
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("欢迎入驻平台") && html.contains("mobilejs.close()") && html.contains("setAccessType"));
        // A link on the page opens in the page; local files stay closed to it.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, Constants.domain + "distributor/taskdetail?id=3"));
        assertFalse(web.getSettings().getAllowFileAccess());

        // The bridge is registered under the name "mobilejs".
        MobileJsInterface js = (MobileJsInterface) shadow.getJavascriptInterface("mobilejs");
        // A relative path is loaded against Constants.domain in a new H5Activity.
        js.newwindow("distributor/taskdetail?id=3");
        H5Activity other = next(H5Activity.class);
        assertEquals(Constants.domain + "distributor/taskdetail?id=3", shadowOf((WebView) ((ViewGroup)
                other.findViewById(R.id.fl_content_h5)).getChildAt(0)).getLastLoadedUrl());
        // close finishes only the page that owns the bridge; the page it opened stays.
        js.close();
        assertTrue(page.isFinishing());
        assertFalse(other.isFinishing());
    }

    @Test
    public void h3_fileInputSendsTheCroppedAlbumPictureToThePage() throws Exception {
        openNotice();
        ShadowActivity.IntentForResult pick = chooseFile("从手机相册选择");
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png"));
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        crop("确定");
        // After "确定" the callback gets an array whose first entry points to a non-empty cropped
        // file.
        assertTrue(new File(((Uri[]) got[0])[0].getPath()).length() > 0);

        pick = chooseFile("从手机相册选择");
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // "取消" on the crop screen makes the callback receive null.
        crop("取消");
        assertNull(got[0]);
        pick = chooseFile("从手机相册选择");
        // A canceled pick reports null straight away, with no crop screen started.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }

    /** The device's media store: it takes in a camera's file:// output (as for apps before API 30). */
    public static class Media extends ContentProvider {
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Extra key under which the permission request intent lists the permission names.
     */
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The camera takes its picture; the storage permission is asked only then, and answered. */
    void shoot(int answer) throws Exception {
        ShadowActivity.IntentForResult shot = chooseFile("拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera's EXTRA_OUTPUT path is where the picture must appear, so a file is written
        // there before the result comes back.
        File photo = picture(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(page).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertTrue(photo.exists()); // still there for the answer to the permission request
        // The next activity started for a result is the permission request itself.
        ShadowActivity.IntentForResult ask = shadowOf(page).getNextStartedActivityForResult();
        String[] names = ask.intent.getStringArrayExtra(NAMES);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, names[0]);
        // Permissions are granted only for a granted answer; either way the result carries the
        // names and the answer codes.
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(page).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
    }

    @Test
    public void cameraPictureIsCroppedOnceStorageIsAllowed() throws Exception {
        // The media store provider and mounted external storage must both be set up before the
        // page is opened.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openNotice();
        // A denied storage permission makes the callback receive null.
        shoot(PackageManager.PERMISSION_DENIED);
        assertNull(got[0]);
        shoot(PackageManager.PERMISSION_GRANTED);
        crop("确定");
        // Once storage is granted and the crop is confirmed, exactly one Uri reaches the page.
        assertEquals(1, ((Uri[]) got[0]).length);
    }
}
