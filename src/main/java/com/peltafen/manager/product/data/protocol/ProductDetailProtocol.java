/*
 * Builds one ProductDetail from the product-detail answer: first the scalar fields straight from
 * result, then the color-to-size SKU tree, then the picture URLs. A status other than 1, or a
 * JSONException, yields null. The nested arrays are checked for null, so a missing skuList or
 * picList becomes an empty list instead of failing.
 */
package com.peltafen.manager.product.data.protocol;

import com.peltafen.manager.base.BaseProtocol;
import com.peltafen.manager.product.data.bean.ProductDetail;
import com.peltafen.manager.product.data.bean.SkuBean;
import com.peltafen.manager.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */

public class ProductDetailProtocol extends BaseProtocol<ProductDetail> {


    @Override
    public String getKey() {
        return Constants.KEY_PRODUCT_DETAIL;
    }


    @Override
    protected ProductDetail parseJson(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            if(status != 1)
                return null;

            JSONObject result = jsonObject.optJSONObject("result");
            ProductDetail productDetail = new ProductDetail();
            // The server sends the category id under the key cid.
            productDetail.categoryId = result.optString("cid");
            productDetail.categoryName = result.optString("categoryName");
            productDetail.code = result.optString("code");
            productDetail.descr = result.optString("descr");
            productDetail.name = result.optString("name");
            productDetail.videoUrl = result.optString("videoUrl");
            productDetail.videoFirstUrl = result.optString("videoFirstUrl");
            // optDouble yields NaN when the key is absent, so freeCarriage and price are NaN,
            // never null, for a product without them.
            productDetail.freeCarriage = result.optDouble("freeCarriage");
            productDetail.isMarketable = result.optBoolean("isMarketable");
            productDetail.price = result.optDouble("price");
            //规格信息
            JSONArray skuList = result.optJSONArray("skuList");
            ArrayList<SkuBean> list = new ArrayList<>();
            for (int i = 0; skuList != null && i < skuList.length(); i++) {
                JSONObject colorObject = skuList.optJSONObject(i);
                // The outer SkuBean stands for a color and keeps only the color plus its sizes;
                // barcode, size and store stay null on it.
                SkuBean colorBean = new SkuBean();
                colorBean.color = colorObject.optString("color");
                //sku
                JSONArray skuValueMap = colorObject.optJSONArray("skuValueMap");
                List<SkuBean> skuBeanList = new ArrayList<>();
                for (int j = 0; skuValueMap != null && j < skuValueMap.length(); j++) {
                    JSONObject sizeObject = skuValueMap.optJSONObject(j);
                    SkuBean sizeBean = new SkuBean();
                    sizeBean.barcode = sizeObject.optString("barcode");
                    sizeBean.size = sizeObject.optString("size");
                    sizeBean.store = sizeObject.optString("store");
                    skuBeanList.add(sizeBean);
                }
                // For example,
                // {"color":"red","skuValueMap":[{"size":"M","barcode":"b1","store":3}]} gives one
                // color bean whose list holds a single size bean M, with store read as the text
                // "3".
                colorBean.skuValueMap = skuBeanList;
                list.add(colorBean);
            }
            productDetail.skuList = list;
            //商品图
            ArrayList<String> strings = new ArrayList<>();
            JSONArray picList = result.optJSONArray("picList");
            for (int i = 0; picList != null && i < picList.length(); i++) {
                JSONObject picObject = picList.optJSONObject(i);
                // Each picList element is an object, and only its picurl string is kept, in server
                // order.
                String picurl = picObject.optString("picurl");

                strings.add(picurl);
            }
            productDetail.picList = strings;

            return productDetail;
        } catch (JSONException e) {
            // The exception is only printed; the method then returns null, as it does for a
            // rejected status.
            e.printStackTrace();
        }
        return null;
    }
    private String[] size = {"S", "M", "L", "XL", "XXL", "均码"};
}
