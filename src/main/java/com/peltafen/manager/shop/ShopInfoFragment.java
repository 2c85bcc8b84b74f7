/*
 * Edits the shop's profile: name, phone, description, cover picture and three service commitments.
 * load fetches the current profile through ShopInfoProtocol into bean, and createSuccessView fills
 * the form from it. Saving first uploads a newly picked picture, if there is one, and takes the
 * returned URL. It then posts all fields to the business-edit endpoint. On success the fragment
 * finishes and posts a ShopEvent so ShopActivity can refresh.
 */
package com.peltafen.manager.shop;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.SubmitPostProtocol;
import com.peltafen.manager.shop.data.bean.ShopInfoBean;
import com.peltafen.manager.shop.data.protocol.ShopInfoProtocol;
import com.peltafen.manager.utils.BitmapUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.FileUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑店铺信息
 */

public class ShopInfoFragment extends BaseFragment {

    /**
     * Content type given to the uploaded picture part.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Status value sent in the ShopEvent after a save; ShopActivity's label switch has no case for
     * 3, so its label stays as it was.
     */
    public static final int SHOPINFO = 3;
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.iv_cart)
    ImageButton mIvCart;
    @InjectView(R.id.tv_right)
    TextView mTvRight;
    @InjectView(R.id.et_shop_name)
    EditText mEtShopName;
    @InjectView(R.id.et_shop_phone)
    EditText mEtShopPhone;
    @InjectView(R.id.et_shop_desc)
    EditText mEtShopDesc;
    @InjectView(R.id.iv_pic)
    ImageView mIvPic;
    @InjectView(R.id.btn_save)
    Button mBtnSave;
    @InjectView(R.id.checkbox1)
    CheckBox checkbox1;
    @InjectView(R.id.checkbox2)
    CheckBox checkbox2;
    @InjectView(R.id.checkbox3)
    CheckBox checkbox3;

    /**
     * Profile returned by load; when it is null the form keeps the state the layout defines.
     */
    private ShopInfoBean bean;
    private File file;
    /**
     * Paths chosen in the image picker; they stay null until a picture is picked, and checkInput
     * skips the upload while they are null.
     */
    private ArrayList<String> images;
    /**
     * Relative picture path from the profile; it is prefixed with Constants.domain for display and
     * sent again unchanged when no new picture is chosen.
     */
    private String topUrl;
    private int isCheck;
    /**
     * URL returned by the upload, submitted in place of topUrl.
     */
    private String url;
    private String stringExtra;
    /**
     * Request code that ties the picker's result to onActivityResult.
     */
    private int REQUEST_CODE = 22232;

    @Override
    public int load() {
        ShopInfoProtocol shopInfoProtocol = new ShopInfoProtocol();
        bean = shopInfoProtocol.load();
        // With no bean, load returns STATU_SUCCESS instead of consulting checkDatas.
        return bean == null ? LoadingPage.STATU_SUCCESS : checkDatas(bean);
    }

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_shop_info);
        ButterKnife.inject(this, view);

        super.createSuccessView();
        tv_title.setText("编辑店铺信息");

        mIvPic.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (bean != null) {
            // String.valueOf turns a null field into "null", so a null name and a stored "null"
            // text both show as an empty box; the phone gets no such check and may show "null".
            mEtShopName.setText("null".equals(String.valueOf(bean.name)) ? "" : String.valueOf(bean.name));

            mEtShopDesc.setText("null".equals(String.valueOf(bean.descr)) ? "" : String.valueOf(bean.descr));
            mEtShopPhone.setText(String.valueOf(bean.telphone));

            topUrl = bean.topurl;
            // An empty or "null" topUrl falls back to the placeholder icon.
            if (!TextUtils.isEmpty(topUrl) && !"null".equals(topUrl)) {
                Picasso.with(UIUtils.getContext())
                        .load(Constants.domain + topUrl)
                        .into(mIvPic);
            } else {
                mIvPic.setImageResource(R.mipmap.icon_home_tjzp);
            }

            // With a profile loaded, all three commitments are checked and locked, so a save from
            // that state sends all three labels.
            checkbox1.setChecked(true);
            checkbox1.setClickable(false);

            checkbox2.setChecked(true);
            checkbox2.setClickable(false);

            checkbox3.setChecked(true);
            checkbox3.setClickable(false);

        }

        return view;
    }

    @Override
    @OnClick({R.id.tv_right, R.id.iv_pic, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save://检查String值
                checkInput();
                break;
            case R.id.iv_pic:
                Intent intent = new Intent(UIUtils.getContext(), ImageSelectorActivity.class);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 1);
                // 是否单选
                intent.putExtra("is_single", false);
                // The picker's result comes back to onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; any result with data replaces images and previews the first
        // path from the local file.
        if (requestCode == REQUEST_CODE) {
            //获取返回图片路径
            if (data != null) {
                images = data.getStringArrayListExtra("select_result");
                Picasso.with(getActivity())
                        .load(new File(images.get(0)))
                        .into(mIvPic);
            }
        }

    }


    private void checkInput() {
        // Only the description is required; an empty name or phone is still submitted.
        final String name = mEtShopName.getText().toString().trim();
        final String phone = mEtShopPhone.getText().toString().trim();
        final String desc = mEtShopDesc.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToast("输入不能为空");
        } else {
            // Loading is switched on here and again in submitInfo; each failure callback switches
            // it off.
            isLoading(true);
            final String commitment1;
            // An unchecked box sends a single space instead of an empty value.
            if (checkbox1.isChecked()) {
                commitment1 = "闪电发货";
            } else {
                commitment1 = " ";
            }
            final String commitment2;
            if (checkbox2.isChecked()) {
                commitment2 = "七天退换";
            } else {
                commitment2 = " ";
            }

            final String commitment3;
            if (checkbox3.isChecked()) {
                commitment3 = "正品保障";
            } else {
                commitment3 = " ";
            }

            // The stored URL (or none) is reused when no new image was picked.
            if (images == null) {
                //没有更改图片
                submitInfo(name, phone, desc, topUrl == null ? "" : topUrl, commitment1, commitment2, commitment3);
            } else {
                //上传新图
                String tempPath = FileUtils.getCacheDir("temp").getPath() + "/" + SystemClock.currentThreadTimeMillis() + "image.jpg";
                // Compresses to quality 50. The returned path, not tempPath, is what gets uploaded.
                String compressedPath = BitmapUtils.compressImage(String.valueOf(images.get(0)), tempPath, 50);//质量50%
                // file points at the path compressImage returned, not at tempPath. The temp name
                // was built from the thread's CPU time in milliseconds plus image.jpg inside the
                // temp cache directory.
                file = new File(compressedPath);

                // Sends one form part named fileList with the file name shoppic.
                RequestBody body = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("fileList", "shoppic", RequestBody.create(MEDIA_TYPE_PNG, file))
                        .build();

                new SubmitPostProtocol(Constants.UpLoadPic, body) {

                    @Override
                    public void onSuccessCallBack(String data) throws JSONException {
                        // The response must hold a result array whose first element is taken as
                        // the new picture URL; a missing array or a non-string first element ends
                        // this callback with an exception before submitInfo runs.
                        JSONObject object = new JSONObject(data);
                        JSONArray result = object.optJSONArray("result");
                        //开始提交信息
                        //拿到新图的url
                        ShopInfoFragment.this.url = (String) result.get(0);
                        submitInfo(name, phone, desc, ShopInfoFragment.this.url, commitment1, commitment2, commitment3);
                    }

                    @Override
                    public void onFailureCallBack(String data) {
                        isLoading(false);
                    }
                };
            }

        }
    }


    /**
     * Posts the profile form; the picture path goes under the key url.
     */
    private void submitInfo(String name, String telphone, String descr, String topurl, String commitment1, String commitment2, String commitment3) {
        isLoading(true);

        RequestBody submitPostBody = new FormEncodingBuilder()
                .add("name", name)
                .add("telphone", telphone)
                .add("descr", descr)
                .add("url", topurl)
                .add("commitment1", commitment1)
                .add("commitment2", commitment2)
                .add("commitment3", commitment3)
                .build();


        new SubmitPostProtocol(Constants.KEY_BUSSINESS_EDIT, submitPostBody) {

            @Override
            public void onSuccessCallBack(String data) {
                // Hides loading, leaves the screen, then posts ShopEvent with SHOPINFO for
                // ShopActivity's subscriber.
                isLoading(false);
                //返回上一页
                finish();
                //发送事件，通知上一页刷新数据
                EventBus.getDefault().post(new ShopEvent(ShopInfoFragment.SHOPINFO));
            }

            @Override
            public void onFailureCallBack(String data) {
                isLoading(false);
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in createSuccessView; the fields stay null until the
        // view is built again.
        ButterKnife.reset(this);
    }
}
