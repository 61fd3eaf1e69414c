// Part of the stand-in for the app's server (not the real backend): account endpoints (SMS code, login, user info, upload settings).
package com.evlenix.postal.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Stand-in backend: account endpoints (SMS code, phone login, login check, user info, nickname,
 * OSS upload settings). Other areas check SMS codes with area(AccountRoutes.class).checkCode and
 * add their own fields to user/info through infoFields.
 */
public class AccountRoutes {
    public static final long CODE_TTL_MS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> expiry = new HashMap<>();
    /** Extra fields of the caller's user/info reply, e.g. postcard_amount from the shop area. */
    public final List<BiConsumer<Db.User, Map<String, Object>>> infoFields = new ArrayList<>();
    private final Db db;

    private AccountRoutes(Db db) {
        this.db = db;
    }

    public static void register(BackendServer s) {
        AccountRoutes a = s.keep(new AccountRoutes(s.db));
        s.route("user/send-sms", a::sendSms);
        s.route("user/weChat-phone-login", a::login);
        s.route("user/check-login", c -> a.userInfo(c.user(), true));
        s.route("user/info", a::info);
        s.route("user/edit-user-nickname", AccountRoutes::editNickname);
        s.route("common/oss/upload-info", c -> ossInfo(s, c));
    }

    Object sendSms(Call c) {
        String phone = c.required("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        expiry.put(phone, System.currentTimeMillis() + CODE_TTL_MS);
        // No SMS is sent here; the code is only logged, and tests read it back through
        // code(phone).
        BackendServer.LOG.info("SMS code for " + phone + ": " + code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return null;
    }

    /** The code last sent to phone, or null (for a test that plays the user reading the SMS). */
    public String code(String phone) {
        return codes.get(phone);
    }

    /** Throws ApiError unless code is the unexpired code sent to phone; a good code is used up. */
    public void checkCode(String phone, String code) {
        Long until = expiry.get(phone);
        if (until == null || code == null || !code.equals(codes.get(phone))) {
            throw new ApiError(402, "验证码错误");
        }
        codes.remove(phone);
        expiry.remove(phone);
        if (until < System.currentTimeMillis()) throw new ApiError(403, "验证码已过期");
    }

    Object login(Call c) {
        String phone = c.required("phone");
        checkCode(phone, c.required("code"));
        Db.User u = c.db.userByPhone(phone);
        if (u == null) {
            u = new Db.User();
            u.id = c.db.newId();
            u.lubaiId = String.valueOf(100000 + u.id);
            u.phone = phone;
            u.nickname = "用户" + phone.substring(phone.length() - 4);
            u.avatar = "";
            u.sex = "";
            c.db.users.add(u);
        }
        u.token = Db.newToken();
        return userInfo(u, true);
    }

    /** With user_id: that user's public info; without: the caller's own info. */
    Object info(Call c) {
        Db.User me = c.user();
        int id = c.intParam("user_id", me.id);
        Db.User u = c.db.userById(id);
        if (u == null) throw new ApiError(404, "用户不存在");
        return userInfo(u, u == me);
    }

    /** The user's fields in the app's names; own = also the private ones. */
    public Map<String, Object> userInfo(Db.User u, boolean own) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("lubai_id", u.lubaiId);
        m.put("nickname", u.nickname);
        m.put("avatar", db.url(u.avatar));
        m.put("user_avatar", db.url(u.avatar));
        m.put("sex", u.sex);
        m.put("city", u.city);
        if (own) {
            m.put("access_token", u.token);
            m.put("phone", u.phone);
            m.put("birthday", u.birthday);
            m.put("location", u.location);
            m.put("longitude", u.longitude == null ? null : String.valueOf(u.longitude));
            m.put("latitude", u.latitude == null ? null : String.valueOf(u.latitude));
            m.put("is_allow", u.isAllow);
            m.put("coin_amount", u.coins);
            for (BiConsumer<Db.User, Map<String, Object>> f : infoFields) f.accept(u, m);
        }
        return m;
    }

    static Object editNickname(Call c) {
        Db.User u = c.user();
        String name = c.required("nick_name").trim();
        if (name.isEmpty() || name.length() > 16) throw new ApiError(400, "昵称长度为1-16个字");
        u.nickname = name;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickname", u.nickname);
        return m;
    }

    /** Short-lived upload keys for the OSS stand-in at this server's oss/ path. */
    static Object ossInfo(BackendServer s, Call c) {
        c.user();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_key_id", "STS." + Db.newToken().substring(0, 16));
        m.put("access_key_secret", Db.newToken());
        m.put("endpoint", s.baseUrl() + "oss");
        m.put("image_bucket", "postal-image");
        m.put("expiration", System.currentTimeMillis() + 3600_000L);
        return m;
    }
}
