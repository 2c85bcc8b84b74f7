/*
 * Parses the carriage template list for Constants.KEY_ADDRESS_CARRAGE into AddressBean objects,
 * reusing that bean with only id, carriage and province set and every other field left at its
 * default. parseJson returns null when status is not 1 or the JSON is malformed.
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

public class CarrageListProtocol extends BaseProtocol<List<AddressBean>> {
    public CarrageListProtocol() {
        isCache(false);
    }


    @Override
    public String getKey() {
        return Constants.KEY_ADDRESS_CARRAGE;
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
                JSONObject result = jsonObject.optJSONObject("result");
                // The list sits one level deeper than in the address list response, at
                // result.carriageList.
                JSONArray jsonArray = result.optJSONArray("carriageList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    AddressBean addressBean = new AddressBean();
                    addressBean.id = item.optString("id");
                    // The server's "price" goes into the bean's carriage field; for example
                    // {"id":"3","price":10,"province":"X"} becomes id "3", carriage 10.0 and
                    // province "X".
                    addressBean.carriage = item.optDouble("price");
                    addressBean.province = item.optString("province");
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
