/*
 * Parses the commission record answer into a raw List of IncomelistBean, each carrying a small
 * ProductBean. setExtraParams replaces the string that getExtraParams returns, so it must be
 * called before that value is read. getKey supplies the key constant. parseJson returns null
 * whenever org.json throws.
 */
package com.peltafen.manager.product.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.income.data.bean.IncomelistBean;
import com.peltafen.manager.product.data.bean.ProductBean;
import com.peltafen.manager.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/********提现记录
*****************
*/
public class IncomelistProtocol extends BaseProtocol<List> {

    /**
     * Starts empty, so getExtraParams returns a non-null string until setExtraParams is given
     * null.
     */
    private String params = "";

    {
        // This instance initializer runs for every instance before any constructor body.
        isCache(false);
    }

    @Override
    public String getKey() {
        return Constants.KEY_TI_MONEY_LIST;
    }

    @Override
    public String getExtraParams() {
        return params;
    }

    public void setExtraParams(String params) {
        this.params = params;
    }

    @Override
    protected List parseJson(String json) {
        List list = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            list = new ArrayList();
            // An answer without the result or its list (an error) counts as a failed parse.
            JSONObject resultObject = jsonObject.getJSONObject("result");
            JSONArray commissionList = resultObject.getJSONArray("commissionList");

            for (int i = 0; i < commissionList.length(); i++) {
                IncomelistBean ib = new IncomelistBean();
                JSONObject jb = commissionList.optJSONObject(i);

                // optString and optInt fall back to empty text and 0 when a key is missing, so a
                // sparse record still yields a bean.
                ib.ordernum = jb.optString("ordernum");
                ib.type = jb.optInt("type");
                ib.cash = jb.optString("cash");
                ib.time = jb.optString("createTime");
                JSONObject productObj = jb.optJSONObject("product");
                // A bean is attached even when product is absent, and in that case name and code
                // stay null.
                ProductBean pb =new ProductBean();
                if (productObj!=null){
                    pb.name = productObj.optString("name");
                    pb.code = productObj.optString("code");
                }
                ib.product=pb;
                list.add(ib);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Drops any partly filled list, so callers get null rather than a truncated result.
            list = null;
        }
        return list;
    }
}
