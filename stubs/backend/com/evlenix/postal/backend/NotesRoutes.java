// Part of the stand-in for the app's server (not the real backend): the friends and messages endpoints.
package com.evlenix.postal.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in backend: the friends area (friend list, friend requests, messages, finding friends,
 * a friend's profile, remark, delete, blacklist, report). Other areas reach this state through
 * area(NotesRoutes.class): addMessage (e.g. a present arrived), unread (kept in MapRoutes.State for message/counter),
 * blacks (the blacklist), contact (the last letter between two users).
 */
public class NotesRoutes {
    /** A friend request; status 0 pending, 1 accepted, 2 refused, 3 expired. */
    public static class Ask {
        public int id;
        public int fromId;
        public int toId;
        public int status;
    }

    /** A message; category 1 official, 2 friend request (target = ask id), 3 present (target = present id). */
    public static class Message {
        public int id;
        public int userId;
        public int fromId;
        public int category;
        public int targetId;
        public int isRead;
        public String title;
        public String content;
        public long time;
    }

    /** userId put blackUserId on the blacklist. */
    public static class Black {
        public int id;
        public int userId;
        public int blackUserId;
        public long time;
    }

    /** The last letter between two users: who sent it, and when. */
    public static class Contact {
        public int fromId;
        public long time;
    }

    public final List<Ask> asks = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Black> blacks = new ArrayList<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** "me:other" -> my remark for other. */
    public final Map<String, String> remarks = new HashMap<>();
    /** "low:high" user ids -> the last letter between them. */
    public final Map<String, Contact> contacts = new HashMap<>();
    /** user id -> phone numbers of the contacts that user uploaded. */
    public final Map<Integer, Set<String>> mailLists = new HashMap<>();
    private final BackendServer server;
    private final Db db;

    NotesRoutes(BackendServer server) {
        this.server = server;
        this.db = server.db;
    }

    public static void register(BackendServer s) {
        NotesRoutes n = s.keep(new NotesRoutes(s));
        s.route("user/mail-list", n::mailList);
        s.route("user/agree-ask", c -> n.answerAsk(c, 1));
        s.route("user/ignore-ask", c -> n.answerAsk(c, 2));
        s.route("message/list", n::messageList);
        s.route("message/read", n::read);
        s.route("message/delete", n::delete);
        s.route("message/wipe", n::wipe);
        s.route("user/recommend-friend", n::recommend);
        s.route("user/search-friend", n::search);
        s.route("user/add-ask-friend", n::addAsk);
        s.route("user/post-mail-list", n::postMailList);
        s.route("user/base-info", n::baseInfo);
        s.route("user/remark", n::remark);
        s.route("user/delete-friend", n::deleteFriend);
        s.route("user/add-black", n::addBlack);
        s.route("user/add-report", n::addReport);
    }

    // ---- for other areas ----

    public Message addMessage(int userId, int fromId, int category, int targetId, String title, String content) {
        Message m = new Message();
        m.id = db.newId();
        m.userId = userId;
        m.fromId = fromId;
        m.category = category;
        m.targetId = targetId;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        messages.add(m);
        syncUnread(userId);
        return m;
    }

    /** The map area's message/counter reads the unread count kept here. */
    private void syncUnread(int userId) {
        MapRoutes.State map = server.area(MapRoutes.State.class);
        if (map != null) map.setUnread(userId, unread(userId));
    }

    public int unread(int userId) {
        int n = 0;
        for (Message m : messages) if (m.userId == userId && m.isRead == 0) n++;
        return n;
    }

    public boolean isBlack(int userId, int otherId) {
        for (Black b : blacks) if (b.userId == userId && b.blackUserId == otherId) return true;
        return false;
    }

    /** Records a letter from fromId to toId as the last contact of the two. */
    public void contact(int fromId, int toId) {
        Contact c = new Contact();
        c.fromId = fromId;
        c.time = System.currentTimeMillis();
        contacts.put(Math.min(fromId, toId) + ":" + Math.max(fromId, toId), c);
    }

    // ---- friend list and requests ----

    Object mailList(Call c) {
        Db.User me = c.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.User f : db.friendsOf(me.id)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", f.id);
            row.put("user_name", f.nickname);
            row.put("remark", remarks.get(me.id + ":" + f.id));
            row.put("user_avatar", db.url(f.avatar));
            row.put("location", f.location);
            Contact last = contacts.get(Math.min(me.id, f.id) + ":" + Math.max(me.id, f.id));
            // 1: the last letter came in, 2: it went out.
            row.put("contact_status", last == null ? 0 : last.fromId == me.id ? 2 : 1);
            row.put("last_format_contact_time", last == null ? "" : format(last.time));
            rows.add(row);
        }
        int pending = 0;
        for (Ask a : asks) if (a.toId == me.id && a.status == 0) pending++;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ask_count", pending);
        out.put("data", Db.page(rows, c.intParam("page", 1), c.intParam("per_page", 20)));
        return out;
    }

    Object answerAsk(Call c, int status) {
        Db.User me = c.user();
        int id = c.intParam("ask_id", 0);
        Ask ask = null;
        for (Ask a : asks) if (a.id == id && a.toId == me.id) ask = a;
        if (ask == null) throw new ApiError(404, "好友申请不存在");
        if (ask.status != 0) throw new ApiError(400, "该申请已处理");
        ask.status = status;
        if (status == 1 && !db.areFriends(ask.fromId, ask.toId)) {
            Db.Friendship f = new Db.Friendship();
            f.userId = ask.fromId;
            f.friendId = ask.toId;
            db.friendships.add(f);
        }
        return null;
    }

    Object addAsk(Call c) {
        ask(c.user().id, c.intParam("user_id", 0));
        return null;
    }

    /** fromId asks toId to be friends: the request becomes a message for toId. */
    public Ask ask(int fromId, int toId) {
        Db.User me = db.userById(fromId);
        Db.User to = db.userById(toId);
        if (to == null) throw new ApiError(404, "用户不存在");
        if (to.id == me.id) throw new ApiError(400, "不能添加自己为好友");
        if (db.areFriends(me.id, to.id)) throw new ApiError(400, "你们已经是好友了");
        if (isBlack(to.id, me.id)) throw new ApiError(400, "对方拒绝添加好友");
        if (pendingAsk(me.id, to.id) != null) throw new ApiError(400, "已发送过好友申请，请等待对方处理");
        Ask ask = new Ask();
        ask.id = db.newId();
        ask.fromId = me.id;
        ask.toId = to.id;
        asks.add(ask);
        addMessage(to.id, me.id, 2, ask.id, "好友申请", "请求添加你为好友");
        server.area(HomeRoutes.class).bump(to.id, HomeRoutes.CONTACT);
        return ask;
    }

    private Ask pendingAsk(int fromId, int toId) {
        for (Ask a : asks) if (a.fromId == fromId && a.toId == toId && a.status == 0) return a;
        return null;
    }

    // ---- messages ----

    Object messageList(Call c) {
        Db.User me = c.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.userId != me.id) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("message_id", m.id);
            row.put("is_read", m.isRead);
            row.put("category", m.category);
            row.put("target_id", m.targetId);
            int askStatus = 0;
            for (Ask a : asks) if (m.category == 2 && a.id == m.targetId) askStatus = a.status;
            row.put("ask_status", askStatus);
            row.put("create_datetime", format(m.time));
            row.put("title", m.title);
            row.put("content", m.content);
            Db.User from = db.userById(m.fromId);
            row.put("avatar_url", from == null ? null : db.url(from.avatar));
            row.put("nickname", from == null ? null : from.nickname);
            row.put("location", from == null ? null : from.location);
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", Db.page(rows, c.intParam("page", 1), c.intParam("per_page", 20)));
        return out;
    }

    private Message myMessage(Call c) {
        Db.User me = c.user();
        int id = c.intParam("message_id", 0);
        for (Message m : messages) if (m.id == id && m.userId == me.id) return m;
        throw new ApiError(404, "消息不存在");
    }

    Object read(Call c) {
        Message m = myMessage(c);
        m.isRead = 1;
        syncUnread(m.userId);
        return null;
    }

    Object delete(Call c) {
        Message m = myMessage(c);
        messages.remove(m);
        syncUnread(m.userId);
        return null;
    }

    Object wipe(Call c) {
        Db.User me = c.user();
        messages.removeIf(m -> m.userId == me.id);
        syncUnread(me.id);
        return null;
    }

    // ---- finding friends ----

    /** 0 not a friend, 1 my request is pending, 2 friends. */
    private int status(Db.User me, Db.User u) {
        return db.areFriends(me.id, u.id) ? 2 : pendingAsk(me.id, u.id) != null ? 1 : 0;
    }

    private Map<String, Object> friendRow(Db.User me, Db.User u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", u.id);
        row.put("user_nickname", u.nickname);
        row.put("user_avatar", db.url(u.avatar));
        row.put("location", u.location);
        row.put("status", status(me, u));
        return row;
    }

    /** Users who are not friends yet and let others find them; those in my contacts first. */
    Object recommend(Call c) {
        Db.User me = c.user();
        Set<String> phones = mailLists.getOrDefault(me.id, new HashSet<>());
        List<Map<String, Object>> known = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        for (Db.User u : db.users) {
            if (u.id == me.id || u.isAllow != 1 || db.areFriends(me.id, u.id) || isBlack(me.id, u.id)) continue;
            (phones.contains(u.phone) ? known : others).add(friendRow(me, u));
        }
        known.addAll(others);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", Db.page(known, c.intParam("page", 1), c.intParam("per_page", 20)));
        return out;
    }

    /** By the whole phone number or a part of the nickname, among users who let others find them. */
    Object search(Call c) {
        Db.User me = c.user();
        String keyword = c.required("keyword").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Db.User u : db.users) {
            if (u.id == me.id || u.isAllow != 1) continue;
            if (keyword.equals(u.phone) || (u.nickname != null && u.nickname.contains(keyword))) {
                rows.add(friendRow(me, u));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", rows);
        return out;
    }

    Object postMailList(Call c) {
        Db.User me = c.user();
        Set<String> phones = mailLists.computeIfAbsent(me.id, k -> new HashSet<>());
        for (String p : c.required("mail").split(",")) {
            if (!p.trim().isEmpty()) phones.add(p.trim());
        }
        return null;
    }

    // ---- a friend's page and settings ----

    Object baseInfo(Call c) {
        Db.User me = c.user();
        Db.User u = db.userById(c.intParam("user_id", 0));
        if (u == null) throw new ApiError(404, "用户不存在");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user_id", u.id);
        out.put("user_avatar", db.url(u.avatar));
        out.put("user_nickname", u.nickname);
        out.put("remark", remarks.get(me.id + ":" + u.id));
        out.put("location", u.location);
        out.put("user_sex", "男".equals(u.sex) ? "男生" : "女".equals(u.sex) ? "女生" : u.sex);
        if (u.birthday != 0) {
            Calendar born = Calendar.getInstance();
            born.setTimeInMillis(u.birthday);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
            out.put("age", age);
            out.put("constellation", constellation(born.get(Calendar.MONTH) + 1, born.get(Calendar.DAY_OF_MONTH)));
        }
        return out;
    }

    private static String constellation(int month, int day) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] firstDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return day < firstDays[month - 1] ? names[month - 1] : names[month];
    }

    private Db.User friend(Call c, Db.User me) {
        Db.User u = db.userById(c.intParam("user_id", 0));
        if (u == null) throw new ApiError(404, "用户不存在");
        if (!db.areFriends(me.id, u.id)) throw new ApiError(400, "对方不是你的好友");
        return u;
    }

    Object remark(Call c) {
        Db.User me = c.user();
        Db.User u = friend(c, me);
        String remark = c.param("remark") == null ? "" : c.param("remark").trim();
        if (remark.length() > 10) throw new ApiError(400, "备注不能超过10个字");
        if (remark.isEmpty()) remarks.remove(me.id + ":" + u.id);
        else remarks.put(me.id + ":" + u.id, remark);
        return null;
    }

    Object deleteFriend(Call c) {
        Db.User me = c.user();
        Db.User u = friend(c, me);
        db.friendships.remove(db.friendship(me.id, u.id));
        remarks.remove(me.id + ":" + u.id);
        return null;
    }

    /** Blacklisting also ends the friendship. */
    Object addBlack(Call c) {
        Db.User me = c.user();
        Db.User u = db.userById(c.intParam("user_id", 0));
        if (u == null) throw new ApiError(404, "用户不存在");
        if (u.id == me.id) throw new ApiError(400, "不能拉黑自己");
        if (isBlack(me.id, u.id)) throw new ApiError(400, "已在黑名单中");
        Black b = new Black();
        b.id = db.newId();
        b.userId = me.id;
        b.blackUserId = u.id;
        b.time = System.currentTimeMillis();
        blacks.add(b);
        Db.Friendship f = db.friendship(me.id, u.id);
        if (f != null) db.friendships.remove(f);
        return null;
    }

    Object addReport(Call c) {
        Db.User me = c.user();
        Db.User u = db.userById(c.intParam("user_id", 0));
        if (u == null) throw new ApiError(404, "用户不存在");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("user_id", me.id);
        r.put("report_user_id", u.id);
        r.put("content", c.required("content"));
        reports.add(r);
        return null;
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
