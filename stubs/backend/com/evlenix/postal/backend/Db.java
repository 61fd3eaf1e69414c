// Part of the stand-in for the app's server (not the real backend): the shared in-memory state seeded from seed.json.
package com.evlenix.postal.backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in backend: the shared in-memory state, seeded from seed.json (JSON keys are the fields'
 * snake_case names). Areas keep any further state in their own XxxRoutes classes.
 */
public class Db {
    public static class User {
        public int id;
        public String lubaiId;
        public String phone;
        public String nickname;
        public String avatar;
        public String sex;
        /** Birthday, epoch milliseconds. */
        public long birthday;
        public String city;
        public String location;
        /** Null until the user's position is known. */
        public Double longitude;
        public Double latitude;
        public int coins;
        public String token;
        /** 1 = others may find this user by search. */
        public int isAllow = 1;
    }

    /** A postcard or a stamp on sale. */
    public static class Product {
        public int id;
        public int categoryId;
        public String title;
        public String describe;
        public int coin;
        public String author;
        public String pictureUrl;
        public String createDatetime;
        public int publishCount;
        public int stockCount;
    }

    public static class Friendship {
        public int userId;
        public int friendId;
    }

    public List<User> users = new ArrayList<>();
    public List<Product> postcards = new ArrayList<>();
    public List<Product> stamps = new ArrayList<>();
    /** One entry per pair; see areFriends/friendsOf. */
    public List<Friendship> friendships = new ArrayList<>();
    /** Postcard category id -> the blessing words offered for it (product/postcard-category/word-list). */
    public Map<Integer, List<String>> blessingWords = new HashMap<>();
    /** The WeChat mini-program a present shared to a WeChat friend opens (share-info's user_name). */
    public String miniProgramUserName;
    private int lastId = 1000;
    /** This server's base URL, set when it starts; url() puts it before stored picture paths. */
    transient String baseUrl;

    static Db seed(Gson gson) {
        InputStream in = Db.class.getResourceAsStream("/seed.json");
        try {
            if (in == null) in = new java.io.FileInputStream("stubs/backend/seed.json");
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return gson.fromJson(r, Db.class);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    /** A stored picture path (avatar/1.png) as the full URL the app loads; full URLs, data: URLs and empty values stay. */
    public String url(String path) {
        return path == null || path.isEmpty() || path.contains(":") ? path : baseUrl + path;
    }

    /** A new id, unique across everything this server makes. */
    public synchronized int newId() {
        return ++lastId;
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    public User userById(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (u.phone != null && u.phone.equals(phone)) return u;
        return null;
    }

    public Friendship friendship(int a, int b) {
        for (Friendship f : friendships) {
            if ((f.userId == a && f.friendId == b) || (f.userId == b && f.friendId == a)) return f;
        }
        return null;
    }

    public boolean areFriends(int a, int b) {
        return friendship(a, b) != null;
    }

    public List<User> friendsOf(int id) {
        List<User> out = new ArrayList<>();
        for (Friendship f : friendships) {
            if (f.userId == id) out.add(userById(f.friendId));
            else if (f.friendId == id) out.add(userById(f.userId));
        }
        return out;
    }

    /** Page `page` (from 1) of `size` items; an empty list past the end. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        if (size <= 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }
}
