/*
 * Parses logistics tracking into a mixed raw List. Element 0 is a summary WuliuBean, and element 1
 * is a List of trace WuliuBeans. The int given to the constructor chooses between two key
 * constants, and setExtraParams supplies the string that getExtraParams returns. Unlike the other
 * protocols, status is read from resultStatus. A status other than 1 yields an empty list rather
 * than null.
 */
package com.peltafen.manager.order.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.order.data.bean.WuliuBean;
import com.peltafen.manager.order.wuliu.WuliuActivity;
import com.peltafen.manager.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流
 */

public class WuliuProtocol extends BaseProtocol<List> {

    private String params = "";
    /**
     * Compared against WuliuActivity.WULIU_FROM_FRFUND in getKey to choose the key.
     */
    private int wuliu;

    public WuliuProtocol(int wuliu) {
        this.wuliu = wuliu;
        isCache(false);
    }

    public void setExtraParams(String params) {
        this.params = params;
    }

    @Override
    public String getExtraParams() {
        return params;
    }

    @Override
    public String getKey() {
        // A value equal to WULIU_FROM_FRFUND selects KEY_WULIU_LOOK; any other value selects
        // KEY_WULIU.
        return WuliuActivity.WULIU_FROM_FRFUND == wuliu ? Constants.KEY_WULIU_LOOK :  Constants.KEY_WULIU;
    }

    @Override
    protected List parseJson(String json) {

        // A single summary bean, added to the list only on success.
        WuliuBean wuliuBean = new WuliuBean();
        List wulius = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Read from resultStatus rather than status, and 0 when missing.
            int status = jsonObject.optInt("resultStatus");
            if (status == 1) {
                JSONArray array = jsonObject.optJSONArray("result");

                // Index 0 of result must be the summary object, and index 1 must be the trace
                // array.
                JSONObject object = array.optJSONObject(0);
                wuliuBean.company = object.optString("company");
                wuliuBean.num = object.optString("num");
                wuliuBean.status = object.optString("status");
                wuliuBean.piclogo = object.optString("piclogo");
                wulius.add(wuliuBean);

                List list = new ArrayList();
                JSONArray traceArray = array.optJSONArray(1);
                // Walks backward, so the trace list comes out reversed. Entries at indices 0, 1
                // and 2 are added as 2, 1, 0.
                for (int i = traceArray.length()-1; i >=0 ; --i) {
                    JSONObject traceObj = traceArray.optJSONObject(i);
                    WuliuBean traceBean = new WuliuBean();
                    // Trace beans keep only AcceptStation as context and AcceptTime as time.
                    traceBean.context = traceObj.optString("AcceptStation");
                    traceBean.time = traceObj.optString("AcceptTime");
                    list.add(traceBean);
                }

                // The trace list is added as one element, so the outer list holds two items on
                // success.
                wulius.add(list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Only a JSONException gives null, so callers must handle both null and an empty list.
            wulius = null;
        }

        return wulius;
    }
}
