/*
 * Adapts a raw list for a ListView. getView inflates the subclass layout only when no recycled row
 * is given and keeps the subclass holder in the row's tag. On every call it hands the holder both
 * the whole list with the position and the single item.
 */
package com.peltafen.manager.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peltafen.manager.utils.UIUtils;

import java.util.List;

/**
 * ListView的通用适配器：子类提供条目布局和BaseHolder
 */
public abstract class SimpleAdapter extends BaseAdapter {

    protected List datas;

    public SimpleAdapter(List datas) {
        this.datas = datas;
    }

    /**
     * 条目布局id
     */
    public abstract int getLayoutID();

    /**
     * 根据条目的根布局创建holder
     */
    public abstract BaseHolder getHolder(View convertView);

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not asked for a position then.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            convertView = UIUtils.inflate(getLayoutID());
            holder = getHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        holder.setDatas(datas, position);
        holder.setData(datas.get(position));
        return convertView;
    }

    /**
     * 替换数据，不刷新界面，调用者自己notifyDataSetChanged
     */
    public void refreshData(List datas) {
        this.datas = datas;
    }
}
