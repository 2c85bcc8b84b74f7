/*
 * Parses one order's detail response into a single OrderBean with its address and line items. The
 * caller stores a query string through setExtraParams, and getExtraParams returns it; it defaults
 * to an empty string. A status other than 1, a missing result or a JSONException all give null.
 * payTime is read from result, one level above the order, while the other order fields come from
 * result.order.
 */
package com.peltafen.manager.order.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.order.data.bean.AttrBean;
import com.peltafen.manager.order.data.bean.DetailsBean;
import com.peltafen.manager.order.data.bean.OrderBean;
import com.peltafen.manager.order.data.bean.RefundBean;
import com.peltafen.manager.product.data.bean.ProductBean;
import com.peltafen.manager.product.data.bean.SkuBean;
import com.peltafen.manager.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailProtocol extends BaseProtocol<OrderBean> {
    private String params = "";

    public OrderDetailProtocol() {
        isCache(false);
    }

    /**
     * Replaces the stored string, which getExtraParams returns unchanged; a null argument is
     * stored as given.
     */
    public void setExtraParams(String params) {
        this.params = params;
    }

    @Override
    public String getExtraParams() {
        return params;
    }

    @Override
    public String getKey() {
        return Constants.KEY_ORDER_DETAIL;
    }

    @Override
    protected OrderBean parseJson(String json) {
        // Starts null and is only created once a result object is known to exist.
        OrderBean bean = null;
        try {
            JSONObject object = new JSONObject(json);
            int resultStatus = object.optInt("status");
            if (resultStatus != 1) {
                bean = null;
            } else {
                JSONObject result = object.optJSONObject("result");
                // A status of 1 without a result object still returns null.
                if (result == null) {
                    bean = null;
                } else {
                    // result must hold an order object, because its fields are read without a
                    // check.
                    JSONObject order = result.optJSONObject("order");
                    bean = new OrderBean();
                    bean.payTime = result.optString("payTime");
                    // Missing numbers become NaN through optDouble, and missing strings become
                    // empty through optString.
                    bean.carriage = order.optDouble("carriage");
                    bean.price = order.optDouble("price");
                    bean.createTime = order.optString("createTime");
                    bean.sendtime = order.optString("sendtime");
                    bean.status = order.optInt("status");
                    bean.ordernum = order.optString("ordernum");

                    // The order must carry an address. The id, carriage and isdefault fields of
                    // AddressBean are not filled here.
                    JSONObject address = order.optJSONObject("address");
                    AddressBean addressBean = new AddressBean();
                    addressBean.address = address.optString("address");
                    addressBean.area = address.optString("area");
                    addressBean.city = address.optString("city");
                    addressBean.name = address.optString("name");
                    addressBean.province = address.optString("province");
                    addressBean.telphone = address.optString("telphone");

                    bean.address = addressBean;
                    List<DetailsBean> detailsBeans = new ArrayList<>();
                    // The order must carry a details array; its entries become DetailsBeans in
                    // response order.
                    JSONArray details = order.optJSONArray("details");
                    for (int i = 0; i < details.length(); i++) {
                        JSONObject detailsObj = details.optJSONObject(i);
                        DetailsBean db = new DetailsBean();
                        db.id = detailsObj.optString("id");
                        db.num = detailsObj.optInt("num");
                        db.piclogo = detailsObj.optString("piclogo");
                        // Unlike the opt calls around it, getDouble throws JSONException when
                        // price is missing or not numeric. That makes the whole parse return null
                        // instead of one item with NaN.
                        db.price = detailsObj.getDouble("price");
                        db.id = detailsObj.optString("id");
                        db.name = detailsObj.optString("name");

                        // Always attached, so db.returnGoods is never null. Without returnGoods it
                        // stays empty, with status 0 and refundid null.
                        RefundBean rb = new RefundBean();
                        JSONObject returnGoods = detailsObj.optJSONObject("returnGoods");
                        if (returnGoods != null) {
                            rb.refundid = returnGoods.optString("id");
                            rb.status = returnGoods.optInt("status");
                            rb.total = returnGoods.optInt("total");
                            rb.type = returnGoods.optString("type");
                            rb.money = returnGoods.optDouble("money");
                        }
                        db.returnGoods = rb;

                        // Only the product code is kept, and every item needs a product object.
                        ProductBean pb = new ProductBean();
                        JSONObject product = detailsObj.optJSONObject("product");
                        pb.code = product.optString("code");
                        db.product = pb;

                        AttrBean ab = new AttrBean();
                        SkuBean cb = new SkuBean();
                        SkuBean sb = new SkuBean();
                        // attr must hold both color and size objects. Only each name is kept,
                        // leaving store at 0.
                        JSONObject attr = detailsObj.optJSONObject("attr");
                        JSONObject color = attr.optJSONObject("color");
                        cb.name = color.optString("name");
                        JSONObject size = attr.optJSONObject("size");
                        sb.name = size.optString("name");
                        ab.color = cb;
                        ab.size = sb;
                        db.attr = ab;

                        detailsBeans.add(db);

                    }
                    bean.details = detailsBeans;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
