/*
 * Parses withdrawal progress straight from the response root, with no status check: progressStatus
 * and memo. Null comes back only when the JSON cannot be parsed. The request's extra parameters
 * are held in params and exposed through the getExtraParams override.
 */
package com.peltafen.manager.income.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.income.data.bean.TiCashProgressBean;
import com.peltafen.manager.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class TiCashProgressProtocol extends BaseProtocol<TiCashProgressBean> {

    private String params = "";

    @Override
    public String getExtraParams() {
        return params;
    }

    /**
     * Call this before the request is made so that getExtraParams returns the new value.
     */
    public void setExtraParams(String params) {
        this.params = params;
    }

    @Override
    public String getKey() {
        return Constants.KEY_TI_MONEY_PROGRESS;
    }

    @Override
    protected TiCashProgressBean parseJson(String json) {
        try {
            TiCashProgressBean bean = new TiCashProgressBean();
            JSONObject jsonObject = new JSONObject(json);

            bean.progressStatus = jsonObject.optInt("progressStatus");

            bean.memo = jsonObject.optString("memo");
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
