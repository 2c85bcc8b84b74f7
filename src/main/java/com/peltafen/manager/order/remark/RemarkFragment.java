/*
 * Shows the remarks already attached to one order and lets the user add another. load posts the
 * order number from the arguments to fetch the existing remarks, and createSuccessView lays them
 * out in a list that does not scroll vertically. The save button posts the typed text and closes
 * the screen on success. The order number read in load is reused by the save request, so load must
 * have run before a save.
 */
package com.peltafen.manager.order.remark;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.SubmitPostProtocol;
import com.peltafen.manager.order.data.bean.RemarkBean;
import com.peltafen.manager.order.data.protocol.RemarkProtocol;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.List;

public class RemarkFragment extends BaseFragment {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.rlc_remarklist)
    RecyclerView rlcRemarklist;
    @InjectView(R.id.et_remark)
    EditText etRemark;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_remark)
    LinearLayout llRemark;
    private List<RemarkBean> remarkBeanList;
    private String ordernum;

    @Override
    public int load() {

        // ordernum starts empty, so that with no arguments the request still carries an orderNum
        // field.
        ordernum = "";
        Bundle bd = getArguments();

        if (bd != null) {
            ordernum = bd.getString("ordernum");
        }

        Log.i("ddddd", "" + ordernum);

        //请求服务器请求数据
        RemarkProtocol remarkProtocol = new RemarkProtocol();
        RequestBody requestBody = new FormEncodingBuilder()
                .add("orderNum", ordernum)
                .build();

        remarkProtocol.setRequestBody(requestBody);
        remarkBeanList = remarkProtocol.loadPost();
        // A missing or empty remark list is still reported as success, so the form for adding a
        // remark appears even when the order has none yet. Only a non-empty list goes through
        // checkDatas.
        if (remarkBeanList == null || remarkBeanList.size() == 0) {
            return LoadingPage.STATU_SUCCESS;
        } else {
            return checkDatas(remarkBeanList);
        }


    }

    @Override
    public View createSuccessView() {
        View rootView = UIUtils.inflate(R.layout.fragment_remark);
        ButterKnife.inject(this, rootView);
        super.createSuccessView();
        // Vertical scrolling is turned off in the list's layout manager, so the list itself never
        // scrolls.
        LinearLayoutManager layoutManager = new LinearLayoutManager(UIUtils.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlcRemarklist.setLayoutManager(layoutManager);

        // The adapter receives the list as loaded, which can be null or empty when the order has
        // no remarks.
        GetRemarkAdapter remarkAdapter = new GetRemarkAdapter(remarkBeanList);
        rlcRemarklist.setAdapter(remarkAdapter);
        // The remark container is made visible only when there are remarks; otherwise it keeps the
        // visibility set in the layout.
        if (remarkBeanList != null && remarkBeanList.size() > 0) {
            llRemark.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The right header text becomes the save button, which the injector wires to
        // onViewClicked.
        tvTitle.setText("我的备注");
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @OnClick(R.id.tv_right)
    public void onViewClicked() {

        // The text is trimmed, so input of only spaces counts as empty and shows a toast instead
        // of submitting.
        String memo = etRemark.getText().toString().trim();
        if (memo.equals("")) {
            ToastUtils.showToast("备注内容不能为空");
        } else {
            RequestBody requestBody = new FormEncodingBuilder()
                    .add("orderNum", ordernum)
                    .add("memo", memo)
                    .build();
            //提交备注
            new SubmitPostProtocol(Constants.KEY_ADD_REMARK, requestBody) {
                @Override
                public void onSuccessCallBack(String result) {
                    // The qualified this refers to the fragment rather than to the anonymous
                    // protocol object.
                    RemarkFragment.this.finish();

                }

                @Override
                public void onFailureCallBack(String result) {


                }
            };


        }
    }
}
