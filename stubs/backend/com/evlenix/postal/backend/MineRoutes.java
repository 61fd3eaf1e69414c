// Part of the stand-in for the app's server (not the real backend): the "mine" area's endpoints (profile, wallet, account, object store).
package com.evlenix.postal.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the "mine" area. Profile edits (user/exchange-info), the wallet's flow and
 * recharge orders (coins are credited only by wechatPaid, WeChat's confirmation, which only a
 * test calls), the user's own postcards/stamps and stamp album (kept by ShopRoutes), account
 * binding, phone change and account deletion (SMS codes checked by AccountRoutes), the blacklist (NotesRoutes keeps it),
 * feedback, the avatar library, the version info with its package, and the OSS object store.
 */
public class MineRoutes {
    /** The seed's WeChat bindings: user id -> WeChat nickname. */
    private final Map<Integer, String> weChat = new LinkedHashMap<>();
    public final List<String> feedback = new ArrayList<>();
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** Uploaded objects by path (bucket/key). */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    private final List<String> avatars = new ArrayList<>();
    private final int[][] coinOptions = {{1, 60, 6}, {2, 300, 30}, {3, 980, 98}};
    /** The newest release; a test may publish another with release(). */
    private int versionCode = 2;
    private String versionName = "1.1.0";
    private boolean force;
    private byte[] apk;
    private final Db db;

    private MineRoutes(Db db) {
        this.db = db;
        weChat.put(1, "小鹿");
        for (int i = 1; i <= 24; i++) avatars.add("avatar/lib/" + i + ".png");
        release(2, "1.1.0", false);
    }

    public static void register(BackendServer s) {
        MineRoutes m = s.keep(new MineRoutes(s.db));
        s.route("user/exchange-info", m::exchangeInfo);
        s.route("coin/flow-list", c -> data(Db.page(shop(s).flowsOf(c.user().id), c.intParam("page", 1), c.intParam("per_page", 20))));
        s.route("coin/list", c -> m.coinList());
        s.route("coin/recharge/add", m::rechargeAdd);
        s.route("pay/wechatapp/get-app-params", m::payParams);
        s.route("content/user-postcard/personal-list", c -> m.own(s, c, false));
        s.route("content/user-stamp/personal-list", c -> m.own(s, c, true));
        s.route("content/user-stamp/album-list", c -> m.album(s, c));
        s.route("user/account-bind", m::accountBind);
        s.route("user/untying-weChat", m::untieWeChat);
        s.route("user/exchange-phone", c -> m.exchangePhone(s, c));
        s.route("user/log-off", c -> m.logOff(s, c));
        s.route("user/black-list", c -> m.blackList(s, c));
        s.route("user/delete-black", c -> m.deleteBlack(s, c));
        s.route("user/feedback", m::feedback);
        s.route("user/avatar-list", m::avatarList);
        s.route("common/version/info", c -> m.versionInfo(s, c));
        s.raw("download", ex -> ex.getRequestURI().getPath().endsWith("/postal-" + m.versionCode + ".apk") ? m.apk : null);
        // The OSS SDK addresses an IP endpoint path-style (/bucket/key), dropping the endpoint's path.
        s.raw("postal-image", m::object);
    }

    private static ShopRoutes shop(BackendServer s) {
        return s.area(ShopRoutes.class);
    }

    private static Map<String, Object> data(List<?> rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", rows);
        return m;
    }

    /** type 1 birthday (ms), 2 sex, 3 nickname, 4 avatar, 5 location, 6 searchable (toggles). */
    Object exchangeInfo(Call c) {
        Db.User u = c.user();
        String value = c.param("value");
        int type = c.intParam("type", 0);
        if (type != 6 && (value == null || value.trim().isEmpty())) throw new ApiError(400, "内容不能为空");
        switch (type) {
            case 1:
                try {
                    long t = Long.parseLong(value.trim());
                    if (t > System.currentTimeMillis()) throw new ApiError(400, "生日不能晚于今天");
                    u.birthday = t;
                } catch (NumberFormatException e) {
                    throw new ApiError(400, "生日格式不正确");
                }
                break;
            case 2:
                if (!value.equals("女生") && !value.equals("男生")) throw new ApiError(400, "性别不正确");
                u.sex = value;
                break;
            case 3:
                if (value.trim().length() > 8) throw new ApiError(400, "昵称最多8个字");
                u.nickname = value.trim();
                break;
            case 4:
                u.avatar = value;
                break;
            case 5:
                u.location = value;
                break;
            case 6:
                u.isAllow = u.isAllow == 1 ? 0 : 1;
                break;
            default:
                throw new ApiError(400, "不支持的修改类型");
        }
        return null;
    }

