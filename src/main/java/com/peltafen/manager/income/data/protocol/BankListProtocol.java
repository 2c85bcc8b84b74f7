/*
 * Parses the bank list response into BankCardBean records, reading only account, deposit and the
 * icon URL, which is stored as urllogo. A list is returned only when status equals 1; any other
 * status, or malformed JSON, yields null. getKey supplies Constants.KEY_BANK_LIST to the base
 * protocol.
 */
package com.peltafen.manager.income.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.income.data.bean.BankCardBean;
import com.peltafen.manager.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListProtocol extends BaseProtocol<List<BankCardBean>> {
    private List<BankCardBean> mList;

    @Override
    public String getKey() {
        return Constants.KEY_BANK_LIST;
    }

    @Override
    protected List<BankCardBean> parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("status") == 1) {
                JSONArray jsonArray = jsonObject.optJSONArray("result");
                // Each successful parse builds a fresh list, so the field never carries records
                // over from an earlier call.
                mList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    BankCardBean bankCardBean = new BankCardBean();
                    JSONObject bankObj = jsonArray.optJSONObject(i);
                    bankCardBean.account = bankObj.optString("account");
                    bankCardBean.deposit = bankObj.optString("deposit");
                    bankCardBean.urllogo = bankObj.optString("icon");
                    mList.add(bankCardBean);
                }
                return mList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each instance calls isCache(false) as soon as it is built.
     */
    public BankListProtocol() {
        isCache(false);
    }
}
