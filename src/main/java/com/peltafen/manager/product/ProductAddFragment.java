/*
 * Screen for creating or editing a product: photos, an optional video, name, code, price,
 * category, description, shelf and free-shipping switches, and per-color stock entries. load picks
 * the mode from the productid argument and fetches the product when editing. initView copies that
 * product into the fragment's fields, and fillData pushes them into the bound views and adapters.
 * Category and SKU choices come back from child fragments as EventBus messages, while the image
 * picker and video chooser return through onActivityResult. Saving validates the inputs, uploads
 * any local image files first, then posts the whole product as a form and closes the screen on
 * success.
 */
package com.peltafen.manager.product;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.Gson;
import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.SubmitPostProtocol;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.product.data.bean.ProductDetail;
import com.peltafen.manager.product.data.bean.SkuBean;
import com.peltafen.manager.product.data.protocol.ProductDetailProtocol;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.BitmapUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.FileUtils;
import com.peltafen.manager.utils.PicassoUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;
import com.peltafen.manager.view.MeMenuView;
import com.peltafen.manager.view.NestGridView;
import com.peltafen.manager.view.NestListView;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductAddFragment extends BaseFragment {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.gridView)
    NestGridView gridView;
    @InjectView(R.id.iv_video)
    ImageView ivVideo;
    @InjectView(R.id.tv_del)
    TextView tvDel;
    @InjectView(R.id.et_product_name)
    EditText etProductName;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.me_classify)
    MeMenuView meClassify;
    @InjectView(R.id.et_product_price)
    EditText etProductPrice;
    @InjectView(R.id.me_desc)
    MeMenuView meDesc;
    @InjectView(R.id.isPutOn)
    Switch isPutOn;
    @InjectView(R.id.isFreeD)
    Switch isFreeD;
    @InjectView(R.id.me_attr)
    MeMenuView meAttr;
    @InjectView(R.id.listView)
    NestListView listView;

    private String title;
    /**
     * Mode values held in type. load only ever sets TYPE_ADD or TYPE_MODIFY, and every mode check
     * here compares against TYPE_ADD alone.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_MODIFY = 2;
    public static final int TYPE_LOOK = 3;

    /**
     * Only the trailing add cell reacts, because its position equals the image count. With 3
     * images, tapping position 3 opens the picker with 9 - 3 = 6 more picks allowed. With 9 images
     * there is no add cell, so nothing opens.
     */
    AdapterView.OnItemClickListener gridViewItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int count = 0;
            if (mImages.isEmpty()){
                count = 0;
            }else {
                count = mImages.size();
            }
            if (position == count) {
                Intent intent = new Intent(UIUtils.getContext(), ImageSelectorActivity.class);
                intent.putExtra("max_select_count", 9 - count);
                intent.putExtra("is_single", false);
                startActivityForResult(intent, REQUEST_CODE);
            }

        }
    };

    /**
     * Separates image-picker results from the video pick result (REQUEST_CODE_VIDEO) in
     * onActivityResult.
     */
    private int REQUEST_CODE=22232;

    private int type;
    /**
     * Per-color SKU groups, sent to the server as the skuList JSON; each group's skuValueMap holds
     * its value entries.
     */
    private ArrayList<SkuBean> mColors=new ArrayList<>();
    private SkuAdapter mSkuAdapter;
    /**
     * Empty for a new product. It is also sent as the form id, with null mapped to empty.
     */
    String productid = "";
    private ProductDetail mProductDetail;
    private String name="";
    private String code="";
    private String categoryName="";
    /**
     * Category id. In add mode it stays null until a category message arrives, and checkInput
     * refuses to save while it is empty.
     */
    private String cid;
    /**
     * Cached product values that dealContent writes into the form in edit mode; checkInput
     * re-reads descr and both switches from the views before saving.
     */
    private double price;
    private String descr="";
    private boolean isMarketable;
    private boolean isFree;

    /**
     * Edit mode fetches the product synchronously here and returns checkDatas' verdict. Add mode
     * needs no fetch and returns STATU_SUCCESS directly.
     */
    @Override
    public int load() {
        // A missing bundle or a missing productid leaves productid empty or null, and
        // TextUtils.isEmpty treats both as add mode.
        Bundle bundle=getArguments();
        if(bundle!=null){
            productid=bundle.getString("productid");
        }
        if (TextUtils.isEmpty(productid)){
            title="新增商品";
            type = TYPE_ADD;
        }else {
            type = TYPE_MODIFY;
            title="编辑商品";
            // mProductDetail is kept for initView, which reads it whenever the mode is not add.
            mProductDetail = requestData(productid);
            return checkDatas(mProductDetail);
        }
        return LoadingPage.STATU_SUCCESS;
    }

    /**
     * Posts the id as a form field and returns the detail that loadPost parses, directly as its
     * result.
     */
    private ProductDetail requestData(String productid) {
        ProductDetailProtocol productProtocol=new ProductDetailProtocol();
        productProtocol.setRequestBody(new FormEncodingBuilder()
                .add("id",productid)
                .build());
        return productProtocol.loadPost();
    }

    @Override
    public View createSuccessView() {
        // Registers for the category and SKU messages; the matching unregister is in onDestroy,
        // not onDestroyView.
        EventBus.getDefault().register(this);
        View view = UIUtils.inflate(R.layout.fragment_product_add);
        // The fields stay null until this injection, so it runs before super.createSuccessView and
        // before any later use of tvTitle, gridView or listView.
        ButterKnife.inject(this, view);
        super.createSuccessView();
        return view;
    }
    @Override
    protected void initTitle() {
        super.initTitle();
        tvTitle.setText(title);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
    }

    @Override
    protected void initView() {
        super.initView();
        // Edit mode replaces the image and color lists with the fetched ones. mImages then holds
        // remote URLs, which getView and checkInput tell apart from local files by File.exists().
        if (type != TYPE_ADD){
            mImages = mProductDetail.picList;
            mColors = mProductDetail.skuList;
            // skuList is flattened here. refreshAdapter only acts once mSkuAdapter exists, and
            // fillData builds that adapter from this same skuList, so the rows show either way.
            convertSkuList(mColors);
            refreshAdapter();

            isMarketable=mProductDetail.isMarketable;
            name=mProductDetail.name;
            code=mProductDetail.code;
            categoryName=mProductDetail.categoryName;
            cid=mProductDetail.categoryId;
            price=mProductDetail.price;
            descr=mProductDetail.descr;
            // Any nonzero freeCarriage counts as free shipping (1 → true, 0 → false); submitData
            // writes it back as 1 or 0.
            isFree=mProductDetail.freeCarriage==0?false:true;
            videoUrl = mProductDetail.videoUrl;
            videofirstUrl = mProductDetail.videoFirstUrl;
        }

    }

    @Override
    protected void fillData() {
        super.fillData();
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(gridViewItemClickListener);
        // The SKU adapter wraps the same skuList instance that convertSkuList and updateSkuData
        // clear and refill in place.
        mSkuAdapter = new SkuAdapter(skuList);
        listView.setAdapter(mSkuAdapter);
        isShowDel();
        dealContent();
    }

    /**
     * The delete label shows only while a video URL is set; onViewClicked and uploadVideo toggle
     * it the same way later.
     */
    private void isShowDel() {
        if (TextUtils.isEmpty(videoUrl)){
            tvDel.setVisibility(View.GONE);
        }else {
            tvDel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the form from the cached values in edit mode only. The price goes through
     * String.valueOf (12.5 becomes "12.5"), and the video cover is loaded from videofirstUrl.
     */
    private void dealContent() {
        if (type != TYPE_ADD) {
            etProductName.setText(String.valueOf(name));
            etProductPrice.setText(String.valueOf(price));
            etCode.setText(String.valueOf(code));
            meClassify.setTvText(String.valueOf(categoryName));
            meDesc.setTvText(String.valueOf(descr));
            isPutOn.setChecked(isMarketable);
            isFreeD.setChecked(isFree);
            PicassoUtils.disPlay(videofirstUrl,ivVideo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are appended rather than replacing the list, so earlier photos stay in
        // the grid.
        if (requestCode==REQUEST_CODE&&data!=null){
            ArrayList<String> images=data.getStringArrayListExtra("select_result");
            mImages.addAll(images);
            Log.i(TAG, "onActivityResult: "+images.toString());
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }else if (requestCode==REQUEST_CODE_VIDEO){
            try {
                try {
                    String path = FileUtils.handleImageOnKitKat(getActivity(), data);
                    File file = new File(path);
                    if(file.exists()){
                        if(file.length() > 4194304L){
                            ToastUtils.showToast("文件大于4M");
                        } else {
                            uploadVideo(file);
                        }
                    }
                } catch (Exception e) {
                }
            } catch (OutOfMemoryError e) {
            }
        }
    }

    /**
     * Runs on the main thread when the SKU screen posts its result. Both lists are refilled in
     * place, so the adapter and the next SpecStockFragment launch see the new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSkuData(SpecStockFragment.MsgSku msgSku) {
        skuList.clear();
        skuList.addAll(msgSku.skuList);
        mColors.clear();
        mColors.addAll(msgSku.skuColors);

        refreshAdapter();
    }
    /**
     * Takes the category chosen in ProductClassifyFragment. cid is what gets saved, while the
     * label joins both level names with a slash, e.g. "A/B".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPager(ProductClassifyFragment.MsgClassify msgClassify) {
        String oneName = msgClassify.oneName;
        String twoName = msgClassify.twoName;
        cid=msgClassify.cid;
        meClassify.setTvText(oneName+"/"+twoName);
    }

    /**
     * Flat SKU rows shown by SkuAdapter, each tagged with its group's color.
     */
    private List skuList=new ArrayList();
    /**
     * Keeps only entries whose store parses to zero or more; an empty or negative store is
     * skipped. For example, a color with stores "5", "" and "-1" contributes just the "5" entry. A
     * non-numeric store makes Integer.parseInt throw.
     */
    private void convertSkuList(List<SkuBean> list) {
        skuList.clear();
        for (int i = 0; i < list.size(); i++) {
            SkuBean bean = list.get(i);
            List<SkuBean> skuValueList = bean.skuValueMap;
            for (SkuBean sb : skuValueList) {
                if (!TextUtils.isEmpty(sb.store)){
                    int num = Integer.parseInt(sb.store);
                    if (num<0){
                        continue;
                    }
                }else {
                    continue;
                }
                // Tagging the entry with its group's color lets the flat list still show which
                // color each row belongs to.
                sb.color = bean.color;
                skuList.add(sb);
            }
        }


    }

    /**
     * Does nothing until fillData has created the adapter.
     */
    private void refreshAdapter() {
        if (mSkuAdapter != null) {
            mSkuAdapter.refreshData(skuList);
            mSkuAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Photo sources: local file paths from the picker and, in edit mode, remote URLs from the
     * fetched product.
     */
    private ArrayList<String> mImages=new ArrayList<>();
    BaseAdapter imageAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // one extra cell for the add button until 9 images are chosen
            return ((mImages == null) ? 1 :((mImages.size() == 9) ? mImages.size() :mImages.size() + 1));
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each cell is inflated fresh and convertView is not reused, so the image and listener
            // are rebuilt on every call.
            View inflate = View.inflate(getActivity(), R.layout.item_producadd, null);
            RelativeLayout rl_adapt = (RelativeLayout) inflate.findViewById(R.id.rl_addpt);
            ImageView iv_adapt = (ImageView) inflate.findViewById(R.id.iv_pt_add);
            iv_adapt.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image and its container share one LayoutParams object, so setting the size after
            // the hand-over still sizes both. A 1080 px wide screen gives 360 × 360 cells.
            ViewGroup.LayoutParams layoutParams = iv_adapt.getLayoutParams();
            rl_adapt.setLayoutParams(layoutParams);
            layoutParams.width=UIUtils.getScreenWidth() / 3;
            layoutParams.height=UIUtils.getScreenWidth() / 3;
            TextView iv_detlet = (TextView) inflate.findViewById(R.id.im_delet);

            // Positions inside mImages show the photo and its delete label; the trailing position
            // shows the add icon.
            if (mImages != null) {
                if (mImages != null&& position < mImages.size()) {
                    iv_detlet.setVisibility(View.VISIBLE);
                    // In add mode every entry is a local path. In edit mode, an entry that is not
                    // an existing file is loaded as a URL.
                    if(type==TYPE_ADD){
                        PicassoUtils.disPlayPath(mImages.get(position),iv_adapt);
                    }else {
                        File file = new File(mImages.get(position));
                        if(!file.exists()){
                            PicassoUtils.disPlay(mImages.get(position),iv_adapt);
                        }else {
                            PicassoUtils.disPlayPath(mImages.get(position),iv_adapt);
                        }
                    }
                }else {
                    iv_adapt.setBackgroundResource(R.mipmap.icon_home_tjzp);
                }
            }else {
                iv_adapt.setBackgroundResource(R.mipmap.icon_home_tjzp);
            }
            // The click removes the photo at the position captured when this cell was built, then
            // redraws the grid. That redraw restores the add cell once the count drops below 9.
            iv_detlet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImages.remove(position);
                    notifyDataSetChanged();
                }
            });

            return inflate;
        }
    };

    /**
     * Shared click handler for the six views bound with listeners, told apart by id.
     */
    @OnClick({R.id.tv_right, R.id.iv_video, R.id.tv_del,R.id.me_classify,R.id.me_desc,R.id.me_attr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                checkInput();
                break;
            case R.id.iv_video:
                dealVideo();
                break;
            case R.id.tv_del:
                // Deleting clears the stored URLs locally only; the next save then sends empty url
                // and firstpicurl.
                if (!TextUtils.isEmpty(videoUrl)){
                    videoUrl = "";
                    videofirstUrl = "";
                    ivVideo.setImageResource(R.mipmap.icon_home_tjzp);
                    ToastUtils.showToast("删除成功");
                    tvDel.setVisibility(View.GONE);
                }
                break;
            case R.id.me_classify:
                ProductClassifyFragment prdClsFragment=new ProductClassifyFragment();
                startFragment(prdClsFragment);
                break;
            case R.id.me_desc:
                addDesc();
                break;
            case R.id.me_attr:
                // Hands the current color groups to the SKU screen; the edited result comes back
                // through updateSkuData.
                SpecStockFragment stockFragment = new SpecStockFragment();
                Bundle bb = new Bundle();
                bb.putSerializable("sku",mColors);
                stockFragment.setArguments(bb);
                startFragment(stockFragment);
                break;
        }
    }

    private Dialog mDialog;
    /**
     * The dialog cannot be closed by back or by an outside tap, so only its two buttons dismiss
     * it.
     */
    private void addDesc() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view=View.inflate(getActivity(),R.layout.dialog_input,null);
        final EditText etInput=(EditText) view.findViewById(R.id.et_refuse);
        etInput.setHint("请输入商品描述内容。。。");
        Button btCancle=(Button) view.findViewById(R.id.btn_cancel);
        Button bt_Sure=(Button) view.findViewById(R.id.btn_sure);
        builder.setView(view);
        builder.setCancelable(false);
        mDialog = builder.create();
        mDialog.show();
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps the description as it was.
                AppUtils.hindSoftInputWindow(getActivity(),mDialog);
                mDialog.dismiss();
            }
        });
        bt_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is refused with a toast and the dialog stays
                // open. Otherwise the trimmed text is shown and then read back into descr.
                String inputText=etInput.getText().toString().trim();
                if(inputText.equals("")){
                    ToastUtils.showToast("输入内容不能为空");
                }else{
                    meDesc.setTvText(inputText);
                    AppUtils.hindSoftInputWindow(getActivity(),mDialog);
                    mDialog.dismiss();
                    descr = meDesc.getText().toString();
                }
            }
        });
    }


    /**
     * Per-save working lists: imgurls collects remote URLs, imgfiles the local paths still to
     * upload, and temp the compressed copies made for the upload.
     */
    List<String> imgfiles=new ArrayList<>();
    List<String> imgurls=new ArrayList<>();
    List<String> temp=new ArrayList<>();
    /**
     * Checks, in order, photos, name, price, code and category; the first one missing shows a
     * toast and stops the save.
     */
    private void checkInput() {
        String name=etProductName.getText().toString().trim();
        String price=etProductPrice.getText().toString().trim();
        String code=etCode.getText().toString().trim();
        // descr and both switch states are taken from the views here, so edits made since load are
        // what get saved.
        descr = meDesc.getText();
        isMarketable=isPutOn.isChecked();
        isFree = isFreeD.isChecked();

        if (mImages == null || mImages.isEmpty()) {
            ToastUtils.showToast("请上传图片");
            return;}
        if(TextUtils.isEmpty(name)){
            ToastUtils.showToast("商品名称不能为空");
            return;
        }
        if(TextUtils.isEmpty(price)){
            ToastUtils.showToast("请输入商品价格");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtils.showToast("商品货号不能为空");
            return;
        }
        if(TextUtils.isEmpty(cid)){
            ToastUtils.showToast("请选择分类");
            return;
        }
        // The loading state stays on until the save or an upload finishes or fails.
        isLoading(true);
        imgurls.clear();
        imgfiles.clear();
        for(int i=0;i<mImages.size();i++){
            String path=mImages.get(i);
            File imgfile=new File(path);
            //判断图片是否已上传，如果已上传就不再上传
            if(!imgfile.exists()){
                imgurls.add(path);
            }else{
                imgfiles.add(path);
            }
        }
        // With no local files the URLs are submitted at once; otherwise uploadImages runs first
        // and its success callback submits. For example, 2 URLs plus 1 new file give one upload,
        // then a save with 3 URLs.
        if (imgfiles.isEmpty()) {
            submit(name,price,code,descr);
        } else {
            uploadImages(name,price,code,descr);
        }

    }

    /**
     * Each local image is compressed at quality 50 into a cache file named from the thread time
     * and its index, then added as a fileList part. temp is cleared first so that temp.get(i) is
     * the copy of imgfiles.get(i).
     */
    private void uploadImages(final String name, final String price, final String code, final String descr) {
        temp.clear();
        //创建MultipartBuilder对象
        MultipartBuilder multipartBuilder=new MultipartBuilder().type(MultipartBuilder.FORM);
        for(int i=0;i<imgfiles.size();i++){
            long threadTimeMillis = SystemClock.currentThreadTimeMillis();
            String temptargetPath= FileUtils.getCacheDir("temp").getPath()+"/"+threadTimeMillis+i+"image.jpg";
            temp.add(BitmapUtils.compressImage(imgfiles.get(i),temptargetPath,50));
            File file=new File(temp.get(i));
            multipartBuilder.addFormDataPart("fileList","productpic", RequestBody.create(MediaType.parse("application/octet-stream"),file));
        }
        // 创建请求
        new SubmitPostProtocol(Constants.KEY_UPLOAD_IMAGE,multipartBuilder.build()) {
            @Override
            public void onSuccessCallBack(String data) throws JSONException {
                JSONObject jsonObject=new JSONObject(data);
                JSONArray imgurlArr = jsonObject.optJSONArray("result");
                // Returned URLs are appended after the already-remote ones, so in a mixed list the
                // remote photos come first in the saved order, whatever their position in the
                // grid.
                for (int i = 0; i < imgurlArr.length(); i++) {
                    String imgurl = imgurlArr.optString(i);
                    imgurls.add(imgurl);
                }
                //删除本地临时文件
                for (int j = 0; j < temp.size(); j++) {
                    FileUtils.delFile(temp.get(j));
                }
                submit(name,price,code,descr);
            }

            @Override
            public void onFailureCallBack(String data) {
                isLoading(false);
            }
        };
    }

    /**
     * Serializes the collected URLs as a JSON array string for the fileList form field.
     */
    private void submit(String name, String price, String code, String descr) {
        Gson gson = new Gson();
        submitData(name,price,code,descr,gson.toJson(imgurls));
    }

    /**
     * Posts every product field as a form: an empty id for a new product, mColors as JSON,
     * freeCarriage as 1 or 0, and isMarketable as "true" or "false".
     */
    private void submitData(String name, String price, String code, String descr,String imgInfo) {
        Gson gson=new Gson();
        String colorList=gson.toJson(mColors);
        RequestBody requestBody=new FormEncodingBuilder()
                .add("id",productid==null?"":productid)
                .add("name",name)
                .add("code",code)
                .add("cid",String.valueOf(cid))
                .add("descr",descr)
                .add("price",price)
                .add("skuList",colorList)
                .add("freeCarriage",String.valueOf(isFree?1:0))
                .add("fileList",imgInfo)
                .add("url",videoUrl)
                .add("firstpicurl",videofirstUrl)
                .add("isMarketable",String.valueOf(isMarketable))
                .build();

        // On success the shelf state is posted as a MsgEvent before the screen closes.
        new SubmitPostProtocol(Constants.KEY_PRODUCT_SAVE,requestBody) {
            @Override
            public void onSuccessCallBack(String data) throws JSONException {
                isLoading(false);
                AppUtils.hindSoftInputWindow(getActivity());
                EventBus.getDefault().post(new MsgEvent(isMarketable));
                finish();
            }

            @Override
            public void onFailureCallBack(String data) {
                isLoading(false);
            }
        };

    }


    /**
     * Kept distinct from REQUEST_CODE so onActivityResult can route the video chooser's result.
     */
    private final int REQUEST_CODE_VIDEO=31;
    /**
     * Relative paths from the upload response, to which playVideo adds Constants.domain as a
     * prefix; an empty videoUrl means no video.
     */
    private String videoUrl = "";
    private String videofirstUrl = "";


    /**
     * With no video set, the tap picks one; otherwise it plays the current one. Picking another
     * video means deleting the current one first.
     */
    private void dealVideo() {
        if (TextUtils.isEmpty(videoUrl)){
            requestPermission();
        }else {
            playVideo();
        }
    }

    /**
     * The host activity is cast to MainActivity for its permission helper. The chooser opens only
     * after the storage-write permission is granted.
     */
    private void requestPermission() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.performCodeWithPermission("请求上传视频", new BaseActivity.PermissionCallback() {
            @Override
            public void hasPermission() {
                openVideo();
            }

            @Override
            public void noPermission() {
                ToastUtils.showToast("没有权限。。");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    private void openVideo() {
        Intent intent=new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent,REQUEST_CODE_VIDEO);
    }

    /**
     * Sends the file as the upfile part. On success it stores the returned url and firstpicurl,
     * shows the cover and reveals the delete label.
     */
    private void uploadVideo(File file) {
        isLoading(true);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("upfile", file.getName(), fileBody)
                .build();

        new SubmitPostProtocol(Constants.KEY_UPLOAD_VIDEO,body){

            @Override
            public void onSuccessCallBack(String data) throws JSONException {
                isLoading(false);
                JSONObject jsonObject=new JSONObject(data);
                videofirstUrl= jsonObject.optString("firstpicurl");
                videoUrl = jsonObject.optString("url");
                PicassoUtils.disPlay(videofirstUrl,ivVideo);
                tvDel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailureCallBack(String data) {
                isLoading(false);

            }
        };
    }

    private void playVideo() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(Constants.domain+videoUrl);
        intent.setData(uri);
        startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references through the injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
