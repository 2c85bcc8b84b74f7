/*
 * Shows the refund negotiation history for one return. load fetches the records for the return id
 * passed in the fragment arguments and stores them in records. createSuccessView inflates the
 * layout, binds the views and then hands off to the base class. initView builds the list from the
 * stored records, so load must have run before it; initTitle sets up a header that shows only a
 * title.
 */
package com.peltafen.manager.order.refund;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.order.data.protocol.RefundRecordProtocol;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.recycler.VerticalLinearlayoutManager;

import java.util.List;

public class RefundRecordFragment extends BaseFragment {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List records;
    private String returnid;


    @Override
    public int load() {
        // With no arguments, returnid stays null, and the concatenation below then sends the text
        // "id=null".
        Bundle arguments = getArguments();
        if (arguments != null) {
            returnid = arguments.getString("returnid");
        }

        RefundRecordProtocol protocol = new RefundRecordProtocol();
        String param = "id=" + returnid;
        protocol.setExtraParams(param);
        records = protocol.load();

        // The page state comes from checkDatas on the loaded list, whatever the list holds.
        return checkDatas(records);
    }


    //状态成功
    @Override
    public View createSuccessView() {
        View rootView = UIUtils.inflate(R.layout.fragment_tuimoney_record);
        // Fields are bound before the base class's createSuccessView runs, so they are already set
        // when it does.
        ButterKnife.inject(this, rootView);
        super.createSuccessView();
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new VerticalLinearlayoutManager(UIUtils.getContext()));
        recyclerView.setAdapter(new RefundRecordAdapter(records));
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Both right-side header controls are hidden, because this screen only reads records.
        tvRight.setVisibility(View.GONE);
        ivCart.setVisibility(View.GONE);
        tvTitle.setText(UIUtils.getString(R.string.title_tui_money_record));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.reset(this);
    }


}
