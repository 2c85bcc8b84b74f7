/*
 * Feeds the product list rows: each row shows one ProductList's picture, name, code, price and
 * stock beside a checkbox, and load() fetches the next page for this adapter's marketable state by
 * POSTing pageNo and isMarketable. Row checkboxes write straight into the bound item's isChecked
 * and report each change through OnCheckedChangedListener, so the owner can recount the selection.
 * The owner sets isMarketable before loading and pushes its select-all flag in with
 * setisAllChecked; rows bound while that flag is set mark every item in the data list as checked.
 */
package com.peltafen.manager.product.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.DefaultAdapter;
import com.peltafen.manager.product.data.bean.ProductList;
import com.peltafen.manager.product.data.protocol.ProductManagerProtocol;
import com.peltafen.manager.utils.PicassoUtils;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;

public class ProductAdapter extends DefaultAdapter<ProductList> {

    private OnCheckedChangedListener onCheckedChangedListener;
    private boolean isAllChecked;
    /**
     * Sent as the isMarketable form field on every paged load, so it must match the tab this
     * adapter serves.
     */
    private boolean isMarketable;
    public void setisMarketable(boolean isMarketable) {
        this.isMarketable = isMarketable;
    }

    public ProductAdapter(List list) {
        super(list);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.list_product_manager;
    }

    @Override
    public BaseHolder<ProductList> getHolder(View view,int viewType) {
        return new ProductHolder(view);
    }


    @Override
    public List<ProductList> load() {
        ProductManagerProtocol productManagerProtocol=new ProductManagerProtocol();
        productManagerProtocol.setRequestBody(new FormEncodingBuilder()
                .add("pageNo", String.valueOf(currentPageNo))
                .add("isMarketable",String.valueOf(isMarketable))
                .build());
        List<ProductList> list=productManagerProtocol.loadPost();
        // The page number advances only when rows came back, so an empty or null page is requested
        // again next time: with currentPageNo at 2, ten rows move it to 3, while none leave it at
        // 2.
        if(list!=null&&list.size()!=0){
            currentPageNo++;
        }
        return list;
    }

    public void setisAllChecked(boolean isAllChecked) {
        this.isAllChecked = isAllChecked;
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    public interface OnCheckedChangedListener{
        void onCheckedChanged(boolean isChecked);
    }

    private class ProductHolder extends BaseHolder<ProductList>{

        private final TextView mTvMoeny;
        private final TextView mTvTitle;
        private final ImageView mIvPic;
        private final CheckBox mCheckBox;
        private final TextView mTvGoodsNum;
        private final TextView mTvNum;
        private final TextView mTvAttr;

        public ProductHolder(View view) {
            super(view);
            mCheckBox = (CheckBox) view.findViewById(R.id.checkbox_select_single);
            mIvPic = (ImageView) view.findViewById(R.id.iv_pic);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvGoodsNum = (TextView) view.findViewById(R.id.tv_goods_num);
            mTvAttr = (TextView) view.findViewById(R.id.tv_attr);
            mTvMoeny = (TextView) view.findViewById(R.id.tv_moeny);
            mTvNum = (TextView) view.findViewById(R.id.tv_num);
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    pl.isChecked=isChecked;
                    if(!isChecked){
                        // Any unchecked row ends the adapter's select-all mode, so later bindings
                        // stop forcing every item to checked.
                        isAllChecked=false;
                    }
                    if(onCheckedChangedListener!=null){
                        onCheckedChangedListener.onCheckedChanged(isChecked);
                    }
                }
            });
        }

        private ProductList pl;
        @Override
        public void refreshView(ProductList pl) {
            super.refreshView(pl);
            // Must come before setChecked below: setChecked fires the listener when the state
            // changes, and the listener writes pl.isChecked, so otherwise the item this recycled
            // holder showed before would be marked instead.
            this.pl=pl;
            // In select-all mode every item in the data list is marked, not just this row's, each
            // time a row binds.
            if(isAllChecked){
                for (int i = 0; i < datas.size(); i++) {
                    ((ProductList) datas.get(i)).isChecked=true;
                }
            }
            mCheckBox.setChecked(pl.isChecked);
            PicassoUtils.disPlay(pl.piclogo,mIvPic);
            mTvTitle.setText(pl.name);
            mTvGoodsNum.setText("货号："+pl.code);
            mTvMoeny.setText("￥"+pl.price);
            mTvNum.setText("库存"+pl.store);
        }
    }
}
