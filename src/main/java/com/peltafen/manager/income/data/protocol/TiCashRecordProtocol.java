/*
 * Maps a page of withdrawal history (result.cashList) to BankCardBean records when status equals
 * 1. Each record keeps deposit, account, icon, money, creation time, status, id and type. Any
 * other status, or malformed JSON, gives null. An empty cashList gives an empty list, which the
 * record screen's pager treats as no new page.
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

public class TiCashRecordProtocol extends BaseProtocol<List<BankCardBean>> {
    public TiCashRecordProtocol() {
        isCache(false);
    }
    
    @Override
    public String getKey() {
        return Constants.KEY_TI_MONEY_RECORD;
    }

    @Override
    protected List<BankCardBean> parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("status") == 1) {
                JSONObject resultObj = jsonObject.optJSONObject("result");
                JSONArray cashListArray = resultObj.optJSONArray("cashList");
                List<BankCardBean> list = new ArrayList<>();
                for (int i = 0; i < cashListArray.length(); i++) {
                    JSONObject recordObj = cashListArray.optJSONObject(i);
                    BankCardBean bankBean = new BankCardBean();
                    bankBean.deposit = recordObj.optString("deposit");
                    bankBean.account = recordObj.optString("account");
                    bankBean.urllogo = recordObj.optString("icon");
                    // The withdrawn amount is stored in balance, which the record row formats to
                    // two decimals.
                    bankBean.balance = recordObj.optDouble("money");
                    // createTime becomes time; the record screen groups rows by its first seven
                    // characters.
                    bankBean.time = recordObj.optString("createTime");
                    // The record's status goes into progress, which the record screen shows as
                    // waiting for 0, success for 1 and failed for 2.
                    bankBean.progress = recordObj.optInt("status");
                    bankBean.id = recordObj.optString("id");
                    bankBean.type = recordObj.optInt("type");
                    list.add(bankBean);
                }
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
