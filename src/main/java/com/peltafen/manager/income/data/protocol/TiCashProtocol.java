/*
 * Parses the withdrawal quote when status equals 1. Service charge, service cash, balance and
 * minimum cash come from the result object, and the card details come from its optional bank
 * object. The result is a BankCardBean, or null for any other status or for malformed JSON.
 */
package com.peltafen.manager.income.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.income.data.bean.BankCardBean;
import com.peltafen.manager.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class TiCashProtocol extends BaseProtocol<BankCardBean> {

    private BankCardBean mTiMoneyBean;

    @Override
    public String getKey() {
        return Constants.KEY_TI_MONEY;
    }

    @Override
    protected BankCardBean parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("status") == 1) {
                mTiMoneyBean = new BankCardBean();
                JSONObject resultObj = jsonObject.optJSONObject("result");
                mTiMoneyBean.serviceCharge = resultObj.optDouble("serviceCharge");
                mTiMoneyBean.serviceCash = resultObj.optDouble("serviceCash");
                mTiMoneyBean.balance = resultObj.optDouble("balance");
                mTiMoneyBean.minCash = resultObj.optDouble("minCash");

                JSONObject bankObj = resultObj.optJSONObject("bank");
                // Without a bank object, account, deposit, phone and urllogo stay null, so callers
                // must handle a quote that has no card.
                if (bankObj != null) {
                    mTiMoneyBean.account = bankObj.optString("account");
                    mTiMoneyBean.deposit = bankObj.optString("deposit");
                    mTiMoneyBean.phone = bankObj.optString("phone");
                    // The bank's icon URL is stored in urllogo.
                    mTiMoneyBean.urllogo = bankObj.optString("icon");
                }
                return mTiMoneyBean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The constructor calls isCache(false).
     */
    public TiCashProtocol() {
        isCache(false);
    }
}
