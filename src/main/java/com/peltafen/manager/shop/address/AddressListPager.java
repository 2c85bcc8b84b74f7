/*
 * Loads the address list through AddressListProtocol in load and turns the result into a status
 * with checkDatas. createSuccessView then builds a vertical RecyclerView with item spacing and an
 * adapter that draws each AddressListHolder row. Tapping a row puts the chosen AddressBean into
 * the result Intent under INTENT_NAME_ADDRESS, sets CODE_RESULT and closes the activity. For this,
 * the context passed in must be an AddressListActivity.
 */
package com.peltafen.manager.shop.address;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.BasePager;
import com.peltafen.manager.base.DefaultAdapter;
import com.peltafen.manager.base.impl.SimpleIOnitemClickListener;
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.order.refund.RefundDetailActivity;
import com.peltafen.manager.shop.data.protocol.AddressListProtocol;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.recycler.DefaultSpaceItemDecoration;
import com.peltafen.manager.view.recycler.VerticalLinearlayoutManager;

import java.util.List;

/**
 * 地址列表
 */
public class AddressListPager extends BasePager {

    /**
     * Filled by load and used both by the adapter and by the click handler that reads the picked
     * position.
     */
    private List<AddressBean> list;
    private AddressListAdapter addressListAdapter;
    /**
     * Used to build the RecyclerView and, through a cast, to set the result and close the host
     * activity.
     */
    private Context context;

    public AddressListPager(Context context) {
        this.context = context;
    }

    @Override
    public int load() {
        AddressListProtocol addressListProtocol = new AddressListProtocol();
        list = addressListProtocol.load();
        return checkDatas(list);
    }

    @Override
    public View createSuccessView() {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new VerticalLinearlayoutManager(UIUtils.getContext()));//适用于线性
        recyclerView.addItemDecoration(new DefaultSpaceItemDecoration(UIUtils.getDimens(R.dimen.order_item_four)));
        addressListAdapter = new AddressListAdapter(list);
        addressListAdapter.setIOnItemClickListener(new SimpleIOnitemClickListener() {
            @Override
            public void onItemClick(int position) {
                super.onItemClick(position);
                // The position counts into the same list the adapter was built from.
                AddressBean addressBean = list.get(position);
                // setResult hands this Intent as data to the activity that asked for a result; the
                // class named in it does not decide where the result goes.
                Intent intent = new Intent(UIUtils.getContext(), RefundDetailActivity.class);
                intent.putExtra(Constants.INTENT_NAME_ADDRESS, addressBean);
                ((AddressListActivity) context).setResult(AddressListActivity.CODE_RESULT, intent);
                ((AddressListActivity) context).finish();
            }
        });

        recyclerView.setAdapter(addressListAdapter);
        return recyclerView;
    }

    /**
     * hasMore returns false, so the list is not loaded in pages. Every row uses the
     * item_address_list layout and an AddressListHolder.
     */
    private class AddressListAdapter extends DefaultAdapter {

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        public BaseHolder getHolder(View v, int viewType) {
            return new AddressListHolder(v);
        }


        @Override
        protected int getLayoutId(int type) {
            return R.layout.item_address_list;
        }

        public AddressListAdapter(List data) {
            super(data);
        }
    }
}
