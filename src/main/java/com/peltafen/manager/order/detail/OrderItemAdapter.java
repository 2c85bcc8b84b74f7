/*
 * Lists an order's product lines in a RecyclerView, one OrderItemHolder per line. The list and
 * order status come from an OrderBean or a plain list, and each holder receives the status current
 * when it is created. Binding passes the item to the holder and reports taps to an optional
 * listener by position.
 */
package com.peltafen.manager.order.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.interfaces.IOnItemClickListener;
import com.peltafen.manager.order.data.bean.OrderBean;
import com.peltafen.manager.utils.UIUtils;

import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter<BaseHolder> {

    private List list;
    private int orderstatus;
    public IOnItemClickListener iOnItemClickListener;

    public OrderItemAdapter(List list) {
        this.list = list;
    }

    /**
     * Accepts Object but casts it to OrderBean, so any other type throws ClassCastException; the
     * list constructor leaves orderstatus at 0.
     */
    public OrderItemAdapter(Object orderbean) {
        OrderBean ob = (OrderBean) orderbean;
        this.orderstatus = ob.status;
        this.list = ob.details;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The status is fixed into each holder when it is created, so reused holders keep the
        // value they were built with.
        return new OrderItemHolder(UIUtils.inflate(R.layout.item_order_product), orderstatus);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        holder.setData(list.get(position));
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemClickListener != null) {
                    iOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setIOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        this.iOnItemClickListener = iOnItemClickListener;
    }

    /**
     * Only replaces the references without notifying; the caller must call notifyDataSetChanged,
     * as fillData does.
     */
    public void refreshData(List list, int status) {
        this.list = list;
        this.orderstatus = status;
    }
}