    Object coinList() {
        List<Object> rows = new ArrayList<>();
        for (int[] o : coinOptions) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o[0]);
            m.put("coin", o[1]);
            m.put("price", String.valueOf(o[2]));
            rows.add(m);
        }
        return data(rows);
    }

    Object rechargeAdd(Call c) {
        Db.User u = c.user();
        int id = c.intParam("coin_id", 0);
        for (int[] o : coinOptions) {
            if (o[0] != id) continue;
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("recharge_number", "R" + db.newId());
            order.put("user_id", u.id);
            order.put("coin", o[1]);
            order.put("prepay_id", "wx" + Db.newToken());
            order.put("paid", false);
            orders.add(order);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("recharge_number", order.get("recharge_number"));
            return m;
        }
        throw new ApiError(404, "充值档位不存在");
    }

    private Map<String, Object> order(String key, Object value) {
        for (Map<String, Object> o : orders) if (o.get(key).equals(value)) return o;
        return null;
    }

    Object payParams(Call c) {
        Db.User u = c.user();
        Map<String, Object> o = order("recharge_number", c.required("recharge_number"));
        if (o == null || !o.get("user_id").equals(u.id)) throw new ApiError(404, "订单不存在");
        if ((boolean) o.get("paid")) throw new ApiError(400, "订单已支付");
        Map<String, Object> m = new LinkedHashMap<>();
        // The appid and partnerid are fixed strings and sign is a random token rather than a
        // signature computed over these fields, so WeChat Pay would not accept these parameters,
        // while a real merchant server signs them with its key.
        m.put("appid", "wx-standin-app");
        m.put("partnerid", "standin-partner");
        m.put("prepayid", o.get("prepay_id"));
        m.put("package", "Sign=WXPay");
        m.put("noncestr", Db.newToken().substring(0, 16));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("sign", Db.newToken());
        return m;
    }

    /** WeChat's payment confirmation for prepayId: credits the order's coins once. */
    public void wechatPaid(BackendServer s, String prepayId) {
        synchronized (db) {
            Map<String, Object> o = order("prepay_id", prepayId);
            if (o == null || (boolean) o.get("paid")) return;
            o.put("paid", true);
            Db.User u = db.userById((int) o.get("user_id"));
            u.coins += (int) o.get("coin");
            shop(s).addFlow(u, "充值", (int) o.get("coin"));
        }
    }

    Object own(BackendServer s, Call c, boolean stamp) {
        Db.User u = c.user();
        List<Object> rows = new ArrayList<>();
        for (ShopRoutes.Owned o : Db.page(shop(s).owned(u.id, stamp), c.intParam("page", 1), c.intParam("per_page", 20))) {
            rows.add(stamp ? shop(s).toStamp(o) : shop(s).toPostcard(o));
        }
        return data(rows);
    }

    /** Each kind of stamp the user has collected, once. */
    Object album(BackendServer s, Call c) {
        Db.User u = c.user();
        List<Db.Product> kinds = new ArrayList<>();
        for (ShopRoutes.Owned o : shop(s).owned(u.id, true)) if (!kinds.contains(o.product)) kinds.add(o.product);
        List<Object> rows = new ArrayList<>();
        for (Db.Product p : Db.page(kinds, c.intParam("page", 1), c.intParam("per_page", 20))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("stamp_id", p.id);
            m.put("title", p.title);
            m.put("picture_url", db.url(p.pictureUrl));
            rows.add(m);
        }
        return data(rows);
    }

    Object accountBind(Call c) {
        Db.User u = c.user();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("phone", u.phone);
        m.put("we_chat", weChat.containsKey(u.id) ? weChat.get(u.id) : "未绑定");
        return m;
    }

    Object untieWeChat(Call c) {
        if (weChat.remove(c.user().id) == null) throw new ApiError(400, "未绑定微信");
        return null;
    }

    Object exchangePhone(BackendServer s, Call c) {
        Db.User u = c.user();
        String phone = c.required("phone");
        Db.User other = db.userByPhone(phone);
        if (other == u) throw new ApiError(400, "新手机号与当前手机号相同");
        if (other != null) throw new ApiError(400, "该手机号已被使用");
        s.area(AccountRoutes.class).checkCode(phone, c.required("code"));
        u.phone = phone;
        return null;
    }

    Object logOff(BackendServer s, Call c) {
        Db.User u = c.user();
        String phone = c.required("phone");
        if (!phone.equals(u.phone)) throw new ApiError(400, "请输入当前账号绑定的手机号");
        s.area(AccountRoutes.class).checkCode(phone, c.required("code"));
        db.users.remove(u);
        db.friendships.removeIf(f -> f.userId == u.id || f.friendId == u.id);
        s.area(NotesRoutes.class).blacks.removeIf(b -> b.userId == u.id || b.blackUserId == u.id);
        weChat.remove(u.id);
        return null;
    }

    /** The blacklist kept by NotesRoutes (filled by the friend page's user/add-black). */
    Object blackList(BackendServer s, Call c) {
        Db.User u = c.user();
        List<NotesRoutes.Black> mine = new ArrayList<>();
        for (NotesRoutes.Black b : s.area(NotesRoutes.class).blacks) if (b.userId == u.id && db.userById(b.blackUserId) != null) mine.add(b);
        List<Object> rows = new ArrayList<>();
        for (NotesRoutes.Black b : Db.page(mine, c.intParam("page", 1), c.intParam("per_page", 20))) {
            Db.User o = db.userById(b.blackUserId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("black_id", String.valueOf(b.id));
            m.put("user_avatar", db.url(o.avatar));
            m.put("user_nickname", o.nickname);
            m.put("location", o.location);
            rows.add(m);
        }
        return data(rows);
    }

    Object deleteBlack(BackendServer s, Call c) {
        Db.User u = c.user();
        String id = c.required("black_id");
        if (!s.area(NotesRoutes.class).blacks.removeIf(b -> b.userId == u.id && String.valueOf(b.id).equals(id))) {
            throw new ApiError(404, "该用户不在黑名单中");
        }
        return null;
    }

    Object feedback(Call c) {
        c.user();
        String content = c.required("content").trim();
        if (content.isEmpty()) throw new ApiError(400, "反馈内容不能为空");
        if (content.length() > 200) throw new ApiError(400, "反馈内容最多200字");
        feedback.add(content);
        return null;
    }

    Object avatarList(Call c) {
        Db.User u = c.user();
        List<Object> rows = new ArrayList<>();
        for (String a : Db.page(avatars, c.intParam("page", 1), c.intParam("per_page", 20))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("avatar_url", db.url(a));
            m.put("is_selected", db.url(a).equals(db.url(u.avatar)) ? 1 : 0);
            rows.add(m);
        }
        return data(rows);
    }

    /** Publishes a release: its package (served under download/) and version info. */
    public void release(int code, String name, boolean forced) {
        versionCode = code;
        versionName = name;
        force = forced;
        // The package is a short text, not an installable APK; its MD5 still matches the md5 that
        // versionInfo reports.
        apk = ("PK postal " + name + " (" + code + ")").getBytes(StandardCharsets.UTF_8);
    }

    Object versionInfo(BackendServer s, Call c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version_code", versionCode);
        m.put("version_name", versionName);
        m.put("is_force", force ? 1 : 0);
        m.put("update_content", "1. 新的版本 " + versionName);
        m.put("url", s.baseUrl() + "download/postal-" + versionCode + ".apk");
        m.put("md5", md5(apk));
        return m;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The OSS stand-in: PUT stores the body under bucket/key (with an ETag), GET returns it. */
    byte[] object(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        String key = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        // Only PUT stores an object. Every other method, DELETE and HEAD included, is answered
        // like a GET and removes nothing, unlike OSS, where DELETE removes the object. No
        // Authorization header is checked either, whereas OSS refuses an unsigned write to a
        // private bucket.
        if (ex.getRequestMethod().equals("PUT")) {
            byte[] data = Call.readAll(ex.getRequestBody());
            objects.put(key, data);
            ex.getResponseHeaders().set("ETag", "\"" + md5(data).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", Db.newToken());
            return new byte[0];
        }
        return objects.get(key);
    }
}
