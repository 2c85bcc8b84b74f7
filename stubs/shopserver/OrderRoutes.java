/* Stand-in shop server (see ShopServer): the endpoints of the app's order area. */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * db.orders: [{ordernum, status (-1 cancelled, 0 to pay, 1 to ship, 2 to receive, 3 done, 4 refunded,
 * 6 not refunded), carriage, price (incl. carriage), createTime, payTime|null, sendtime|null,
 * address {name, telphone, province, city, area, address}, details [{id, piclogo, name, num, price,
 * product {code}, attr {color {name}, size {name}}, returnGoods|null}], memos [{date, content}],
 * logistics|null {company, num, status, piclogo, trace [{AcceptStation, AcceptTime}] oldest first}}].
 * A returnGoods is a refund: {id, status (1 pending, 2 agreed, 3/4 done, 5 goods on the way back,
 * 6 closed), total, type "仅退款"|"退货退款", money, reason, remarks, createTime, addressId (of
 * db.shopAddresses, the return address), logistics|null (the parcel sent back, as an order's)}. db.negotiations: [{refundId, body (1 seller, 2 buyer),
 * subject, content, createTime}]. db.regions: [{id, parentid ("0" for provinces), regionname}].
 */
class OrderRoutes {

    static final int PAGE_SIZE = 10;

