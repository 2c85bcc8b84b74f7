/*
 * Shows the image whose Uri arrives in the extra "result" inside a zoomable clip layout. On cancel
 * it returns no data; on confirm it returns the clipped area as JPEG bytes under "bitmap". Both
 * paths report result code 2, so the caller tells them apart by whether the returned Intent is
 * null.
 */
package com.peltafen.manager.h5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.view.ClipImageLayout;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;

/**
 * 图片裁剪
 */
public class TailorActivity extends BaseActivity {
    private ClipImageLayout mClipImageLayout;

    private static final int IMAGETAILOR_RESULTCODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tailor);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getExtras() returns null when no extras were sent, which makes this line throw; the
        // caller must supply a Uri under "result".
        Uri uri = (Uri) extras.get("result");

        Log.i("yang", "TailorActivity:" + uri);
        Picasso.with(this).load(uri).into(mClipImageLayout.getMZoomImageView());
    }

    public void cancelClickListener(View view) {
        setResult(IMAGETAILOR_RESULTCODE, null);
        finish();
    }

    public void okClickListener(View view) {
        Bitmap bitmap = mClipImageLayout.clip();
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // Quality 30 of 100 shrinks the byte array that travels in the result Intent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bs);
        byte[] datas = bs.toByteArray();

        Intent intent = new Intent();
        intent.putExtra("bitmap", datas);
        setResult(IMAGETAILOR_RESULTCODE, intent);
        finish();
    }
}
