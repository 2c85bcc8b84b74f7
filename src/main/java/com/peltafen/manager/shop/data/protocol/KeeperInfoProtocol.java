/*
 * Fetches the keeper's identity details through Constants.KEY_KEEPER_INFO and copies the "result"
 * object into a KeeperInfoBean field by field. parseJson returns null in three cases: status is
 * not 1, there is no "result" object, or the JSON is malformed. Otherwise it returns a bean in
 * which any missing string field is "".
 */
package com.peltafen.manager.shop.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.shop.data.bean.KeeperInfoBean;
import com.peltafen.manager.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class KeeperInfoProtocol extends BaseProtocol<KeeperInfoBean> {
    public KeeperInfoProtocol() {
        isCache(false);
    }

    @Override
    public String getKey() {
        return Constants.KEY_KEEPER_INFO;
    }

    @Override
    protected KeeperInfoBean parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            if (status != 1) {
                // A body with no "status" reads as 0 through optInt and also ends here.
                return null;
            }
            JSONObject result = jsonObject.optJSONObject("result");
            if (result != null) {
                KeeperInfoBean keeperInfoBean = new KeeperInfoBean();
                keeperInfoBean.headpic = result.optString("headpic");
                keeperInfoBean.idcard1 = result.optString("idcard1");
                keeperInfoBean.idcard2 = result.optString("idcard2");
                keeperInfoBean.phone = result.optString("phone");
                keeperInfoBean.truename = result.optString("truename");
                keeperInfoBean.name=result.optString("name");
                // ischeck is read as an int and is 0 when the key is absent or not numeric.
                keeperInfoBean.ischeck=result.optInt("ischeck");
                return keeperInfoBean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
