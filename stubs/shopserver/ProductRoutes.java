/* Stand-in shop server (see ShopServer): the endpoints of the app's product area. */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ProductRoutes {

    static final int PAGE_SIZE = 10;

    static void register(final ShopServer s) {
        s.route("merchant/product/list", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            List<JSONObject> all = ShopServer.where(products(s), "isMarketable", "true".equals(req.param("isMarketable")));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : all) rows.add(listRow(p));
            return ShopServer.ok(new JSONObject().put("productList", ShopServer.page(rows, req.pageNo(), PAGE_SIZE)));
        });
        s.route("merchant/product/detail", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject p = ShopServer.first(products(s), "id", req.param("id"));
            if (p == null) return ShopServer.fail("商品不存在");
            return ShopServer.ok(detail(s, p));
        });
        s.route("merchant/product/save", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            String id = req.param("id");
            JSONObject p;
            if (id.isEmpty()) {
                p = new JSONObject().put("id", s.newId());
            } else {
                p = ShopServer.first(products(s), "id", id);
                if (p == null) return ShopServer.fail("商品不存在");
            }
            if (req.param("name").trim().isEmpty()) return ShopServer.fail("商品名称不能为空");
            if (category(s, req.param("cid")) == null) return ShopServer.fail("请选择分类");
            double price;
            try {
                price = Double.parseDouble(req.param("price"));
            } catch (NumberFormatException e) {
                return ShopServer.fail("商品价格不正确");
            }
            JSONArray pics = new JSONArray(req.param("fileList").isEmpty() ? "[]" : req.param("fileList"));
            if (pics.length() == 0) return ShopServer.fail("请上传图片");
            p.put("name", req.param("name"))
                    .put("code", req.param("code"))
                    .put("cid", req.param("cid"))
                    .put("price", price)
                    .put("descr", req.param("descr"))
                    .put("freeCarriage", "1".equals(req.param("freeCarriage")) ? 1 : 0)
                    .put("isMarketable", "true".equals(req.param("isMarketable")))
                    .put("pics", pics)
                    .put("videoUrl", req.param("url"))
                    .put("videoFirstUrl", req.param("firstpicurl"))
                    .put("skuList", skuList(req.param("skuList")));
            if (id.isEmpty()) {
                // Newest first, as the list shows them.
                JSONArray all = products(s);
                JSONArray withNew = new JSONArray().put(p);
                for (int i = 0; i < all.length(); i++) withNew.put(all.get(i));
                s.db.put("products", withNew);
            }
            return ShopServer.ok(null).put("message", "保存成功");
        });
        s.route("merchant/product/update", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            List<JSONObject> found = byIds(s, req.param("ids"));
            if (found.isEmpty()) return ShopServer.fail("请选择商品");
            boolean on = "true".equals(req.param("isMarketable"));
            for (JSONObject p : found) p.put("isMarketable", on);
            return ShopServer.ok(null).put("message", on ? "上架成功" : "下架成功");
        });
        s.route("merchant/product/delete", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            List<JSONObject> found = byIds(s, req.param("ids"));
            if (found.isEmpty()) return ShopServer.fail("请选择商品");
            JSONArray all = products(s);
            JSONArray kept = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (!found.contains(all.optJSONObject(i))) kept.put(all.get(i));
            }
            s.db.put("products", kept);
            return ShopServer.ok(null).put("message", "删除成功");
        });
        s.route("merchant/category/all", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            return ShopServer.ok(new JSONObject().put("categoryList", s.db.optJSONArray("categories")));
        });
        // Pictures of products (ProductAddFragment) and of the shop (ShopInfoFragment,
        // KeeperInfoFragment): every "fileList" part is stored; result lists their paths in part order.
        s.route("merchant/ossImageUp", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONArray paths = new JSONArray();
            for (ShopServer.Part part : req.parts) {
                if ("fileList".equals(part.name)) paths.put(s.store(part));
            }
            if (paths.length() == 0) return ShopServer.fail("请选择图片");
            return ShopServer.ok(paths).put("message", "上传成功");
        });
        s.route("merchant/ossVideoUp", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            for (ShopServer.Part part : req.parts) {
                if ("upfile".equals(part.name)) {
                    return ShopServer.ok(null).put("message", "上传成功")
                            .put("url", s.store(part))
                            .put("firstpicurl", "img/video_thumb.png");
                }
            }
            return ShopServer.fail("请选择视频");
        });
    }

    static JSONArray products(ShopServer s) throws Exception {
        JSONArray a = s.db.optJSONArray("products");
        if (a == null) {
            a = new JSONArray();
            s.db.put("products", a);
        }
        return a;
    }

    static int parseInt(String v, int fallback) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The products named by ids as the app sends them: "[12, 15]". */
    static List<JSONObject> byIds(ShopServer s, String ids) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String id : ids.replace("[", "").replace("]", "").split(",")) {
            JSONObject p = ShopServer.first(products(s), "id", id.trim());
            if (p != null && !found.contains(p)) found.add(p);
        }
        return found;
    }

    /** The level-2 category with this id, or null. */
    static JSONObject category(ShopServer s, String cid) {
        JSONArray cats = s.db.optJSONArray("categories");
        for (int i = 0; cats != null && i < cats.length(); i++) {
            JSONObject c = ShopServer.first(cats.optJSONObject(i).optJSONArray("children"), "id", cid);
            if (c != null) return c;
        }
        return null;
    }

    static int storeOf(JSONObject size) {
        return parseInt(size.optString("store"), 0);
    }

    static JSONObject listRow(JSONObject p) throws Exception {
        JSONArray attrs = new JSONArray();
        int total = 0;
        JSONArray skus = p.optJSONArray("skuList");
        for (int i = 0; skus != null && i < skus.length(); i++) {
            JSONObject color = skus.optJSONObject(i);
            JSONArray sizes = color.optJSONArray("skuValueMap");
            for (int j = 0; sizes != null && j < sizes.length(); j++) {
                JSONObject size = sizes.optJSONObject(j);
                int store = storeOf(size);
                total += store;
                attrs.put(new JSONObject().put("store", store)
                        .put("color", new JSONObject().put("name", color.optString("color")))
                        .put("size", new JSONObject().put("name", size.optString("size"))));
            }
        }
        JSONArray pics = p.optJSONArray("pics");
        return new JSONObject().put("id", p.opt("id"))
                .put("code", p.optString("code"))
                .put("name", p.optString("name"))
                .put("piclogo", pics == null || pics.length() == 0 ? "" : pics.optString(0))
                .put("price", p.optDouble("price", 0))
                .put("store", total)
                .put("attributeList", attrs);
    }

    static JSONObject detail(ShopServer s, JSONObject p) throws Exception {
        JSONArray picList = new JSONArray();
        JSONArray pics = p.optJSONArray("pics");
        for (int i = 0; pics != null && i < pics.length(); i++) picList.put(new JSONObject().put("picurl", pics.optString(i)));
        JSONObject cat = category(s, p.optString("cid"));
        return new JSONObject().put("id", p.opt("id"))
                .put("cid", p.optString("cid"))
                .put("categoryName", cat == null ? "" : cat.optString("name"))
                .put("code", p.optString("code"))
                .put("descr", p.optString("descr"))
                .put("name", p.optString("name"))
                .put("videoUrl", p.optString("videoUrl"))
                .put("videoFirstUrl", p.optString("videoFirstUrl"))
                .put("freeCarriage", p.optInt("freeCarriage"))
                .put("isMarketable", p.optBoolean("isMarketable"))
                .put("price", p.optDouble("price", 0))
                .put("skuList", p.optJSONArray("skuList") == null ? new JSONArray() : p.optJSONArray("skuList"))
                .put("picList", picList);
    }

    /** The app's skuList (a JSON string) kept as colours with their sizes; stores as whole-number strings. */
    static JSONArray skuList(String json) throws Exception {
        JSONArray in = new JSONArray(json.isEmpty() ? "[]" : json);
        JSONArray out = new JSONArray();
        for (int i = 0; i < in.length(); i++) {
            JSONObject color = in.optJSONObject(i);
            JSONArray sizes = new JSONArray();
            JSONArray given = color.optJSONArray("skuValueMap");
            for (int j = 0; given != null && j < given.length(); j++) {
                JSONObject size = given.optJSONObject(j);
                String store = size.optString("store").trim();
                sizes.put(new JSONObject().put("size", size.optString("size"))
                        .put("store", store.isEmpty() ? "" : String.valueOf(parseInt(store, 0)))
                        .put("barcode", size.optString("barcode")));
            }
            out.put(new JSONObject().put("color", color.optString("color")).put("skuValueMap", sizes));
        }
        return out;
    }
}
