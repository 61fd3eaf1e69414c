// Part of the stand-in for the app's server (not the real backend): the map tab's endpoints (users on the map, share info).
package com.evlenix.postal.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * Stand-in backend, map tab: the users on the map by country, province and city (user/map-user),
 * one area's users (user/city-user), the unread message count (message/counter) and the map's
 * share text and QR code (user/friend/share-info).
 */
public class MapRoutes {

    /** The map area's state: area ids by "level:name", and unread counts the message routes keep. */
    public static class State {
        final Map<String, Integer> areaIds = new LinkedHashMap<>();
        final Map<Integer, Integer> unread = new LinkedHashMap<>();

        /** Changes a user's unread message count by delta (never below 0). */
        public synchronized void addUnread(int userId, int delta) {
            unread.put(userId, Math.max(0, unread.getOrDefault(userId, 0) + delta));
        }

        public synchronized void setUnread(int userId, int count) {
            unread.put(userId, Math.max(0, count));
        }

        public synchronized int unread(int userId) {
            return unread.getOrDefault(userId, 0);
        }
    }

    static final String[] LEVELS = {"country", "province", "city"};

    public static void register(BackendServer s) {
        State state = s.keep(new State());
        s.route("user/map-user", call -> mapUsers(call, state));
        s.route("user/city-user", call -> cityUsers(call, state));
        s.route("message/counter", call -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("un_read_count", state.unread(call.user().id));
            return r;
        });
        s.route("user/friend/share-info", MapRoutes::shareInfo);
    }

    /** The area names of a user, country first; null when the user has no position. */
    static String[] areasOf(Db.User u) {
        if (u.longitude == null || u.latitude == null || u.city == null) return null;
        String location = u.location == null ? "" : u.location;
        int p = location.indexOf('省');
        String province = p > 0 ? location.substring(0, p + 1) : u.city;
        return new String[]{"中国", province, u.city};
    }

    static Object mapUsers(Call call, State state) {
        call.user();
        Map<String, Object> result = new LinkedHashMap<>();
        for (int level = 0; level < LEVELS.length; level++) {
            Map<String, List<Db.User>> byArea = new LinkedHashMap<>();
            for (Db.User u : call.db.users) {
                String[] areas = areasOf(u);
                if (areas != null) byArea.computeIfAbsent(areas[level], k -> new ArrayList<>()).add(u);
            }
            List<Map<String, Object>> markers = new ArrayList<>();
            for (Map.Entry<String, List<Db.User>> e : byArea.entrySet()) {
                List<Db.User> users = e.getValue();
                double lng = 0, lat = 0;
                for (Db.User u : users) {
                    lng += u.longitude;
                    lat += u.latitude;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", areaId(call.db, state, LEVELS[level] + ":" + e.getKey()));
                m.put("longitude", lng / users.size());
                m.put("latitude", lat / users.size());
                m.put("avatar", call.db.url(users.get(0).avatar));
                m.put("count", users.size());
                markers.add(m);
            }
            result.put(LEVELS[level], markers);
        }
        return result;
    }

    static synchronized int areaId(Db db, State state, String key) {
        return state.areaIds.computeIfAbsent(key, k -> db.newId());
    }

    static Object cityUsers(Call call, State state) {
        call.user();
        int areaId = call.intParam("area_id", 0);
        String key = null;
        for (Map.Entry<String, Integer> e : state.areaIds.entrySet()) {
            if (e.getValue() == areaId) key = e.getKey();
        }
        if (key == null) throw new ApiError(404, "没有这个地区");
        int level = key.startsWith("country:") ? 0 : key.startsWith("province:") ? 1 : 2;
        String name = key.substring(key.indexOf(':') + 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.User u : call.db.users) {
            String[] areas = areasOf(u);
            if (areas == null || !areas[level].equals(name)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", u.id);
            row.put("avatar", call.db.url(u.avatar));
            row.put("nickname", u.nickname);
            row.put("age", age(u.birthday));
            row.put("constellation", constellation(u.birthday));
            row.put("sex", u.sex == null ? "" : u.sex.startsWith("男") ? "男生" : u.sex.startsWith("女") ? "女生" : u.sex);
            rows.add(row);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("title", name);
        result.put("data", rows);
        return result;
    }

    static Calendar day(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        c.setTimeInMillis(millis);
        return c;
    }

    static int age(long birthday) {
        Calendar b = day(birthday);
        Calendar now = day(System.currentTimeMillis());
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    /** The zodiac sign of a birthday; each sign starts on the day listed for its month. */
    static String constellation(long birthday) {
        String[] signs = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
                "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        Calendar c = day(birthday);
        int month = c.get(Calendar.MONTH);
        return c.get(Calendar.DAY_OF_MONTH) < starts[month] ? signs[month] : signs[month + 1];
    }

    static Object shareInfo(Call call) throws Exception {
        Db.User me = call.user();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("content", "我在地图上等你，已有<font color='#E0533D'>" + call.db.friendsOf(me.id).size()
                + "</font>位好友，扫码加我为好友，ID:" + me.lubaiId);
        // The QR code carries the link that adds this user as a friend: a PNG in a data: URL.
        String link = "http://" + call.header("Host") + "/share/user?lubai_id=" + me.lubaiId;
        BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 160, 160);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        result.put("qr_code_url", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        return result;
    }
}
