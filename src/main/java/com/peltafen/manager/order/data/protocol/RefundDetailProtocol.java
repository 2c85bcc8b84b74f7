/*
 * Parses a refund-detail response into a RefundDetailBean that holds the refund and two merchant
 * addresses. One address comes from result.merchantAddress, marked as the default. The other is
 * nested inside the refund's returnGoods. Both address beans are always created, so a missing
 * address object leaves an empty AddressBean rather than null. A status other than 1, or a
 * JSONException, gives null.
 */
package com.peltafen.manager.order.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.order.data.bean.RefundBean;
import com.peltafen.manager.order.data.bean.RefundDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailProtocol extends BaseProtocol<RefundDetailBean> {

    @Override
    public String getKey() {
        // The key is a literal path string here rather than a Constants entry.
        return "merchant/order/returnDetail";
    }

    @Override
    protected RefundDetailBean parseJson(String json) {
        RefundDetailBean bean = null;

        try {
            JSONObject object = new JSONObject(json);
            int status = object.optInt("status");
            if (status != 1) {
                bean = null;
            } else {
                bean = new RefundDetailBean();
                JSONObject resultObj = object.optJSONObject("result");
                // 拿到默认地址
                JSONObject addrObjDefault = resultObj.optJSONObject("merchantAddress");
                // Created whether or not the object exists. With no merchantAddress, every string
                // field stays null and isdefault stays false.
                AddressBean addressBeanDefault = new AddressBean();

                if (addrObjDefault != null) {
                    addressBeanDefault.address = addrObjDefault.optString("address");
                    addressBeanDefault.area = addrObjDefault.optString("area");
                    addressBeanDefault.city = addrObjDefault.optString("city");
                    addressBeanDefault.name = addrObjDefault.optString("name");
                    addressBeanDefault.province = addrObjDefault.optString("province");
                    addressBeanDefault.telphone = addrObjDefault.optString("telphone");
                    // Unlike the order protocols, this also copies the address id.
                    addressBeanDefault.id = addrObjDefault.optString("id");
                }

                // orderdetail and its returnGoods object must both be present, since their fields
                // are read directly.
                JSONObject orderdetail = resultObj.optJSONObject("orderdetail");
                String ordernum = orderdetail.optString("ordernum");
                JSONObject refund = orderdetail.optJSONObject("returnGoods");
                RefundBean rb = new RefundBean();
                rb.createTime = refund.optString("createTime");
                rb.money = refund.optDouble("money");
                rb.reason = refund.optString("reason");
                rb.remarks = refund.optString("remarks");
                rb.status = refund.optInt("status");
                rb.total = refund.optInt("total");
                rb.type = refund.optString("type");
                // refundid takes the returnGoods id key.
                rb.refundid = refund.optString("id");
                // ordernum sits on orderdetail, not on returnGoods, so it is copied onto the
                // refund here.
                rb.ordernum = ordernum;

                // A second address nested in returnGoods, parsed the same way as the default one.
                JSONObject addrObj = refund.optJSONObject("merchantAddress");
                AddressBean addressBean = new AddressBean();

                if (addrObj != null) {
                    addressBean.address = addrObj.optString("address");
                    addressBean.area = addrObj.optString("area");
                    addressBean.city = addrObj.optString("city");
                    addressBean.name = addrObj.optString("name");
                    addressBean.province = addrObj.optString("province");
                    addressBean.telphone = addrObj.optString("telphone");
                    addressBean.id = addrObj.optString("id");
                }
                rb.merchantAddress = addressBean;
                bean.returnGoods = rb;
                // The refund's own address and the default address stay in separate fields;
                // neither replaces the other.
                bean.merchantAddress = addressBeanDefault;
            }

        } catch (JSONException e) {
            bean = null;
            e.printStackTrace();
        }
        return bean;
    }
}
