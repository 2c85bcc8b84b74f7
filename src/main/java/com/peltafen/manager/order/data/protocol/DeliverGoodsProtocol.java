/*
 * Parses the deliver-goods response into a DeliverGooodBean. The result is null when status is not
 * 1 or the JSON is malformed. The constructor turns caching off, and getKey supplies the key
 * constant.
 */
package com.peltafen.manager.order.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.order.data.bean.DeliverGooodBean;
import com.peltafen.manager.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliverGoodsProtocol extends BaseProtocol<DeliverGooodBean> {
    public DeliverGoodsProtocol() {
        isCache(false);
    }

    @Override
    public String getKey() {
        return Constants.KEY_DELIVER_GOODS;
    }

    @Override
    protected DeliverGooodBean parseJson(String json) {
        // Created non-null so the success branch can fill it in place. Every failure path replaces
        // it with null, so callers must check for null.
        DeliverGooodBean bean = new DeliverGooodBean();
        try {
            JSONObject object = new JSONObject(json);
            // optInt yields 0 when status is absent, and that also takes the null branch.
            int status = object.optInt("status");
            if (status != 1) {
                bean = null;
            } else {
                JSONObject result = object.optJSONObject("result");
                // The result object must carry an address. Only the six fields copied below are
                // set, so carriage, id and isdefault keep their defaults.
                JSONObject address = result.optJSONObject("address");
                AddressBean addressBean = new AddressBean();
                addressBean.address = address.optString("address");
                addressBean.area = address.optString("area");
                addressBean.city = address.optString("city");
                addressBean.name = address.optString("name");
                addressBean.province = address.optString("province");
                addressBean.telphone = address.optString("telphone");

                bean.address = addressBean;
                // optString yields an empty string for a missing time or ordernum, not null.
                bean.time = result.optString("time");
                bean.ordernum = result.optString("ordernum");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
