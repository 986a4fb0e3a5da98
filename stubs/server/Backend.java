/*
 * The data set and the endpoints of the backend stand-in (see StubServer): it loads the JSON files
 * of /server-data/ and answers each endpoint from them and from the state it keeps in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import server.StubServer.Call;
import server.StubServer.Route;

final class Backend {

    // envelope of every answer (BaseResponse)
    static final String CODE = "code";
    static final String MSG = "msg";
    static final int OK = 200;
    static final int NOT_LOGGED_IN = 401;
    static final int NOT_PAID = 402;
    static final int INVALID = 400;
    static final int NOT_FOUND = 404;

    private final StubServer server;

    // data set
    private final JsonArray channels;
    private final JsonObject recommend;
    private final List<JsonObject> shows = new ArrayList<>();
    private final JsonObject filterConditions;
    private final JsonArray continents;
    private final JsonArray hotWords;
    private final JsonArray ads;
    private final JsonObject config;
    final JsonObject version;
    private final JsonArray medals;
    private final JsonArray dailyTasks;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();

    // state
    volatile boolean identityFails;
    final Set<String> validTradeCodes = ConcurrentHashMap.newKeySet();
    /** The trade code a VIP order opens with; null refuses orders. */
    volatile String orderCode;
    final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, LinkedHashSet<String>> favorites = new HashMap<>();
    private final Map<Integer, LinkedHashMap<String, JsonObject>> history = new HashMap<>();
    private final Map<Integer, Set<Long>> likes = new HashMap<>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private final Map<Integer, Set<String>> reminders = new HashMap<>();
    private final Map<Integer, Set<String>> purchased = new HashMap<>();
    private final Map<Integer, List<JsonObject>> wishes = new HashMap<>();
    private final Map<Integer, Integer> readMessages = new HashMap<>();
    /** Per user and task id, the times a task was reported done. */
    private final Map<String, List<Long>> taskReports = new HashMap<>();
    private final Map<String, Map<String, String>> settings = new HashMap<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> playCounts = new HashMap<>();
    private int oids;

    Backend(StubServer server) {
        this.server = server;
        channels = load("channels.json").getAsJsonArray();
        recommend = load("recommend.json").getAsJsonObject();
        for (JsonElement e : load("shows.json").getAsJsonArray()) shows.add(e.getAsJsonObject());
        filterConditions = load("filter.json").getAsJsonObject();
        continents = load("regions.json").getAsJsonArray();
        hotWords = load("hotwords.json").getAsJsonArray();
        ads = load("ads.json").getAsJsonArray();
        config = load("config.json").getAsJsonObject();
        version = load("version.json").getAsJsonObject();
        medals = load("medals.json").getAsJsonArray();
        dailyTasks = load("tasks.json").getAsJsonArray();
        for (JsonElement e : load("users.json").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            users.add(u);
            Set<Integer> following = new HashSet<>();
            for (JsonElement f : arr(u, "followingIds")) following.add(f.getAsInt());
            follows.put(i(u, "userId"), following);
        }
        for (JsonElement e : load("comments.json").getAsJsonArray()) comments.add(e.getAsJsonObject());
        for (JsonElement e : load("messages.json").getAsJsonArray()) messages.add(e.getAsJsonObject());
    }

    /** Reads one data file; "{base}" in it becomes the server's base URL. */
    private JsonElement load(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/server-data/" + name)) {
            if (in == null) throw new IllegalStateException("missing /server-data/" + name);
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{base}", server.baseUrl()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- envelope, paging and JSON helpers -----------------------------------------------------

    JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", OK);
        o.addProperty(CODE, OK);
        o.addProperty(MSG, "success");
        return o;
    }

    JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty(CODE, code);
        o.addProperty(MSG, msg);
        return o;
    }

    /** The data object with the success envelope added. */
    private JsonObject okWith(JsonObject data) {
        for (Map.Entry<String, JsonElement> e : ok().entrySet()) data.add(e.getKey(), e.getValue());
        return data;
    }

    private JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value == null ? JsonNull.INSTANCE : value);
        return o;
    }

    /**
     * One page of {@code items}: the request's "start" is the offset as a string ("" = first page),
     * "count" (or "size") its length; the answer carries list, hasMore and the next start.
     */
    private JsonObject page(List<? extends JsonElement> items, Call c, int defCount) {
        int count = c.num("count", c.num("size", defCount));
        if (count <= 0) count = defCount;
        int from = c.has("start") ? c.num("start", 0) : Math.max(0, c.num("page", 1) - 1) * count;
        from = Math.max(0, Math.min(from, items.size()));
        int to = Math.min(items.size(), from + count);
        JsonArray list = new JsonArray();
        for (JsonElement e : items.subList(from, to)) list.add(e);
        JsonObject o = ok("list", list);
        o.addProperty("hasMore", to < items.size());
        o.addProperty("start", String.valueOf(to));
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static long l(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonArray toArray(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    // ---- users and session -------------------------------------------------------------------

    private JsonObject userById(int id) {
        for (JsonObject u : users) if (i(u, "userId") == id) return u;
        return null;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users) if (s(u, "email").equalsIgnoreCase(email)) return u;
        return null;
    }

    /** The caller: the session key of the "User-Key" header (or a "key" parameter), else nobody. */
    private JsonObject caller(Call c) {
        String key = c.header("User-Key");
        if (key == null || key.isEmpty()) key = c.params.get("key");
        Integer id = key == null ? null : sessions.get(key);
        return id == null ? null : userById(id);
    }

    private int callerId(Call c) {
        JsonObject u = caller(c);
        return u == null ? 0 : i(u, "userId");
    }

    void setVip(int userId, boolean vip) {
        JsonObject u = userById(userId);
        if (u == null) return;
        if (vip) {
            JsonObject role = new JsonObject();
            role.addProperty("roleId", 1);
            role.addProperty("roleName", "VIP");
            role.addProperty("nameColor", "#FFB300");
            role.addProperty("expireDate", System.currentTimeMillis() + 30L * 86400000L);
            u.add("role", role);
        } else {
            u.add("role", JsonNull.INSTANCE);
        }
    }

    void setCoins(int userId, int coins) {
        JsonObject u = userById(userId);
        if (u != null) u.addProperty("coin", coins);
    }

    private static boolean isVip(JsonObject u) {
        return u != null && u.has("role") && u.get("role").isJsonObject();
    }

    /** The public view of a user (User bean), as seen by {@code viewer}. */
    private JsonObject publicUser(JsonObject u, int viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"userId", "nick", "avatar", "sex", "birth", "area", "signature", "region", "coin", "role"}) {
            if (u.has(k)) o.add(k, u.get(k).deepCopy());
        }
        int id = i(u, "userId");
        o.addProperty("sexText", i(u, "sex") == 1 ? "male" : i(u, "sex") == 2 ? "female" : "");
        o.add("medalList", adornedMedals(u));
        o.addProperty("followers", followersOf(id).size());
        o.addProperty("following", follows.getOrDefault(id, Set.of()).size());
        o.addProperty("followState", followState(viewer, id));
        return o;
    }

    /** The logged-in user's own view (UserInfo bean), with the session key. */
    private JsonObject userInfo(JsonObject u, String key) {
        JsonObject o = publicUser(u, i(u, "userId"));
        o.addProperty("email", s(u, "email"));
        o.addProperty("key", key);
        o.addProperty("isBlack", u.has("isBlack") && u.get("isBlack").getAsBoolean());
        return o;
    }

    private List<Integer> followersOf(int id) {
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) if (e.getValue().contains(id)) out.add(e.getKey());
        return out;
    }

    /** 0 none, 1 viewer follows, 2 followed by, 3 mutual. */
    private int followState(int viewer, int id) {
        boolean a = follows.getOrDefault(viewer, Set.of()).contains(id);
        boolean b = follows.getOrDefault(id, Set.of()).contains(viewer);
        return (a ? 1 : 0) | (b ? 2 : 0);
    }

    private JsonObject medal(int medalId) {
        for (JsonElement e : medals) if (i(e.getAsJsonObject(), "medalId") == medalId) return e.getAsJsonObject();
        return null;
    }

    /** The user's medals, each a definition plus the user's level and adorn flag. */
    private List<JsonObject> userMedals(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(u, "medals")) {
            JsonObject own = e.getAsJsonObject();
            JsonObject def = medal(i(own, "medalId"));
            if (def == null) continue;
            JsonObject m = def.deepCopy();
            for (Map.Entry<String, JsonElement> f : own.entrySet()) m.add(f.getKey(), f.getValue().deepCopy());
            out.add(m);
        }
        return out;
    }

    private JsonArray adornedMedals(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject m : userMedals(u)) if (i(m, "adorn") == 1) a.add(m);
        return a;
    }

    private JsonObject loginAnswer(JsonObject u) {
        String key = "k" + i(u, "userId") + "-" + ids.incrementAndGet();
        sessions.put(key, i(u, "userId"));
        return ok("entity", userInfo(u, key));
    }

    // ---- shows -------------------------------------------------------------------------------

    private JsonObject show(String showIdCode) {
        for (JsonObject s : shows) if (s(s, "showIdCode").equals(showIdCode)) return s;
        return null;
    }

    /** The show as list items carry it (no episode list). */
    private JsonObject brief(JsonObject show) {
        JsonObject o = show.deepCopy();
        o.remove("plays");
        o.addProperty("counter", playCounts.getOrDefault(s(show, "showIdCode"), i(show, "counter")));
        return o;
    }

    private JsonObject episode(JsonObject show, String playIdCode, int episodeId) {
        JsonArray plays = arr(show, "plays");
        for (JsonElement e : plays) {
            JsonObject ep = e.getAsJsonObject();
            if (!playIdCode.isEmpty() ? s(ep, "playIdCode").equals(playIdCode) : i(ep, "episodeId") == episodeId) return ep;
        }
        return playIdCode.isEmpty() && episodeId == 0 && plays.size() > 0 ? plays.get(0).getAsJsonObject() : null;
    }

    /** Finds the episode and its show by play id code alone. */
    private JsonObject[] episodeAnywhere(String playIdCode) {
        for (JsonObject s : shows) {
            for (JsonElement e : arr(s, "plays")) {
                if (s(e.getAsJsonObject(), "playIdCode").equals(playIdCode)) return new JsonObject[] {s, e.getAsJsonObject()};
            }
        }
        return null;
    }

    private boolean catAllowed(JsonObject show, Call c) {
        return i(show, "catId") != 2 || "1".equals(setting(c, "adult"));
    }

    private List<JsonObject> ads(String remark) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ads) if (s(e.getAsJsonObject(), "remark").equals(remark)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject record(int userId, String showIdCode) {
        LinkedHashMap<String, JsonObject> h = history.get(userId);
        return h == null ? null : h.get(showIdCode);
    }

    /** The PlayEntity of one episode for the caller: VIP resolutions stay locked unless paid. */
    private JsonObject playEntity(JsonObject show, JsonObject ep, JsonObject user) {
        JsonObject entity = new JsonObject();
        int userId = user == null ? 0 : i(user, "userId");
        JsonArray plays = new JsonArray();
        JsonArray locked = new JsonArray();
        for (JsonElement r : arr(show, "playResolutions")) {
            String res = r.getAsString();
            boolean vipOnly = Integer.parseInt(res) >= 1080;
            JsonObject info = new JsonObject();
            info.addProperty("playType", 1);
            info.addProperty("playIdCode", s(ep, "playIdCode"));
            info.addProperty("episodeId", i(ep, "episodeId"));
            info.addProperty("resolution", res);
            info.addProperty("resolutionInt", Integer.parseInt(res));
            info.addProperty("resolutionName", res + "P");
            info.addProperty("headDuration", i(show, "headDuration"));
            info.addProperty("tailDuration", i(show, "tailDuration"));
            info.addProperty("vip", vipOnly ? 1 : 0);
            info.addProperty("external", 0);
            boolean open = !vipOnly || isVip(user)
                    || purchased.getOrDefault(userId, Set.of()).contains(s(ep, "playIdCode") + "@" + res);
            info.addProperty("playUrl", open ? server.mediaUrl(s(ep, "playIdCode"), res) : "");
            (open ? plays : locked).add(info);
        }
        entity.add("plays", plays);
        entity.add("unauthorizedPlays", locked);
        entity.add("role", user == null || !isVip(user) ? JsonNull.INSTANCE : user.get("role").deepCopy());
        JsonObject rec = record(userId, s(show, "showIdCode"));
        entity.add("showPlayRecord", rec != null && i(rec, "episodeId") == i(ep, "episodeId") ? rec.deepCopy() : JsonNull.INSTANCE);
        List<JsonObject> pre = ads("PLAYER");
        entity.add("commercial", pre.isEmpty() ? JsonNull.INSTANCE : pre.get(0).deepCopy());
        entity.add("playSpeedList", config.get("playSpeedList").deepCopy());
        entity.addProperty("unlockCoins", i(config, "unlockCoins"));
        return entity;
    }

    // ---- comments ----------------------------------------------------------------------------

    private JsonObject comment(long id) {
        for (JsonObject c : comments) if (l(c, "id") == id) return c;
        return null;
    }

    /** The comment as the caller sees it: author, like state, reply count and first replies. */
    private JsonObject view(JsonObject c, int viewer, boolean withSons) {
        JsonObject o = c.deepCopy();
        o.remove("userId");
        o.addProperty("memberId", i(c, "userId"));
        JsonObject author = userById(i(c, "userId"));
        o.add("user", author == null ? JsonNull.INSTANCE : publicUser(author, viewer));
        o.addProperty("like", likes.getOrDefault(viewer, Set.of()).contains(l(c, "id")) ? 1 : 0);
        JsonObject at = comment(l(c, "parentId"));
        if (at != null && l(c, "parentId") != l(c, "rootId") && userById(i(at, "userId")) != null) {
            o.add("atCommentUser", publicUser(userById(i(at, "userId")), viewer));
        }
        if (l(c, "rootId") == 0) {
            List<JsonObject> sons = replies(l(c, "id"));
            o.addProperty("sonCount", sons.size());
            JsonArray first = new JsonArray();
            if (withSons) for (JsonObject s : sons.subList(0, Math.min(3, sons.size()))) first.add(view(s, viewer, false));
            o.add("sons", first);
        }
        return o;
    }

    private List<JsonObject> replies(long rootId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) if (l(c, "rootId") == rootId) out.add(c);
        out.sort(Comparator.comparingLong(c -> l(c, "createTime")));
        return out;
    }

    private List<JsonObject> views(List<JsonObject> list, int viewer, boolean withSons) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) out.add(view(c, viewer, withSons));
        return out;
    }

    // ---- settings ----------------------------------------------------------------------------

    private Map<String, String> settings(Call c) {
        int id = callerId(c);
        return settings.computeIfAbsent(id == 0 ? "device" : "u" + id, k -> new HashMap<>());
    }

    private String setting(Call c, String key) {
        return settings(c).getOrDefault(key, "0");
    }

    // ---- endpoints ---------------------------------------------------------------------------

    void register(Map<String, Route> r) {
        // HomeApi
        r.put("show/channel/list/ANDROID/1.1", c -> ok("list", channels.deepCopy()));
        r.put("index/mobile/ANDROID/1.1", this::recommend);
        // FilterApi
        r.put("show/filter/ANDROID/1.0", this::filter);
        r.put("show/filter/condition/ANDROID/1.1", c -> okWith(filterConditions.deepCopy()));
        // SearchApi
        r.put("show/search/hotwords/ANDROID/1.0", c -> {
            JsonObject o = ok("list", hotWords.deepCopy());
            o.add("commercials", toArray(ads("SEARCH")));
            return o;
        });
        r.put("show/search/ANDROID/1.1", this::search);
        // LogApi
        r.put("feedback/create/ANDROID/1.0", c -> {
            if (!c.has("desc")) return error(INVALID, "empty feedback");
            JsonObject f = new JsonObject();
            f.addProperty("desc", c.str("desc"));
            f.addProperty("contact", c.str("contact"));
            f.addProperty("log", c.str("log"));
            feedbacks.add(f);
            return ok();
        });
        r.put("upload/log/ANDROID/1.0", c -> {
            if (c.files.isEmpty()) return error(INVALID, "no file");
            String fid = "f" + ids.incrementAndGet();
            uploads.put(fid, c.files.values().iterator().next());
            JsonObject o = ok();
            o.addProperty("fid", fid);
            return o;
        });
        r.put("event/report/ANDROID/1.0", c -> event("event", c));
        r.put("global/config/ANDROID/1.0", c -> {
            JsonObject o = okWith(config.deepCopy());
            o.remove("playSpeedList");
            o.remove("unlockCoins");
            o.add("commercials", ads.deepCopy());
            return o;
        });
        r.put("user/identity/init/ANDROID/1.0", c -> {
            if (identityFails) return error(500, "identity init failed");
            JsonObject o = ok();
            o.addProperty("oid", "oid-" + (++oids) + "-" + Long.toHexString(System.nanoTime()));
            return o;
        });
        // SettingsApi
        r.put("user/setting/get/ANDROID/1.0", c -> {
            JsonObject o = ok();
            o.addProperty("adult", Integer.parseInt(setting(c, "adult")));
            for (Map.Entry<String, String> e : settings(c).entrySet()) if (!o.has(e.getKey())) o.addProperty(e.getKey(), e.getValue());
            return o;
        });
        r.put("user/setting/update/ANDROID/1.0", c -> {
            if (!c.has("setting_key")) return error(INVALID, "no setting_key");
            settings(c).put(c.str("setting_key"), c.str("setting_val"));
            return ok();
        });
        // continent=1 lists the continents with their countries, 0 the continents alone
        r.put("region/list/ANDROID/1.0", c -> {
            JsonArray list = continents.deepCopy();
            if (c.num("continent", 0) != 1) for (JsonElement e : list) e.getAsJsonObject().remove("regions");
            return ok("list", list);
        });
        // ShowApi
        r.put("show/detail/ANDROID/1.1", this::detail);
        r.put("show/detail/recommend/ANDROID/1.0", this::related);
        r.put("show/play/list/ANDROID/1.1", this::playList);
        r.put("show/play/info/ANDROID/1.1", this::playInfo);
        r.put("show/play/purchase/ANDROID/1.0", this::purchase);
        r.put("show/play/count/incr/ANDROID/1.0", c -> {
            JsonObject show = show(c.str("show_id_code"));
            if (show == null) return error(NOT_FOUND, "no such show");
            playCounts.put(s(show, "showIdCode"), playCounts.getOrDefault(s(show, "showIdCode"), i(show, "counter")) + 1);
            return ok();
        });
        r.put("show/favorite/create/ANDROID/1.0", c -> favorite(c, true));
        r.put("show/favorite/destroy/ANDROID/1.0", c -> favorite(c, false));
        r.put("show/favorite/check/ANDROID/1.0", c -> {
            JsonObject o = ok();
            o.addProperty("favorite", favorites.getOrDefault(callerId(c), new LinkedHashSet<>()).contains(c.str("show_id_code")) ? 1 : 0);
            return o;
        });
        r.put("show/favorite/list/ANDROID/1.0", c -> {
            int id = c.num("user_id", 0) > 0 ? c.num("user_id", 0) : callerId(c);
            if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
            List<JsonObject> list = new ArrayList<>();
            List<String> codes = new ArrayList<>(favorites.getOrDefault(id, new LinkedHashSet<>()));
            for (int k = codes.size() - 1; k >= 0; k--) {
                JsonObject show = show(codes.get(k));
                if (show != null) list.add(brief(show));
            }
            return page(list, c, 20);
        });
        r.put("show/favorite/delete/ANDROID/1.0", c -> {
            int id = callerId(c);
            if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
            for (String code : c.str("show_id_codes").split(",")) favorites.getOrDefault(id, new LinkedHashSet<>()).remove(code.trim());
            return ok();
        });
        r.put("show/update/remind/create/ANDROID/1.0", c -> {
            int id = callerId(c);
            if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
            if (show(c.str("show_id_code")) == null) return error(NOT_FOUND, "no such show");
            reminders.computeIfAbsent(id, k -> new HashSet<>()).add(c.str("show_id_code"));
            return ok();
        });
        r.put("show/update/remind/check/ANDROID/1.0", c -> {
            JsonObject o = ok();
            o.addProperty("remind", reminders.getOrDefault(callerId(c), Set.of()).contains(c.str("show_id_code")) ? 1 : 0);
            return o;
        });
        r.put("comment/list/ANDROID/1.0", this::commentList);
        r.put("comment/dialog/ANDROID/1.0", this::commentDialog);
        r.put("comment/detail/ANDROID/1.0", this::commentDetail);
        r.put("comment/create/ANDROID/1.0", this::commentCreate);
        r.put("comment/update/ANDROID/1.0", c -> {
            JsonObject mine = ownComment(c);
            if (mine == null) return error(NOT_FOUND, "no such comment of yours");
            if (!c.has("msg")) return error(INVALID, "empty message");
            mine.addProperty("message", c.str("msg"));
            return ok();
        });
        r.put("comment/delete/ANDROID/1.0", c -> {
            JsonObject mine = ownComment(c);
            if (mine == null) return error(NOT_FOUND, "no such comment of yours");
            long id = l(mine, "id");
            comments.removeIf(x -> l(x, "id") == id || l(x, "rootId") == id);
            return ok();
        });
        r.put("comment/like/ANDROID/1.0", c -> {
            int me = callerId(c);
            if (me == 0) return error(NOT_LOGGED_IN, "not logged in");
            JsonObject target = comment(c.lng("cnt_id", -1));
            if (target == null) return error(NOT_FOUND, "no such comment");
            if (i(target, "userId") == me) return error(INVALID, "can't like own comment");
            Set<Long> mine = likes.computeIfAbsent(me, k -> new HashSet<>());
            boolean changed = c.num("like", 1) == 1 ? mine.add(l(target, "id")) : mine.remove(l(target, "id"));
            if (changed) target.addProperty("likeCount", i(target, "likeCount") + (c.num("like", 1) == 1 ? 1 : -1));
            if (changed && c.num("like", 1) == 1) {
                message(i(target, "userId"), me, 2, null).addProperty("commentId", l(target, "id"));
            }
            return ok();
        });
        r.put("", c -> ok()); // the base URL itself: a health check
        r.put("show/favorite/clear/ANDROID/1.0", c -> {
            int id = callerId(c);
            if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
            favorites.remove(id);
            return ok();
        });
        // AccountApi
        r.put("user/vcode/send/ANDROID/1.0", c -> {
            String email = c.str("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(INVALID, "invalid email");
            sentCodes.put(email.toLowerCase(Locale.ROOT), String.format(Locale.ROOT, "%06d", (int) (ids.incrementAndGet() * 7919 % 1000000)));
            return ok();
        });
        r.put("user/register/ANDROID/1.0", c -> {
            String email = c.str("email").trim();
            if (!codeMatches(email, c.str("vcode"))) return error(INVALID, "wrong verification code");
            if (userByEmail(email) != null) return error(INVALID, "email already registered");
            if (c.str("password").length() < 6) return error(INVALID, "password too short");
            JsonObject u = new JsonObject();
            int id = 1000 + users.size() + 1;
            while (userById(id) != null) id++;
            u.addProperty("userId", id);
            u.addProperty("email", email);
            u.addProperty("password", c.str("password"));
            u.addProperty("nick", email.substring(0, email.indexOf('@')));
            u.addProperty("avatar", server.imageUrl("avatar-" + id, 96, 96));
            u.addProperty("coin", 0);
            u.add("role", JsonNull.INSTANCE);
            u.addProperty("isBlack", false);
            u.add("medals", new JsonArray());
            users.add(u);
            sentCodes.remove(email.toLowerCase(Locale.ROOT));
            return loginAnswer(u);
        });
        r.put("user/login/ANDROID/1.0", c -> {
            JsonObject u = userByEmail(c.str("email").trim());
            if (u == null || !s(u, "password").equals(c.str("password"))) return error(INVALID, "wrong email or password");
            if (c.params.containsKey("vcode") && !codeMatches(s(u, "email"), c.str("vcode"))) {
                return error(INVALID, "wrong verification code");
            }
            return loginAnswer(u);
        });
        r.put("user/logout/ANDROID/1.0", c -> {
            String key = c.header("User-Key");
            if (key == null || sessions.remove(key) == null) return error(NOT_LOGGED_IN, "not logged in");
            return ok();
        });
        r.put("user/scan/login/ANDROID/1.0", c -> {
            if (caller(c) == null) return error(NOT_LOGGED_IN, "not logged in");
            if (!c.has("code_id") || !c.has("device_id")) return error(INVALID, "invalid code");
            event("scan", c);
            return ok();
        });
        r.put("show/play/record/ANDROID/1.0", c -> {
            int id = callerId(c);
            if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
            JsonObject show = show(c.str("show_id_code"));
            JsonObject ep = show == null ? null : episode(show, c.str("play_id_code"), 0);
            if (ep == null) return error(NOT_FOUND, "no such episode");
            JsonObject rec = new JsonObject();
            rec.addProperty("showIdCode", s(show, "showIdCode"));
            rec.addProperty("playIdCode", s(ep, "playIdCode"));
            rec.addProperty("episodeId", i(ep, "episodeId"));
            rec.addProperty("playTime", c.num("play_time", 0));
            rec.addProperty("updateTime", System.currentTimeMillis());
            LinkedHashMap<String, JsonObject> h = history.computeIfAbsent(id, k -> new LinkedHashMap<>());
            h.remove(s(show, "showIdCode"));
            h.put(s(show, "showIdCode"), rec);
            return ok();
        });
        // HistoryApi
        r.put("show/history/list/ANDROID/1.0", c -> {
            int id = callerId(c);
            if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rec : history.getOrDefault(id, new LinkedHashMap<>()).values()) {
                JsonObject show = show(s(rec, "showIdCode"));
                if (show == null) continue;
                JsonObject b = brief(show);
                b.add("showPlayRecord", rec.deepCopy());
                list.add(0, b);
            }
            return page(list, c, 20);
        });
        r.put("show/history/clear/ANDROID/1.0", c -> {
            int id = callerId(c);
            if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
            history.remove(id);
            return ok();
        });
        r.put("show/history/delete/ANDROID/1.0", c -> {
            int id = callerId(c);
            if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
            for (String code : c.str("show_id_codes").split(",")) history.getOrDefault(id, new LinkedHashMap<>()).remove(code.trim());
            return ok();
        });
        // UserApi
        r.put("user/medal/list/ANDROID/1.0", c -> {
            JsonObject u = c.num("user_id", 0) > 0 ? userById(c.num("user_id", 0)) : caller(c);
            if (u == null) return error(NOT_LOGGED_IN, "not logged in");
            List<JsonObject> list = new ArrayList<>();
            Set<Integer> owned = new HashSet<>();
            for (JsonObject m : userMedals(u)) {
                owned.add(i(m, "medalId"));
                list.add(m);
            }
            for (JsonElement e : medals) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                if (owned.contains(i(m, "medalId"))) continue;
                m.addProperty("curLevel", 0);
                m.addProperty("realLevel", 0);
                m.addProperty("adorn", 0);
                list.add(m);
            }
            JsonObject o = page(list, c, 20);
            o.add("user", u == caller(c) ? userInfo(u, c.header("User-Key")) : publicUser(u, callerId(c)));
            return o;
        });
        r.put("upload/avatar/ANDROID/1.0", c -> {
            JsonObject u = caller(c);
            if (u == null) return error(NOT_LOGGED_IN, "not logged in");
            if (c.files.isEmpty()) return error(INVALID, "no file");
            String fid = "a" + ids.incrementAndGet();
            uploads.put(fid, c.files.values().iterator().next());
            u.addProperty("avatar", server.baseUrl() + "upload/" + fid);
            JsonObject o = ok();
            o.addProperty("fid", fid);
            o.addProperty("url", s(u, "avatar"));
            return o;
        });
        // Endpoints for calls whose services aren't written yet (same path scheme)
        r.put("user/info/ANDROID/1.0", c -> {
            JsonObject me = caller(c);
            int id = c.num("user_id", 0);
            if (id == 0 || me != null && id == i(me, "userId")) {
                return me == null ? error(NOT_LOGGED_IN, "not logged in") : ok("entity", userInfo(me, c.header("User-Key")));
            }
            JsonObject u = userById(id);
            return u == null ? error(NOT_FOUND, "no such user") : ok("entity", publicUser(u, callerId(c)));
        });
        r.put("user/info/update/ANDROID/1.0", c -> {
            JsonObject me = caller(c);
            if (me == null) return error(NOT_LOGGED_IN, "not logged in");
            for (String k : new String[] {"nick", "area", "signature"}) if (c.params.containsKey(k)) me.addProperty(k, c.str(k));
            if (c.has("sex")) me.addProperty("sex", c.num("sex", 0));
            if (c.has("birth")) me.addProperty("birth", c.lng("birth", 0));
            if (c.has("region_id")) {
                JsonObject region = region(c.num("region_id", 0));
                if (region == null) return error(NOT_FOUND, "no such region");
                me.add("region", region);
            }
            if (s(me, "nick").trim().isEmpty()) return error(INVALID, "empty nick");
            return ok("entity", userInfo(me, c.header("User-Key")));
        });
        r.put("user/follow/ANDROID/1.0", c -> {
            int me = callerId(c);
            if (me == 0) return error(NOT_LOGGED_IN, "not logged in");
            int id = c.num("user_id", 0);
            if (userById(id) == null || id == me) return error(INVALID, "can't follow this user");
            Set<Integer> mine = follows.computeIfAbsent(me, k -> new HashSet<>());
            if (c.num("follow", 1) == 1) {
                if (mine.add(id)) message(id, me, 3, null);
            } else {
                mine.remove(id);
            }
            JsonObject o = ok();
            o.addProperty("followState", followState(me, id));
            return o;
        });
        r.put("user/followers/ANDROID/1.0", c -> users(followersOf(userIdParam(c)), c));
        r.put("user/following/ANDROID/1.0", c -> users(new ArrayList<>(follows.getOrDefault(userIdParam(c), Set.of())), c));
        r.put("user/medal/adorn/ANDROID/1.0", c -> {
            JsonObject me = caller(c);
            if (me == null) return error(NOT_LOGGED_IN, "not logged in");
            for (JsonElement e : arr(me, "medals")) {
                JsonObject own = e.getAsJsonObject();
                if (i(own, "medalId") == c.num("medal_id", 0)) {
                    own.addProperty("adorn", c.num("adorn", 1) == 1 ? 1 : 0);
                    // wearing a won medal that is not yet active activates it at its reached level
                    if (c.num("adorn", 1) == 1 && i(own, "curLevel") == 0) own.addProperty("curLevel", i(own, "realLevel"));
                    return ok();
                }
            }
            return error(NOT_FOUND, "medal not won");
        });
        r.put("user/story/list/ANDROID/1.0", c -> {
            int id = userIdParam(c);
            if (userById(id) == null) return error(NOT_FOUND, "no such user");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : comments) {
                if (i(x, "userId") != id) continue;
                JsonObject story = new JsonObject();
                story.addProperty("id", l(x, "id"));
                story.addProperty("trendType", 1);
                story.addProperty("createTime", l(x, "createTime"));
                JsonObject payload = new JsonObject();
                payload.add("comment", view(x, callerId(c), false));
                JsonObject show = show(s(x, "showIdCode"));
                payload.add("show", show == null ? JsonNull.INSTANCE : brief(show));
                story.add("story", payload);
                list.add(story);
            }
            list.sort(Comparator.comparingLong((JsonObject x) -> l(x, "createTime")).reversed());
            return page(list, c, 20);
        });
        r.put("message/list/ANDROID/1.0", c -> {
            int me = callerId(c);
            if (me == 0) return error(NOT_LOGGED_IN, "not logged in");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : messages) if (i(m, "toUserId") == me || i(m, "toUserId") == 0) list.add(messageView(m, me));
            list.sort(Comparator.comparingLong((JsonObject x) -> l(x, "createTime")).reversed());
            readMessages.put(me, list.size());
            return page(list, c, 20);
        });
        r.put("message/count/ANDROID/1.0", c -> {
            int me = callerId(c);
            if (me == 0) return error(NOT_LOGGED_IN, "not logged in");
            int all = 0;
            for (JsonObject m : messages) if (i(m, "toUserId") == me || i(m, "toUserId") == 0) all++;
            JsonObject entity = new JsonObject();
            entity.addProperty("userMsgCount", Math.max(0, all - readMessages.getOrDefault(me, 0)));
            return ok("entity", entity);
        });
        r.put("show/wish/list/ANDROID/1.0", c -> {
            int id = callerId(c);
            if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
            List<JsonObject> list = new ArrayList<>(wishes.getOrDefault(id, List.of()));
            return page(list, c, 20);
        });
        // payment: trade codes are invalid and purchases unpaid unless a test says otherwise
        r.put("trade/code/check/ANDROID/1.0", c -> {
            JsonObject me = caller(c);
            if (me == null) return error(NOT_LOGGED_IN, "not logged in");
            String code = c.str("code").trim();
            if (!validTradeCodes.contains(code)) return error(INVALID, "invalid trade code");
            if (!isVip(me)) setVip(i(me, "userId"), true);
            JsonObject entity = new JsonObject();
            entity.addProperty("code", code);
            entity.addProperty("expireTime", me.getAsJsonObject("role").get("expireDate").getAsLong());
            JsonObject o = ok("entity", entity);
            o.add("role", me.get("role").deepCopy());
            return o;
        });
        r.put("vip/buy/ANDROID/1.0", c -> {
            if (caller(c) == null) return error(NOT_LOGGED_IN, "not logged in");
            String code = orderCode;
            if (code == null) return error(NOT_PAID, "unpaid");
            // an order is opened: its trade code stays unpaid (invalid) until it is made valid
            JsonObject entity = new JsonObject();
            entity.addProperty("code", code);
            entity.addProperty("expireTime", 0);
            return ok("entity", entity);
        });
        // WishApi
        r.put("show/wish/create/ANDROID/1.0", c -> {
            int id = callerId(c);
            if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
            if (!c.has("name")) return error(INVALID, "empty name");
            JsonObject w = new JsonObject();
            for (String k : new String[] {"name", "category", "director", "year", "region", "introduction"}) w.addProperty(k, c.str(k));
            w.addProperty("createTime", System.currentTimeMillis());
            wishes.computeIfAbsent(id, k -> new ArrayList<>()).add(w);
            return ok();
        });
        // TaskApi: a daily task's score counts what the caller did since midnight ("history": shows
        // watched, "report": times the app reported the task done)
        r.put("task/daily/list/ANDROID/1.0", c -> {
            int id = callerId(c);
            if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
            long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : dailyTasks) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                String kind = t.remove("kind").getAsString();
                int score = 0;
                if (kind.equals("history")) {
                    for (JsonObject h : history.getOrDefault(id, new LinkedHashMap<>()).values()) if (l(h, "updateTime") >= dayStart) score++;
                } else {
                    for (long time : taskReports.getOrDefault(id + ":" + i(t, "taskId"), List.of())) if (time >= dayStart) score++;
                }
                t.addProperty("score", score);
                list.add(t);
            }
            return page(list, c, 20);
        });
        r.put("task/daily/report/ANDROID/1.0", c -> {
            int id = callerId(c);
            if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
            for (JsonElement e : dailyTasks) {
                JsonObject t = e.getAsJsonObject();
                if (i(t, "taskId") == c.num("task_id", 0) && s(t, "kind").equals("report")) {
                    taskReports.computeIfAbsent(id + ":" + i(t, "taskId"), k -> new ArrayList<>()).add(System.currentTimeMillis());
                    return ok();
                }
            }
            return error(INVALID, "no such task");
        });
        // StatisApi
        r.put("commercial/incr/ANDROID/1.0", c -> event("commercial", c));
        r.put("statis/count/ANDROID/1.0", c -> event("statis", c));
        // UrlApi
        r.put("version/update/check/ANDROID/1.0", c -> ok("entity", version.deepCopy()));
        r.put("version/update/incr/ANDROID/1.0", c -> event("incr", c));
    }

    private JsonObject event(String kind, Call c) {
        JsonObject e = new JsonObject();
        e.addProperty("kind", kind);
        for (Map.Entry<String, String> p : c.params.entrySet()) e.addProperty(p.getKey(), p.getValue());
        events.add(e);
        return ok();
    }

    /** The channel's home blocks; each cell and banner carries the show it opens. */
    private JsonObject recommend(Call c) {
        JsonElement blocks = recommend.get(String.valueOf(c.num("channel_id", 0)));
        if (blocks == null) return error(NOT_FOUND, "no such channel");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : blocks.getAsJsonArray()) {
            JsonObject block = e.getAsJsonObject().deepCopy();
            for (JsonElement banner : arr(block, "banners")) {
                JsonObject show = show(s(banner.getAsJsonObject(), "showIdCode"));
                if (show != null) banner.getAsJsonObject().add("show", brief(show));
            }
            for (JsonElement cell : arr(block, "cells")) {
                JsonObject cellObj = cell.getAsJsonObject();
                JsonObject show = show(s(cellObj, "showIdCode"));
                if (show == null) continue;
                cellObj.addProperty("blockId", i(block, "blockId"));
                cellObj.addProperty("blockTitle", s(block.getAsJsonObject("title"), "title"));
                if (!cellObj.has("title")) cellObj.addProperty("title", s(show, "showTitle"));
                if (!cellObj.has("img")) cellObj.addProperty("img", s(show, "showImg"));
                if (!cellObj.has("intro")) cellObj.addProperty("intro", s(show, "showDesc"));
                if (!cellObj.has("bottomRightText")) cellObj.addProperty("bottomRightText", s(show, "episodesTxt"));
                cellObj.add("show", brief(show));
            }
            list.add(block);
        }
        return page(list, c, 5);
    }

    private JsonObject filter(Call c) {
        int channel = c.num("channel_id", 0);
        int type = c.num("show_type_id", 0);
        int region = c.num("region_id", 0);
        int lang = c.num("lang_id", 0);
        String years = c.str("year_range");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : shows) {
            if (channel != 0 && i(s, "channelId") != channel) continue;
            if (type != 0 && i(s, "showTypeId") != type) continue;
            if (region != 0 && i(s, "regionId") != region) continue;
            if (lang != 0 && !hasLang(s, lang)) continue;
            if (!inYears(i(s, "postYear"), years)) continue;
            if (!catAllowed(s, c) && channel == 0) continue;
            list.add(brief(s));
        }
        sort(list, c.num("sort_by", 0));
        return page(list, c, 18);
    }

    private static boolean hasLang(JsonObject show, int lang) {
        for (JsonElement e : arr(show, "playLangs")) if (i(e.getAsJsonObject(), "langId") == lang) return true;
        return false;
    }

    /** "" / "0" / "all" = any year; "2020" one year; "2010-2019" a range; "-1999" up to. */
    private static boolean inYears(int year, String range) {
        range = range.trim();
        if (range.isEmpty() || range.equals("0") || range.equalsIgnoreCase("all")) return true;
        int dash = range.indexOf('-');
        try {
            if (dash < 0) return year == Integer.parseInt(range);
            int from = dash == 0 ? Integer.MIN_VALUE : Integer.parseInt(range.substring(0, dash));
            int to = dash == range.length() - 1 ? Integer.MAX_VALUE : Integer.parseInt(range.substring(dash + 1));
            return year >= from && year <= to;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** sort_by: 1 newest (post year), 2 most played, 3 best score; otherwise the data order. */
    private void sort(List<JsonObject> list, int sortBy) {
        if (sortBy == 1) list.sort(Comparator.comparingInt((JsonObject s) -> i(s, "postYear")).reversed());
        if (sortBy == 2) list.sort(Comparator.comparingInt((JsonObject s) -> i(s, "counter")).reversed());
        if (sortBy == 3) list.sort(Comparator.comparingDouble((JsonObject s) -> s.has("score") ? s.get("score").getAsDouble() : 0).reversed());
    }

    /** Matches the keyword in the title and description, the actors or the director (search_type 0/1/2; absent = all). */
    private JsonObject search(Call c) {
        String keyword = c.str("keyword").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) return error(INVALID, "empty keyword");
        int cat = c.num("cat_id", 0);
        int type = c.num("search_type", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : shows) {
            if (cat != 0 ? i(s, "catId") != cat : !catAllowed(s, c)) continue;
            String text = type == 0 ? s(s, "showTitle") + "\n" + s(s, "showDesc")
                    : type == 1 ? s(s, "actors")
                    : type == 2 ? s(s, "director")
                    : s(s, "showTitle") + "\n" + s(s, "showDesc") + "\n" + s(s, "actors") + "\n" + s(s, "director");
            if (text.toLowerCase(Locale.ROOT).contains(keyword)) list.add(brief(s));
        }
        return page(list, c, 20);
    }

    private JsonObject detail(Call c) {
        JsonObject show = show(c.str("show_id_code"));
        if (show == null) return error(NOT_FOUND, "no such show");
        JsonObject entity = show.deepCopy();
        entity.addProperty("counter", playCounts.getOrDefault(s(show, "showIdCode"), i(show, "counter")));
        JsonObject o = ok("entity", entity);
        List<JsonObject> detailAds = ads("PLAYER_BANNER");
        detailAds.addAll(ads("PLAYER_PAUSE"));
        o.add("commercials", toArray(detailAds));
        JsonObject rec = record(callerId(c), s(show, "showIdCode"));
        o.add("showPlayRecord", rec == null ? JsonNull.INSTANCE : rec.deepCopy());
        o.addProperty("cntSortByHot", 1);
        return o;
    }

    private JsonObject related(Call c) {
        int channel = c.num("channel_id", 0);
        int type = c.num("show_type_id", 0);
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> other = new ArrayList<>();
        for (JsonObject s : shows) {
            if (i(s, "channelId") != channel || !catAllowed(s, c)) continue;
            (type == 0 || i(s, "showTypeId") == type ? same : other).add(brief(s));
        }
        same.addAll(other);
        sort(same, 2);
        int count = Math.max(1, c.num("count", 6));
        return ok("list", toArray(same.subList(0, Math.min(count, same.size()))));
    }

    private JsonObject playList(Call c) {
        JsonObject show = show(c.str("show_id_code"));
        if (show == null) return error(NOT_FOUND, "no such show");
        int lang = c.num("lang_id", 0);
        int source = c.num("source_id", 0);
        if (lang != 0 && !hasLang(show, lang)) return error(NOT_FOUND, "no such language");
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(show, "plays")) {
            JsonObject ep = e.getAsJsonObject().deepCopy();
            if (lang != 0) ep.addProperty("langId", lang);
            if (source != 0) ep.addProperty("sourceId", source);
            if (c.has("resolution")) ep.addProperty("resolution", c.str("resolution"));
            list.add(ep);
        }
        return ok("list", list);
    }

    private JsonObject playInfo(Call c) {
        JsonObject show = show(c.str("show_id_code"));
        JsonObject ep = null;
        if (show != null) {
            ep = episode(show, c.str("play_id_code"), c.num("episode_id", 0));
        } else if (c.has("play_id_code")) {
            JsonObject[] found = episodeAnywhere(c.str("play_id_code"));
            if (found != null) {
                show = found[0];
                ep = found[1];
            }
        }
        if (show == null || ep == null) return error(NOT_FOUND, "no such episode");
        return ok("entity", playEntity(show, ep, caller(c)));
    }

    /** Unlocks the locked resolutions of one episode for coins; unpaid unless coins suffice. */
    private JsonObject purchase(Call c) {
        JsonObject user = caller(c);
        if (user == null) return error(NOT_LOGGED_IN, "not logged in");
        JsonObject show = show(c.str("show_id_code"));
        JsonObject ep = show == null ? null : episode(show, c.str("play_id_code"), 0);
        if (ep == null) return error(NOT_FOUND, "no such episode");
        int price = i(config, "unlockCoins");
        if (i(user, "coin") < price) return error(NOT_PAID, "not enough coins");
        user.addProperty("coin", i(user, "coin") - price);
        for (JsonElement r : arr(show, "playResolutions")) {
            purchased.computeIfAbsent(i(user, "userId"), k -> new HashSet<>()).add(s(ep, "playIdCode") + "@" + r.getAsString());
        }
        return ok("entity", playEntity(show, ep, user));
    }

    private JsonObject favorite(Call c, boolean add) {
        int id = callerId(c);
        if (id == 0) return error(NOT_LOGGED_IN, "not logged in");
        String code = c.str("show_id_code");
        if (show(code) == null) return error(NOT_FOUND, "no such show");
        LinkedHashSet<String> set = favorites.computeIfAbsent(id, k -> new LinkedHashSet<>());
        set.remove(code);
        if (add) set.add(code);
        return ok();
    }

    private JsonObject commentList(Call c) {
        String play = c.str("play_id_code");
        List<JsonObject> roots = new ArrayList<>();
        for (JsonObject x : comments) if (l(x, "rootId") == 0 && s(x, "playIdCode").equals(play)) roots.add(x);
        if (c.num("hot", 0) == 1) {
            roots.sort(Comparator.comparingInt((JsonObject x) -> i(x, "likeCount")).reversed());
        } else {
            roots.sort(Comparator.comparingLong((JsonObject x) -> l(x, "createTime")).reversed());
        }
        JsonObject jump = comment(c.lng("jump_cnt_id", 0));
        if (jump != null && roots.remove(jump)) roots.add(0, jump);
        int viewer = callerId(c);
        JsonObject o = page(views(roots, viewer, true), c, 20);
        int total = 0;
        for (JsonObject x : comments) if (s(x, "playIdCode").equals(play)) total++;
        o.addProperty("commentCount", total);
        return o;
    }

    /** The conversation around one reply: its chain up to the root, then the replies to it. */
    private JsonObject commentDialog(Call c) {
        long root = c.lng("root_id", 0);
        JsonObject parent = comment(c.lng("parent_id", 0));
        List<JsonObject> chain = new ArrayList<>();
        for (JsonObject x = parent; x != null && l(x, "id") != root; x = comment(l(x, "parentId"))) chain.add(0, x);
        if (parent != null) {
            for (JsonObject x : replies(root)) if (l(x, "parentId") == l(parent, "id")) chain.add(x);
        }
        return page(views(chain, callerId(c), false), c, 20);
    }

    private JsonObject commentDetail(Call c) {
        JsonObject root = comment(c.lng("cnt_id", 0));
        if (root == null) return error(NOT_FOUND, "no such comment");
        int viewer = callerId(c);
        JsonObject o = page(views(replies(l(root, "id")), viewer, false), c, 20);
        o.add("comment", view(root, viewer, false));
        o.addProperty("commentCount", replies(l(root, "id")).size());
        return o;
    }

    private JsonObject commentCreate(Call c) {
        JsonObject user = caller(c);
        if (user == null) return error(NOT_LOGGED_IN, "not logged in");
        if (user.has("isBlack") && user.get("isBlack").getAsBoolean()) return error(INVALID, "blocked");
        String msg = c.str("msg").trim();
        if (msg.isEmpty()) return error(INVALID, "empty message");
        long parentId = c.lng("cnt_id", 0);
        JsonObject parent = parentId != 0 ? comment(parentId) : null;
        if (parentId != 0 && parent == null) return error(NOT_FOUND, "no such comment");
        String play = parent != null ? s(parent, "playIdCode") : c.str("play_id_code");
        JsonObject[] found = episodeAnywhere(play);
        if (found == null) return error(NOT_FOUND, "no such episode");
        JsonObject x = new JsonObject();
        x.addProperty("id", ids.incrementAndGet());
        x.addProperty("rootId", parent == null ? 0 : l(parent, "rootId") == 0 ? l(parent, "id") : l(parent, "rootId"));
        x.addProperty("parentId", parent == null ? 0 : l(parent, "id"));
        x.addProperty("playIdCode", play);
        x.addProperty("showIdCode", s(found[0], "showIdCode"));
        x.addProperty("message", msg);
        x.addProperty("userId", i(user, "userId"));
        x.addProperty("likeCount", 0);
        x.addProperty("createTime", System.currentTimeMillis());
        comments.add(x);
        if (parent != null && i(parent, "userId") != i(user, "userId")) {
            JsonObject m = message(i(parent, "userId"), i(user, "userId"), 1, null);
            m.addProperty("commentId", l(x, "id"));
            m.addProperty("replyCommentId", l(parent, "id"));
        }
        return ok("entity", view(x, i(user, "userId"), false));
    }

    private boolean codeMatches(String email, String code) {
        String sent = sentCodes.get(email.trim().toLowerCase(Locale.ROOT));
        return sent != null && sent.equals(code.trim());
    }

    /** Stores a message to {@code to} from {@code from} (0 = the system). */
    private JsonObject message(int to, int from, int type, String msg) {
        JsonObject m = new JsonObject();
        m.addProperty("id", ids.incrementAndGet());
        m.addProperty("toUserId", to);
        m.addProperty("fromUserId", from);
        m.addProperty("msgType", type);
        if (msg != null) m.addProperty("msg", msg);
        m.addProperty("createTime", System.currentTimeMillis());
        messages.add(m);
        return m;
    }

    /** A stored message as the Message bean reads it: sender, and the payload of its msgType. */
    private JsonObject messageView(JsonObject m, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l(m, "id"));
        o.addProperty("msgType", i(m, "msgType"));
        o.addProperty("createTime", l(m, "createTime"));
        JsonObject from = userById(i(m, "fromUserId"));
        o.add("user", from == null ? JsonNull.INSTANCE : publicUser(from, viewer));
        JsonObject payload = new JsonObject();
        int type = i(m, "msgType");
        if (type == 1 || type == 2) {
            JsonObject comment = comment(l(m, "commentId"));
            JsonObject reply = comment(l(m, "replyCommentId"));
            payload.add("comment", comment == null ? JsonNull.INSTANCE : view(comment, viewer, false));
            payload.add("replyComment", reply == null ? JsonNull.INSTANCE : view(reply, viewer, false));
        } else if (type != 3) {
            payload.addProperty("msg", s(m, "msg"));
            if (m.has("showIdCode")) payload.addProperty("showIdCode", s(m, "showIdCode"));
        }
        o.add("message", type == 3 ? JsonNull.INSTANCE : payload);
        return o;
    }

    private int userIdParam(Call c) {
        return c.num("user_id", 0) > 0 ? c.num("user_id", 0) : callerId(c);
    }

    private JsonObject users(List<Integer> userIds, Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : userIds) {
            JsonObject u = userById(id);
            if (u != null) list.add(publicUser(u, callerId(c)));
        }
        return page(list, c, 20);
    }

    private JsonObject region(int id) {
        for (JsonElement e : continents) {
            for (JsonElement r : arr(e.getAsJsonObject(), "regions")) {
                if (i(r.getAsJsonObject(), "id") == id) return r.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    private JsonObject ownComment(Call c) {
        JsonObject x = comment(c.lng("cnt_id", -1));
        return x != null && i(x, "userId") == callerId(c) && callerId(c) != 0 ? x : null;
    }
}
