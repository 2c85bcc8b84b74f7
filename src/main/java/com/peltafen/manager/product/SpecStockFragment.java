/*
 * Edits stock and barcode per color and size, then hands the result back. load() copies any
 * SkuBean list passed under the "sku" argument into colors, and createSuccessView() shows one
 * ViewPager page and one tab per color. Each page is a ListView whose rows write typed stock and
 * barcode straight into that color's size beans. Adding a color appends six empty size rows;
 * deleting one removes it by its tab index, and both rebuild pages and tabs through updataPage.
 * Saving flattens every size with a stock value into skuList, groups them per color in skuColors,
 * posts a MsgSku, hides the keyboard and closes.
 */
package com.peltafen.manager.product;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.SimpleAdapter;
import com.peltafen.manager.base.impl.SimpleTextWatcher;
import com.peltafen.manager.product.data.bean.SkuBean;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpecStockFragment extends BaseFragment {
    private BaseQuickAdapter adapter;


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.et_color)
    EditText etColor;
    @InjectView(R.id.iv_color)
    TextView ivColor;


    private ColorAdapter mPageAdapter;

    @InjectView(R.id.tablayout)
    TabLayout tablayout;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    private View view;
    /**
     * 记录各颜色的库存
     */
    private ArrayList<SkuBean> colors = new ArrayList<>();
    /**
     * 默认的尺码
     */
    private String[] size = {"S", "M", "L", "XL", "XXL", "均码"};
    /**
     * 用来记录所有的颜色及尺码详情
     */
    private ArrayList<SkuBean> skuList = new ArrayList<>();
    /**
     * Rebuilt on each save: one SkuBean per color, whose skuValueMap keeps only the sizes that
     * have a stock value.
     */
    private ArrayList<SkuBean> skuColors = new ArrayList<>();

    @Override
    public int load() {
        Bundle bb = getArguments();
        if (bb != null) {
            ArrayList<SkuBean> datas = (ArrayList<SkuBean>) bb.getSerializable("sku");
            if (datas != null) {
                // ArrayList.clone() copies the list but not the SkuBeans, so edits to sizes change
                // the same beans the caller passed in.
                colors = (ArrayList<SkuBean>) datas.clone();
            }
        }
        // Returns STATU_SUCCESS on every path, with or without arguments.
        return LoadingPage.STATU_SUCCESS;
    }

    @Override
    public View createSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_product_specstock, null);
        ButterKnife.inject(this, view);
        super.createSuccessView();
        mPageAdapter = new ColorAdapter();
        viewPager.setAdapter(mPageAdapter);
        // setupWithViewPager creates one tab per page from the adapter's page count; updataTab
        // then replaces each tab's content with a custom view.
        tablayout.setupWithViewPager(viewPager);
        updataTab();
        return view;
    }

    private void updataTab() {
        // Called again after every page change, because the tabs are rebuilt from the adapter and
        // lose their custom views.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mPageAdapter.getTabView(i));
            }
        }
    }


    /**
     * Overwritten by each instantiateItem call, so it only refers to the adapter of the page
     * created last.
     */
    private SizeAdapter sizeAdapter;

    @Override
    protected void initTitle() {
        super.initTitle();
        tvTitle.setText("库存规格");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.tv_right, R.id.iv_color})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                saveList();
                break;
            case R.id.iv_color:
                //添加颜色
                checkInfo();
                break;
        }
    }

    //检查信息是否合法
    private void checkInfo() {
        String color = etColor.getText().toString().trim();
        // Input is trimmed first, so only spaces counts as empty; names are not compared, so the
        // same color can be added twice.
        if (TextUtils.isEmpty(color)) {
            ToastUtils.showToast("请输入颜色");
        } else {
            addColor(color);
        }
    }

    /**
     * 添加颜色
     */
    private void addColor(String color) {
        SkuBean colorBean = new SkuBean();
        colorBean.color = color;
        colorBean.skuValueMap = initSize();
        // The new color is appended, and updataPage then moves to its page as the last one.
        colors.add(colorBean);
        //更新适配器
        updataPage();
    }

    /**
     * 删除颜色
     */
    private void delColor(int position) {

        if (colors != null && !colors.isEmpty()) {
            // Takes the bean at the tab's position, then remove(Object) drops the first entry
            // equal to it.
            SkuBean colorBean = colors.get(position);
            colors.remove(colorBean);
            updataPage();
        }
    }

    /**
     * 将所有颜色尺码数据放入
     * 将整理好的sku数据放入list
     *
     * @param colors
     */
    private void convertSkuList(ArrayList<SkuBean> colors) {
        // Both output lists are cleared first, so saving twice does not duplicate rows.
        skuColors.clear();
        skuList.clear();
        for (int i = 0; i < colors.size(); i++) {
            SkuBean cb = new SkuBean();
            SkuBean colorBean = colors.get(i);
            cb.color = colorBean.color;
            List<SkuBean> sizes = new ArrayList<>();
            // Sizes with empty stock are skipped; e.g. a color with S=3, M empty, L=0 keeps S and
            // L in both skuList and its skuValueMap.
            for (SkuBean sb : colorBean.skuValueMap) {
                if (!TextUtils.isEmpty(sb.store)) {
                    int store = Integer.parseInt(sb.store);
                    if (store >= 0) {
                        sizes.add(sb);
                        // The original size bean is reused and stamped with its color, so each
                        // skuList row carries color and size together.
                        sb.color = colorBean.color;
                        skuList.add(sb);
                    }
                    // Assigned only when some size has stock, so a color with none keeps
                    // cb.skuValueMap unset.
                    cb.skuValueMap = sizes;
                }

            }
            skuColors.add(cb);
        }

    }

    private void saveList() {
        convertSkuList(colors);
        // Succeeds when at least one size across all colors has a stock value; colors without any
        // still appear in skuColors.
        if (skuList != null && !skuList.isEmpty()) {
            ToastUtils.showToast("保存");
            // The message holds this fragment's own lists, not copies, so a later convertSkuList
            // would clear what subscribers received.
            EventBus.getDefault().post(new MsgSku(skuList, skuColors));
            AppUtils.hindSoftInputWindow(getActivity());
            finish();
        } else {
            ToastUtils.showToast("请添加颜色尺码");
        }
    }

    /**
     * Posted on save. skuList holds the flat per-size rows, and skuColors holds one entry per color
     * with its kept sizes.
     */
    public class MsgSku {
        public ArrayList<SkuBean> skuList;
        public ArrayList<SkuBean> skuColors;

        public MsgSku(ArrayList<SkuBean> skuList, ArrayList<SkuBean> skuColors) {
            this.skuList = skuList;
            this.skuColors = skuColors;
        }
    }

    /**
     * 更新一次
     */
    private void updataPage() {
        mPageAdapter.notifyDataSetChanged();
        // Keeping as many offscreen pages as there are colors keeps every color's page built
        // instead of rebuilding it on swipe.
        viewPager.setOffscreenPageLimit(colors.size());
        // After the last color is deleted this asks for item -1, which ViewPager clamps to 0.
        viewPager.setCurrentItem(colors.size() - 1);
        updataTab();
        // Clears the input after both add and delete.
        etColor.setText("");
    }

    /**
     * 遍历所有尺寸
     *
     * @return
     */
    private List<SkuBean> initSize() {
        List<SkuBean> sizeList = new ArrayList<>();
        for (int i = 0; i < size.length; i++) {
            SkuBean sizeBean = new SkuBean();
            sizeBean.size = size[i];
            // An empty store marks a size as not stocked; convertSkuList skips it until a number
            // is typed.
            sizeBean.store = "";
            sizeBean.barcode = "";
            sizeList.add(sizeBean);
        }
        return sizeList;

    }


    private class ColorAdapter extends PagerAdapter {
        private int mChildCount = 0;
        private List sizes;//颜色对应的尺寸列表,

        @Override
        public int getCount() {
            return colors == null ? 0 : colors.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page is a fresh ListView bound to that color's size list, so edits in it write
         * straight into colors.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SkuBean colorBean = colors.get(position);
            if (colorBean != null) {
                sizes = colorBean.skuValueMap;//颜色对应的尺码
            }
            ListView listView = new ListView(UIUtils.getContext());
            sizeAdapter = new SizeAdapter(sizes);
            listView.setDivider(null);
            listView.setAdapter(sizeAdapter);
            container.addView(listView);
            return listView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and re-create every page on
            // notifyDataSetChanged, so pages stay aligned after a color is removed from the
            // middle.
            return POSITION_NONE;
        }

        /**
         * The delete listener captures position; because updataTab rebuilds every tab after each
         * change, the index matches colors again.
         */
        public View getTabView(final int position) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.tab_item_color, null);
            TextView tv = (TextView) view.findViewById(R.id.textView);
            tv.setText(colors.get(position).color);
            //删除
            view.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delColor(position);
                }
            });
            return view;
        }
    }


    private class SizeAdapter extends SimpleAdapter {

        public SizeAdapter(List sizeList) {
            super(sizeList);
        }

        @Override
        public BaseHolder getHolder(View convertView) {
            return new SizeHolder(convertView);
        }

        @Override
        public int getLayoutID() {
            return R.layout.list_size;
        }


        private class SizeHolder extends BaseHolder<SkuBean> {
            private TextView tvSize;
            private EditText etStore;
            private EditText etCode;
            private SkuBean sizeBean;

            public SizeHolder(View itemView) {
                super(itemView);
                tvSize = (TextView) itemView.findViewById(R.id.tv_size);
                etStore = (EditText) itemView.findViewById(R.id.et_stock);
                etCode = (EditText) itemView.findViewById(R.id.et_code);
                //这样就不会多一个小数点了
                etStore.setInputType(InputType.TYPE_CLASS_NUMBER);
                etStore.addTextChangedListener(new SimpleTextWatcher() {
                    private int afterNum;

                    @Override
                    public void afterTextChanged(Editable s) {
                        //不能输入负数
                        if (s == null || TextUtils.isEmpty(s.toString())) {
                            // Clearing the field clears store, which convertSkuList treats as no
                            // stock for this size.
                            sizeBean.store = "";
                        } else {
                            try {
                                int anInt = Integer.parseInt(s.toString());
                                if (anInt < 0) {
                                    afterNum = 0;
                                    // A negative value is rewritten to "0", and that replace runs
                                    // this watcher once more with 0.
                                    s.replace(0, s.length(), String.valueOf(afterNum));
                                } else {
                                    afterNum = anInt;
                                }
                                sizeBean.store = String.valueOf(afterNum);
                                etStore.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } catch (NumberFormatException e) {
                                // Text that does not fit an int, e.g. "99999999999", leaves store
                                // at its previous value.
                                e.printStackTrace();
                            }
                        }
                    }
                });
                etCode.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);
                        // A cleared field clears the barcode too.
                        if (s != null) {
                            sizeBean.barcode = s.toString();
                        }

                    }
                });

            }

            @Override
            public void refreshView(SkuBean bean) {
                super.refreshView(bean);
                // sizeBean must be set before the setText calls, because setText fires the
                // watchers, which write back into sizeBean; e.g. setText(bean.store) stores the
                // same value again.
                sizeBean = bean;
                tvSize.setText(bean.size);
                etCode.setText(bean.barcode);
                etStore.setText(String.valueOf(bean.store));
            }
        }

    }
}
