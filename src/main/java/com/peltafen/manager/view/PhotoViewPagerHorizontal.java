/*
 * A full-screen popup that pages through images, shows an "n/total" counter and tracks the full
 * URL of the visible image. Each init variant inflates its own layout, configures the window,
 * binds the views, fills a PhotoPagerAdapter with the image paths and jumps to the requested item.
 * Only the List variant forwards page changes to onPageChangeListener. Every path is prefixed with
 * Constants.domain before use, and selecting a page hides the save box. init must run before the
 * popup is shown, since it sets the content view.
 */
package com.peltafen.manager.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.peltafen.manager.R;
import com.peltafen.manager.base.interfaces.IOnItemClickListener;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoViewPagerHorizontal extends PopupWindow implements View.OnClickListener {

    private ViewPager viewPager;
    private IOnItemClickListener iOnItemClickListener;
    private Context context;
    private PhotoView pv;
    private PhotoPagerAdapter adapter;
    private String[] imageUrls;
    private TextView tvNumber;
    private OnPageChangeListener onPageChangeListener;
    /**
     * The domain-prefixed URL of the image on screen, updated on every page selection.
     */
    private String currentImgUrl;
    private LinearLayout llSaveBox;
    private TextView tv_save;
    private TextView tv_share;
    private TextView tvCancel;


    public PhotoViewPagerHorizontal(Context context) {
        this.context = context;
    }

    /**
     * images is comma-separated. currentItem must be a valid index, otherwise init throws. For
     * example, "a.jpg,b.jpg" with currentItem 1 shows "2/2".
     */
    public void init(int currentItem, String images) {
        View view = UIUtils.inflate(R.layout.view_photoviewpage_horizontal);
        initPopuWindow(view);
        initView(view);
        imageUrls = images.split(",");
        adapter = new PhotoPagerAdapter(imageUrls);
        viewPager.setAdapter(adapter);
        // This runs before the change listener is attached, so the starting item never triggers
        // onPageSelected; its counter text and currentImgUrl are set directly instead.
        viewPager.setCurrentItem(currentItem);
        currentImgUrl = Constants.domain + imageUrls[currentItem];

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvNumber.setText(position + 1 + "/" + imageUrls.length);
                currentImgUrl = Constants.domain + imageUrls[position];
                llSaveBox.setVisibility(View.GONE);
            }
        });
        tvNumber.setText(currentItem + 1 + "/" + imageUrls.length);
    }

    /**
     * Same flow as the string variant, using a list. Each element's string form is appended to the
     * domain. A currentItem outside the list makes get throw.
     */
    public void init(int currentItem, final List imageList) {
        View view = UIUtils.inflate(R.layout.view_photoviewpager);
        initPopuWindow(view);
        initView(view);
        adapter = new PhotoPagerAdapter(imageList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem);
        currentImgUrl = Constants.domain + imageList.get(currentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageChangeListener!=null)
                    onPageChangeListener.onPageSelected(position);
                tvNumber.setText(position + 1 + "/" + imageList.size());
                currentImgUrl = Constants.domain + imageList.get(position);
                llSaveBox.setVisibility(View.GONE);
            }
        });
        tvNumber.setText(currentItem + 1 + "/" + imageList.size());
    }

    private void initPopuWindow(View view) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Gives the popup a background that draws nothing, which PopupWindow uses when handling
        // touches outside its content.
        setBackgroundDrawable(new BitmapDrawable());
        // 设置此参数获得焦点，否则无法点击
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        llSaveBox = (LinearLayout) view.findViewById(R.id.ll_saveBox);
        tvNumber = (TextView) view.findViewById(R.id.tv_number);

        tv_save = (TextView) view.findViewById(R.id.tv_save);
        tv_share = (TextView) view.findViewById(R.id.tv_share);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_save.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
    }

    public void setIOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        this.iOnItemClickListener = iOnItemClickListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * The page count is fixed when the adapter is built, so changing the image set needs a new
     * adapter.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private String[] urls;
        private int count;
        private List images;
        private PhotoView currentView;

        public PhotoPagerAdapter(String[] imageurls) {
            this.urls = imageurls;
            this.count = imageurls.length;
        }

        public PhotoPagerAdapter(List list) {
            this.images = list;
            this.count = list.size();


        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * The pager reports the page it is showing; keeping it lets getPrimaryItem return the
         * visible PhotoView.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentView = (PhotoView) object;
        }

        public View getPrimaryItem() {
            return currentView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // Uses the outer class's imageUrls array when it is set and falls back to the
            // adapter's list otherwise.
            String imageUrl = Constants.domain + (imageUrls == null ? images.get(position) : imageUrls[position]);
            // Picasso loads asynchronously, so the page appears first and the picture fills in
            // when it arrives.
            Picasso.with(context).load(imageUrl).into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is its own key object, as returned by instantiateItem.
            return view == object;
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int pagerPosition);
    }
}
