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
                if (jsonArray == null)
                    return addressList;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    AddressBean addressBean = new AddressBean();
                    addressBean.name = jsonObject1.optString("name");
                    addressBean.telphone = jsonObject1.optString("telphone");
                    addressBean.province = jsonObject1.optString("province");
                    addressBean.city = jsonObject1.optString("city");
                    addressBean.area = jsonObject1.optString("area");
                    addressBean.address = jsonObject1.optString("address");
                    addressBean.carriage = jsonObject1.optDouble("carriage");
                    addressBean.id = jsonObject1.optString("id");
                    addressBean.isdefault = jsonObject1.optBoolean("isdefault");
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
