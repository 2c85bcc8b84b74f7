/*
 * Maps the business detail response for Constants.KEY_BUSSINESS into a ShopInfoBean holding name,
 * telphone, descr, topurl and three commitment strings.
 */
package com.peltafen.manager.shop.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.shop.data.bean.ShopInfoBean;
import com.peltafen.manager.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfoProtocol extends BaseProtocol<ShopInfoBean> {
    public ShopInfoProtocol() {
        isCache(false);
    }

    @Override
    public String getKey() {
        return Constants.KEY_BUSSINESS;
    }

    @Override
    protected ShopInfoBean parseJson(String json) {
        ShopInfoBean shopInfoBean;
        try {
            // The bean is created before parsing and replaced by null when status is not 1 or the
            // JSON is malformed, so callers receive either null or a bean with every field read.
            shopInfoBean = new ShopInfoBean();
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            if (status != 1) {
                shopInfoBean = null;
            } else {
                JSONObject result = jsonObject.optJSONObject("result");
                // Each field uses optString, so a key missing from "result" becomes "" rather than
                // null.
                shopInfoBean.name = result.optString("name");
                shopInfoBean.telphone = result.optString("telphone");
                shopInfoBean.descr = result.optString("descr");
                shopInfoBean.topurl = result.optString("topurl");
                shopInfoBean.commitment1=result.optString("commitment1");
                shopInfoBean.commitment2=result.optString("commitment2");
                shopInfoBean.commitment3=result.optString("commitment3");

            }
        } catch (JSONException e) {
            e.printStackTrace();
            shopInfoBean = null;
        }
        return shopInfoBean;
    }
}
