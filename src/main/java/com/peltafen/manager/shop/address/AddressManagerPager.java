/*
 * Supplies the address list screen. load fetches the addresses through AddressListProtocol and
 * keeps them in list. createSuccessView wraps that same list in a vertical RecyclerView whose
 * adapter builds an AddressManagerHolder for each row. Each holder receives the adapter itself, so
 * it can change the shared list and redraw it.
 */
package com.peltafen.manager.shop.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.BasePager;
import com.peltafen.manager.base.DefaultAdapter;
import com.peltafen.manager.shop.data.protocol.AddressListProtocol;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.recycler.DefaultSpaceItemDecoration;
import com.peltafen.manager.view.recycler.VerticalLinearlayoutManager;

import java.util.List;

/**
 * 管理收货地址
 */

public class AddressManagerPager extends BasePager {

    private Context context;
    private AddressManagerAdapter addressManagerAdapter;
    private List list;

    public AddressManagerPager(Context context) {
        this.context = context;
    }

    @Override
    public int load() {
        AddressListProtocol addressListProtocol = new AddressListProtocol();
        list = addressListProtocol.load();
        // The result of checkDatas on the fetched list is returned as the load state.
        return checkDatas(list);
    }

    @Override
    public View createSuccessView() {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new VerticalLinearlayoutManager(UIUtils.getContext()));
        recyclerView.addItemDecoration(new DefaultSpaceItemDecoration(UIUtils.getDimens(R.dimen.order_item_four)));
        // The adapter is given the list stored by the latest load, so the rows show that fetch.
        addressManagerAdapter = new AddressManagerAdapter(context,list);
        recyclerView.setAdapter(addressManagerAdapter);
        return recyclerView;
    }
    private class AddressManagerAdapter extends DefaultAdapter{
        private Context context;
        public AddressManagerAdapter(Context context,List list){
            super(list);
            this.context = context;
        }
        @Override
        protected int getLayoutId(int type) {
            return R.layout.item_address_manager;
        }

        @Override
        public boolean hasMore() {
            // No further pages are requested; the list is shown as fetched once.
            return false;
        }

        @Override
        public BaseHolder getHolder(View view, int type) {
            return new AddressManagerHolder(context,this,view);
        }

        @Override
        public void refreshData(List list) {
            // Replaces the whole data list with the new one instead of appending to it.
            this.datas = list;
        }
    }
}
