/*
 * Shows one tab of products, either listed or unlisted depending on isMarketable, with per-item
 * checkboxes, a select-all box and a bottom bar for bulk listing or unlisting and, on the unlisted
 * tab, deletion. load fetches page 1 into mProductList, createSuccessView wraps that list in a
 * ProductAdapter and registers for EventBus, and refreshPage reloads it off the UI thread when a
 * MsgEvent arrives or a delete succeeds. Selection lives in each item's isChecked plus
 * isAllChecked here; dealBottom recounts it after every change and syncs the button label and
 * select-all box. onDestroy must be called to drop the EventBus registration made when the view is
 * created.
 */
package com.peltafen.manager.product.list;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.BasePager;
import com.peltafen.manager.base.DefaultAdapter;
import com.peltafen.manager.base.SubmitPostProtocol;
import com.peltafen.manager.base.impl.SimpleIOnitemClickListener;
import com.peltafen.manager.product.MsgEvent;
import com.peltafen.manager.product.ProductAddFragment;
import com.peltafen.manager.product.data.bean.ProductList;
import com.peltafen.manager.product.data.protocol.ProductManagerProtocol;
import com.peltafen.manager.product.detail.ProductDetailFragment;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.recycler.DefaultSpaceItemDecoration;
import com.peltafen.manager.view.recycler.VerticalLinearlayoutManager;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class ProductPager extends BasePager {
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.checkbox_select_all)
    CheckBox mCheckboxSelectAll;
    @InjectView(R.id.tv_totall)
    TextView mTvTotall;
    @InjectView(R.id.btn_confirm)
    TextView mBtnConfirm;
    @InjectView(R.id.btn_delete)
    TextView btn_delete;

    private List<ProductList> mProductList;
    private ProductAdapter mAdapter;
    private Context context;
    private boolean isMarketable;

    /**
     * Changes to the select-all box, whether from the user or from dealBottom calling setChecked,
     * all land in dealAllChecked.
     */
    CompoundButton.OnCheckedChangeListener allCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            dealAllChecked(isChecked);
        }
    };
    ProductAdapter.OnCheckedChangedListener onSingleChecnedChanged = new ProductAdapter.OnCheckedChangedListener() {
        @Override
        public void onCheckedChanged(boolean ischecked) {
            if (!ischecked) {
                // Clearing the flag first makes calcProductNum count marked items instead of
                // returning the list size: with 3 items all selected, unchecking one gives 2, and
                // dealBottom then clears the select-all box.
                isAllChecked = false;
            }
            dealBottom();
        }
    };
    SimpleIOnitemClickListener onClickListener=new SimpleIOnitemClickListener(){
        @Override
        public void onItemClick(int position) {
            super.onItemClick(position);
            // Listed products open the detail screen; unlisted ones open the add screen, both
            // receiving the product id under "productid".
            ProductList productList=mProductList.get(position);
            Bundle bb=new Bundle();
            bb.putString("productid",productList.id);
            if(isMarketable){//来自已上架
                jumpProductDetail(bb);
            }else {
                jumpProductAdd(bb);
            }
        }

        @Override
        public void onLongClick(int position) {
            super.onLongClick(position);
            // A long press replaces any pending delete ids with just this product; showDelDialog
            // does nothing on the listed tab.
            ids.clear();
            ids.add(mProductList.get(position).id);
            showDelDialog();
        }
    };

    DefaultAdapter.OnLoadMoreListener onLoadMore = new DefaultAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore(List newList) {
            // Recounts after more rows arrive so the button count and select-all box reflect the
            // longer list.
            dealBottom();
        }
    };
    /**
     * ids holds what a confirmed delete will send; productIDs and tempList hold the ids and items
     * selected at the last button tap, read later by submitData and its success callback.
     */
    private List<String> ids=new ArrayList<>();
    private boolean isAllChecked = false;
    private List productIDs=new ArrayList();
    private List tempList=new ArrayList();

    @Override
    public int load() {
        ProductManagerProtocol productManagerProtocol=new ProductManagerProtocol();
        productManagerProtocol.setRequestBody(new FormEncodingBuilder()
                .add("pageNo", String.valueOf(1))
                .add("isMarketable",String.valueOf(isMarketable))
                .build());
         // Always page 1, and replaces mProductList wholesale, so the adapter sees the new list
         // only after refreshAdapter passes it in.
         mProductList=productManagerProtocol.loadPost();
        return checkDatas(mProductList);
    }

    public ProductPager(Context context, boolean isMarketable) {
        this.context = context;
        this.isMarketable = isMarketable;
    }

    @Override
    public View createSuccessView() {
        View v = UIUtils.inflate(R.layout.pager_product);
        ButterKnife.inject(this,v);
        // Paired with unregister in onDestroy; without that call MsgEvent refreshes keep reaching
        // this pager after its fragment is gone.
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new VerticalLinearlayoutManager(UIUtils.getContext()));
        mRecyclerView.addItemDecoration(new DefaultSpaceItemDecoration(UIUtils.getDimens(R.dimen.order_item_space)));
        mAdapter = new ProductAdapter(mProductList);
        mAdapter.setisMarketable(isMarketable);
        mAdapter.setOnCheckedChangedListener(onSingleChecnedChanged);
        mAdapter.setOnLoadMoreListener(onLoadMore);
        //点击事件
        mAdapter.setIOnItemClickListener(onClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mCheckboxSelectAll.setOnCheckedChangeListener(allCheckedListener);
        // Sets the initial button label and select-all state for the first page.
        dealBottom();
        return v;
    }

    private void showDelDialog() {
        // Deletion is offered only on the unlisted tab, matching the delete button being hidden on
        // the listed one.
        if(!isMarketable){
            new AlertDialog.Builder(context).setTitle("是否删除商品？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requesDel();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    private void requesDel() {
        // String.valueOf on the list sends its toString form, so ids 12 and 15 go out as "[12,
        // 15]".
        new SubmitPostProtocol(Constants.KEY_PRODUCT_DEL,
                new FormEncodingBuilder()
                        .add("ids", String.valueOf(ids))
                        .build()
        ) {

            @Override
            public void onSuccessCallBack(String data) throws JSONException {
                // A successful delete reloads page 1 rather than editing the local list.
                refreshPage();
            }

            @Override
            public void onFailureCallBack(String data) {
            }
        };
    }

    private void refreshPage() {
        // load makes a network request, so it runs on a background thread; the adapter and bottom
        // bar are then updated on the UI thread.
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                load();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.resetCurrentPage();
                        refreshAdapter();
                        dealBottom();
                    }
                });
            }
        });
    }


    private void refreshAdapter() {
        if (mAdapter != null) {
            // RecyclerView rejects data-change notifications while it computes layout; in that
            // case this refresh is skipped, not deferred.
            if (!mRecyclerView.isComputingLayout()) {
                mAdapter.refreshData(mProductList);
                mAdapter.setisMarketable(isMarketable);
                // Passing isAllChecked lets ProductAdapter mark every item as rows bind in
                // select-all mode.
                mAdapter.setisAllChecked(isAllChecked);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void jumpProductAdd(Bundle bb) {
        // Requires the pager's context to be a BaseActivity; any other Context fails this cast.
        BaseActivity activity = (BaseActivity) context;
        ProductAddFragment fragment = new ProductAddFragment();
        fragment.setArguments(bb);
        activity.startFragment(fragment, R.id.fl_top_content);

    }

    private void jumpProductDetail(Bundle bb) {
        BaseActivity activity = (BaseActivity) context;
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(bb);
        activity.startFragment(fragment, R.id.fl_top_content);
    }

    /**
     * Unchecking the box clears every item only when select-all was on: when dealBottom unchecks
     * the box because one item was unchecked, it has already set isAllChecked false, so the other
     * marks survive.
     */
    private void dealAllChecked(boolean isChecked) {
        if (isChecked) {//设置全选
            setAllChecked(isChecked);
        } else if (isAllChecked) {//假如已经全选，点击则取消全选
            setAllChecked(isChecked);
        }
        isAllChecked = isChecked;
        refreshAdapter();
        dealBottom();
    }

    private void setAllChecked(boolean isChecked) {
        for (ProductList pl : mProductList) {
            pl.isChecked = isChecked;
        }
    }

    /**
     * In select-all mode the count is the list size without looking at any marks; a null list
     * counts 0.
     */
    private int calcProductNum() {
        int count = 0;

        if (mProductList == null) {
            count = 0;
        } else if (isAllChecked) {//全选设置
            count = mProductList.size();
        } else {
            for (ProductList pl : mProductList) {
                if (pl.isChecked) {
                    count++;
                }
            }
        }
        return count;
    }

    private void dealBottom() {
        int count = calcProductNum();
        // Select-all follows the count: 3 of 3 sets it, 2 of 3 clears it. An empty list gives 0 ==
        // 0, so the box shows checked; no list (a failed load) clears it.
        isAllChecked = mProductList != null && count == mProductList.size();
        //设置按钮文字   下架(1)
        mBtnConfirm.setText((isMarketable ? "下架" : "上架") + "(" + count + ")");
        //当前是已上架
        btn_delete.setVisibility(isMarketable ? View.GONE : View.VISIBLE);
        //是否全选
        mCheckboxSelectAll.setChecked(isAllChecked);
    }

    //选中下架
    @OnClick({R.id.btn_confirm,R.id.btn_delete})
    public void onClick(View view) {
        // Both lists are rebuilt from the current marks on each tap, so a tap with nothing marked
        // only shows the toast.
        productIDs.clear();
        tempList.clear();
        for(ProductList pl:mProductList){
            if(pl.isChecked){
                productIDs.add(pl.id);
                tempList.add(pl);
            }
        }
        if(productIDs.isEmpty()){
            ToastUtils.showToast("请选择商品");
        }else {
            switch (view.getId()) {
                case R.id.btn_confirm://上架下架
                    showDialog();
                    break;
                case R.id.btn_delete://删除
                    ids.clear();
                    ids.addAll(productIDs);
                    showDelDialog();
                    break;
            }
        }
    }

    private void showDialog() {
        new AlertDialog.Builder(context).setTitle(isMarketable ? "下架选中商品？" : "上架选中商品？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm button is made unclickable until the update request reports
                        // success or failure, keeping a second tap from sending the selection
                        // again while it is pending.
                        mBtnConfirm.setClickable(false);
                        submitData(dialog);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void submitData(final DialogInterface dialog) {
        // Asks the server to flip the state: items selected on the listed tab are sent with
        // isMarketable false, and items on the unlisted tab with true.
        new SubmitPostProtocol(Constants.KEY_PRODUCT_UPDATE,
                new FormEncodingBuilder()
                        .add("ids", String.valueOf(productIDs))
                        .add("isMarketable", String.valueOf(!isMarketable))
                        .build()
        ) {

            @Override
            public void onSuccessCallBack(String data) {
                //更新本地数据
                if(mProductList!=null && tempList!=null){
                    // Items moved to the other tab are dropped from this list instead of
                    // reloading; tempList is the selection captured when the button was tapped.
                    mProductList.removeAll(tempList);
                }
                refreshAdapter();
                dealBottom();
                mBtnConfirm.setClickable(true);
            }

            @Override
            public void onFailureCallBack(String data) {
                mBtnConfirm.setClickable(true);
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MsgEvent msgEvent) {
        // Any MsgEvent reloads this pager, whatever tab flag it carries.
        refreshPage();
    }



    public void onDestroy() {
        // Must be called once the pager is finished with; ProductManagerFragment does so from its
        // onDestroy.
        EventBus.getDefault().unregister(this);
    }
}
