/*
 * Fetches the child regions of one parent id and turns the reply into a list of AreaBean. getKey
 * and getExtraParams supply the request parts that the base class asks for, and parseJson reads
 * the reply. It returns null for a status other than 1 or for malformed JSON, and an empty list
 * for an empty result. BottomDialog treats null as "show retry" and an empty list as "no lower
 * level".
 */
package com.peltafen.manager.view.addressselector;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取某一地区的下级地区，parentid为0时获取全部省份
 */
public class AreaProtocol extends BaseProtocol<List<AreaBean>> {
    private String parentId;

    public AreaProtocol(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getKey() {
        return Constants.KEY_ADDRESS_AREA;
    }

    @Override
    public String getExtraParams() {
        // parentId is appended as is, e.g. "parentid=0" when BottomDialog asks for provinces.
        return "parentid=" + parentId;
    }

    @Override
    protected List<AreaBean> parseJson(String json) {
        List<AreaBean> areaList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 when status is absent, so a reply without a status also counts as
            // failure.
            int status = jsonObject.optInt("status");
            if (status != 1) {
                return null;
            }
            // getJSONArray throws when result is missing, and the catch then turns the whole
            // answer into null.
            JSONArray result = jsonObject.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject areaObj = result.optJSONObject(i);
                AreaBean areaBean = new AreaBean();
                areaBean.id = areaObj.optString("id");
                // optString yields an empty string for a missing field rather than failing the
                // parse.
                areaBean.regionname = areaObj.optString("regionname");
                areaList.add(areaBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            areaList = null;
        }
        return areaList;
    }
}
