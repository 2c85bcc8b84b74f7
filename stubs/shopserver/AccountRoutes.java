/* Stand-in shop server (see ShopServer): the endpoints of the app's account area. */
package shopserver;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.imageio.ImageIO;

class AccountRoutes {

    private static final Random RANDOM = new Random();
    private static final String PIC_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static void register(final ShopServer s) {
        // The picture code: tied to the caller's session (its cookies come with this request), while
        // the image itself is fetched by Picasso without cookies under a one-off path.
        s.route("merchant/drawcode", req -> {
            ShopServer.Session session = req.sessionOrNew();
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append(PIC_CHARS.charAt(RANDOM.nextInt(PIC_CHARS.length())));
            session.values.put("piccode", code.toString());
            s.db.getJSONObject("piccodes").put(session.sid, code.toString());
            ShopServer.Part png = new ShopServer.Part();
            png.filename = "piccode.png";
            png.type = "image/png";
            png.data = drawCode(code.toString());
            return new JSONObject().put("status", 1).put("url", s.store(png));
        });

        s.route("merchant/smscode/getcode", req -> {
            String phone = req.param("phone");
            String codetype = req.param("codetype");
            if (!phone.matches("^1[3-9]\\d{9}$")) return ShopServer.fail("手机号格式不正确");
            if (req.params.containsKey("imagecode")) {
                String expected = req.session == null ? null : req.session.values.get("piccode");
                if (expected == null || !expected.equalsIgnoreCase(req.param("imagecode").trim())) {
                    return ShopServer.fail("图片验证码错误");
                }
                req.session.values.remove("piccode");
            }
            JSONObject merchant = s.findMerchant(phone);
            switch (codetype) {
                case "0":
                case "2":
                    if (merchant == null) return ShopServer.fail("该手机号未注册");
                    break;
                case "1":
                    if (merchant != null) return ShopServer.fail("该手机号已注册");
                    break;
                case "3":
                    if (req.merchant() == null) return ShopServer.fail("请先登录");
                    break;
                default:
                    return ShopServer.fail("验证码类型错误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.sms.put(phone + ":" + codetype, code);
            System.out.println("[shop server] SMS to " + phone + " (codetype " + codetype + "): " + code);
            return ShopServer.ok(null).put("message", "验证码已发送");
        });

        s.route("loginCheck", req -> {
            String phone = req.param("j_username");
            JSONObject merchant = s.findMerchant(phone);
            if (merchant == null) return loginReply(0, "该手机号未注册");
            if ("1".equals(req.param("j_type"))) {
                if (!checkSms(s, phone, "0", req.param("j_smscode"))) return loginReply(0, "验证码错误");
            } else if (!merchant.optString("password").equals(req.param("j_password"))) {
                return loginReply(0, "用户名或密码错误");
            }
            req.login(phone);
            return loginReply(1, "登录成功");
        });

        s.route("merchant/userextend/register", req -> {
            String phone = req.param("phone");
            if (s.findMerchant(phone) != null) return ShopServer.fail("该手机号已注册");
            if (!checkSms(s, phone, "1", req.param("code"))) return ShopServer.fail("验证码错误");
            if (req.param("password").isEmpty()) return ShopServer.fail("密码不能为空");
            s.db.getJSONArray("merchants").put(new JSONObject().put("phone", phone)
                    .put("password", req.param("password")).put("name", "").put("ischeck", 0));
            return ShopServer.ok(null).put("message", "注册成功");
        });

        s.route("distributor/savefindpwd", req -> {
            String phone = req.param("phone");
            JSONObject merchant = s.findMerchant(phone);
            if (merchant == null) return ShopServer.fail("该手机号未注册");
            if (!checkSms(s, phone, "2", req.param("code"))) return ShopServer.fail("验证码错误");
            if (req.param("password").isEmpty()) return ShopServer.fail("密码不能为空");
            merchant.put("password", req.param("password"));
            return ShopServer.ok(null).put("message", "密码重置成功");
        });

        s.route("distributor/savepwd", req -> {
            JSONObject merchant = req.merchant();
            if (merchant == null) return new JSONObject().put("status", 0).put("msg", "请先登录");
            if (!merchant.optString("password").equals(req.param("oldpwd"))) {
                return new JSONObject().put("status", 0).put("msg", "原密码错误");
            }
            merchant.put("password", req.param("newpwd"));
            return new JSONObject().put("status", 1).put("msg", "密码修改成功");
        });

        s.route("logout", req -> {
            ShopServer.Session session = s.sessions.get(String.valueOf(req.cookies.get("JSESSIONID")));
            if (session != null) {
                s.sessions.remove(session.sid);
                s.tokens.remove(session.token);
            }
            return ShopServer.ok(null);
        });

        // A saved login: the old token starts a new session for its merchant and is used up.
        s.route("super/tokendata", req -> {
            ShopServer.Session old = s.tokens.get(String.valueOf(req.cookies.get("_supermember_token")));
            if (old == null || old.phone == null || s.findMerchant(old.phone) == null) {
                return new ShopServer.Reply(401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
            }
            s.tokens.remove(old.token);
            s.sessions.remove(old.sid);
            req.login(old.phone);
            return ShopServer.ok(null);
        });

        s.route("app/android/manager_android_version.xml", req -> {
            JSONObject v = s.db.getJSONObject("appVersion");
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
                    + "    <version>" + v.optInt("version") + "</version>\n"
                    + "    <name>" + v.optString("name") + "</name>\n"
                    + "    <url>" + v.optString("url") + "</url>\n</update>\n";
        });
    }

    /** The reply that LoginProtocol reads: status and desc (isvip and data are read but unused). */
    private static JSONObject loginReply(int status, String desc) throws Exception {
        return new JSONObject().put("status", status).put("desc", desc).put("isvip", 0).put("data", "");
    }

    /** True when the code is the last one sent to the phone for this codetype; a right code is used up. */
    static boolean checkSms(ShopServer s, String phone, String codetype, String code) {
        String key = phone + ":" + codetype;
        String sent = s.sms.get(key);
        if (sent == null || !sent.equals(code.trim())) return false;
        s.sms.remove(key);
        return true;
    }

    private static byte[] drawCode(String code) throws Exception {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF0F0F0));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x3949AB));
        for (int i = 0; i < 4; i++) {
            g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(40), RANDOM.nextInt(100), RANDOM.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.setColor(new Color(0x212121));
        g.drawString(code, 12, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
