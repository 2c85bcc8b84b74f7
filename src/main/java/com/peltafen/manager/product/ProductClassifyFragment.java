/*
 * Lets the user pick a product category in two levels and reports the choice. load() fetches the
 * first-level list into oneList, and createSuccessView() then shows it in the left RecyclerView,
 * with the first entry's children in the right one. Tapping a left row highlights it, records its
 * name in oneName and swaps in a new right adapter for its children. Tapping a right row closes
 * the screen and posts a MsgClassify with the parent name, child name and child id on the default
 * EventBus. load() must have filled oneList before createSuccessView() runs, since the latter
 * indexes into it.
 */
package com.peltafen.manager.product;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.product.data.bean.OneLevelBean;
import com.peltafen.manager.product.data.bean.TwoLevelBean;
import com.peltafen.manager.product.data.protocol.ProductClassifyProtocol;
import com.peltafen.manager.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//加载分类信息
public class ProductClassifyFragment extends BaseFragment {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rlc_left)
    RecyclerView rlcLeft;
    @InjectView(R.id.rlc_right)
    RecyclerView rlcRight;
    private RlcLeftAdapter leftAdapter;
    /**
     * Filled by load(); both createSuccessView and the left-list click handler index into it by
     * position.
     */
    private List<OneLevelBean> oneList;
    private LinearLayoutManager layoutManager;
    private OneLevelBean oneLevelBean;
    private List<TwoLevelBean> children;
    /**
     * Name of the first-level category now shown on the right; the right adapter's click handler
     * reads it so the posted message pairs the child with its current parent.
     */
    private String oneName;
    private String twoName;

    @Override
    public int load() {
        ProductClassifyProtocol productClassifyProtocol = new ProductClassifyProtocol();
        oneList = productClassifyProtocol.load();
        return checkDatas(oneList);
    }


    @Override
    protected void initTitle() {
        tvTitle.setText("选择分类");
    }

    @Override
    public View createSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_classify, null);
        // Injection must come before super.createSuccessView() and any use of tvTitle or the
        // RecyclerViews, because those fields stay null until it runs.
        ButterKnife.inject(this, view);
        super.createSuccessView();
        layoutManager = new LinearLayoutManager(UIUtils.getContext());
        rlcLeft.setLayoutManager(layoutManager);
        rlcRight.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        // Assumes load() returned at least one category; with an empty list, get(0) throws here.
        oneLevelBean = oneList.get(0);//初次进入显示第一条分类下的二级分类
        oneName = oneList.get(0).name;//初次进入显示第一条一级分类的名字
        rlcRight.setAdapter(new RlcRightAdapter(oneLevelBean.children));
        leftAdapter = new RlcLeftAdapter(oneList);
        rlcLeft.setAdapter(leftAdapter);
        // Each tap builds a fresh RlcRightAdapter rather than changing the data of the existing
        // one.
        rlcLeft.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                //点击更新字体及背景颜色,
                leftAdapter.setSelectPos(position);
                // Rebinds every row so the old selection loses its red background and the new one
                // gains it; e.g. tapping row 2 while row 0 is selected repaints both.
                leftAdapter.notifyDataSetChanged();

                //点击更新右侧二级分类
                oneLevelBean = oneList.get(position);
                children = oneLevelBean.children;
                oneName = oneLevelBean.name;
                rlcRight.setAdapter(new RlcRightAdapter(children));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * selectPos starts at 0, which matches the first category whose children are shown on entry.
     */
    class RlcLeftAdapter extends BaseQuickAdapter<OneLevelBean> {
        private int selectPos = 0;

        public RlcLeftAdapter(List<OneLevelBean> oneLevelBeans) {
            super(R.layout.item_text, oneLevelBeans);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, OneLevelBean oneLevelBean) {
            TextView classify = baseViewHolder.getView(R.id.tv_classify);
            classify.setText(oneLevelBean.name);
            // The highlight follows the row index and not the bean, so it stays on the same
            // position if the list changes.
            if (this.selectPos == baseViewHolder.getAdapterPosition()) {
                baseViewHolder.convertView.setBackgroundColor(Color.parseColor("#E83529"));
                classify.setTextColor(getResources().getColor(R.color.white));
            } else {
                baseViewHolder.convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                classify.setTextColor(getResources().getColor(R.color.black));
            }

        }

        public int getSelectPos() {
            return selectPos;
        }

        public void setSelectPos(int selectPos) {
            this.selectPos = selectPos;
        }
    }

    class RlcRightAdapter extends BaseQuickAdapter<TwoLevelBean> {

        public RlcRightAdapter(List<TwoLevelBean> twoLevelBeans) {
            super(R.layout.item_text, twoLevelBeans);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TwoLevelBean twoLevelBean) {

            TextView classify = baseViewHolder.getView(R.id.tv_classify);
            final String name = twoLevelBean.name;
            final String cid = twoLevelBean.id;
            classify.setText(name);
            // The click is attached to the TextView, so only taps on the text itself select the
            // category.
            classify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The values posted are the captured name and cid plus the fragment's oneName
                    // at click time, so they do not depend on the views that finish() tears down.
                    finish();
                    MsgClassify msgClassify = new MsgClassify();
                    msgClassify.oneName = oneName;
                    msgClassify.twoName = name;
                    msgClassify.cid = cid;
                    EventBus.getDefault().post(msgClassify);
                }
            });
        }
    }

    /**
     * Payload of the selection: the parent category name, the chosen child name and the child id.
     */
    class MsgClassify {
        public String oneName;
        public String twoName;
        public String cid;
    }
}
