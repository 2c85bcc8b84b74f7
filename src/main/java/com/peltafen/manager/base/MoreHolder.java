/*
 * Footer row for DefaultAdapter that shows one of three states: the loading layout, the error
 * layout with its text, or both layouts hidden with the no-more text set. The state arrives
 * through setData inherited from BaseHolder, which calls refreshView with HAS_MORE, HAS_NO_MORE or
 * ERROR. The adapter sets it after each page load, and the constructor sets it when paging is off.
 */
package com.peltafen.manager.base;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.utils.UIUtils;

/**
 * 加载更多
 */
public class MoreHolder extends BaseHolder<Integer> {

    private TextView loading_error_txt;
    private final RelativeLayout rl_more_loading;

    private final RelativeLayout rl_more_error;
    /**
     * Owning adapter, kept so this row can ask it for the next page.
     */
    private DefaultAdapter adapter;

    /**
     * 有更多布局
     */
    public static final int HAS_MORE = 0;
    /**
     * 没有更多布局
     */
    public static final int HAS_NO_MORE = 1;
    /**
     * 加载错误布局
     */
    public static final int ERROR = 2;

    /**
     * 创建一个成员变量
     *
     * @param itemView
     */
    public MoreHolder(View itemView, DefaultAdapter adapter, boolean hasMore) {
        super(itemView);
        this.adapter = adapter;
        rl_more_loading = (RelativeLayout) itemView.findViewById(R.id.rl_more_loading);
        rl_more_error = (RelativeLayout) itemView.findViewById(R.id.rl_more_error);
        loading_error_txt = (TextView) itemView.findViewById(R.id.loading_error_txt);

        //true 加载更多false 已经加载所有数据
        if (!hasMore) {
            // When paging is on, no state is set here, so the layouts keep the visibility they
            // were inflated with until the first load finishes.
            setData(HAS_NO_MORE);
        }
    }

    private Handler handler = new Handler();

    /**
     * 外界是否需要重写
     *
     * @param data HAS_MORE 、   HAS_NO_MORE、   ERROR
     */
    @Override
    public void refreshView(Integer data) {
        // The Integer is unboxed for the switch, so null would throw; any value other than the
        // three constants changes nothing.
        switch (data) {
            case HAS_MORE://显示加载更多
                rl_more_loading.setVisibility(View.VISIBLE);//显示视图
                rl_more_error.setVisibility(View.GONE);//隐藏视图
                break;
            case HAS_NO_MORE://没有更多
                // The text changes, but both layouts are hidden, so the no-more message is not
                // shown in this state.
                loading_error_txt.setText(UIUtils.getString(R.string.load_over));//文字内容为没有更多
                rl_more_loading.setVisibility(View.GONE);//隐藏视图
                rl_more_error.setVisibility(View.GONE);//隐藏视图
                break;
            case ERROR://加载失败状态
                loading_error_txt.setText(UIUtils.getString(R.string.load_error));//文字内容为加载错误
                rl_more_loading.setVisibility(View.GONE);//隐藏视图
                rl_more_error.setVisibility(View.VISIBLE);//显示视图
                break;
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Forwards to DefaultAdapter.loadMore, which later reports its result back through
        // setData.
        if (adapter != null) {
            adapter.loadMore();
        }
    }
}
