/*
 * Lists a shipping fee per province and lets each row open an editor. load fills the shared list
 * from CarrageListProtocol, and initView hands that list to CarriageAdapter. A row click stores
 * the row's position, id and province in the fragment's bundle, then starts
 * ModifyCarriageFragment. A local broadcast carrying price and index writes a new fee into the
 * list and refreshes the adapter. The receiver is registered in createSuccessView and unregistered
 * in onDestroyView, which also clears the bound views.
 */
package com.peltafen.manager.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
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
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.shop.data.protocol.CarrageListProtocol;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.recycler.VerticalLinearlayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CarriageFragment extends BaseFragment {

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

    /**
     * Shared by load, the adapter, the click handler and the receiver. load replaces the
     * reference, so the adapter sees the receiver's edits only if it was built from the same list
     * object.
     */
    private List<AddressBean> list = new ArrayList<>();
    private CarriageAdapter carriageAdapter;
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager lbm;
    private String price;
    private int index;

    @Override
    public int load() {
        CarrageListProtocol carrageListProtocol = new CarrageListProtocol();
        list = carrageListProtocol.load();
        return checkDatas(list);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("编辑运费模块");
    }

    @Override
    public View createSuccessView() {
        // Registration happens before any views exist, and onReceive needs carriageAdapter, which
        // is only set later in initView.
        registerBroadCast();
        View rootView = UIUtils.inflate(R.layout.fragment_shop_carriage);
        ButterKnife.inject(this, rootView);
        super.createSuccessView();
        return rootView;
    }

    private void registerBroadCast() {
        lbm = LocalBroadcastManager.getInstance(UIUtils.getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.BROADCAST_ACTION_CARRAGE_LIST);
        // The receiver's own price field shadows the fragment's price, so only index is stored on
        // the fragment.
        mReceiver = new BroadcastReceiver() {
            private String price;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Constants.BROADCAST_ACTION_CARRAGE_LIST)) {
                    price = intent.getStringExtra("price");
                    // A missing index extra falls back to row 0, and an index outside the list
                    // makes list.get throw.
                    index = intent.getIntExtra("index", 0);
                    // Double.valueOf parses the text, so an extra of "12.5" sets carriage to 12.5,
                    // while a missing or non-numeric price throws.
                    list.get(index).carriage = Double.valueOf(price);
                    carriageAdapter.notifyDataSetChanged();
                }
            }
        };
        lbm.registerReceiver(mReceiver, filter);
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new VerticalLinearlayoutManager(UIUtils.getContext()));
        carriageAdapter = new CarriageAdapter(list);
        mRecyclerView.setAdapter(carriageAdapter);
        carriageAdapter.setIOnItemClickListener(new SimpleIOnitemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position, id and province are read from the clicked row of the same list the
                // adapter shows.
                bundle.putInt("position", position);
                bundle.putString("carriageid", list.get(position).id);
                bundle.putString("province", list.get(position).province);
                startFragment(new ModifyCarriageFragment());
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        unRegisterLocalBroadcastReceiver();
    }

    private void unRegisterLocalBroadcastReceiver() {
        // Both checks cover a view torn down before registerBroadCast ran.
        if (lbm != null && mReceiver != null) {
            lbm.unregisterReceiver(mReceiver);
        }
    }

    /**
     * Binds each AddressBean to a list_carriage_mode row through CarriageHolder, with hasMore
     * fixed at false.
     */
    public class CarriageAdapter extends DefaultAdapter {

        public CarriageAdapter(List<AddressBean> carriagelist) {
            super(carriagelist);
        }

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        public BaseHolder getHolder(View v, int viewType) {
            return new CarriageHolder(v);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.list_carriage_mode;
        }

        private class CarriageHolder extends BaseHolder<AddressBean> {
            TextView tvName, tv_text;

            public CarriageHolder(View v) {
                super(v);
                tvName = (TextView) v.findViewById(R.id.tv_name);
                tv_text = (TextView) v.findViewById(R.id.tv_text);
            }

            @Override
            public void setData(AddressBean bean) {
                tvName.setText(bean.province);
                // A NaN fee shows as "0.0", and any other value prints through String.valueOf, for
                // example 8.0 as "8.0".
                tv_text.setText(Double.isNaN(bean.carriage) ? "0.0" : String.valueOf(bean.carriage));
            }
        }
    }
}
