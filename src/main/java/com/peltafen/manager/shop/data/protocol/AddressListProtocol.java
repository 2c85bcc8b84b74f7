/*
 * Parses the address list response into AddressBean objects for requests keyed by
 * Constants.KEY_ADDRESS_LIST. The constructor configures the inherited request machinery, getKey
 * hands it the key, and parseJson turns a response body into the list. parseJson returns null when
 * status is not 1, which includes a body with no status because optInt gives 0, or when the body
 * is not valid JSON. Otherwise it returns one bean per element of "result".
 */
package com.peltafen.manager.shop.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListProtocol extends BaseProtocol<List<AddressBean>> {
    public AddressListProtocol() {
        isCache(false);
    }

    @Override
    public String getKey() {
        return Constants.KEY_ADDRESS_LIST;
    }

    @Override
    protected List<AddressBean> parseJson(String json) {
        List<AddressBean> addressList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            if (status != 1) {
                addressList = null;
            } else {
                JSONArray jsonArray = jsonObject.optJSONArray("result");
                // A status of 1 with no "result" array yields an empty list rather than null, so
                // callers can tell "no addresses" from a failed request; {"status":1,"result":[]}
                // also gives an empty list.
                if (jsonArray == null)
                    return addressList;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    AddressBean addressBean = new AddressBean();
                    addressBean.name = item.optString("name");
                    addressBean.telphone = item.optString("telphone");
                    addressBean.province = item.optString("province");
                    addressBean.city = item.optString("city");
                    addressBean.area = item.optString("area");
                    addressBean.address = item.optString("address");
                    // optDouble gives NaN when "carriage" is missing, while the optString fields
                    // fall back to "" and optBoolean to false.
                    addressBean.carriage = item.optDouble("carriage");
                    addressBean.id = item.optString("id");
                    addressBean.isdefault = item.optBoolean("isdefault");
                    addressList.add(addressBean);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            addressList = null;
        }

        return addressList;
    }
}
