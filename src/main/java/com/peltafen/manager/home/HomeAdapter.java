/*
 * Fills each item_home row with the title of one InformBean, passing the layout id and the list
 * through BaseQuickAdapter's constructor; only tv_title is set, so the row's time view is left
 * untouched.
 */
package com.peltafen.manager.home;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltafen.manager.R;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<InformBean> {

    public HomeAdapter(List<InformBean> data) {
        super(R.layout.item_home,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InformBean informBean) {
        TextView textView = baseViewHolder.getView(R.id.tv_title);
        textView.setText(informBean.title);
    }
}
