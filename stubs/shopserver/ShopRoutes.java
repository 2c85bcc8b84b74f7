/* Stand-in shop server (see ShopServer): the endpoints of the app's shop area. */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

class ShopRoutes {

    static void register(final ShopServer s) {
        // Shop info: db.shop; the picture is a relative path (topurl).
        s.route("merchant/business/detail", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            return ShopServer.ok(s.db.getJSONObject("shop"));
        });
        s.route("merchant/business/edit", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            if (req.param("descr").trim().isEmpty()) return ShopServer.fail("店铺简介不能为空");
            JSONObject shop = s.db.getJSONObject("shop");
            shop.put("descr", req.param("descr"));
            // Like the picture, an empty name or phone keeps the stored one.
            for (String k : new String[]{"name", "telphone"}) {
                if (!req.param(k).trim().isEmpty()) shop.put(k, req.param(k).trim());
            }
            if (!req.param("url").isEmpty()) shop.put("topurl", req.param("url"));
            for (String c : new String[]{"commitment1", "commitment2", "commitment3"}) {
                shop.put(c, req.param(c).trim());
            }
            return ShopServer.ok(null).put("message", "保存成功");
        });

        // Open-shop application: db.keeper; its state is the merchant's ischeck
        // (0 never applied, 2 under review, 1 approved, -1 rejected), as merchant/index reports it.
        s.route("merchant/checkInfo/detail", req -> {
            JSONObject merchant = req.merchant();
            if (merchant == null) return ShopServer.fail("请先登录");
            int ischeck = merchant.optInt("ischeck");
            JSONObject keeper = s.db.getJSONObject("keeper");
            JSONObject r = new JSONObject().put("ischeck", ischeck);
            for (String k : new String[]{"headpic", "idcard1", "idcard2", "phone", "truename", "name"}) {
                r.put(k, ischeck == 0 ? "" : keeper.optString(k));
            }
            return ShopServer.ok(r);
        });
        s.route("merchant/checkInfo/save", req -> {
            JSONObject merchant = req.merchant();
            if (merchant == null) return ShopServer.fail("请先登录");
            JSONObject keeper = new JSONObject();
            for (String k : new String[]{"truename", "phone", "name", "headpic", "idcard1", "idcard2"}) {
                if (req.param(k).trim().isEmpty()) return ShopServer.fail("开店资料不完整");
                keeper.put(k, req.param(k).trim());
            }
            s.db.put("keeper", keeper);
            merchant.put("ischeck", 2);
            return ShopServer.ok(null).put("message", "提交成功，请等待审核");
        });

        // Carriage by province: db.carriages [{id, province, price}].
        s.route("merchant/carriage/defaultList", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            return ShopServer.ok(new JSONObject().put("carriageList", s.db.getJSONArray("carriages")));
        });
        s.route("merchant/carriage/save", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject c = ShopServer.first(s.db.getJSONArray("carriages"), "id", req.param("carriageid"));
            if (c == null) return ShopServer.fail("运费模板不存在");
            double price;
            try {
                price = Double.parseDouble(req.param("price").trim());
            } catch (NumberFormatException e) {
                return ShopServer.fail("请输入正确的运费");
            }
            if (price < 0) return ShopServer.fail("请输入正确的运费");
            c.put("price", price);
            return ShopServer.ok(null).put("message", "保存成功");
        });

        // Return addresses: db.shopAddresses [{id, name, telphone, province, city, area, address, isdefault}].
        s.route("merchantAddress/list", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            return ShopServer.ok(s.db.getJSONArray("shopAddresses"));
        });
        s.route("merchantAddress/appsave", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONArray all = s.db.getJSONArray("shopAddresses");
            String apptype = req.param("apptype");
            JSONObject a;
            if ("1".equals(apptype)) {
                a = new JSONObject().put("id", String.valueOf(s.newId()));
            } else if ("0".equals(apptype) || "2".equals(apptype)) {
                a = ShopServer.first(all, "id", req.param("merchantAddressid"));
                if (a == null) return ShopServer.fail("地址不存在");
            } else {
                return ShopServer.fail("参数错误");
            }
            if (!"0".equals(apptype)) {
                String[][] fields = {{"name", "name"}, {"telphone", "telphone"}, {"provice", "province"},
                        {"city", "city"}, {"area", "area"}, {"address", "address"}};
                for (String k : new String[]{"name", "telphone", "provice", "address"}) {
                    if (req.param(k).trim().isEmpty()) return ShopServer.fail("请填写完整的地址信息");
                }
                for (String[] f : fields) a.put(f[1], req.param(f[0]).trim());
            }
            boolean isdefault = "1".equals(req.param("isdefault"));
            if (isdefault) {
                for (int i = 0; i < all.length(); i++) all.getJSONObject(i).put("isdefault", false);
            }
            a.put("isdefault", isdefault);
            if ("1".equals(apptype)) all.put(a);
            return ShopServer.ok(null).put("message", "保存成功");
        });
        s.route("merchantAddress/delete", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONArray all = s.db.getJSONArray("shopAddresses");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString("id").equals(req.param("merchantAddressid"))) {
                    all.remove(i);
                    return ShopServer.ok(null).put("message", "删除成功");
                }
            }
            return ShopServer.fail("地址不存在");
        });
    }
}
