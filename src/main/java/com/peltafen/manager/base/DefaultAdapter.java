/*
 * RecyclerView adapter that adds one extra footer row after the data for paging. Every other
 * position is bound by a subclass holder from getHolder, using the layout from getLayoutId, and
 * the last position is a MoreHolder. Binding the footer starts loadMore while hasMore is true.
 * loadMore calls load on a background thread, then on the main thread appends the results, updates
 * the footer state and notifies an OnLoadMoreListener. Positions are reduced by headerCount before
 * they index datas or are reported to click listeners. currentPageNo starts at 2, and
 * resetCurrentPage sets it back.
 */
package com.peltafen.manager.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltafen.manager.R;
import com.peltafen.manager.base.interfaces.IOnItemClickListener;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.UIUtils;

import java.util.List;

/**
 * 用于加载更多
 */
public abstract class DefaultAdapter<Data> extends RecyclerView.Adapter<BaseHolder> {

    protected abstract int getLayoutId(int itemType);

    public int currentPageNo = 2;

    public abstract BaseHolder getHolder(View view, int itemType);

    public List<Data> datas;

    /**
     * 显示正在加载的布局类型
     */
    private static final int ITEM_DEFAULT = 0;
    /**
     * onCreateViewHolder builds holders only for these two types, and onBindViewHolder binds data
     * only for ITEM_DEFAULT, so an override of getInnerItemViewType is limited to 0.
     */
    private static final int ITEM_MORE = 1;

    //接口回调
    public IOnItemClickListener onItemClickListener;

    /**
     * 返回加载更多的holder对象
     *
     * @return
     */
    public BaseHolder getMoreHolder() {
        // Returns the footer built by onCreateViewHolder when there is one; otherwise it inflates
        // a footer without a parent.
        if (moreHolder == null) {
            moreHolder = new MoreHolder(UIUtils.inflate(R.layout.item_more), this, hasMore());
        }
        return moreHolder;
    }

    /**
     * Rows before the data; for example, with 1 header, position 3 binds datas.get(2) and a click
     * there reports index 2.
     */
    private int headerCount;

    public void setHeaderViewCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * 默认构造方法
     *
     * @param datas
     */
    public DefaultAdapter(List<Data> datas) {
        this.datas = datas;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case ITEM_DEFAULT:
                //把创建holder的任务交给子类的 getHolder
                View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
                holder = getHolder(view, viewType);
                break;
            case ITEM_MORE:
                holder = new MoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false), this,  hasMore());
                // Kept so loadMore can change this footer's state after the background load.
                moreHolder= (MoreHolder) holder;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ITEM_DEFAULT:
                // With a null or empty list, getItemCount is 1 and that single row is the footer,
                // so this branch is normally not reached then.
                if (datas != null && !datas.isEmpty()) {
                    holder.setPosition(position - headerCount);
                    holder.setDatas(datas, position - headerCount);
                    holder.setData(datas.get(position - headerCount));
                    // 设置点击事件
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                // Uses the position captured at bind time; loadMore calls
                                // notifyDataSetChanged after appending, which rebinds rows with
                                // fresh positions.
                                onItemClickListener.onItemClick(position - headerCount);
                            }
                        }
                    });
                    holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onLongClick(position - headerCount);
                                // Returns true only when a listener exists, so the long press is
                                // consumed and no normal click follows it.
                                return true;
                            }
                            return false;
                        }
                    });

                }
                break;
            case ITEM_MORE:
                // Each bind of the footer starts a load, so scrolling it into view is what
                // triggers paging.
                if (hasMore()) {
                    loadMore();
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = ITEM_DEFAULT;
        // With 5 items getItemCount is 6, so position 5 is the footer and positions 0 to 4 go to
        // getInnerItemViewType.
        if (position == getItemCount() - 1) {//最后一项是加载更多
            itemViewType = ITEM_MORE;
        } else {
            itemViewType = getInnerItemViewType(position);
        }
        return itemViewType;
    }

    protected int getInnerItemViewType(int position) {
        return ITEM_DEFAULT;
    }


    /**
     * The extra 1 is the footer, so the count is never below 1.
     */
    @Override
    public int getItemCount() {
        //因为需要显示一个加载更多的Item,所以item的总size在原来的基础上加1.
        return (datas == null ? 0 : datas.size()) + 1;
    }


    private MoreHolder moreHolder;

    /**
     * 加载更多
     */
    public void loadMore() {
        //在子线程加载下一页数据 回到主线程刷新界面
        if (datas != null) {
            // load runs on a background thread, and the list change and notifyDataSetChanged run
            // on the UI thread, so datas is changed here only on the UI thread.
            ThreadUtils.runOnBackThread(new Runnable() {
                @Override
                public void run() {
                    final List<Data> newDatas = load();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // null from load counts as a failure: the footer shows the error
                            // layout and datas stays unchanged.
                            if (newDatas == null) {
                                //更新加载更多视图  有加载失败状态
                                moreHolder.setData(MoreHolder.ERROR);
                            } else {//一个有效的集合 但是没有数据
                                // An empty non-null list means the end was reached; only a
                                // non-empty list is appended, so 10 rows plus 10 new ones give 20
                                // data rows and 21 items.
                                if (newDatas.size() == 0) {
                                    //加载更多到底了
                                    moreHolder.setData(MoreHolder.HAS_NO_MORE);
                                } else {
                                    //加载更多成功
                                    moreHolder.setData(MoreHolder.HAS_MORE);
                                    //拿到了新的数据  加入集合
                                    datas.addAll(newDatas);
                                    //刷新界面
                                    notifyDataSetChanged();
                                }
                            }
                            //回调接口
                            if (onLoadMoreListener!= null){
                                // Called for all three outcomes, with null, an empty list or the
                                // new rows.
                                onLoadMoreListener.onLoadMore(newDatas);
                            }
                        }
                    });
                }
            });
        }

    }


    /**
     * 是否还有更多，有就返回true,没有，就返回false
     *
     * @return
     */
    public boolean hasMore() {
        // Default keeps paging on; returning false makes the footer start in the no-more state and
        // keeps binding it from loading.
        return true;
    }

    public void setIOnItemClickListener(
            IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnLoadMoreListener onLoadMoreListener;

    //使用 interface
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore(List newDatas);
    }

    /**
     * Default returns null, which loadMore treats as a failed load; subclasses override this to
     * fetch the next page.
     */
    public List<Data> load() {

        return null;
    }

    public void resetCurrentPage() {
        // Back to 2, the same value the field starts with.
        currentPageNo = 2;
    }

    public void refreshData(List datas) {
        // Only swaps the reference; nothing is redrawn until the caller notifies the adapter.
        this.datas = datas;
    }
}
