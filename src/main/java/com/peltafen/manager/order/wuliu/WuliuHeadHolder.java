/*
 * Binds the header row of the tracking list. The constructor looks up the logo image and three
 * text views once. refreshView fills them from a WuliuBean: it loads piclogo through PicassoUtils
 * and shows the carrier, the waybill number and the status.
 */
package com.peltafen.manager.order.wuliu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseHolder;
import com.peltafen.manager.order.data.bean.WuliuBean;
import com.peltafen.manager.utils.PicassoUtils;

public class WuliuHeadHolder extends BaseHolder<WuliuBean> {
    private ImageView iv_wuliu_pic;
    private TextView tv_wuliu_status;
    private TextView tv_wuliu_kuaidi;
    private TextView tv_wuliu_number;

    public WuliuHeadHolder(View itemView) {
        super(itemView);
        iv_wuliu_pic = (ImageView) itemView.findViewById(R.id.iv_wuliu_pic);
        tv_wuliu_status = (TextView) itemView.findViewById(R.id.tv_wuliu_status);
        tv_wuliu_kuaidi = (TextView) itemView.findViewById(R.id.tv_wuliu_kuaidi);
        tv_wuliu_number = (TextView) itemView.findViewById(R.id.tv_wuliu_number);
    }

    /**
     * wuliuBean must be non-null. WuliuAdapter passes its stored header bean, which stays null
     * until a load has returned a non-empty result.
     */
    @Override
    public void refreshView(WuliuBean wuliuBean) {
        super.refreshView(wuliuBean);
        PicassoUtils.disPlay(wuliuBean.piclogo, iv_wuliu_pic);
        // The carrier and waybill number get fixed captions in front, while the status is shown
        // bare.
        tv_wuliu_kuaidi.setText("承运来源：" + wuliuBean.company);
        tv_wuliu_number.setText("运单编号：" + wuliuBean.num);
        tv_wuliu_status.setText(wuliuBean.status);
    }
}
