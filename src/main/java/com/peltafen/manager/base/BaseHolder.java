package com.peltafen.manager.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltafen.manager.base.interfaces.IOnItemClickListener;

import java.util.List;

/**
 * RecyclerView holder that keeps its item root view and the bound item, and through setDatas also
 * the whole list and the item's index. setData stores the item and calls refreshView, the hook
 * subclasses override to update their views.
 */
public abstract class BaseHolder<Data> extends RecyclerView.ViewHolder {

    //item的根布局对象
    private View itemView;

    /**
     * 存储集合中索引的数据对象 更新界面的时候 需要使用
     */
    private Data data;
    //声明一个listener并添加set方法（setOnItemListener）
    public IOnItemClickListener onItemClickListener;


    public BaseHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    //数据集合及当前数据的下标
    public List datas;
    /**
     * Index into datas, already reduced by the adapter's header count.
     */
    public int position;

    /**
     * DefaultAdapter calls setPosition and setDatas before this, so position and datas are current
     * when refreshView runs.
     */
    public void setData(final Data data) {
        this.data = data;
        refreshView(data);
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public void refreshView(Data data) {
    }

    //itemtype 对应的目标布局 的目标的根布局对象
    public View getItemView() {
        return itemView;
    }

    //set方法
    public void setIOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //数据
    public void setDatas(List<Data> datas, int position) {
        this.datas = datas;
        this.position = position;
    }
}
