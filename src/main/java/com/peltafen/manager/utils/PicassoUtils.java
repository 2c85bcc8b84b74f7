/*
 * Loads images into ImageViews through one Picasso instance, prefixing server paths with
 * Constants.domain or reading local files. init registers the configured instance as Picasso's
 * singleton. Each display method caches Picasso.with() in the static field on first use, so init
 * must run before the first display for its downloader to apply.
 */
package com.peltafen.manager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.peltafen.manager.R;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PicassoUtils {
    private static Picasso picasso;
    public static Object tag = new Object();

    public static void init(Context context) {
        Picasso builtPicasso = new Picasso.Builder(context)
                .downloader(new OkHttpDownloader(FileUtils.getIconCache()))
                .debugging(false)
                .build();
        // Picasso.setSingletonInstance throws IllegalStateException if a singleton already exists,
        // so init can run only once per process and only before any Picasso.with call.
        Picasso.setSingletonInstance(builtPicasso);
    }


    public static void disPlay(String url, ImageView iv) {
        if (picasso == null) {
            picasso = Picasso.with(iv.getContext());
        }
        picasso.load(Constants.domain + url)
                .noFade()
                .tag(tag)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.icon_stub)
                .error(R.mipmap.icon_error)
                .into(iv);
    }


    public static void disPlayPath(String url, ImageView iv) {
        if (picasso == null) {
            picasso = Picasso.with(iv.getContext());
        }
        // Loads a local file path rather than a server path and resizes it to 500 by 500 pixels;
        // like disPlay it decodes as RGB_565, which uses two bytes per pixel instead of four.
        picasso.load(new File(url))
                .noFade()
                .tag(tag)
                .resize(500, 500)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.icon_stub)
                .error(R.mipmap.icon_error)
                .into(iv);

    }

    public static void disPlayHigh(String url, ImageView iv) {
        if (picasso == null) {
            picasso = Picasso.with(iv.getContext());
        }
        // Untagged and not resized, with Picasso's default bitmap config, so pauseTag does not
        // hold these loads back.
        picasso.load(Constants.domain + url)
                .placeholder(R.mipmap.icon_stub)
                .error(R.mipmap.icon_error)
                .into(iv);


    }

    public static void disPlayCircle(String url, ImageView iv) {
        if (picasso == null) {
            picasso = Picasso.with(iv.getContext());
        }
        picasso.load(Constants.domain + url).transform(new CircleTransform()).into(iv);

    }

    //按Uri显示圆形图片
    public static void disPlayCircle(Uri uri, ImageView iv) {
        if (picasso == null) {
            picasso = Picasso.with(iv.getContext());
        }
        picasso.load(uri).transform(new CircleTransform()).into(iv);

    }

    //恢复加载
    public static void resumeTag() {
        // The picasso field must already be set by an earlier display call; only disPlay and
        // disPlayPath tag their requests.
        picasso.resumeTag(tag);
    }

    //暂停加载
    public static void pauseTag() {
        picasso.pauseTag(tag);
    }

}
