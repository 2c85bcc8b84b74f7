/* Stand-in shop server (see ShopServer): the endpoints of the app's income area. */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class IncomeRoutes {

    private static final int PAGE_SIZE = 10;

    static void register(final ShopServer s) {
        s.route("merchant/businessIncome/index", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject income = s.db.getJSONObject("income");
            JSONObject result = new JSONObject();
            for (String k : new String[]{"mincash", "balance", "checkincome", "totleamount", "totleincome", "hasGetCash", "reward"}) {
                result.put(k, income.getDouble(k));
            }
            return ShopServer.ok(result.put("flag", income.optInt("flag")).put("msg", income.optString("msg")));
        });

        // The app reads result.commissionList without a status check, so this always answers a list.
        s.route("merchant/businessIncome/incomeList", req -> {
            JSONArray page = ShopServer.page(ShopServer.list(s.db.getJSONArray("incomes")), req.pageNo(), PAGE_SIZE);
            return ShopServer.ok(new JSONObject().put("commissionList", page));
        });

        // Page 1 comes by GET without pageNo, later pages by POST with pageNo.
        s.route("merchant/businessIncome/cashHistory", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONArray page = ShopServer.page(ShopServer.list(s.db.getJSONArray("cashes")), req.pageNo(), PAGE_SIZE);
            return ShopServer.ok(new JSONObject().put("cashList", page));
        });

        s.route("appcash/progress", req -> {
            JSONObject cash = ShopServer.first(s.db.getJSONArray("cashes"), "id", req.param("id"));
            if (cash == null) return new JSONObject().put("progressStatus", 0).put("memo", "");
            return new JSONObject().put("progressStatus", cash.optInt("status")).put("memo", cash.optString("memo"));
        });

        s.route("merchant/businessIncome/getCashPage", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject income = s.db.getJSONObject("income");
            double balance = income.getDouble("balance");
            double rate = income.getDouble("serviceCharge");
            JSONObject result = new JSONObject().put("serviceCharge", rate)
                    .put("serviceCash", Math.round(balance * rate * 100) / 100.0)
                    .put("balance", balance).put("minCash", income.getDouble("mincash"));
            JSONArray cards = s.db.getJSONArray("cards");
            if (cards.length() > 0) {
                JSONObject card = cards.getJSONObject(cards.length() - 1);
                result.put("bank", new JSONObject().put("deposit", card.getString("deposit"))
                        .put("account", card.getString("account")).put("phone", card.getString("phone"))
                        .put("icon", card.getString("icon")));
            }
            return ShopServer.ok(result);
        });

        s.route("merchant/businessIncome/bankList", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONArray result = new JSONArray();
            JSONArray cards = s.db.getJSONArray("cards");
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                result.put(new JSONObject().put("deposit", card.getString("deposit"))
                        .put("account", card.getString("account")).put("icon", card.getString("icon")));
            }
            return ShopServer.ok(result);
        });

        s.route("merchant/businessIncome/addBank", req -> {
            JSONObject merchant = req.merchant();
            if (merchant == null) return ShopServer.fail("请先登录");
            String account = req.param("account");
            if (req.param("username").isEmpty()) return ShopServer.fail("请填写姓名");
            if (!account.matches("^\\d{16,19}$")) return ShopServer.fail("银行卡号不正确");
            if (req.param("deposit").isEmpty()) return ShopServer.fail("请选择银行");
            JSONArray cards = s.db.getJSONArray("cards");
            if (ShopServer.first(cards, "account", account) != null) return ShopServer.fail("该银行卡已添加");
            cards.put(new JSONObject().put("id", String.valueOf(s.newId())).put("deposit", req.param("deposit"))
                    .put("account", account).put("username", req.param("username"))
                    .put("phone", merchant.getString("phone")).put("icon", "img/bank.png"));
            return ShopServer.ok(null).put("message", "添加成功");
        });

        // The app's constant starts with "/", so the request comes as //merchant/...
        s.route("merchant/businessIncome/withdrawal", req -> {
            if (req.merchant() == null) return ShopServer.fail("请先登录");
            JSONObject card = ShopServer.first(s.db.getJSONArray("cards"), "account", req.param("account"));
            if (card == null) return ShopServer.fail("请添加银行卡");
            if (!AccountRoutes.checkSms(s, card.getString("phone"), "3", req.param("smscode"))) {
                return ShopServer.fail("验证码错误");
            }
            JSONObject income = s.db.getJSONObject("income");
            double money;
            try {
                money = Double.parseDouble(req.param("money"));
            } catch (NumberFormatException e) {
                return ShopServer.fail("提现金额不正确");
            }
            double balance = income.getDouble("balance");
            if (money <= 0 || money > balance) return ShopServer.fail("可提现金额不足");
            if (money < income.getDouble("mincash")) return ShopServer.fail("最低提现额为" + income.getDouble("mincash") + "元");
            double fee = Math.round(money * income.getDouble("serviceCharge") * 100) / 100.0;
            income.put("balance", Math.round((balance - money) * 100) / 100.0);
            income.put("hasGetCash", Math.round((income.getDouble("hasGetCash") + money) * 100) / 100.0);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JSONObject cash = new JSONObject().put("id", String.valueOf(s.newId()))
                    .put("deposit", card.getString("deposit")).put("account", card.getString("account"))
                    .put("icon", card.getString("icon")).put("money", money).put("createTime", now)
                    .put("status", 0).put("type", 1).put("memo", "");
            prepend(s.db.getJSONArray("cashes"), cash);
            prepend(s.db.getJSONArray("incomes"), new JSONObject().put("ordernum", cash.getString("id"))
                    .put("type", 5).put("createTime", now).put("cash", String.format("-%.2f", fee)));
            return ShopServer.ok(null).put("message", "提现申请已提交");
        });
    }

    /** Newest first: records are kept in the order the lists show them. */
    private static void prepend(JSONArray a, JSONObject o) throws Exception {
        for (int i = a.length(); i > 0; i--) a.put(i, a.get(i - 1));
        a.put(0, o);
    }
}
