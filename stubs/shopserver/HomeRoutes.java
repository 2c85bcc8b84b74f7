/* Stand-in shop server (see ShopServer): the endpoints of the app's home area. */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class HomeRoutes {
    static final int PAGE_SIZE = 10;

    static void register(final ShopServer s) {
        s.route("merchant/index", req -> {
            JSONObject merchant = req.merchant();
            if (merchant == null) return ShopServer.fail("请先登录");
            String today = LocalDate.now().toString();
            int count = 0;
            double sales = 0;
            JSONArray orders = s.db.optJSONArray("orders");
            for (int i = 0; orders != null && i < orders.length(); i++) {
                JSONObject o = orders.getJSONObject(i);
                // db.orders of the order area: createTime "yyyy-MM-dd HH:mm:ss", price, status (-1 cancelled)
                if (o.optString("createTime").startsWith(today) && o.optInt("status") != -1) {
                    count++;
                    sales += o.optDouble("price", 0);
                }
            }
            return ShopServer.ok(new JSONObject()
                    .put("todayOrderNum", String.valueOf(count))
                    .put("todaySales", sales)
                    .put("ischeck", merchant.optInt("ischeck"))
                    .put("informList", ShopServer.page(notices(s), 1, 3)));
        });
        s.route("merchant/businessmess/list", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            return ShopServer.ok(new JSONObject().put("informList", ShopServer.page(notices(s), req.pageNo(), PAGE_SIZE)));
        });
        s.route("distributor/taskdetail", req -> {
            JSONObject n = ShopServer.first(s.db.optJSONArray("notices"), "id", req.param("id"));
            if (n == null) return new ShopServer.Reply(404, "text/plain", "no such notice".getBytes());
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + n.optString("title") + "</title>"
                    + "<script>function setAccessType(t){document.body.setAttribute('data-access',t);}</script></head><body>"
                    + "<h3>" + n.optString("title") + "</h3><p>" + n.optString("createTime") + "</p><p>" + n.optString("content") + "</p>"
                    + "<input type=\"file\" accept=\"image/*\"/>"
                    + "<button onclick=\"mobilejs.setCallUp()\">联系客服</button>"
                    + "<button onclick=\"mobilejs.close()\">关闭</button></body></html>";
        });
    }

    /** The notices, newest first. */
    private static List<JSONObject> notices(ShopServer s) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = s.db.optJSONArray("notices");
        for (int i = a == null ? -1 : a.length() - 1; i >= 0; i--) l.add(a.optJSONObject(i));
        return l;
    }
}
