/*
 * Shows a paged list of notices and opens the tapped one in H5Activity. load() fetches page 1 into
 * mList and reports its state through checkDatas. createSuccessView inflates and binds the layout,
 * and initView hands mList to the adapter. The adapter's own load() fetches further pages with a
 * counter that moves on only after a non-empty page.
 */
package com.peltafen.manager.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.DefaultAdapter;
import com.peltafen.manager.base.impl.SimpleIOnitemClickListener;
import com.peltafen.manager.h5.H5Activity;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.recycler.VerticalLinearlayoutManager;

import java.util.List;

/**
 * 公告列表
 */
public class InformFragment extends BaseFragment {

    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton mIvCart;
    @InjectView(R.id.tv_right)
    TextView mTvRight;
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<InformBean> mList;

    @Override
    public int load() {
        InformProtocol protocol = new InformProtocol();
        // A local fixed at 1, so this method requests the first page each time it runs.
        int currentPageNo = 1;
        protocol.setExtraParams("pageNo=" + String.valueOf(currentPageNo));
        mList = protocol.load();
        return checkDatas(mList);
    }

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_inform);
        // Views are bound before super.createSuccessView() so the injected fields are set before
        // the base class continues.
        ButterKnife.inject(this, view);

        super.createSuccessView();
        return view;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("公告列表");
        mTvRight.setVisibility(View.GONE);
        mIvCart.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();

        mRecyclerView.setLayoutManager(new VerticalLinearlayoutManager(getActivity()));
        // The adapter was built while mList was still null, so the loaded list is passed in here.
        adapter.refreshData(mList);
        mRecyclerView.setAdapter(adapter);

        adapter.setIOnItemClickListener(new SimpleIOnitemClickListener() {
            @Override
            public void onItemClick(int position) {
                super.onItemClick(position);
                InformBean informBean = mList.get(position);
                String id = informBean.id;
                Intent intent = new Intent(UIUtils.getContext(), H5Activity.class);
                // The notice id goes into the query string; for example, id "42" gives
                // URL_HOME_NOTICE + "?id=42".
                intent.putExtra(Constants.INTENT_NAME_URL, Constants.URL_HOME_NOTICE + "?id=" + id);
                UIUtils.startActivity(intent);
            }
        });
    }

    /**
     * Field initializers run at construction, before load(), so mList is null when this adapter is
     * created.
     */
    DefaultAdapter adapter = new DefaultAdapter(mList) {
        @Override
        protected int getLayoutId(int type) {
            return R.layout.item_home;
        }

        @Override
        public BaseHolder getHolder(View view, int type) {
            return new ItemHolder(view);
        }

        @Override
        public List load() {
            InformProtocol protocol = new InformProtocol();
            // This currentPageNo is not the local in the fragment's load().
            protocol.setExtraParams("pageNo=" + String.valueOf(currentPageNo));
            List<InformBean> informBeanList = protocol.load();
            // Advanced only after a non-empty page, so a null or empty reply makes the next call
            // request the same page again.
            if (informBeanList != null && informBeanList.size() > 0) {
                currentPageNo++;
            }

            return informBeanList;
        }
    };

    /**
     * Binds title and creation time into item_home; tv_time is made visible on every bind.
     */
    class ItemHolder extends BaseHolder<InformBean>{
        TextView textView;
        TextView tvTime;

        public ItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void refreshView(InformBean informBean) {
            super.refreshView(informBean);
            textView.setText(informBean.title);
            tvTime.setText(informBean.createTime);
            tvTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views through InformFragment$$ViewInjector.reset once the view is
        // gone.
        ButterKnife.reset(this);
    }
}
