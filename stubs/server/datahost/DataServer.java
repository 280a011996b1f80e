/*
 * Replacement for the app's data server (Constant.DELICIOUS_DATA_HOST), which can't be had here.
 * A small working server on the JDK's HttpServer: it serves the seed data of seed.json beside it and
 * keeps what the app sends (users, reviews, likes, favourites, reports, push settings, devices)
 * while it runs, answering every path the app calls with the keys, types and RES_CODE values
 * that the app reads. Images are plain placeholders that it draws itself.
 */
package datahost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class DataServer {
    static final int OK = 100, EMAIL_TAKEN = 151, EMAIL_UNKNOWN = 152, WRONG_PASSWORD = 154, DUPLICATE = 156, NO_CHANGE = 157;
    static final int PAGE = 30;

    private final HttpServer http;
    private final String host;
    private final JSONObject seed;
    private final List<JSONObject> shops = new ArrayList<>();
    private final List<JSONObject> rooms = new ArrayList<>();

    /** What the app has sent while the server runs. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final List<JSONObject> reviews = new CopyOnWriteArrayList<>();
    public final Map<String, String> reports = Collections.synchronizedMap(new HashMap<>());
    public final Map<Integer, Set<String>> likes = new HashMap<>();
    public final Map<Integer, Set<String>> favorites = new HashMap<>();
    public final Map<String, Set<String>> disabledPush = new HashMap<>();
    public final Map<String, JSONObject> devices = new LinkedHashMap<>();
    public final List<String> keywordLog = new CopyOnWriteArrayList<>();
    private final List<String> shortUrls = new CopyOnWriteArrayList<>();

    /** Starts on a free loopback port; host() is the base URL to give the app. */
    public DataServer(File seedFile) throws IOException, JSONException {
        seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < seed.getJSONArray("shops").length(); i++) shops.add(seed.getJSONArray("shops").getJSONObject(i));
        for (int i = 0; i < seed.getJSONArray("rooms").length(); i++) rooms.add(seed.getJSONArray("rooms").getJSONObject(i));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        for (int i = 0; i < seed.getJSONArray("reviews").length(); i++) {
            JSONObject review = seed.getJSONArray("reviews").getJSONObject(i);
            for (String avatar : new String[] { "IMG_PATH", "THUMB_IMG_PATH" }) {
                if (!review.getString(avatar).isEmpty()) review.put(avatar, host + review.getString(avatar));
            }
            reviews.add(review);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public String host() {
        return host;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                image(ex, path.substring("/images/".length()).replace(".png", ""));
                return;
            }
            if (path.startsWith("/s/")) {
                ex.getResponseHeaders().add("Location", shortUrls.get(Integer.parseInt(path.substring(3))));
                ex.sendResponseHeaders(302, -1);
                return;
            }
            Map<String, String> p = params(ex);
            if (path.equals("/intro/HookupShared.do")) {
                // A shared short URL ends here and goes on to the app's KakaoTalk link. A share made
                // from an area list carries position -1: the shop's own area tab is put in (position = area2 - 143).
                JSONObject s = shop(num(p, "shopId", -1));
                int position = num(p, "position", -1);
                if (s != null) {
                    ex.getResponseHeaders().add("Location", seed.getString("appLink") + "?shopId=" + p.get("shopId") + "&position="
                            + (position == -1 ? s.getInt("AREA2_CODE") - 143 : position) + "&shareType=" + p.get("shareType"));
                }
                ex.sendResponseHeaders(s == null ? 404 : 302, -1);
                return;
            }
            JSONObject answer;
            synchronized (this) {
                answer = route(path, p);
            }
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Query and form fields, decoded once. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : new String[] { ex.getRequestURI().getRawQuery(), body }) {
            if (part == null) continue;
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
            }
        }
        return p;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A field that the app URL-encodes before form-encoding it. */
    private static String enc(Map<String, String> p, String key) {
        return p.get(key) == null ? null : dec(p.get(key));
    }

    private static int num(Map<String, String> p, String key, int dflt) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static JSONObject code(int resCode) throws JSONException {
        return new JSONObject().put("RES_CODE", resCode);
    }

    JSONObject route(String path, Map<String, String> p) throws JSONException {
        String imei = p.getOrDefault("imei", "");
        switch (path) {
        case "/shop/selectInformationOfShop.do": {
            List<JSONObject> list = new ArrayList<>();
            if (p.containsKey("area2_code")) {
                for (JSONObject s : shops) if (listed(s) && s.getInt("AREA2_CODE") == num(p, "area2_code", -1)) list.add(s);
            } else if (p.containsKey("favorites")) {
                Set<String> ids = new HashSet<>(List.of(p.get("favorites").split(",")));
                for (JSONObject s : shops) if (ids.contains(String.valueOf(s.getInt("SHOP_ID")))) list.add(s);
            } else if (p.containsKey("statusCode")) {
                for (JSONObject s : shops) if (s.getInt("STATUS_CODE") == num(p, "statusCode", -1)) list.add(s);
            }
            return shopList(list, imei);
        }
        case "/shop/getShopInfoList.do": {
            JSONArray list = new JSONArray();
            for (JSONObject r : rooms) {
                if (r.getInt("SHOP_TYPE_ID") != num(p, "shop_type_id", -1)) continue;
                JSONObject room = new JSONObject(r.toString());
                StringBuilder paths = new StringBuilder();
                for (int i = 1; i <= r.getInt("IMAGES"); i++) paths.append(i > 1 ? "," : "").append("/images/room").append(r.getInt("SHOP_ID")).append('_').append(i).append(".png");
                room.put("IMG_PATH", paths.toString());
                room.put("REVIEW_CNT", reviewsOf(r.getInt("SHOP_ID"), r.getInt("SHOP_TYPE_ID")).size());
                room.remove("IMAGES");
                list.put(room);
            }
            return new JSONObject().put("SHOP_LIST", list).put("REVIEW_LIST", new JSONObject());
        }
        case "/shop/getShopListByTagName.do": {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : shops) if (listed(s) && matchesAll(s, p.getOrDefault("tagName", "").split(","))) list.add(s);
            return shopList(list, imei);
        }
        case "/shop/getNewShopList.do": {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : shops) if (listed(s) && "Y".equals(s.getString("NEW_SHOP"))) list.add(s);
            return shopList(list, imei);
        }
        case "/shop/getShopListByTheme.do": {
            String theme = seed.getJSONObject("themes").optString(p.getOrDefault("cateName", ""), "-");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : shops) if (listed(s) && List.of(s.getString("THEME_CODE").split(",")).contains(theme)) list.add(s);
            return shopList(list, imei);
        }
        case "/shop/getNearBySubwayShopList.do": {
            JSONObject station = seed.getJSONObject("stations").optJSONObject(p.getOrDefault("s_id", ""));
            List<JSONObject> list = new ArrayList<>();
            if (station != null) {
                for (JSONObject s : shops) {
                    if (listed(s) && meters(station.getDouble("lat"), station.getDouble("lng"), s.getDouble("LATITUDE"), s.getDouble("LONGITUDE")) <= 500) list.add(s);
                }
            }
            return shopList(list, imei);
        }
        case "/shop/getShopListByRanking.do": {
            final String category = p.getOrDefault("category", "hit");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : shops) if (listed(s)) list.add(s);
            list.sort(Comparator.comparingInt((JSONObject s) -> rank(s, category)).reversed());
            return shopList(list.subList(0, Math.min(10, list.size())), imei);
        }
        case "/shop/getFoodMenuList.do": {
            JSONObject s = shop(num(p, "shop_id", -1));
            return new JSONObject().put("MENU_LIST", s == null ? new JSONArray() : s.getJSONArray("MENU"));
        }
        case "/shop/getRecentReviewList.do": {
            List<JSONObject> newest = new ArrayList<>();
            for (JSONObject r : reviews) if (r.getInt("SHOP_TYPE_ID") == 1) newest.add(r);
            Collections.reverse(newest);
            newest.sort(Comparator.comparing((JSONObject r) -> r.optString("REG_DATE")).reversed());
            int start = num(p, "start_num", 0);
            JSONArray page = new JSONArray();
            List<JSONObject> pageShops = new ArrayList<>();
            for (JSONObject r : newest.subList(Math.min(start, newest.size()), Math.min(start + PAGE, newest.size()))) {
                JSONObject s = shop(r.getInt("SHOP_ID"));
                pageShops.add(s);
                page.put(new JSONObject().put("CONTENT", r.get("CONTENT")).put("REG_DATE", r.get("REG_DATE")).put("NICKNAME", r.get("NICKNAME"))
                        .put("SHOP_TYPE_ID", "1").put("IMG_PATH", r.get("IMG_PATH")).put("THUMB_IMG_PATH", r.get("THUMB_IMG_PATH"))
                        .put("SHOP_INFO", shopRow(s)));
            }
            return new JSONObject().put("RECENT_REVIEW_LIST", page).put("REVIEW_LIST", counts(pageShops, imei))
                    .put("IS_MORE", start + PAGE < newest.size() ? "Y" : "N");
        }
        case "/shop/addReview.do": {
            String email = enc(p, "email");
            int shopId = num(p, "shop_id", -1), type = num(p, "shop_type_id", -1);
            if (email == null || email.isEmpty() || !users.containsKey(email)) return code(-1);
            for (JSONObject r : reviewsOf(shopId, type)) if (r.getString("EMAIL").equals(email)) return code(DUPLICATE);
            JSONObject user = users.get(email);
            reviews.add(new JSONObject().put("SHOP_ID", shopId).put("SHOP_TYPE_ID", type).put("EMAIL", email)
                    .put("CONTENT", enc(p, "content")).put("REG_DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .put("NICKNAME", user.optString("NICKNAME")).put("IMG_PATH", user.optString("IMG_PATH"))
                    .put("THUMB_IMG_PATH", user.optString("THUMB_IMG_PATH")));
            return code(OK);
        }
        case "/shop/getReviewList.do": {
            List<JSONObject> list = reviewsOf(num(p, "shop_id", -1), num(p, "shop_type_id", -1));
            Collections.reverse(list);
            int start = num(p, "start_num", 0);
            return code(OK).put("REVIEW_LIST", new JSONArray(list.subList(Math.min(start, list.size()), Math.min(start + PAGE, list.size()))))
                    .put("IS_MORE", start + PAGE < list.size() ? "Y" : "N");
        }
        case "/shop/removeReview.do": {
            String email = enc(p, "email");
            for (JSONObject r : reviewsOf(num(p, "shop_id", -1), num(p, "shop_type_id", -1))) {
                if (r.getString("EMAIL").equals(email)) {
                    reviews.remove(r);
                    return code(OK);
                }
            }
            return code(-1);
        }
        case "/shop/reportReview.do": {
            String email = enc(p, "email");
            if (email == null || !users.containsKey(email)) return code(-1);
            String report = email + "|" + enc(p, "reported_email") + "|" + p.get("shop_id") + "|" + p.get("shop_type_id");
            return code(reports.putIfAbsent(report, p.get("report_type")) == null ? OK : DUPLICATE);
        }
        case "/shop/addLike.do":
        case "/shop/removeLike.do":
        case "/shop/addFavorite.do":
        case "/shop/removeFavorite.do": {
            Map<Integer, Set<String>> table = path.contains("Like") ? likes : favorites;
            Set<String> who = table.computeIfAbsent(num(p, "shop_id", -1), k -> new HashSet<>());
            boolean changed = path.contains("/add") ? who.add(imei) : who.remove(imei);
            return code(changed ? OK : NO_CHANGE);
        }
        case "/user/checkEmail.do":
            return code(users.containsKey(enc(p, "email")) ? EMAIL_TAKEN : OK);
        case "/user/addUser.do": {
            String email = enc(p, "email");
            if (users.containsKey(email)) return code(EMAIL_TAKEN);
            users.put(email, new JSONObject().put("EMAIL", email).put("PWD", enc(p, "pwd")).put("TYPE", num(p, "type", 0))
                    .put("NICKNAME", enc(p, "nickname") == null ? "" : enc(p, "nickname")).put("IMG_PATH", "").put("THUMB_IMG_PATH", ""));
            return code(OK);
        }
        case "/user/login.do": {
            String email = enc(p, "email");
            int type = num(p, "type", 0);
            JSONObject user = users.get(email);
            if (user == null && type > 0) {
                // KakaoTalk and Facebook users are registered at their first log-in.
                user = new JSONObject().put("EMAIL", email).put("PWD", enc(p, "pwd")).put("TYPE", type);
                users.put(email, user);
            }
            if (user == null) return code(EMAIL_UNKNOWN);
            if (type == 0 && !user.getString("PWD").equals(enc(p, "pwd"))) return code(WRONG_PASSWORD);
            if (type > 0) {
                user.put("NICKNAME", enc(p, "nickname")).put("IMG_PATH", enc(p, "avatarImgPath")).put("THUMB_IMG_PATH", enc(p, "thumbImgPath"));
            }
            return code(OK).put("user", user);
        }
        case "/user/modifyUser.do": {
            JSONObject user = users.get(enc(p, "email"));
            if (user == null) return code(EMAIL_UNKNOWN);
            user.put("NICKNAME", enc(p, "nickname"));
            if (p.containsKey("pwd")) user.put("PWD", enc(p, "pwd"));
            return code(OK);
        }
        case "/user/findPassword.do": {
            String email = enc(p, "email");
            return code(users.containsKey(email) ? OK : EMAIL_UNKNOWN);
        }
        case "/shop/getCountOfShopInBusan.do": {
            int lastShopId = num(p, "lastShopId", 0), all = 0, fresh = 0, pending = 0;
            JSONArray locations = new JSONArray();
            Map<String, Integer> tagCount = new HashMap<>();
            for (JSONObject s : shops) {
                if (!listed(s)) {
                    pending++;
                    continue;
                }
                all++;
                if ("Y".equals(s.getString("NEW_SHOP"))) fresh++;
                if (s.getInt("SHOP_ID") > lastShopId) {
                    locations.put(new JSONObject().put("SHOP_ID", s.getInt("SHOP_ID")).put("SHOP_LAT", s.getString("LATITUDE"))
                            .put("SHOP_LNG", s.getString("LONGITUDE")).put("SHOP_NAME", s.getString("SHOP_NAME")).put("CATE_CODE", s.getInt("CATE_CODE")));
                }
                for (String tag : s.getString("TAG_NAMES").split(",")) tagCount.merge(tag, 1, Integer::sum);
            }
            List<String> tags = new ArrayList<>(tagCount.keySet());
            tags.sort(Comparator.comparingInt((String t) -> -tagCount.get(t)).thenComparing(t -> t));
            return new JSONObject().put("COUNT", all).put("NEW_COUNT", fresh).put("PENDING_COUNT", pending)
                    .put("SETTING_SATATUS", seed.getJSONObject("settings")).put("SHOP_LIST", locations)
                    .put("TOP10_TAG_LIST", new JSONArray(tags.subList(0, Math.min(10, tags.size()))));
        }
        case "/promotion/getPromotionList.do": {
            JSONArray list = new JSONArray();
            JSONArray promotions = seed.getJSONArray("promotions");
            for (int i = 0; i < promotions.length(); i++) {
                list.put(new JSONObject().put("IMG_PATH", host + "/images/" + promotions.getJSONObject(i).getString("IMAGE") + ".png")
                        .put("URL", promotions.getJSONObject(i).getString("URL")));
            }
            return new JSONObject().put("PROMOTION_LIST", list);
        }
        case "/notice/getNoticeList.do":
            return new JSONObject().put("NOTICE_LIST", seed.getJSONArray("notices"));
        case "/intro/getShortURL.do":
            shortUrls.add(p.get("url"));
            return new JSONObject().put("SHORT_URL", host + "/s/" + (shortUrls.size() - 1));
        case "/keyword/loggingKeyword.do":
            keywordLog.add(p.get("keyword") + "|" + p.get("subject") + "|" + p.get("email"));
            return code(OK);
        case "/user/addConfigurationDisabledValue.do":
            disabledPush.computeIfAbsent(imei, k -> new HashSet<>()).add(p.get("configType"));
            return code(OK);
        case "/user/removeConfigurationDisabledValue.do":
            disabledPush.computeIfAbsent(imei, k -> new HashSet<>()).remove(p.get("configType"));
            return code(OK);
        case "/user/setImei.do": {
            devices.put(imei, new JSONObject(p));
            List<String> ids = new ArrayList<>();
            for (Map.Entry<Integer, Set<String>> e : favorites.entrySet()) if (e.getValue().contains(imei)) ids.add(String.valueOf(e.getKey()));
            return code(OK).put("favorites", String.join(",", ids));
        }
        default:
            return null;
        }
    }

    /** Pending shops (status 5) are not listed until they are approved. */
    private static boolean listed(JSONObject s) throws JSONException {
        return s.getInt("STATUS_CODE") != 5;
    }

    private JSONObject shop(int id) throws JSONException {
        for (JSONObject s : shops) if (s.getInt("SHOP_ID") == id) return s;
        return null;
    }

    private boolean matchesAll(JSONObject s, String[] terms) throws JSONException {
        String menu = s.getJSONArray("MENU").toString();
        boolean any = false;
        for (String term : terms) {
            term = term.trim();
            if (term.isEmpty()) continue;
            any = true;
            if (!(s.getString("SHOP_NAME").contains(term) || List.of(s.getString("TAG_NAMES").split(",")).contains(term) || menu.contains(term))) return false;
        }
        return any;
    }

    private int rank(JSONObject s, String category) {
        int id = s.optInt("SHOP_ID");
        if ("like".equals(category)) return likes.getOrDefault(id, Set.of()).size();
        if ("favorite".equals(category)) return favorites.getOrDefault(id, Set.of()).size();
        return s.optInt("HIT_CNT");
    }

    private List<JSONObject> reviewsOf(int shopId, int type) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : reviews) if (r.getInt("SHOP_ID") == shopId && r.getInt("SHOP_TYPE_ID") == type) list.add(r);
        return list;
    }

    /** A shop as the lists show it: its images are served here. */
    private JSONObject shopRow(JSONObject s) throws JSONException {
        JSONObject row = new JSONObject(s.toString());
        row.remove("MENU");
        row.remove("IMAGES");
        StringBuilder paths = new StringBuilder();
        for (int i = 1; i <= s.getInt("IMAGES"); i++) paths.append(i > 1 ? "," : "").append(host).append("/images/shop").append(s.getInt("SHOP_ID")).append('_').append(i).append(".png");
        return row.put("IMG_PATH", paths.toString());
    }

    private JSONObject shopList(List<JSONObject> list, String imei) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject s : list) rows.put(shopRow(s));
        return new JSONObject().put("SHOP_LIST", rows).put("REVIEW_LIST", counts(list, imei));
    }

    /** Review, like and favourite counts of each shop, and whether this device liked or keeps it. */
    private JSONObject counts(List<JSONObject> list, String imei) throws JSONException {
        JSONObject counts = new JSONObject();
        for (JSONObject s : list) {
            int id = s.getInt("SHOP_ID");
            Set<String> liked = likes.getOrDefault(id, Set.of()), kept = favorites.getOrDefault(id, Set.of());
            counts.put(String.valueOf(id), reviewsOf(id, 1).size()).put(id + "_LIKE", liked.size()).put(id + "_FAVORITE", kept.size())
                    .put(id + "_LIKE_YN", liked.contains(imei) ? "Y" : "N").put(id + "_FAVORITE_YN", kept.contains(imei) ? "Y" : "N");
        }
        return counts;
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A plain placeholder: one solid colour per image name. */
    private static void image(HttpExchange ex, String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
        ex.close();
    }
}
