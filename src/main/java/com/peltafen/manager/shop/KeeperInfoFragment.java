/*
 * Shows and edits a shop keeper's application. load fetches the keeper record through
 * KeeperInfoProtocol, and createSuccessView fills the form and picks visible controls from the
 * record's review status. The portrait comes from the camera or the gallery and then a crop
 * screen; the two ID card images come from an image selector and are compressed into the cache.
 * Saving takes two steps: upLoadPic posts all three images in one multipart request, and on status
 * 1 the returned addresses feed saveKeepInfor, which posts the text fields. After a successful
 * save the record is reloaded on a background thread, the page is redrawn on the UI thread and a
 * ShopEvent is posted.
 */
package com.peltafen.manager.shop;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.SubmitPostProtocol;
import com.peltafen.manager.shop.data.bean.KeeperInfoBean;
import com.peltafen.manager.shop.data.protocol.KeeperInfoProtocol;
import com.peltafen.manager.utils.ActionSheetDialog;
import com.peltafen.manager.utils.BitmapUtils;
import com.peltafen.manager.utils.ClipImageActivity;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.FileUtils;
import com.peltafen.manager.utils.HttpHelper;
import com.peltafen.manager.utils.PicassoUtils;
import com.peltafen.manager.utils.ThreadUtils;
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
 * 店主资料修改
 */
public class KeeperInfoFragment extends BaseFragment {
    public static final int KEEPINFO = 4; //用于标注店铺资料修改


    public static final int RESULT_FIRST_USER = Activity.RESULT_FIRST_USER;
    @InjectView(R.id.fl_shopKeeper)
    LinearLayout flShopKeeper;
    @InjectView(R.id.et_shop_name)
    EditText etShopName;
    /**
     * Holds the last loaded record, or null when nothing was loaded. refreshPage treats null like
     * review status 0.
     */
    private KeeperInfoBean bean;
    /**
     * The default is replaced by the "checkName" argument in load. If the arguments exist but lack
     * that key, getString yields null.
     */
    private String mTitle = "申请开店";

