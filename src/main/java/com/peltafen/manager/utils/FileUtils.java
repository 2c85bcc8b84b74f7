/*
 * Resolves the app's cache folders and turns picked-file Uris into filesystem paths. Every cache
 * helper goes through getCacheDir, which chooses the external or internal app cache and creates
 * the named subfolder, so callers get a folder ready to write. handleImageOnKitKat maps a returned
 * Uri to a path by its document authority or scheme. It uses getDataColumn to read the media _data
 * column through the content resolver.
 */
package com.peltafen.manager.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件和缓存目录：有SD卡时用应用的外部缓存目录，否则用内部缓存目录
 */
public class FileUtils {

    private static final String CACHE = "cache";
    private static final String ICON = "icon";
    private static final String CAMERA = "camera";
    private static final String TEMP = "temp";

    /**
     * 网络数据的缓存目录
     */
    public static File getCache() {
        return getCacheDir(CACHE);
    }

    /**
     * 图片的缓存目录
     */
    public static File getIconCache() {
        return getCacheDir(ICON);
    }

    /**
     * 缓存根目录下的子目录，不存在就创建
     */
    public static File getCacheDir(String name) {
        Context context = UIUtils.getContext();
        File root = null;
        // The internal cache is used both when no card is mounted and when getExternalCacheDir
        // gives null.
        if (isSdCardAvailable()) {
            root = context.getExternalCacheDir();
        }
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 拍照保存的文件
     */
    public static File saveTackPic() {
        // The name is fixed, so each camera shot replaces the previous image.jpg in the camera
        // folder.
        return new File(getCacheDir(CAMERA), "image.jpg");
    }

    /**
     * 把图片存成临时的jpg文件
     *
     * @return 文件的Uri，保存失败返回null
     */
    public static Uri saveImage(Bitmap bitmap) {
        // The image is saved at quality 100 under a millisecond timestamp name in the temp folder.
        // On an I/O error the caller gets null rather than an exception.
        File file = new File(getCacheDir(TEMP), System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.close(fos);
        }
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void delFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 从选择文件返回的Intent中取出文件的路径（4.4以上返回的是content或document的Uri）
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String handleImageOnKitKat(Activity activity, Intent data) {
        String path = null;
        Uri uri = data.getData();
        // Each supported document provider encodes the file differently in its document id. An
        // unknown authority leaves path null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(activity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // docId形如 image:123
                String[] split = docId.split(":");
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // For docId image:123, the prefix selects the images table and 123 is matched
                // against _ID. Any prefix other than video or audio is treated as an image.
                path = getDataColumn(activity, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download document ids are parsed as numeric row ids and appended to the public
                // downloads Uri. A non-numeric id makes Long.valueOf throw NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                path = getDataColumn(activity, contentUri, null, null);
            } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // docId形如 primary:DCIM/a.mp4
                String[] split = docId.split(":");
                // Only the part after the colon is kept, so primary:DCIM/a.mp4 becomes the
                // external storage directory followed by /DCIM/a.mp4.
                path = Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris, and document Uris on releases before KitKat, are resolved by
            // querying their _data column.
            path = getDataColumn(activity, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        // Only the _data column is requested, and the path comes from the first row. Null is
        // returned when the query yields no cursor or no rows; an open cursor is always closed.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
