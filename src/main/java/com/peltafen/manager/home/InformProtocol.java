/*
 * Requests one page of notices with caller-set query text and parses the reply into a list of
 * InformBean, with caching switched off. A status other than 1 or malformed JSON yields null,
 * while a valid reply with no entries yields an empty list.
 */
package com.peltafen.manager.home;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformProtocol extends BaseProtocol<List<InformBean>> {

    /**
     * Starts empty, so getExtraParams returns "" until setExtraParams is called.
     */
    private String params = "";

    public InformProtocol() {
        isCache(false);
    }

    /**
     * Takes the whole key=value text as is, for example "pageNo=2"; nothing is encoded or checked
     * here.
     */
    public void setExtraParams(String params){
        this.params = params;
    }

    @Override
    public String getExtraParams() {
        return params;
    }

    @Override
    public String getKey() {
        return Constants.KEY_INFORM_MORE;
    }

    @Override
    protected List<InformBean> parseJson(String json) {

        List<InformBean> informBeanList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            if (status != 1) {
                return null;
            }

            JSONObject result = jsonObject.optJSONObject("result");

            JSONArray informList = result.optJSONArray("informList");
            // Created before the loop, so an empty informList gives an empty list, which
            // InformFragment's adapter treats as no new page.
            informBeanList = new ArrayList<>();
            for (int i = 0; i < informList.length(); i++) {
                JSONObject informObj = informList.optJSONObject(i);

                InformBean informBean = new InformBean();
                informBean.createTime = informObj.optString("createTime");
                informBean.id = informObj.optString("id");
                informBean.title = informObj.optString("title");

                informBeanList.add(informBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            informBeanList = null;
        }

        return informBeanList;
    }
}
