/*
 * Turns the category tree answer into a list of first-level OneLevelBeans, each holding its
 * second-level TwoLevelBeans. parseJson returns null for any status other than 1 and for a
 * JSONException. getKey supplies the key constant, and isCache(false) is called for each instance
 * before any constructor body runs.
 */
package com.peltafen.manager.product.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.product.data.bean.OneLevelBean;
import com.peltafen.manager.product.data.bean.TwoLevelBean;
import com.peltafen.manager.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类列表
 */

public class ProductClassifyProtocol extends BaseProtocol<List<OneLevelBean>> {

   {
     isCache(false);
   }

    @Override
    public String getKey()
    {
        return Constants.KEY_PRODUCT_CLASSIFY;
    }

    @Override
    protected List<OneLevelBean> parseJson(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 when status is missing, so an answer without a status is rejected the
            // same way as an error status.
            int status = jsonObject.optInt("status");
            if(status != 1)
                return null;
            JSONObject object = jsonObject.optJSONObject("result");

            JSONArray categoryList = object.optJSONArray("categoryList");
            List<OneLevelBean> list = new ArrayList<>();

            for (int i = 0; i < categoryList.length(); i++) {
                JSONObject oneObject = categoryList.optJSONObject(i);
                OneLevelBean oneLevelBean = new OneLevelBean();

                oneLevelBean.id = oneObject.optString("id");
                oneLevelBean.name = oneObject.optString("name");
                // orderList is copied as sent; the returned list keeps server order and is not
                // sorted by it.
                oneLevelBean.orderList = oneObject.optInt("orderList");
                // A missing root becomes an empty string, not null.
                oneLevelBean.root = oneObject.optString("root");
                JSONArray children = oneObject.optJSONArray("children");
                // Always a fresh list, so children is never null on a returned bean (empty when the
                // server sends none); second levels keep only id and name.
                List<TwoLevelBean> twoList = new ArrayList<>();
                for (int j = 0; children != null && j < children.length(); j++) {
                    TwoLevelBean twoLevelBean = new TwoLevelBean();
                    JSONObject twoObject = children.optJSONObject(j);
                    twoLevelBean.id = twoObject.optString("id");
                    twoLevelBean.name = twoObject.optString("name");
                    twoList.add(twoLevelBean);
                }
                oneLevelBean.children = twoList;
                list.add(oneLevelBean);
            }
            return list;



        } catch (JSONException e) {
            // The exception is only printed; control then falls through to return null.
            e.printStackTrace();
        }

        return null;
    }
}
