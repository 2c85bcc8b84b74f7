/*
 * Shows the picture at the launching intent's data Uri in a ClipImageLayout so the user can zoom
 * and drag it under a square frame. Confirming cuts out the framed square, writes it as a JPEG
 * into the temp cache folder and returns its file Uri with RESULT_OK. Cancelling returns
 * RESULT_CANCELED with no data.
 */
package com.peltafen.manager.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.view.ClipImageLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：显示intent.getData()的图片，裁出正方形，保存到文件后以Uri返回
 */
public class ClipImageActivity extends BaseActivity {
    /**
     * 正方形裁剪框
     */
    public static final int TYPE_SQUARE = 1;

    private ClipImageLayout mClipImageLayout;

    @Override
    protected void initView() {
        super.initView();
        // Shares the crop layout of h5/TailorActivity: its buttons call cancelClickListener and
        // okClickListener.
        setContentView(R.layout.activity_tailor);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);

        Uri uri = getIntent().getData();
        // A camera photo can be far larger than the screen, so it is scaled down before cropping.
        int maxSize = UIUtils.getScreenWidth() * 2;
        // centerInside with onlyScaleDown keeps the aspect ratio and never enlarges. With a 1080
        // px screen the bound is 2160, so a 4000x3000 photo loads at 2160x1620 and an 800x600 one
        // stays as it is.
        Picasso.with(this).load(uri).resize(maxSize, maxSize).centerInside().onlyScaleDown()
                .into(mClipImageLayout.getMZoomImageView());
    }

    public void cancelClickListener(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void okClickListener(View view) {
        Bitmap bitmap = mClipImageLayout.clip();
        File file = new File(FileUtils.getCacheDir("temp"), "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            // The method returns before setResult, so the activity stays open for another try. The
            // finally block still closes the stream.
            ToastUtils.showToast("图片保存失败");
            return;
        } finally {
            IOUtils.close(out);
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