    /**
     * Loads synchronously and reports the page state. checkDatas decides for a loaded bean, and
     * STATU_SUCCESS is returned when nothing was loaded.
     */
    @Override
    public int load() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString("checkName");//初始化标题
        }

        // Overwrites bean with whatever the protocol returns, which may be null.
        refreshDate();
        return bean != null ? checkDatas(bean) : LoadingPage.STATU_SUCCESS;
    }

    /**
     * Blocking fetch, so it runs inside load and, after a save, on a background thread, never
     * directly from a click.
     */
    private void refreshDate() {
        KeeperInfoProtocol protocol = new KeeperInfoProtocol();
        bean = protocol.load();
    }

    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.back)
    ImageView back;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.iv_cart)
    ImageButton ivCart;

    @InjectView(R.id.tv_status)//设置审核状态
            TextView tv_status;

    @InjectView(R.id.iv_pic)
    ImageView ivPic;

    @InjectView(R.id.et_name)
    EditText etName;

    @InjectView(R.id.et_phone)
    EditText etPhone;

    @InjectView(R.id.iv_card_front)
    ImageView ivCardFront;

    @InjectView(R.id.iv_card_back)
    ImageView ivCardBack;

    @InjectView(R.id.btn_save)
    Button btnSave;
    /**
     * Path list returned by the image selector; only its first entry is used.
     */
    private ArrayList images;
    /**
     * Compressed cache copies of the front and back card pictures. They are set only in
     * onActivityResult, and checkInput requires both.
     */
    private File idcard1;
    private File idcard2;


    @Override
    public View createSuccessView() {

        // Injection must follow inflation and come before refreshPage, which reads the injected
        // fields.
        View rootView = UIUtils.inflate(R.layout.fragment_shop_keeper);
        ButterKnife.inject(this, rootView);
        super.createSuccessView();
        refreshPage();
        return rootView;
    }

    private void refreshPage() {
        // 0 means never applied; a missing record is shown the same way.
        int isCheck = bean == null ? 0 : bean.ischeck;
        tvTitle.setText(mTitle);

        // Visibility is reset on every call because refreshPage runs again after a save. For
        // example, going from status 0 to 2 shows the status block and hides the save button.
        btnSave.setVisibility(View.GONE);
        String status = "";
        flShopKeeper.setVisibility(View.VISIBLE);
        // 0 hides the status block and shows save; -1 shows both; 1 and 2 show only the status.
        // Any other value leaves the block visible with empty text and no save button.
        switch (isCheck) {
            case 0://未申请过
                flShopKeeper.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                break;
            case 1://已审核通过
                status = "审核成功";
                break;
            case -1://未通过
                status = "审核未通过";
                btnSave.setVisibility(View.VISIBLE);
                break;
            case 2://待审核
                status = "审核中";
                break;
        }
        tv_status.setText(status);

        if (bean != null) {
            // An empty address gets a local placeholder; otherwise the image is loaded from the
            // record's URL.
            if (TextUtils.isEmpty(bean.headpic)) {
                ivPic.setImageResource(R.mipmap.camera);
            } else {
                PicassoUtils.disPlayCircle(bean.headpic, ivPic);
            }
            if (TextUtils.isEmpty(bean.idcard1)) {
                ivCardFront.setImageResource(R.mipmap.icon_home_tjzp);
            } else {
                PicassoUtils.disPlay(bean.idcard1, ivCardFront);
            }
            if (TextUtils.isEmpty(bean.idcard2)) {
                ivCardBack.setImageResource(R.mipmap.icon_home_tjzp);
            } else {
                PicassoUtils.disPlay(bean.idcard2, ivCardBack);
            }
            // A missing (null) field shows as an empty box, not as the word null.
            etName.setText("null".equals(String.valueOf(bean.truename)) ? "" : bean.truename);
            etPhone.setText("null".equals(String.valueOf(bean.phone)) ? "" : bean.phone);
            etShopName.setText("null".equals(String.valueOf(bean.name)) ? "" : bean.name);

            //不让输入
            etShopName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        etShopName.setFocusable(false);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    @OnClick({R.id.iv_pic, R.id.iv_card_front, R.id.iv_card_back, R.id.btn_save})
    public void onClick(View view) {
        // The two card branches differ only in request code, which onActivityResult uses to decide
        // whether the front or the back is being filled.
        switch (view.getId()) {
            case R.id.btn_save:
                checkInput();
                break;
            case R.id.iv_pic:
                showDialog();
                break;
            case R.id.iv_card_front:
                Intent intent1 = new Intent(UIUtils.getContext(), ImageSelectorActivity.class);
                // A maximum of one selection is why onActivityResult reads only images.get(0).
                intent1.putExtra("max_select_count", 1);
                intent1.putExtra("is_single", false);
                startActivityForResult(intent1, REQUEST_CARD_FRONT);
                break;
            case R.id.iv_card_back:
                Intent intent2 = new Intent(UIUtils.getContext(), ImageSelectorActivity.class);
                intent2.putExtra("max_select_count", 1);
                intent2.putExtra("is_single", false);
                startActivityForResult(intent2, REQUEST_CARD_BACK);
                break;
        }
    }

    private void checkInput() {
        // All three pictures must be picked in this session. Images already shown from the loaded
        // record do not satisfy this check.
        if (uri != null && idcard1 != null && idcard2 != null) {
            upLoadPic();
        } else {
            ToastUtils.showToast("logo或上传图片不能为空");
        }
    }

    /**
     * Second step of saving: sends the form with the server image addresses that upLoadPic stored
     * in headpic, idcard1Url and idcard2Url.
     */
    private void saveKeepInfor() {
        // Trimmed values, so a field holding only spaces counts as empty.
        String truename = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String name = etShopName.getText().toString().trim();  //店铺名称

        if (truename.equals("") || phone.equals("") || TextUtils.isEmpty(name)) {
            ToastUtils.showToast("姓名/电话/店铺名称不能为空");
            // Ends the loading state that upLoadPic turned on before the images were sent.
            isLoading(false);
            return;
        }

        //执行网络操作
        RequestBody requestBody = new FormEncodingBuilder()
                .add("truename", truename)
                .add("phone", phone)
                .add("name", name)//店铺名称
                .add("headpic", headpic)
                .add("idcard1", idcard1Url)
                .add("idcard2", idcard2Url)
                .build();

        // Only the two callbacks are defined here; the instance is not kept.
        new SubmitPostProtocol(Constants.KEY_KEEPER_SAVE, requestBody) {
            @Override
            public void onSuccessCallBack(String data) throws JSONException {
                // Loading ends as soon as the server answers, before the reload has finished.
                KeeperInfoFragment.this.isLoading(false);
                // refreshDate blocks, so it runs off the UI thread. refreshPage touches views, so
                // it is posted back to the UI thread.
                ThreadUtils.runOnBackThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshDate();//从服务器刷新数据
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //刷新显示页面
                                refreshPage();
                                // Lets other screens that subscribe to ShopEvent refresh after the
                                // keeper data changes.
                                EventBus.getDefault().post(new ShopEvent(2));//发送刷新事件
                            }
                        });

                    }
                });
            }

            @Override
            public void onFailureCallBack(String data) {
                KeeperInfoFragment.this.isLoading(false);
            }
        };
    }

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private String idcard1Url;
    private String idcard2Url;//上传后的服务器的图片地址
    private String headpic;
    private File tempFile;
    /**
     * The latest portrait URI: first the camera file or gallery URI, then the crop screen's
     * result. checkInput requires it to be set.
     */
    private Uri uri;

    private void upLoadPic() {
        //压缩logo大图片

        isLoading(true);

        // Parts are added in the order portrait, front card, back card. The success handler reads
        // result indexes 0, 1 and 2 in that same order, so index 1 is always the front card.
        MultipartBuilder builder = new MultipartBuilder()
                .type(MultipartBuilder.FORM);
        //图片均以“fileList”字段上传

        if (uri != null) {
            File headpicFile;
            //创建临时文件用于存储图片
            String tempPath1 = FileUtils.getCacheDir("temp").getPath() + "/" + SystemClock.currentThreadTimeMillis() + "1image.jpg";
            // The portrait URI is turned into a file path and compressed at quality 50 into the
            // temp path. The returned path is what gets uploaded.
            String temp1 = BitmapUtils.compressImage(getRealFilePathFromUri(UIUtils.getContext(), uri), tempPath1, 50);
            headpicFile = new File(temp1);
            builder.addFormDataPart("fileList", headpicFile.getName(), RequestBody.create(MEDIA_TYPE_PNG, headpicFile));
        }
        if (idcard1 != null) {
            builder.addFormDataPart("fileList", idcard1.getName(), RequestBody.create(MEDIA_TYPE_PNG, idcard1));
        }

        if (idcard2 != null) {
            builder.addFormDataPart("fileList", idcard2.getName(), RequestBody.create(MEDIA_TYPE_PNG, idcard2));
        }


        RequestBody requestBody = builder.build();
        // The helper and request body are built on the UI thread; only the blocking upload runs in
        // the background.
        HttpHelper helper = new HttpHelper(Constants.domain + Constants.UpLoadPic);

        ThreadUtils.runOnBackThread(new Runnable() {

            // Carries the raw response from the background run into the nested UI runnable.
            private String upload;

            @Override
            public void run() {
                upload = helper.upload(requestBody);
                //回到主线程
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(upload);
                            int status = jsonObject.optInt("status");

                            // Status 1 means the upload succeeded. Either way the server's message
                            // is shown.
                            if (status == 1) {
                                ToastUtils.showToast(jsonObject.optString("message"));

                                JSONArray result = jsonObject.optJSONArray("result");
                                // A missing "result" array throws NullPointerException, which the
                                // catch below handles. optString returns an empty string for an
                                // absent index.
                                headpic = result.optString(0);
                                idcard1Url = result.optString(1);
                                idcard2Url = result.optString(2);
                                // Loading stays on until saveKeepInfor finishes or stops on empty
                                // fields.
                                saveKeepInfor();
                            } else {
                                isLoading(false);
                                ToastUtils.showToast(jsonObject.optString("message"));
                            }

                        } catch (JSONException | NullPointerException e) {
                            // A failed upload (no answer) or one that is no JSON ends the loading.
                            e.printStackTrace();
                            isLoading(false);
                            ToastUtils.showToast("图片上传失败");
                        }
                    }
                });
            }
        });
    }


    public static final int RESULT_CANCELED = Activity.RESULT_CANCELED;
    public static final int RESULT_OK = Activity.RESULT_OK;

    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 100 to 102 drive the portrait flow (camera or gallery, then crop). 201 and 202
        // fill the two card images.
        switch (requestCode) {
            case REQUEST_CAPTURE://拍照,设置头像
                if (resultCode == RESULT_OK) {
                    // The camera wrote into tempFile through the FileProvider URI, so the file URI
                    // is passed on to cropping.
                    uri = Uri.fromFile(tempFile);
                    gotoClipActivity(uri);
                }
                break;
            case REQUEST_PICK://从相册选择
                // Returns without touching uri when the picker gave no data, such as after a
                // cancel.
                if (data == null) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    uri = data.getData();
                    gotoClipActivity(uri);
                }
                break;
            case REQUEST_CROP_PHOTO://裁切完成
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        // The cropped image's URI replaces the source URI, so upLoadPic compresses
                        // the cropped picture.
                        uri = data.getData();
                        if (uri != null) {
                            String cropImagePath = getRealFilePathFromUri(
                                    UIUtils.getContext(), uri);
                            BitmapFactory.decodeFile(cropImagePath);

                            // Shows the crop as a circle, like a portrait loaded from the server.
                            PicassoUtils.disPlayCircle(uri, ivPic);

                        }
                    }
                }
                break;
            case REQUEST_CARD_FRONT:
                if (data != null) {
                    // Selector paths arrive under "select_result", and the first path is
                    // compressed at quality 50. This branch checks only that data exists, not
                    // resultCode.
                    images = data.getStringArrayListExtra("select_result");
                    //创建临时文件用于存储图片
                    String tempPath1 = FileUtils.getCacheDir("temp").getPath() + "/" + SystemClock.currentThreadTimeMillis() + "2image.jpg";
                    //压缩图片
                    String temp1 = BitmapUtils.compressImage(String.valueOf(images.get(0)), tempPath1, 50);
                    idcard1 = new File(temp1);//身份证正面
                    //设置图片路径到imagview中
                    Picasso.with(getActivity()).load(idcard1).into(ivCardFront);

                }
                break;
            case REQUEST_CARD_BACK:
                if (data != null) {
                    // Same as the front card but stores into idcard2 with its own file suffix.
                    images = data.getStringArrayListExtra("select_result");
                    //创建临时文件用于存储图片
                    String tempPath2 = FileUtils.getCacheDir("temp").getPath() + "/" + SystemClock.currentThreadTimeMillis() + "3image.jpg";
                    //压缩图片
                    String temp2 = BitmapUtils.compressImage(String.valueOf(images.get(0)), tempPath2, 50);
                    idcard2 = new File(temp2);//身份证反面
                    //设置图片路径到imagview中
                    Picasso.with(getActivity()).load(idcard2).into(ivCardBack);

                }
                break;
        }

    }

    /**
     * Kept apart from the 100 to 104 codes so the switch in onActivityResult can tell the card
     * requests from the portrait requests.
     */
    private static final int REQUEST_CARD_FRONT = 201;
    private static final int REQUEST_CARD_BACK = 202;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views so none are held after the view is gone.
        ButterKnife.reset(this);
    }

    private void showDialog() {
        // The dialog cannot be dismissed by cancel or an outside touch, so it is left through one
        // of its items.
        new ActionSheetDialog(getActivity())
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takePic();
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                choosePic();
                            }
                        }).show();
    }

    private void choosePic() {
        ToastUtils.showToast("从手机相册选择");
        // The cast assumes the host activity extends BaseActivity, which offers the permission
        // request.
        BaseActivity baseActivity = (BaseActivity) getActivity();

        // The gallery opens only through hasPermission; a denial shows a toast and nothing else.
        baseActivity.performCodeWithPermission("示例商城，请求调起相机",
                new BaseActivity.PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        //有权限，打开相册
                        gotoPhoto();
                    }

                    @Override
                    public void noPermission() {
                        ToastUtils.showToast("没有权限。。");
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void takePic() {
        ToastUtils.showToast("拍照");
        BaseActivity baseActivity = (BaseActivity) getActivity();

        baseActivity.performCodeWithPermission("示例商城，请求调起相机",
                new BaseActivity.PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        //有权限，调用拍照，存入sdcard
                        createCameraTempFile();//创建临时文件
                        gotoCarema();
                    }

                    @Override
                    public void noPermission() {
                        ToastUtils.showToast("没有权限。。");
                    }
                }, Manifest.permission.CAMERA);
    }


    private void gotoPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser wraps the pick intent, so the result still arrives under REQUEST_PICK.
        startActivityForResult(
                Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);

    }

    private void gotoCarema() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".provider" and has to match a provider declared
        // for the app, or the URI cannot be built.
        Uri photoURI = FileProvider.getUriForFile(
                UIUtils.getContext(), UIUtils.getContext().getPackageName()
                        + ".provider", tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void createCameraTempFile() {
        //创建文件路径
        tempFile = new File(checkDirPath(Environment
                .getExternalStorageDirectory().getPath() + "/image/"),
                System.currentTimeMillis() + ".jpg");

    }

    /**
     * 确保拍照目录存在并返回其路径
     *
     * @param dirPath
     * @return
     */
    private static String checkDirPath(String dirPath) {
        // An empty path is returned as "" without touching the file system; otherwise the folder
        // is created when missing and the path returned unchanged.
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    public void gotoClipActivity(Uri uri) { //去裁切图片，又启动了另一个act用于切图
        // A null URI, for example from a gallery result with no data, skips cropping.
        if (uri == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(UIUtils.getContext(), ClipImageActivity.class);
        // Requests a square crop; the result comes back under REQUEST_CROP_PHOTO.
        intent.putExtra("type", ClipImageActivity.TYPE_SQUARE);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    /**
     * 通过uri获取文件的绝对路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        // Result by scheme: none or "file" gives the URI's path; "content" queries the DATA
        // column; any other scheme gives null. A content query also gives null when the cursor is
        // null or empty or the column is absent.
        String filePath = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null)
            filePath = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);

                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                // Closed on every path once the cursor exists, whether or not a row was read.
                cursor.close();
            }
        }
        return filePath;
    }
}
