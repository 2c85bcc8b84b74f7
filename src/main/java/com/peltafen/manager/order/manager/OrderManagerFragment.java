/*
 * Shows the manager's orders in five tabs, one per order type, plus a search box that opens an
 * order's detail by its number. load reads the tab to open from the fragment's arguments.
 * createSuccessView inflates and binds the layout and subscribes to EventBus. fillData then builds
 * one OrderPager per tab and links them to the ViewPager and TabLayout. Each OrderPager fetches
 * the first page of its type and shows it through an OrderAdapter, which fetches later pages; a
 * MsgRefund event reloads the pager at the index it carries.
 */
package com.peltafen.manager.order.manager;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.BasePager;
import com.peltafen.manager.base.impl.SimpleIOnitemClickListener;
import com.peltafen.manager.order.MsgRefund;
import com.peltafen.manager.order.data.bean.OrderBean;
import com.peltafen.manager.order.data.protocol.MyOrderProtocol;
import com.peltafen.manager.order.detail.OrderDetailFragment;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.utils.Validator;
import com.peltafen.manager.view.LoadingPage;
import com.peltafen.manager.view.recycler.DefaultSpaceItemDecoration;
import com.peltafen.manager.view.recycler.VerticalLinearlayoutManager;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderManagerFragment extends BaseFragment {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tablayout)
    TabLayout tablayout;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @InjectView(R.id.mainLayout)
    RelativeLayout mainLayout;
    private View mView;
    /**
     * Titles and status codes are matched by index, so both arrays and the pager list must keep
     * the same length and order.
     */
    private String[] tabTitleArray = {"待付款","待发货","待收货","已完成","退款/售后"};
    private int[] tabStatus = {0, 1, 2, 3, 4};
    List<OrderPager> pagers ;
    /**
     * 需要跳转的位置
     */
    int toPosition = 0;

    @Override
    public int load() {
        /**
         * 从Fragment中获取参数
         * 0--待付款
         * 1--待发货
         * 2--待收货
         * 3--已完成
         * 4--退款/
         */
        toPosition = bundle.getInt("toPosition");
        // No network work happens here and success is always reported; the tab index comes from
        // the bundle, which gives 0 when the key is absent.
        return LoadingPage.STATU_SUCCESS;
    }

    @Override
    public View createSuccessView() {
        mView = View.inflate(getActivity(), R.layout.fragment_order_manager,null);
        ButterKnife.inject(this,mView);
        super.createSuccessView();
        // Paired with the unregister in onDestroy, not with onDestroyView.
        EventBus.getDefault().register(this) ;  //注册EventBus
        // Converts the screen width to dp. At 1080 px and density 3 it gives 360, so the tabs
        // scroll; at 1440 px and density 3.5 it gives 411, so the five tabs are fixed and fill the
        // width.
        int width = (int)(Resources.getSystem().getDisplayMetrics().widthPixels / Resources.getSystem().getDisplayMetrics().density);
        if(width > 370){
            tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tablayout.setTabMode(TabLayout.MODE_FIXED);
        }else{
            tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        return mView;
    }

    @Override
    protected void fillData() {
        // One pager per status is built before the adapter is set, because instantiateItem reads
        // pagers by position.
        pagers = new ArrayList<>();
        for (int i = 0; i < tabStatus.length; i++) {
            pagers.add(new OrderPager(i));
        }
        viewPager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewPager);
        // toPosition is selected before the listener is added, so onPageSelected doesn't fire for
        // it; that page is set up through instantiateItem instead.
        viewPager.setCurrentItem(toPosition);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }


    PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return tabTitleArray.length;
        }

        /**
         * 是否是同一个View
         *
         * @param view
         * @param object 就是instantiateItem的返回值
         * @return
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            OrderPager pager = pagers.get(position);
            // initView and show run each time a page is instantiated, including when the ViewPager
            // recreates a page it had destroyed.
            View view = pager.initView();

            pager.show();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Only the view is removed; the OrderPager and its data stay in pagers for reuse.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitleArray[position];
        }
    };

    /**
     * 切换页面时加载对应页面的数据
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Every tab selection calls initView and show again, on top of the calls made from
            // instantiateItem.
            OrderPager pager = pagers.get(position);
            pager.initView();
            pager.show();

        }
    };

    @OnClick({R.id.back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                // The trimmed input must be non-empty and, per Validator.isNumLetter, made of
                // digits and letters; either failure shows a toast and stops.
                String orderNum = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(orderNum)){
                    ToastUtils.showToast("输入内容不能为空");
                    return;
                }
                if (!Validator.isNumLetter(orderNum)){
                    ToastUtils.showToast("请输入数字和字母的组合");
                    return;
                }
                OrderDetailFragment detailFragment = new OrderDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString(Constants.INTENT_NAME_ORDERNUM,orderNum);
                detailFragment.setArguments(bundle);
                startFragment(detailFragment);
                // The keyboard is hidden only after the detail fragment has been started.
                AppUtils.hindSoftInputWindow(getActivity());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset also runs in onDestroy; both calls only null the bound fields.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        ButterKnife.reset(this);
        // Without this, EventBus would keep the fragment as a subscriber after it is destroyed.
        EventBus.getDefault().unregister(this) ;  //解除注册的EventBus
        super.onDestroy();
    }



    /**
     * 订单列表的各个页面
     * 0--代付款
     * 1--待发货
     * 2--待收货
     * 3--已完成
     * 4 退款、售后
     */
    public class OrderPager extends BasePager {

        private List myOrderInfos;
        private OrderAdapter myOrderAdapter;
        /**
         * Sent as orderType; it equals the tab index because tabStatus holds 0 to 4 in order.
         */
        private  int status;

        public OrderPager(int position) {
            this.status = tabStatus[position];
        }

        @Override
        public int load() {
            MyOrderProtocol myOrderProtocol = new MyOrderProtocol();
            myOrderProtocol.setRequestBody(new FormEncodingBuilder()
                                         .add("pageNo",String.valueOf(1))
                                         .add("orderType",String.valueOf(status))
                                         .build());
            // The first page is fetched with pageNo fixed at 1. The list kept in myOrderInfos is
            // also handed to the adapter, so item clicks and refresh read the same list.
            myOrderInfos = myOrderProtocol.loadPost();
            return checkDatas(myOrderInfos);
        }

        @Override
        public View createSuccessView() {
            RecyclerView recyclerView = new RecyclerView(UIUtils.getContext());
            RecyclerView.LayoutManager layoutManager = new VerticalLinearlayoutManager(UIUtils.getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new DefaultSpaceItemDecoration(UIUtils.getDimens(R.dimen.order_item_space)));
            // The adapter gets the activity as context, which OrderHolder later casts to
            // MainActivity and BaseActivity.
            myOrderAdapter = new OrderAdapter(OrderManagerFragment.this.getActivity(),myOrderInfos);
            myOrderAdapter.setOrderStatus(status);
            myOrderAdapter.setIOnItemClickListener(iOnItemClickListener);
            recyclerView.setAdapter(myOrderAdapter);
            return recyclerView;
        }
        SimpleIOnitemClickListener iOnItemClickListener = new SimpleIOnitemClickListener(){
            @Override
            public void onItemClick(int position) {
                if (NetWorkUtil.isConnection()){
                    // position indexes myOrderInfos directly, so it must lie within the list the
                    // adapter shows.
                    OrderBean orderBean = (OrderBean) myOrderInfos.get(position);

                    OrderDetailFragment detailFragment = new OrderDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.INTENT_NAME_ORDERNUM,orderBean.ordernum);
                    detailFragment.setArguments(bundle);
                    OrderManagerFragment.this.startFragment(detailFragment);
                }

            }
        };


        @Override
        public void refresh() {
            // Nothing happens until both load and createSuccessView have run. After that, the
            // adapter is pointed back at myOrderInfos and its page counter is reset before the
            // list is redrawn.
            if (myOrderInfos != null && myOrderAdapter != null) {
                myOrderAdapter.refreshData(myOrderInfos);
                myOrderAdapter.resetCurrentPage();
                myOrderAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * EventBus更新界面的
     *
     * @param msgRefund
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPager(MsgRefund msgRefund) {
        // msgRefund.position picks the pager, so it must be 0 to 4, and fillData must already have
        // filled pagers; the pager is then rebuilt and shown as on a tab selection.
        OrderPager pager = pagers.get(msgRefund.position);
        pager.initView();
        pager.show();
    }


}
