/*
 * Shows one product's details: it fetches the product by id, then fills a square image carousel
 * with page dots, an optional video link, a list of SKUs and several text fields. load runs the
 * request and stores the result in mDetail, mImages and mHasVido. The adapter, setDot, the video
 * click handler and fillData all read that shared state later. createSuccessView inflates the
 * layout and injects the views before calling the base class, so the bound fields are set before
 * that call. onDestroyView clears them again.
 */
package com.peltafen.manager.product.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.impl.SimpleIOnitemClickListener;
import com.peltafen.manager.product.SkuAdapter;
import com.peltafen.manager.product.data.bean.ProductDetail;
import com.peltafen.manager.product.data.bean.SkuBean;
import com.peltafen.manager.product.data.protocol.ProductDetailProtocol;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.DrawableUtils;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.PicassoUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.NestListView;
import com.peltafen.manager.view.PhotoViewPagerHorizontal;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends BaseFragment {
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @InjectView(R.id.iv_cart)
    ImageButton mIvCart;
    @InjectView(R.id.tv_right)
    TextView mTvRight;

    @InjectView(R.id.viewPager)
    ViewPager mViewPager;

    @InjectView(R.id.tv_time)
    TextView mTvTime;

    @InjectView(R.id.ll_video)
    LinearLayout mLlVideo;

    @InjectView(R.id.ll_dot_container)
    LinearLayout mLlDotContainer;

    @InjectView(R.id.rl_lunto_container)
    RelativeLayout mRlLuntoContainer;

    @InjectView(R.id.tv_name)
    TextView mTvName;

    @InjectView(R.id.tv_code)
    TextView mTvCode;

    @InjectView(R.id.tv_price)
    TextView mTvPrice;

    @InjectView(R.id.tv_classify)
    TextView mTvClassify;

    @InjectView(R.id.tv_desc)
    TextView mTvDesc;

    @InjectView(R.id.tv_isSale)
    TextView mTvIsSale;

    @InjectView(R.id.tv_free)
    TextView mTvFree;

    @InjectView(R.id.listView)
    NestListView mListView;

    /**
     * Starts as an empty list, but load replaces it with the detail's picList, which may be null;
     * that is why getCount and setDot both check for null.
     */
    private ArrayList<String> mImages = new ArrayList<String>();
    private ProductDetail mDetail;
    private boolean mHasVido;
    private View mRootView;
    /**
     * Stays empty only when the fragment has no arguments. If the bundle lacks the key, getString
     * returns null instead.
     */
    private String productid = "";

    @Override
    public int load() {
        Bundle data = getArguments();
        if (data != null) {
            productid = data.getString("productid");
        }
        ProductDetailProtocol protocol = new ProductDetailProtocol();
        protocol.setRequestBody(new FormEncodingBuilder()
                .add("id", productid)
                .build());
        mDetail = protocol.loadPost();
        if (mDetail != null) {
            mImages = mDetail.picList;
            // The video row is offered only when videoUrl is neither null nor empty.
            mHasVido = !TextUtils.isEmpty(mDetail.videoUrl);
        }
        return checkDatas(mDetail);
    }

    @Override
    public View createSuccessView() {
        mRootView = UIUtils
                .inflate(R.layout.fragment_product_detail);
        // Injection must come before the base call and before any use of the fields; otherwise
        // they are still null.
        ButterKnife.inject(this, mRootView);
        super.createSuccessView();
        return mRootView;
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        mTvTitle.setText("商品详情");
    }

    @Override
    protected void initView() {
        super.initView();
        // Both the width and the height come from the screen width, so the carousel is square; a
        // 1080 px wide screen gives 1080 by 1080.
        int widthLunbo = UIUtils.getScreenWidth();
        int height = UIUtils.getScreenWidth();
        // Each params class has to match the parent layout type of the view it is set on. If the
        // parent in the layout file changes, these lines must change with it.
        mRlLuntoContainer.setLayoutParams(new LinearLayout.LayoutParams(widthLunbo, height));
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(widthLunbo, height));
        // The adapter is an instance field set when the fragment is constructed, so it already
        // exists when initView runs.
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setDot(position);
            }
        });
        // Draws the first set of dots with page 0 highlighted; after this, only page changes
        // redraw them.
        setDot(0);

        mLlVideo.setVisibility(mHasVido ? View.VISIBLE :View.GONE);
        mLlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when offline or when no detail was loaded. The link is
                // Constants.domain followed directly by videoUrl, so videoUrl is used as a path
                // under that domain.
                if (NetWorkUtil.isConnection()&& mDetail != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(Constants.domain+mDetail.videoUrl);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Makes one page per image URL in mImages and reads that list on each call, so the page count
     * follows the current list.
     */
    PagerAdapter adapter = new PagerAdapter() {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Each page is inflated fresh. The position is final so that the click handler opens
            // the viewer at the image that was tapped.
            View view = View.inflate(getActivity(), R.layout.item_product_detail, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PicassoUtils.disPlayHigh(mImages.get(position), imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPohotView(position);
                }
            });
            // The same view is added to the container and returned, which is what makes
            // isViewFromObject match it and lets destroyItem remove it.
            container.addView(view);

            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null picList gives zero pages instead of an exception.
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    };

    /**
     * Opens a popup viewer over the whole image list, starting at the tapped position and anchored
     * to the bottom of the root view. Tapping an item in it closes it.
     */
    private void showPohotView(int position) {
        final PhotoViewPagerHorizontal photoViewPager = new PhotoViewPagerHorizontal(getActivity());
        photoViewPager.init(position, mImages);
        photoViewPager.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        photoViewPager.setAnimationStyle(R.style.Animation_Photo_ViewPager);
        photoViewPager.setIOnItemClickListener(new SimpleIOnitemClickListener(){

            @Override
            public void onItemClick(int position) {
                // The check keeps dismiss from running when the popup is already closed.
                if (photoViewPager.isShowing()){
                    photoViewPager.dismiss();
                }
            }
        });
    }


    /**
     * Rebuilds every dot on each call instead of recolouring the old ones. A single image clears
     * the row and shows no dot, and zero images leave it empty. With three images and position 1,
     * three dots are added: the middle one white and the other two in the divider colour, each
     * with a 5 dp right margin converted to pixels.
     */
    protected void setDot(int position) {

        mLlDotContainer.removeAllViews();
        int imagesSize = mImages == null ? 0 : mImages.size();
        if (imagesSize == 1) {
            return;
        }
        for (int i = 0; i < imagesSize; i++) {
            ImageView view = new ImageView(UIUtils.getContext());
            int color = UIUtils.getResources().getColor(
                    i == position ? R.color.white : R.color.divider);
            view.setImageDrawable(DrawableUtils.createShapeDot(color));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = UIUtils.dip2px(5);
            mLlDotContainer.addView(view, layoutParams);
        }
    }







    private List datas;
    SkuAdapter mSkuAdapter;



    @Override
    protected void fillData() {
        super.fillData();
        // The adapter starts with the raw per-colour list, and convertSkuList then swaps in the
        // flattened list. mSkuAdapter has to be assigned before that call, or the refresh inside
        // it is skipped.
        mSkuAdapter = new SkuAdapter(mDetail.skuList);
        mListView.setAdapter(mSkuAdapter);
        convertSkuList(mDetail.skuList);
        dealContent();
    }

    /**
     * Reused between calls and cleared at the start of each conversion, so earlier entries do not
     * pile up.
     */
    private List<SkuBean> skuList = new ArrayList<>();
    /**
     * Flattens each colour's skuValueMap into one list, keeping only entries whose store is
     * non-empty and parses to zero or more. Each kept entry is given its parent's colour in place.
     * For example, a red entry with stores "3" and "" adds only the first, with its colour set to
     * red. A non-numeric store makes parseInt throw NumberFormatException.
     */
    private void convertSkuList(List<SkuBean> colors){


        skuList.clear();
        for (int i = 0; i < colors.size(); i++) {
            SkuBean colorBean = colors.get(i);
            List<SkuBean> skuValueMap = colorBean.skuValueMap;
            for (SkuBean sb : skuValueMap) {
                if (!TextUtils.isEmpty(sb.store) && Integer.parseInt(sb.store) >= 0) {
                    sb.color = colorBean.color;
                    skuList.add(sb);
                }
            }
        }

        if (mSkuAdapter != null) {
            mSkuAdapter.refreshData(skuList);
            mSkuAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Copies the detail fields into the text views. The listing label depends on isMarketable.
     * Free shipping is shown only when freeCarriage is exactly 1; every other value shows the
     * paid-shipping label.
     */
    private void dealContent() {
        mTvName.setText(mDetail.name);
        mTvPrice.setText(String.valueOf(mDetail.price));
        mTvCode.setText(mDetail.code);
        mTvClassify.setText(mDetail.categoryName);
        mTvDesc.setText(mDetail.descr);
        mTvIsSale.setText(mDetail.isMarketable ? "已上架" : "已下架");
        mTvFree.setText(mDetail.freeCarriage == 1 ? "包邮" : "不包邮");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone, so the fragment does not keep the
        // destroyed layout alive.
        ButterKnife.reset(this);
    }
}
