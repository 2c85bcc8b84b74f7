/*
 * Reads only the image dimensions first, picks a power-of-two sample size from them, then decodes
 * the reduced bitmap and writes it as JPEG.
 */
package com.peltafen.manager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class BitmapUtils {

    /**
     * 图片的长边不超过这个像素
     */
    private static final int MAX_SIZE = 1280;

    /**
     * 把srcPath的图片缩小并按quality压缩成jpg，存到targetPath
     *
     * @return 压缩后的路径；原图读不出来或保存失败时返回原图路径
     */
    public static String compressImage(String srcPath, String targetPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int inSampleSize = 1;
        // Doubles until the long side fits: a 4000x3000 image gives 4000, 2000, then 1000, ending
        // at inSampleSize 4.
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIZE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            IOUtils.close(fos);
            // Recycled on every path after a successful decode, the IOException one included.
            bitmap.recycle();
        }
        return targetPath;
    }
}
