// Part of the stand-in for the app's server (not the real backend): the shop's endpoints (coins, catalogues, buying).
package com.evlenix.postal.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in backend: the shop. The coin balance, the postcard and stamp catalogues (paged), buying
 * with coins (999 = too few coins). Keeps what the users own and the coin flow; other areas read
 * them with area(ShopRoutes.class): owned(...) / toPostcard / toStamp for the user's own lists,
 * flowsOf / addFlow for the wallet's coin flow.
 */
public class ShopRoutes {
    public static final int NOT_ENOUGH_COINS = 999;
    /** Flow types as the wallet shows them (UserCoinFlowListEntity.FlowBean). */
    public static final int FLOW_SPENT = 1;
    public static final int FLOW_RECEIVED = 2;

    /** One postcard or stamp a user holds; removed again when it is used up. */
    public static class Owned {
        public int id;
        public int userId;
        public boolean stamp;
        public Db.Product product;
        public String serialNumber;
        public String createDatetime;
    }

    /** One coin/flow-list row; the JSON names are FlowBean's. */
    public static class Flow {
        public transient int userId;
        public String scene;
        public String createDatetime;
        public int type;
        public String coin;
    }

    public final List<Owned> owned = new ArrayList<>();
    public final List<Flow> flows = new ArrayList<>();
    private final Db db;

    private ShopRoutes(Db db) {
        this.db = db;
    }

    public static void register(BackendServer s) {
        ShopRoutes shop = s.keep(new ShopRoutes(s.db));
        s.route("user/coin", c -> coin(c.user()));
        s.route("product/postcard/list", c -> shop.catalogue(c, false));
        s.route("product/stamp/list", c -> shop.catalogue(c, true));
        s.route("order/buy-postcard", c -> shop.toPostcard(shop.buy(c.user(), c.required("postcard_id"), false)));
        s.route("order/buy-stamp", c -> shop.toStamp(shop.buy(c.user(), c.required("stamp_id"), true)));
        AccountRoutes account = s.area(AccountRoutes.class);
        if (account != null) {
            account.infoFields.add((u, m) -> {
                m.put("postcard_amount", shop.owned(u.id, false).size());
                m.put("stamp_amount", shop.owned(u.id, true).size());
            });
        }
    }

    static Map<String, Object> coin(Db.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coin", u.coins);
        return m;
    }

    /** The user's postcards (stamp=false) or stamps, oldest first. */
    public List<Owned> owned(int userId, boolean stamp) {
        List<Owned> out = new ArrayList<>();
        for (Owned o : owned) if (o.userId == userId && o.stamp == stamp) out.add(o);
        return out;
    }

    /** The user's coin flow, newest first. */
    public List<Flow> flowsOf(int userId) {
        List<Flow> out = new ArrayList<>();
        for (Flow f : flows) if (f.userId == userId) out.add(0, f);
        return out;
    }

    /** Records a change of the user's coins (amount > 0 received, < 0 spent). */
    public void addFlow(Db.User u, String scene, int amount) {
        Flow f = new Flow();
        f.userId = u.id;
        f.scene = scene;
        f.createDatetime = now();
        f.type = amount < 0 ? FLOW_SPENT : FLOW_RECEIVED;
        f.coin = (amount < 0 ? "" : "+") + amount;
        flows.add(f);
    }

    /** A catalogue page: postcards as {data:[...]}, stamps grouped by category {data:[{category_name, list}]}. */
    private Object catalogue(Call c, boolean stamp) {
        Db.User u = c.user();
        List<Db.Product> page = Db.page(stamp ? db.stamps : db.postcards, c.intParam("page", 1), c.intParam("per_page", 20));
        List<Object> data = new ArrayList<>();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Db.Product p : page) {
            boolean has = holds(u.id, p, stamp);
            Map<String, Object> row = stamp ? stampRow(p) : postcardRow(p);
            row.put("is_buy", has ? 1 : 0);
            if (!stamp) {
                data.add(row);
                continue;
            }
            List<Object> list = groups.get(category(p));
            if (list == null) {
                groups.put(category(p), list = new ArrayList<>());
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("category_name", category(p));
                group.put("list", list);
                data.add(group);
            }
            list.add(row);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", data);
        return m;
    }

    /** Takes the coins, the stock and adds the item to the user's own; too few coins -> 999. */
    private Owned buy(Db.User u, String id, boolean stamp) {
        Db.Product p = null;
        for (Db.Product x : stamp ? db.stamps : db.postcards) if (String.valueOf(x.id).equals(id)) p = x;
        if (p == null) throw new ApiError(404, stamp ? "邮票不存在" : "明信片不存在");
        if (holds(u.id, p, stamp)) throw new ApiError(400, "已拥有");
        if (p.stockCount <= 0) throw new ApiError(400, "已售罄");
        if (u.coins < p.coin) throw new ApiError(NOT_ENOUGH_COINS, "金币余额不足");
        u.coins -= p.coin;
        p.stockCount--;
        Owned o = new Owned();
        o.id = db.newId();
        o.userId = u.id;
        o.stamp = stamp;
        o.product = p;
        o.serialNumber = String.valueOf(p.publishCount - p.stockCount);
        o.createDatetime = now();
        owned.add(o);
        addFlow(u, (stamp ? "购买邮票：" : "购买明信片：") + p.title, -p.coin);
        return o;
    }

    private boolean holds(int userId, Db.Product p, boolean stamp) {
        for (Owned o : owned(userId, stamp)) if (o.product == p) return true;
        return false;
    }

    /** An owned postcard in PostCoverEntity's names. */
    public Map<String, Object> toPostcard(Owned o) {
        Map<String, Object> m = postcardRow(o.product);
        m.put("is_buy", 1);
        m.put("serial_number", o.serialNumber);
        return m;
    }

    /** An owned stamp in StampEntity's names. */
    public Map<String, Object> toStamp(Owned o) {
        Map<String, Object> m = stampRow(o.product);
        m.put("is_buy", 1);
        m.put("own_count", owned(o.userId, true).stream().filter(x -> x.product == o.product).count());
        m.put("serial_number", o.serialNumber);
        return m;
    }

    private Map<String, Object> postcardRow(Db.Product p) {
        Map<String, Object> m = row(p);
        m.put("postcard_id", p.id);
        m.put("cover_url", db.url(p.pictureUrl));
        m.put("is_custom", 0);
        return m;
    }

    private Map<String, Object> stampRow(Db.Product p) {
        Map<String, Object> m = row(p);
        m.put("stamp_id", p.id);
        m.put("picture_url", db.url(p.pictureUrl));
        return m;
    }

    private static Map<String, Object> row(Db.Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("category_id", p.categoryId);
        m.put("category_name", category(p));
        m.put("title", p.title);
        m.put("describe", p.describe);
        m.put("coin", p.coin);
        m.put("author", p.author);
        m.put("create_datetime", p.createDatetime);
        m.put("publish_count", p.publishCount);
        m.put("stock_count", p.stockCount);
        return m;
    }

    private static String category(Db.Product p) {
        switch (p.categoryId) {
            case 1:
                return "经典";
            case 2:
                return "风光";
            default:
                return "其他";
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
