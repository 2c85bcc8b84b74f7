/*
 * Parses the product management list answer into ProductList rows, each with its color and size
 * attribute entries as AttrBeans. A status other than 1, or a JSONException, gives null. Color and
 * size are each wrapped in a SkuBean that carries just a name, so the SKU type serves as a plain
 * name holder here.
 */
package com.peltafen.manager.product.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.order.data.bean.AttrBean;
import com.peltafen.manager.product.data.bean.ProductList;
import com.peltafen.manager.product.data.bean.SkuBean;
import com.peltafen.manager.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品管理
 */
public class ProductManagerProtocol extends BaseProtocol<List<ProductList>> {
    @Override
    public String getKey() {
        return Constants.KEY_PRODUCT_LIST;
    }

    @Override
    protected List<ProductList> parseJson(String json) {
        List<ProductList> list = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            if(status != 1)
                return null;
            JSONObject result = jsonObject.optJSONObject("result");

            JSONArray productList = result.optJSONArray("productList");
            list = new ArrayList<>();
            for (int i = 0; i < productList.length(); i++) {
                JSONObject object = productList.optJSONObject(i);
                ProductList pb = new ProductList();
                pb.code = object.optString("code");
                pb.name = object.optString("name");
                pb.piclogo = object.optString("piclogo");
                pb.id = object.optString("id");
                // A missing price becomes NaN and a missing store becomes 0, because these are opt
                // reads.
                pb.price = object.optDouble("price");
                pb.store = object.optInt("store");

                //store size color
                JSONArray attributeList = object.optJSONArray("attributeList");
                List<AttrBean> attrList = new ArrayList<>();
                for (int j = 0; attributeList != null && j < attributeList.length(); j++) {
                    JSONObject jsonObject1 = attributeList.optJSONObject(j);
                    AttrBean pab = new AttrBean();
                    // This is the store of one attribute entry, read separately from the
                    // product-level store above.
                    pab.store = jsonObject1.optInt("store");

                    SkuBean colorBean = new SkuBean();
                    SkuBean sizeBean = new SkuBean();
                    JSONObject color = jsonObject1.optJSONObject("color");
                    JSONObject size = jsonObject1.optJSONObject("size");
                    // A missing color or size object yields an empty name rather than a null bean,
                    // so pab.color and pab.size are always set. For example,
                    // {"store":2,"color":{"name":"Red"}} gives the color name Red and an empty
                    // size name.
                    colorBean.name = color == null ? "" : color.optString("name");
                    sizeBean.name = size == null ? "" : size.optString("name");
                    pab.size = sizeBean;
                    pab.color = colorBean;
                    attrList.add(pab);
                }
                // Never null: a product without an attributeList gets an empty list.
                pb.attributeList = attrList;
                list.add(pb);
            }
            return list;

        } catch (JSONException e) {
            // The exception is printed, and then null is returned below.
            e.printStackTrace();
        }
        return null;
    }
}
