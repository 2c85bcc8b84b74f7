/*
 * Hosts the product management screen as two tabs, listed and unlisted products, each backed by a
 * ProductPager that builds its own view and loads its own data. initView creates the pagers in tab
 * order, ties the TabLayout to the ViewPager and installs an adapter that asks each pager for its
 * view. Selecting a tab re-shows that pager and posts a MsgEvent on EventBus, which every
 * registered ProductPager answers by reloading. The add button opens ProductAddFragment, and
 * onDestroy releases the pagers' EventBus registrations.
 */
package com.peltafen.manager.product.list;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.product.MsgEvent;
import com.peltafen.manager.product.ProductAddFragment;
import com.peltafen.manager.view.LoadingPage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductManagerFragment extends BaseFragment {


    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton mIvCart;
    @InjectView(R.id.tv_right)
    TextView mTvRight;
    @InjectView(R.id.tablayout)
    TabLayout mTablayout;
    @InjectView(R.id.viewPager)
    ViewPager mViewPager;
    @InjectView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @InjectView(R.id.mainLayout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.action_bar)
    ImageView action_bar;
    /**
     * tabTitleArray, isSales and pages are parallel by index: position 0 is the listed tab
     * (isMarketable true) and position 1 the unlisted one; the hard-coded 2 in initView and
     * onDestroy assumes this length.
     */
    private String[] tabTitleArray = {"已上架", "已下架"};
    private boolean[] isSales = {true,false};

    @Override
    public int load() {
        // Always returns STATU_SUCCESS to the base class; this fragment fetches nothing itself.
        return LoadingPage.STATU_SUCCESS;
    }

    @Override
    public View createSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_product_manager, null);

        // Views are bound before the base call so that any override reached from it finds the
        // fields already set.
        ButterKnife.inject(this, view);

        super.createSuccessView();
        return view;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("商品管理");
    }

    List<ProductPager> pages=new ArrayList<>();
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return tabTitleArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned view itself serves as the page key, which is why isViewFromObject
            // compares by identity and destroyItem casts the object back to a View.
            ProductPager page = pages.get(position);
            View view = page.initView();
            if (page != null) {
                page.show();
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitleArray[position];
        }
    };


    @Override
    protected void initView() {
        super.initView();
        for (int i = 0; i < 2; i++) {
            ProductPager mPager = new ProductPager(getActivity(),isSales[i]);
            pages.add(mPager);
        }

        // Tab labels come from the adapter's getPageTitle.
        mTablayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The event carries this tab's marketable flag, but ProductPager.refresh ignores
                // it, so every registered pager reloads page 1.
                ProductPager pager=pages.get(position);
                pager.initView();
                pager.show();
                //需要选中刷新
                EventBus.getDefault().post(new MsgEvent(isSales[position]));
            }
        });
        action_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductAddFragment fragment = new ProductAddFragment();
                startFragment(fragment);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < 2; i++) {
            ProductPager pager=pages.get(i);
            if(pager!=null){
                pager.onDestroy();
            }
        }
    }
}
