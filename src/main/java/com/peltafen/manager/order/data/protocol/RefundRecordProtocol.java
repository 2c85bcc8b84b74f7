/*
 * Parses negotiation history into a raw List of RefundRecordBean. The string set through
 * setExtraParams is returned by getExtraParams and starts empty. A status other than 1, or a
 * JSONException, gives null, while an empty result array gives an empty list. Caching is turned
 * off.
 */
package com.peltafen.manager.order.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.order.data.bean.RefundRecordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundRecordProtocol extends BaseProtocol<List> {
    private String params = "";

    public RefundRecordProtocol() {
        isCache(false);
    }

    @Override
    public String getExtraParams() {
        return params;
    }

    public void setExtraParams(String params) {
        this.params = params;
    }

    @Override
    public String getKey() {
        return "merchant/order/negotiationHistory";
    }

    @Override
    protected List parseJson(String json) {
        List list = new ArrayList();
        try {
            JSONObject object = new JSONObject(json);
            int status = object.optInt("status");
            if (status != 1) {
                list = null;
            } else {
                // Here result is a JSON array rather than an object. Each entry becomes one bean,
                // in response order.
                JSONArray result = object.optJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject resultObj = result.optJSONObject(i);
                    RefundRecordBean bean = new RefundRecordBean();
                    // body is read as an int and becomes 0 when missing.
                    bean.body = resultObj.optInt("body");
                    bean.content = resultObj.optString("content");
                    // The createTime key is stored in the bean's time field.
                    bean.time = resultObj.optString("createTime");
                    bean.subject = resultObj.optString("subject");
                    bean.refundId = resultObj.optString("refundId");
                    list.add(bean);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }
}