    static void register(final ShopServer s) {
        s.route("merchant/order/orderList", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            int type = Integer.parseInt("0" + req.param("orderType").trim());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : orders(s)) {
                if (type == 4 ? hasRefund(o) : o.optInt("status") == type) list.add(o);
            }
            Collections.sort(list, (a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
            JSONArray rows = ShopServer.page(list, req.pageNo(), PAGE_SIZE);
            JSONArray page = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.getJSONObject(i);
                page.put(new JSONObject()
                        .put("ordernum", o.optString("ordernum"))
                        .put("carriage", o.optDouble("carriage"))
                        .put("price", o.optDouble("price"))
                        .put("status", o.optInt("status"))
                        .put("time", o.optString("createTime"))
                        .put("details", details(o)));
            }
            return ShopServer.ok(new JSONObject().put("orderList", page));
        });
        s.route("merchant/order/orderDetail", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject o = order(s, req.param("orderNum"));
            if (o == null) return ShopServer.fail("订单不存在");
            return ShopServer.ok(new JSONObject()
                    .put("payTime", o.opt("payTime") == null ? JSONObject.NULL : o.opt("payTime"))
                    .put("order", new JSONObject()
                            .put("ordernum", o.optString("ordernum"))
                            .put("carriage", o.optDouble("carriage"))
                            .put("price", o.optDouble("price"))
                            .put("status", o.optInt("status"))
                            .put("createTime", o.optString("createTime"))
                            .put("sendtime", o.opt("sendtime") == null ? JSONObject.NULL : o.opt("sendtime"))
                            .put("address", o.getJSONObject("address"))
                            .put("details", details(o))));
        });
        s.route("merchant/order/updateAddress", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject o = order(s, req.param("orderNum"));
            if (o == null) return ShopServer.fail("订单不存在");
            if (o.optInt("status") != 0 && o.optInt("status") != 1) return ShopServer.fail("订单已发货，不能修改收货人");
            o.put("address", new JSONObject()
                    .put("name", req.param("name"))
                    .put("telphone", req.param("phone"))
                    .put("province", req.param("province"))
                    .put("city", req.param("city"))
                    .put("area", req.param("area"))
                    .put("address", req.param("address")));
            return ShopServer.ok(null).put("message", "修改成功");
        });
        s.route("merchant/order/sendGoods", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject o = order(s, req.param("orderNum"));
            if (o == null) return ShopServer.fail("订单不存在");
            return ShopServer.ok(new JSONObject()
                    .put("ordernum", o.optString("ordernum"))
                    .put("time", o.optString("createTime"))
                    .put("address", o.getJSONObject("address")));
        });
        s.route("merchant/order/send", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject o = order(s, req.param("orderNum"));
            if (o == null) return ShopServer.fail("订单不存在");
            if (o.optInt("status") != 1) return ShopServer.fail("该订单不是待发货状态");
            if (req.param("name").isEmpty() || req.param("num").trim().isEmpty()) return ShopServer.fail("物流单号或物流公司不能为空");
            String now = now();
            JSONObject a = o.getJSONObject("address");
            o.put("status", 2).put("sendtime", now);
            o.put("logistics", new JSONObject()
                    .put("company", req.param("name"))
                    .put("num", req.param("num").trim())
                    .put("status", "已揽件")
                    .put("piclogo", "img/order_kuaidi.png")
                    .put("trace", new JSONArray().put(new JSONObject()
                            .put("AcceptStation", "商家已发货，" + req.param("name") + "已揽件，发往" + a.optString("city"))
                            .put("AcceptTime", now))));
            return ShopServer.ok(null).put("message", "发货成功");
        });
        s.route("merchant/order/memo", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject o = order(s, req.param("orderNum"));
            if (o == null) return ShopServer.fail("订单不存在");
            return ShopServer.ok(o.getJSONArray("memos"));
        });
        s.route("merchant/order/addMemo", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject o = order(s, req.param("orderNum"));
            if (o == null) return ShopServer.fail("订单不存在");
            if (req.param("memo").trim().isEmpty()) return ShopServer.fail("备注内容不能为空");
            o.getJSONArray("memos").put(new JSONObject().put("date", now()).put("content", req.param("memo").trim()));
            return ShopServer.ok(null).put("message", "备注成功");
        });
        s.route("order/applogistics", req -> {
            JSONObject o = order(s, req.param("ordernum"));
            return trace(o == null ? null : o.optJSONObject("logistics"));
        });
        // The parcel that the buyer sends back for a refund of the order.
        s.route("merchant/order/applogistics", req -> {
            JSONObject o = order(s, req.param("ordernum"));
            JSONArray d = o == null ? null : o.optJSONArray("details");
            JSONObject l = null;
            for (int i = 0; d != null && i < d.length() && l == null; i++) {
                JSONObject r = d.getJSONObject(i).optJSONObject("returnGoods");
                if (r != null) l = r.optJSONObject("logistics");
            }
            return trace(l);
        });
        s.route("address/applinkageaddress", req -> {
            String parent = req.param("parentid").isEmpty() ? "0" : req.param("parentid");
            JSONArray result = new JSONArray();
            for (JSONObject r : ShopServer.where(s.db.optJSONArray("regions"), "parentid", parent)) {
                result.put(new JSONObject().put("id", r.optString("id")).put("regionname", r.optString("regionname")));
            }
            return ShopServer.ok(result);
        });

        // Refunds
        s.route("merchant/order/returnDetail", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject[] found = refund(s, req.param("id"));
            if (found == null) return ShopServer.fail("退款不存在");
            JSONObject r = found[1];
            JSONObject rg = new JSONObject()
                    .put("id", r.optString("id"))
                    .put("status", r.optInt("status"))
                    .put("total", r.optInt("total"))
                    .put("type", r.optString("type"))
                    .put("money", r.optDouble("money"))
                    .put("reason", r.optString("reason"))
                    .put("remarks", r.optString("remarks"))
                    .put("createTime", r.optString("createTime"));
            JSONObject own = ShopServer.first(s.db.optJSONArray("shopAddresses"), "id", r.optString("addressId"));
            if (own != null) rg.put("merchantAddress", address(own));
            JSONObject result = new JSONObject().put("orderdetail", new JSONObject()
                    .put("ordernum", found[0].optString("ordernum"))
                    .put("returnGoods", rg));
            JSONObject def = ShopServer.first(s.db.optJSONArray("shopAddresses"), "isdefault", true);
            if (def != null) result.put("merchantAddress", address(def));
            return ShopServer.ok(result);
        });
        s.route("merchant/order/negotiationHistory", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            if (refund(s, req.param("id")) == null) return ShopServer.fail("退款不存在");
            JSONArray result = new JSONArray();
            for (JSONObject n : ShopServer.where(s.db.optJSONArray("negotiations"), "refundId", req.param("id"))) {
                result.put(n);
            }
            return ShopServer.ok(result);
        });
        s.route("merchant/order/agree", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject[] found = refund(s, req.param("id"));
            if (found == null) return ShopServer.fail("退款不存在");
            JSONObject r = found[1];
            if (r.optInt("status") != 1) return ShopServer.fail("该退款已处理");
            String content = "退款金额：" + String.format("%.2f", r.optDouble("money")) + "元";
            if ("退货退款".equals(r.optString("type"))) {
                JSONObject a = ShopServer.first(s.db.optJSONArray("shopAddresses"), "id", req.param("addressId"));
                if (a == null) return ShopServer.fail("请选择退货地址");
                r.put("addressId", a.optString("id"));
                content = "请将商品寄回：" + a.optString("province") + a.optString("city") + a.optString("area") + a.optString("address");
            }
            r.put("status", 2);
            negotiate(s, r, "同意了" + r.optString("type") + "申请", content);
            return ShopServer.ok(null).put("message", "已同意退款申请");
        });
        s.route("merchant/order/disagree", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject[] found = refund(s, req.param("id"));
            if (found == null) return ShopServer.fail("退款不存在");
            JSONObject r = found[1];
            if (r.optInt("status") != 1) return ShopServer.fail("该退款已处理");
            r.put("status", 6);
            negotiate(s, r, "拒绝了" + r.optString("type") + "申请", "退款关闭");
            return ShopServer.ok(null).put("message", "已拒绝退款申请");
        });
        s.route("merchant/order/confirmGoods", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject[] found = refund(s, req.param("id"));
            if (found == null) return ShopServer.fail("退款不存在");
            JSONObject r = found[1];
            if (r.optInt("status") != 5) return ShopServer.fail("买家尚未退货");
            r.put("status", 3);
            negotiate(s, r, "确认收到退货", "退款金额：" + String.format("%.2f", r.optDouble("money")) + "元已退回买家");
            return ShopServer.ok(null).put("message", "已确认收货");
        });
    }

    /** A parcel's courier and steps, as the tracking screen reads them. */
    static JSONObject trace(JSONObject l) throws Exception {
        if (l == null) return new JSONObject().put("resultStatus", 0).put("message", "暂无物流信息");
        return new JSONObject().put("resultStatus", 1).put("result", new JSONArray()
                .put(new JSONObject()
                        .put("company", l.optString("company"))
                        .put("num", l.optString("num"))
                        .put("status", l.optString("status"))
                        .put("piclogo", l.optString("piclogo")))
                .put(l.getJSONArray("trace")));
    }

    static List<JSONObject> orders(ShopServer s) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = s.db.optJSONArray("orders");
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    static JSONObject order(ShopServer s, String ordernum) {
        return ShopServer.first(s.db.optJSONArray("orders"), "ordernum", ordernum);
    }

    /** Orders of the refund tab: refunded or not-refunded orders, and orders with a refund. */
    static boolean hasRefund(JSONObject o) throws Exception {
        if (o.optInt("status") == 4 || o.optInt("status") == 6) return true;
        JSONArray d = o.optJSONArray("details");
        for (int i = 0; i < d.length(); i++) {
            JSONObject r = d.getJSONObject(i).optJSONObject("returnGoods");
            if (r != null && r.optInt("status") >= 1) return true;
        }
        return false;
    }

    /** The order rows as the app reads them; a refund carries only its summary. */
    static JSONArray details(JSONObject o) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray d = o.getJSONArray("details");
        for (int i = 0; i < d.length(); i++) {
            JSONObject row = new JSONObject(d.getJSONObject(i).toString());
            JSONObject r = row.optJSONObject("returnGoods");
            row.remove("returnGoods");
            if (r != null) {
                row.put("returnGoods", new JSONObject()
                        .put("id", r.optString("id"))
                        .put("status", r.optInt("status"))
                        .put("total", r.optInt("total"))
                        .put("type", r.optString("type"))
                        .put("money", r.optDouble("money")));
            }
            out.put(row);
        }
        return out;
    }

    /** {order, refund} of the refund with this id, or null. */
    static JSONObject[] refund(ShopServer s, String id) {
        for (JSONObject o : orders(s)) {
            JSONArray d = o.optJSONArray("details");
            for (int i = 0; i < d.length(); i++) {
                JSONObject r = d.optJSONObject(i).optJSONObject("returnGoods");
                if (r != null && id.equals(r.optString("id"))) return new JSONObject[]{o, r};
            }
        }
        return null;
    }

    static JSONObject address(JSONObject a) throws Exception {
        return new JSONObject()
                .put("id", a.optString("id"))
                .put("name", a.optString("name"))
                .put("telphone", a.optString("telphone"))
                .put("province", a.optString("province"))
                .put("city", a.optString("city"))
                .put("area", a.optString("area"))
                .put("address", a.optString("address"));
    }

    static void negotiate(ShopServer s, JSONObject refund, String subject, String content) throws Exception {
        if (s.db.optJSONArray("negotiations") == null) s.db.put("negotiations", new JSONArray());
        s.db.getJSONArray("negotiations").put(new JSONObject()
                .put("refundId", refund.optString("id"))
                .put("body", 1)
                .put("subject", subject)
                .put("content", content)
                .put("createTime", now()));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
