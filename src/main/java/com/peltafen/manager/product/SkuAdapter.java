/*
 * Lists SKU rows, one per color and size, through the project's SimpleAdapter. getLayoutID
 * supplies the item_color_size row layout, and getHolder wraps each row view in a SkuHolder.
 * refreshView then copies a SkuBean's color, size, stock and barcode into the row's four text
 * views.
 */
package com.peltafen.manager.product;

import android.view.View;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.base.SimpleAdapter;
import com.peltafen.manager.product.data.bean.SkuBean;

import java.util.List;

public class SkuAdapter extends SimpleAdapter {

    public SkuAdapter(List datas) {
        super(datas);
    }

    @Override
    public BaseHolder getHolder(View convertView) {
        return new SkuHolder(convertView);
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_color_size;
    }

    private class SkuHolder extends BaseHolder<SkuBean> {
        TextView tvColor;
        TextView tvSize;
        TextView tvStock;
        TextView tvCode;

        /**
         * The four views are looked up once here, so refreshView only has to set their text.
         */
        public SkuHolder(View convertView) {
            super(convertView);
            tvColor = (TextView) convertView.findViewById(R.id.tv_color);
            tvSize = (TextView) convertView.findViewById(R.id.tv_size);
            tvStock = (TextView) convertView.findViewById(R.id.tv_stock);
            tvCode = (TextView) convertView.findViewById(R.id.tv_code);
        }

        @Override
        public void refreshView(SkuBean skuBean) {
            super.refreshView(skuBean);
            tvColor.setText(skuBean.color);
            tvSize.setText(skuBean.size);
            tvStock.setText(skuBean.store);
            // barcode goes through String.valueOf, so a null barcode shows as the text "null"
            // instead of throwing.
            tvCode.setText(String.valueOf(skuBean.barcode));
        }
    }
}
