/*
 * Turns the order-list response into a list of OrderBean, each holding its DetailsBean line items.
 * parseJson walks result.orderList, and for each order walks its details array. For every item it
 * builds a RefundBean, a ProductBean holding only the code, and an AttrBean holding the color and
 * size names. A status other than 1, or a JSONException, returns null. A successful response with
 * zero orders returns an empty list. The constructor turns caching off.
 */
package com.peltafen.manager.order.data.protocol;

import android.util.Log;

import com.peltafen.manager.base.BaseProtocol;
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

public class MyOrderProtocol extends BaseProtocol<List<OrderBean>> {

    public MyOrderProtocol() {
        isCache(false);
    }

    @Override
    public String getKey() {
        return Constants.KEY_MY_ORDER;
    }

    @Override
    protected List<OrderBean> parseJson(String json) {
        // Created up front, so a successful but empty orderList still yields an empty list rather
        // than null.
        List<OrderBean> list = new ArrayList<>();
        // Logs the whole raw response under the yang tag on every call.
        Log.i("yang", "MyOrderProtocol: " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            // optInt gives 0 when status is missing, so such a response counts as a failure.
            if (status != 1) {
                list = null;
            } else {
                JSONObject resultObj = jsonObject.optJSONObject("result");
                // result must be an object holding an orderList array; each array entry becomes
                // one OrderBean, in response order.
                JSONArray orderList = resultObj.optJSONArray("orderList");
                for (int i = 0; i < orderList.length(); i++) {
                    JSONObject orderListObj = orderList.optJSONObject(i);
                    OrderBean bean = new OrderBean();
                    // optDouble returns NaN for a missing carriage or price, and optString returns
                    // an empty string for a missing ordernum or time.
                    bean.carriage = orderListObj.optDouble("carriage");
                    bean.ordernum = orderListObj.optString("ordernum");
                    bean.price = orderListObj.optDouble("price");
                    bean.status = orderListObj.optInt("status");
                    bean.time = orderListObj.optString("time");
                    // Each order must carry a details array. A new list is built per order, so
                    // orders never share items.
                    JSONArray details = orderListObj.optJSONArray("details");
                    List<DetailsBean> detailsList = new ArrayList<>();
                    for (int j = 0; j < details.length(); j++) {
                        JSONObject detailsObj = details.optJSONObject(j);
                        DetailsBean db = new DetailsBean();
                        db.id = detailsObj.optString("id");
                        db.piclogo = detailsObj.optString("piclogo");
                        db.name = detailsObj.optString("name");
                        db.num = detailsObj.optInt("num");
                        db.price = detailsObj.optDouble("price");

                        // A RefundBean is attached even when returnGoods is absent, so
                        // db.returnGoods is never null. In that case status and total stay 0,
                        // money stays 0.0, and type and refundid stay null.
                        RefundBean rb = new RefundBean();
                        JSONObject returnGoods = detailsObj.optJSONObject("returnGoods");
                        if (returnGoods != null) {
                            rb.status = returnGoods.optInt("status");
                            rb.total = returnGoods.optInt("total");
                            rb.type = returnGoods.optString("type");
                            rb.money = returnGoods.optDouble("money");
                            rb.money = returnGoods.optDouble("money");
                            // refundid takes the response's id key inside returnGoods.
                            rb.refundid = returnGoods.optString("id");
                        }

                        db.returnGoods = rb;

                        // Only the product code is kept. Every item must carry a product object
                        // because its fields are read directly.
                        ProductBean pb = new ProductBean();
                        JSONObject product = detailsObj.optJSONObject("product");
                        pb.code = product.optString("code");
                        db.product = pb;

                        AttrBean ab = new AttrBean();
                        SkuBean cb = new SkuBean();
                        SkuBean sb = new SkuBean();
                        // Every item must carry attr with both a color object and a size object.
                        // Only their name is kept, so AttrBean.store stays 0.
                        JSONObject attr = detailsObj.optJSONObject("attr");
                        JSONObject color = attr.optJSONObject("color");
                        cb.name = color.optString("name");
                        JSONObject size = attr.optJSONObject("size");
                        sb.name = size.optString("name");
                        ab.color = cb;
                        ab.size = sb;
                        db.attr = ab;

                        detailsList.add(db);
                    }
                    bean.details = detailsList;
                    list.add(bean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
