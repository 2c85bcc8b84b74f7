/*
 * Shows a title bar, a list and an add button without loading any data. load reports success at
 * once, and createSuccessView inflates fragment_shop_classify and binds its views. onDestroyView
 * clears those bindings. Clicks on tv_right and btn_add reach onClick through the injector, and an
 * inner adapter formats CarriageListBean rows by province and price.
 */
package com.peltafen.manager.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.DefaultAdapter;
import com.peltafen.manager.shop.data.bean.CarriageMode;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;

import java.util.List;

public class ClassifyFragment extends BaseFragment {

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
    @InjectView(R.id.btn_add)
    Button mBtnAdd;

    @Override
    public int load() {
        // No protocol is queried, so the page state is success from the start.
        return LoadingPage.STATU_SUCCESS;
    }

    @Override
    public View createSuccessView() {
        View rootView = UIUtils.inflate(R.layout.fragment_shop_classify);
        // Injection has to follow inflation because the fields are looked up inside rootView.
        ButterKnife.inject(this, rootView);
        super.createSuccessView();
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    @OnClick({R.id.tv_right, R.id.btn_add})
    public void onClick(View view) {
        // The switch keys on the view id because both bound views share this one handler.
        switch (view.getId()) {
            case R.id.tv_right:
                break;
            case R.id.btn_add:
                break;
        }
    }

    /**
     * Unlike the CarriageFragment adapter, rows here come from CarriageListBean getters, and
     * hasMore is not overridden.
     */
    public class CarriageAdapter extends DefaultAdapter {

        public CarriageAdapter(List<CarriageMode.CarriageListBean> carriagelist) {
            super(carriagelist);
        }

        @Override
        public BaseHolder getHolder(View v, int viewType) {
            return new CarriageHolder(v);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.list_carriage_mode;
        }

        private class CarriageHolder extends BaseHolder<CarriageMode.CarriageListBean> {
            TextView tvName, tv_text;

            public CarriageHolder(View v) {
                super(v);
                tvName = (TextView) v.findViewById(R.id.tv_name);
                tv_text = (TextView) v.findViewById(R.id.tv_text);
            }

            @Override
            public void setData(CarriageMode.CarriageListBean bean) {
                tvName.setText(bean.getProvince());
                // The price is printed with String.valueOf, so its text depends on the getter's
                // return type.
                tv_text.setText(String.valueOf(bean.getPrice()));
            }
        }
    }
}
