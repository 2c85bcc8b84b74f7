/*
 * Turns the income summary response into an IncomeManagerBean when status equals 1, and returns
 * null otherwise or on malformed JSON. Each value comes from the result object with an opt getter,
 * so missing numbers become NaN, a missing flag becomes 0 and a missing msg becomes an empty
 * string. getKey supplies Constants.KEY_INCOME_MANAGER.
 */
package com.peltafen.manager.income.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.income.data.bean.IncomeManagerBean;
import com.peltafen.manager.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeManagerProtocol extends BaseProtocol<IncomeManagerBean> {
    private IncomeManagerBean incomeBean;
    @Override
    public String getKey() {
        return Constants.KEY_INCOME_MANAGER;
    }

    @Override
    protected IncomeManagerBean parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("status") == 1) {
                JSONObject  resultObj = jsonObject.optJSONObject("result");
                incomeBean = new IncomeManagerBean();
                incomeBean.mincash = resultObj.optDouble("mincash");
                incomeBean.balance = resultObj.optDouble("balance");
                incomeBean.checkincome = resultObj.optDouble("checkincome");
                // The JSON keys are spelled totleamount and totleincome, while the bean fields are
                // totalamount and totalincome.
                incomeBean.totalamount = resultObj.optDouble("totleamount");
                incomeBean.totalincome = resultObj.optDouble("totleincome");
                incomeBean.hasGetCash = resultObj.optDouble("hasGetCash");
                incomeBean.reward = resultObj.optDouble("reward");
                incomeBean.flag = resultObj.optInt("flag");
                incomeBean.msg = resultObj.optString("msg");
                return incomeBean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The constructor calls isCache(false).
     */
    public IncomeManagerProtocol() {
        isCache(false);
    }
}
