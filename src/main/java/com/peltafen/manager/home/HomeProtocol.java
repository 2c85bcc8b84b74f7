/*
 * Turns the home endpoint's JSON reply into a HomeBean, with caching switched off in the
 * constructor. The bean is built only when "status" is 1; any other status, or malformed JSON,
 * yields null.
 */
package com.peltafen.manager.home;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeProtocol extends BaseProtocol<HomeBean> {

    public HomeProtocol(){
        isCache(false);
    }

    @Override
    public String getKey() {
        return Constants.KEY_HOME;
    }

    @Override
    protected HomeBean parseJson(String json) {
        HomeBean homeBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 for a missing status, so an absent field is treated as failure.
            int status = jsonObject.optInt("status");
            if (status != 1) {
                return null;
            }

            JSONObject result = jsonObject.optJSONObject("result");
            homeBean = new HomeBean();
            homeBean.todayOrderNum = result.optString("todayOrderNum");
            // optDouble gives NaN, not null, when todaySales is missing or not numeric.
            homeBean.todaySales = result.optDouble("todaySales");
            // The reply key is lower-case "ischeck", unlike the field name.
            homeBean.isCheck = result.optInt("ischeck");

            JSONArray informList = result.optJSONArray("informList");
            List<InformBean> informBeanList = new ArrayList<>();
            for (int i = 0; i < informList.length(); i++) {
                JSONObject informObj = informList.optJSONObject(i);

                InformBean informBean = new InformBean();
                informBean.id = informObj.optString("id");
                informBean.createTime = informObj.optString("createTime");
                informBean.title = informObj.optString("title");

                informBeanList.add(informBean);
            }
            homeBean.informList = informBeanList;
        } catch (JSONException e) {
            e.printStackTrace();
            // Reset so that a bean half-filled before the exception is not returned.
            homeBean = null;
        }

        return homeBean;
    }
}
