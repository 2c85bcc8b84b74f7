/*
 * Shows a full-screen start image, then after 2.5 seconds opens either the main screen or the
 * login screen, chosen by a stored login flag. init refreshes a saved token in the background when
 * one exists and the device is online, and otherwise marks the user as logged out. initView sets
 * up the one-page image pager and schedules the switch. The screen that opens depends on the
 * flag's value when the delay ends, not when the activity starts.
 */
package com.peltafen.manager.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltafen.manager.R;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.login.LoginActivity;
import com.peltafen.manager.login.data.protocol.TokenProtocol;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.SpUtils;
import com.peltafen.manager.view.viewpager.LazyViewPager;
import com.peltafen.manager.view.viewpager.PagerAdapter;
import com.squareup.picasso.Picasso;

public class WelcomeActivity extends BaseActivity {

    @InjectView(R.id.viewPager)
    LazyViewPager viewPager;
    @InjectView(R.id.btn_next)
    Button btnNext;

    private int firstInstall;
    private boolean isJump = false;
    /**
     * Set in init; the pager adapter and both jump methods read it to build views and intents.
     */
    private Context context;

    /**
     * Each entry becomes one pager page; with this single image, getCount returns 1.
     */
    private int[] images = new int[]{
            R.mipmap.img_start
    };

    private int imageStart = images[0];
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are plain ImageViews created on demand; the view itself is returned as the
            // page key, which isViewFromObject compares by identity.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(WelcomeActivity.this).load(images[position]).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void init() {
        context = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            String oldtoken = SpUtils.getString(Constants.SP_KEY_SUPPERTOKEN);
            // A refresh runs only when the saved token is non-empty and a connection exists; for
            // example, an empty token or an offline start clears the login flag instead, so the
            // later check opens the login screen.
            if (!TextUtils.isEmpty(oldtoken) && NetWorkUtil.isConnection()) {
                TokenProtocol tokenProtocol = new TokenProtocol(Constants.URL_TOKEN);
                tokenProtocol.load(oldtoken);
            } else {
                SpUtils.saveBoolean(Constants.SP_KEY_ISLOGIN, false);
            }
        } catch (Exception e) {
        }

    }
    private final Handler handler = new Handler();

    private void jumpLoginActivity() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        // finish removes the start screen, so pressing back on the next screen does not return
        // here.
        finish();
    }
    private void jumpMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_welcome);
        ButterKnife.inject(this);
        viewPager.setAdapter(pagerAdapter);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read when the delay ends, so any change to the stored flag during the 2500 ms
                // counts.
                if (SpUtils.getBoolean(Constants.SP_KEY_ISLOGIN)) {
                    jumpMainActivity();
                }else{
                    jumpLoginActivity();
                }
            }
        },2500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving with back before the start image ends opens no screen afterwards.
        handler.removeCallbacksAndMessages(null);
    }
}
