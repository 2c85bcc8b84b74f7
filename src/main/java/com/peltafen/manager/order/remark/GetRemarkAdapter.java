/*
 * Shows each remark as one item_remark row holding its date and text. BaseQuickAdapter creates the
 * rows and calls convert with the bean at each position.
 */
package com.peltafen.manager.order.remark;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltafen.manager.R;
import com.peltafen.manager.order.data.bean.RemarkBean;

import java.util.List;

public class GetRemarkAdapter extends BaseQuickAdapter<RemarkBean> {
    public GetRemarkAdapter(List<RemarkBean> data) {
        super(R.layout.item_remark, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RemarkBean remarkBean) {
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvRemark = holder.getView(R.id.tv_remark);
        tvDate.setText(remarkBean.date);
        tvRemark.setText(remarkBean.content);
    }
}
