/*
 * Parses the remark response into a list of RemarkBean, one per element of the result array, in
 * order. Caching is off. A status other than 1, or malformed JSON, returns null, while an empty
 * array returns an empty list.
 */
package com.peltafen.manager.order.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.order.data.bean.RemarkBean;
import com.peltafen.manager.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemarkProtocol extends BaseProtocol<List<RemarkBean>> {

    public RemarkProtocol() {
        isCache(false);
    }

    @Override
    public String getKey() {
        return Constants.KEY_REMARK;
    }

    @Override
    protected List<RemarkBean> parseJson(String json) {
        // Created up front so a successful empty array yields an empty list rather than null.
        List<RemarkBean> list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            if (status != 1) {
                list = null;
            } else {
                // result must be an array. Only the date and content keys of each entry are kept,
                // as empty strings when missing.
                JSONArray array = jsonObject.optJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    RemarkBean bean = new RemarkBean();
                    bean.date = object.optString("date");
                    bean.content = object.optString("content");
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
