/*
 * Feeds a RecyclerView with one header row followed by tracking entries. Position 0 is typed
 * ITEM_HEAD and gets a WuliuHeadHolder bound to the separate wuliuBean. Every other position is
 * left to DefaultAdapter, with getLayoutId and getHolder supplying the item_wuliu layout and
 * WuliuHolder. refreshData swaps both the list and the header bean and declares one header view to
 * the base class; callers must notify the change themselves.
 */
package com.peltafen.manager.order.wuliu;

import android.view.View;
import android.view.ViewGroup;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.DefaultAdapter;
import com.peltafen.manager.order.data.bean.WuliuBean;
import com.peltafen.manager.utils.UIUtils;

import java.util.List;

public class WuliuAdapter extends DefaultAdapter {
    public static final int ITEM_HEAD = 2;//物流头header
    private WuliuBean wuliuBean;


    @Override
    public boolean hasMore() {
        return false;
    }

    public WuliuAdapter(List data) {
        super(data);
    }

    @Override
    protected int getInnerItemViewType(int position) {

        // Position 0 is the header whatever the data holds.
        if (position == 0) {
            return ITEM_HEAD;
        }
        else {
            return super.getInnerItemViewType(position);
        }
    }


    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case ITEM_HEAD:
                holder = getWuliuHeadHolder();
                break;
            default:
                // Other types are built by the base class's onCreateViewHolder.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }


    @Override
    protected int getLayoutId(int type) {
        return R.layout.item_wuliu;
    }


    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ITEM_HEAD:
                // The header is bound here from wuliuBean, and the base call below still runs for
                // every position, the header included.
                holder.setData(wuliuBean);
                break;
            default:
                break;
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The extra slot is for the header: if the base count is 5 entries, this reports 6 rows,
        // at positions 0 to 5.
        return super.getItemCount() + 1;
    }

    private BaseHolder getWuliuHeadHolder() {

        return new WuliuHeadHolder(UIUtils.inflate(R.layout.item_wuliu_head));
    }

    @Override
    public BaseHolder getHolder(View v, int type) {
        return new WuliuHolder(v);
    }

    /**
     * This assigns the inherited datas field directly and does not notify the RecyclerView, so
     * callers follow with notifyDataSetChanged, as WuliuPager does.
     */
    public void refreshData(List datas, WuliuBean wuliuBean) {
        this.wuliuBean = wuliuBean;
        this.datas = datas;
        setHeaderViewCount(1);
    }

}
