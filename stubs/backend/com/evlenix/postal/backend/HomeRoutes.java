// Part of the stand-in for the app's server (not the real backend): the home screen's tab badges and event pop-up.
package com.evlenix.postal.backend;


import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in backend: the home screen's tab badges (user/event/info, cleared per tab by
 * user/event/report) and its event pop-up (user/event/alert, each alert shown once per user).
 * Other areas count a new event for a user with area(HomeRoutes.class).bump(userId, tab).
 */
public class HomeRoutes {
    /** Tabs as the app reports them: 1 friends, 2 shop, 3 mine. */
    public static final int CONTACT = 1, PRODUCT = 2, PERSONAL = 3;

    static class Alert {
        int id;
        String title;
        String describe;
        String picture;
        String content;
    }

    static class Seed {
        /** user id -> counts for tabs 1, 2, 3 */
        Map<Integer, int[]> events = new HashMap<>();
        List<Alert> alerts = new ArrayList<>();
    }

    private final Map<Integer, int[]> counts = new HashMap<>();
    private final List<Alert> alerts;
    private final Map<Integer, Set<Integer>> shown = new HashMap<>();

    private HomeRoutes(Seed seed) {
        counts.putAll(seed.events);
        alerts = seed.alerts;
    }

    public static void register(BackendServer s) {
        Seed seed;
        try (InputStreamReader r = new InputStreamReader(Db.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = s.gson.fromJson(r, Seed.class);
        } catch (Exception e) {
            seed = new Seed();
        }
        HomeRoutes h = s.keep(new HomeRoutes(seed));
        s.route("user/event/info", h::info);
        s.route("user/event/report", h::report);
        s.route("user/event/alert", h::alert);
    }

    private int[] of(int userId) {
        return counts.computeIfAbsent(userId, k -> new int[3]);
    }

    /** One more event on tab (1-3) for the user. */
    public void bump(int userId, int tab) {
        of(userId)[tab - 1]++;
    }

    /** The user's unread event count on tab (1-3). */
    public int count(int userId, int tab) {
        return of(userId)[tab - 1];
    }

    Object info(Call c) {
        int[] n = of(c.user().id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contact_event_count", n[0]);
        m.put("product_event_count", n[1]);
        m.put("personal_event_count", n[2]);
        return m;
    }

    /** The user has looked at tab `type`: its events are read. */
    Object report(Call c) {
        int type = c.intParam("type", 0);
        if (type < CONTACT || type > PERSONAL) throw new ApiError(400, "type错误");
        of(c.user().id)[type - 1] = 0;
        return null;
    }

    Object alert(Call c) {
        Set<Integer> seen = shown.computeIfAbsent(c.user().id, k -> new HashSet<>());
        Map<String, Object> m = new LinkedHashMap<>();
        for (Alert a : alerts) {
            if (seen.add(a.id)) {
                m.put("is_alert", 1);
                m.put("title", a.title);
                m.put("describe", a.describe);
                m.put("picture", c.db.url(a.picture));
                m.put("content", a.content);
                return m;
            }
        }
        m.put("is_alert", 0);
        return m;
    }
}
