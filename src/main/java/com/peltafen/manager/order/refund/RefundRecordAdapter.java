/*
 * Supplies the refund record list with a RefundRecordHolder for each row, the same item layout at
 * every position, and no further pages, because hasMore always returns false.
 */
package com.peltafen.manager.order.refund;

import android.view.View;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.DefaultAdapter;

import java.util.List;

public class RefundRecordAdapter extends DefaultAdapter {
    public RefundRecordAdapter(List datas) {
        super(datas);
    }

    @Override
    public BaseHolder getHolder(View view, int viewType) {
        return new RefundRecordHolder(view);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_tuimoney_record;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
