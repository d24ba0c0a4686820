/*
 * Stand-in for the app's backend server, which can't be had: a small working replacement for the
 * contract in shared/API.md. It keeps each device's subscription in memory, reads its platforms,
 * bids, news, top news and welcome presets from /backend/data.json on the class path, and computes
 * every answer from that state and the request. It binds 127.0.0.1 only.
 *
 * In a test: BackendServer s = BackendServer.start(0); ... s.url() ...; s.stop();
 * Alone: java -cp <classes>:stubs/server:<fastjson jar> backend.BackendServer [port]
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each request goes through handle, which strips the path's leading slashes and looks it up as a
 * route or, failing that, as an HTML page built at load for a relative link in the data. A route
 * whose method doesn't match answers 405 with Allow. Parameters come from the query for GET and
 * from the UTF-8 body otherwise, and the action's result or ApiError is wrapped in an
 * errno/error/data JSON envelope sent with status 200. Every endpoint that reads or changes a
 * device's state is synchronized on the server, and a device is created the first time its
 * deviceID is seen.
 */
public final class BackendServer {
    private static final String DATA_RESOURCE = "/backend/data.json";
    private static final int NEWS_PAGE_SIZE = 10;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Data data;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    /** deviceID -> its state; guarded by this. */
    private final Map<String, Device> devices = new HashMap<String, Device>();

    private BackendServer(HttpServer server, ExecutorService executor, Data data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
        routes.put("mobile/network", new Route("GET", p -> null));
        routes.put("mobile/login/getAllPlatform", new Route("POST", this::allPlatforms));
        routes.put("mobile/getAllPlatform", new Route("POST", this::allPlatforms));
        routes.put("mobile/uploadSubscribe", new Route("POST", this::uploadSubscribe));
        routes.put("mobile/addPlatform", new Route("POST", this::addPlatform));
        routes.put("mobile/deletePlatform", new Route("POST", this::deletePlatform));
        routes.put("mobile/getSubscribe", new Route("POST", this::getSubscribe));
        routes.put("mobile/pushSwitch", new Route("POST", this::pushSwitch));
        routes.put("mobile/user/hotBid", new Route("POST", this::hotBid));
        routes.put("mobile/topNews", new Route("GET", this::topNews));
        routes.put("mobile/news", new Route("GET", this::news));
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the running server. */
    public static BackendServer start(int port) {
        Data data = Data.load();
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            final BackendServer backend = new BackendServer(http, executor, data);
            http.createContext("/", exchange -> backend.handle(exchange));
            http.setExecutor(executor);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    /** "http://127.0.0.1:PORT/": the app appends paths such as "mobile/getAllPlatform". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer backend = start(port);
        System.out.println(backend.url());
        // The server's dispatcher thread keeps the process running.
    }

    // ---------------------------------------------------------------- endpoints

    private synchronized Object allPlatforms(Map<String, String> p) throws ApiError {
        Subscription sub = device(p).subscription;
        List<Object> out = new ArrayList<Object>();
        for (Platform platform : data.platforms.values()) {
            boolean subscribed = sub != null && sub.platforms.contains(platform.code);
            out.add(platformJson(platform, subscribed));
        }
        return out;
    }

    private synchronized Object uploadSubscribe(Map<String, String> p) throws ApiError {
        Device device = device(p);
        JSONObject info = jsonObject(p.get("subscribeInfo"), "subscribeInfo");
        Set<Integer> platforms = info.containsKey("platform")
                ? validCodes(info.get("platform"), data.platforms.keySet(), "平台") : null;
        Set<Integer> rates = info.containsKey("yearRate")
                ? validCodes(info.get("yearRate"), Codes.RATES, "年化率") : null;
        Set<Integer> periods = info.containsKey("repayLimitTime")
                ? validCodes(info.get("repayLimitTime"), Codes.PERIODS, "期限") : null;
        Subscription sub = device.subscribe();
        if (platforms != null) {
            sub.platforms = platforms;
        }
        if (rates != null) {
            sub.rates = rates;
        }
        if (periods != null) {
            sub.periods = periods;
        }
        return null;
    }

    private synchronized Object addPlatform(Map<String, String> p) throws ApiError {
        Device device = device(p);
        String text = p.get("platform");
        Set<Integer> codes = new TreeSet<Integer>();
        for (String part : splitCodes(text)) {
            Integer code = parseInt(part);
            if (code == null || !data.platforms.containsKey(code)) {
                throw new ApiError("4", "平台不存在: " + part);
            }
            codes.add(code);
        }
        if (!codes.isEmpty()) {
            device.subscribe().platforms.addAll(codes);
        }
        return null;
    }

    private synchronized Object deletePlatform(Map<String, String> p) throws ApiError {
        Subscription sub = device(p).subscription;
        boolean removed = false;
        for (String part : splitCodes(p.get("platform"))) {
            Integer code = parseInt(part);
            if (code != null && sub != null && sub.platforms.remove(code)) {
                removed = true;
            }
        }
        if (!removed) {
            throw new ApiError("8", "未订阅这些平台");
        }
        return null;
    }

    private synchronized Object getSubscribe(Map<String, String> p) throws ApiError {
        Device device = device(p);
        Subscription sub = device.subscription != null ? device.subscription : new Subscription();
        List<Object> platforms = new ArrayList<Object>();
        for (Integer code : sub.platforms) {
            platforms.add(platformJson(data.platforms.get(code), true));
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("openAPPPushSwitch", device.push);
        out.put("platform", JSON.toJSONString(platforms));
        out.put("yearRate", JSON.toJSONString(codeObjects("yearRateCode", sub.rates)));
        out.put("repayLimitTime", JSON.toJSONString(codeObjects("repayLimitTimeCode", sub.periods)));
        return out;
    }

    private synchronized Object pushSwitch(Map<String, String> p) throws ApiError {
        Device device = device(p);
        String value = p.get("openAPPPushSwitch");
        if ("true".equals(value)) {
            device.push = true;
        } else if ("false".equals(value)) {
            device.push = false;
        } else {
            throw new ApiError("3", "openAPPPushSwitch应为true或false");
        }
        return null;
    }

    private synchronized Object hotBid(Map<String, String> p) throws ApiError {
        Device device = device(p);
        String typeText = p.get("visitorSubscribeType");
        Integer type = isEmpty(typeText) ? Integer.valueOf(0) : parseInt(typeText);
        if (type == null || type < 0 || type > 4 || (type >= 1 && type <= 3 && !data.presets.containsKey(type))) {
            throw new ApiError("3", "visitorSubscribeType无效: " + typeText);
        }
        Comparator<Bid> order = sortOrder(p.get("indexParam"));

        if (type >= 1 && type <= 3) {
            device.subscription = data.presets.get(type).copy();
        }
        Subscription sub = device.subscription;
        if (sub == null) {
            throw new ApiError("2", "未订阅");
        }
        List<Bid> matches = new ArrayList<Bid>();
        for (Bid bid : data.bids) {
            if (matches(sub.platforms, bid.platform)
                    && matches(sub.rates, Codes.rateCode(bid.yearRate))
                    && matches(sub.periods, Codes.periodCode(bid.months()))) {
                matches.add(bid);
            }
        }
        if (order != null) {
            Collections.sort(matches, order); // stable: ties keep the data file's order
        }
        List<Object> out = new ArrayList<Object>();
        for (Bid bid : matches) {
            Platform platform = data.platforms.get(bid.platform);
            Map<String, Object> b = new LinkedHashMap<String, Object>();
            b.put("platform", platform.name);
            b.put("platformId", String.valueOf(platform.code));
            b.put("yearRate", bid.yearRate);
            b.put("isMonth", bid.isMonth);
            b.put("repayLimitTime", bid.repayLimitTime);
            b.put("progress", bid.progress);
            b.put("isDiscount", bid.isDiscount);
            b.put("androidPackage", platform.androidPackage);
            b.put("androidScheme", platform.androidScheme);
            b.put("androidDownloadUrl", link(platform.androidDownloadUrl));
            b.put("miniVersionCode", platform.miniVersionCode);
            b.put("source", link(bid.source));
            out.add(b);
        }
        return out;
    }

    private Object topNews(Map<String, String> p) {
        List<Object> out = new ArrayList<Object>();
        for (JSONObject item : data.list(data.topNews, p.get("type"))) {
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            t.put("title", item.getString("title"));
            t.put("imgUrl", link(item.getString("imgUrl")));
            t.put("url", link(item.getString("url")));
            out.add(t);
        }
        return out;
    }

    private Object news(Map<String, String> p) throws ApiError {
        String pageText = p.get("page");
        Integer page = isEmpty(pageText) ? Integer.valueOf(1) : parseInt(pageText);
        if (page == null || page < 1) {
            throw new ApiError("3", "page无效: " + pageText);
        }
        List<JSONObject> all = data.list(data.news, p.get("type"));
        List<Object> out = new ArrayList<Object>();
        int pages = (all.size() + NEWS_PAGE_SIZE - 1) / NEWS_PAGE_SIZE;
        int from = page <= pages ? (page - 1) * NEWS_PAGE_SIZE : all.size(); // past the last page: []
        for (int i = from; i < all.size() && i < from + NEWS_PAGE_SIZE; i++) {
            JSONObject item = all.get(i);
            Map<String, Object> n = new LinkedHashMap<String, Object>();
            n.put("title", item.getString("title"));
            n.put("description", item.getString("description"));
            n.put("thumb", link(item.getString("thumb")));
            n.put("url", link(item.getString("url")));
            n.put("originUrl", link(item.getString("originUrl")));
            n.put("appUpdateTime", item.getString("appUpdateTime"));
            out.add(n);
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers for the endpoints

    /** The device named by deviceID (absent, empty or "null": errno 1), created on first sight. */
    private Device device(Map<String, String> p) throws ApiError {
        String id = p.get("deviceID");
        if (isEmpty(id) || "null".equals(id)) {
            throw new ApiError("1", "缺少deviceID");
        }
        Device device = devices.get(id);
        if (device == null) {
            device = new Device();
            devices.put(id, device);
        }
        return device;
    }

    private static Map<String, Object> platformJson(Platform platform, boolean subscribed) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("plarformCode", platform.code);
        out.put("platformName", platform.name);
        out.put("isSubscribed", subscribed ? 1 : 0);
        return out;
    }

    private static List<Object> codeObjects(String key, Set<Integer> codes) {
        List<Object> out = new ArrayList<Object>();
        for (Integer code : codes) {
            out.add(Collections.singletonMap(key, code));
        }
        return out;
    }

    /** A comma list of codes ("" = none); any code outside known answers errno 3. */
    private static Set<Integer> validCodes(Object value, Set<Integer> known, String what) throws ApiError {
        Set<Integer> codes = new TreeSet<Integer>();
        String text = value == null ? "" : value.toString();
        for (String part : splitCodes(text)) {
            Integer code = parseInt(part);
            if (code == null || !known.contains(code)) {
                throw new ApiError("3", what + "代码无效: " + part);
            }
            codes.add(code);
        }
        return codes;
    }

    /** A JSON object parameter; absent or anything else answers errno 3. */
    private static JSONObject jsonObject(String text, String name) throws ApiError {
        if (isEmpty(text)) {
            throw new ApiError("3", "缺少" + name);
        }
        try {
            JSONObject json = JSON.parseObject(text);
            if (json != null) {
                return json;
            }
        } catch (RuntimeException e) {
            // not a JSON object: answered below
        }
        throw new ApiError("3", name + "不是有效的JSON对象");
    }

    private static boolean matches(Set<Integer> allowed, int code) {
        return allowed.isEmpty() || allowed.contains(code);
    }

    /** indexParam -> the order to apply, or null for the data file's order. */
    private static Comparator<Bid> sortOrder(String indexParam) throws ApiError {
        if (isEmpty(indexParam)) {
            return null;
        }
        JSONObject json = jsonObject(indexParam, "indexParam");
        String last = json.getString("last");
        if (isEmpty(last) || "default".equals(last)) {
            return null;
        }
        Comparator<Bid> order;
        if ("platform".equals(last)) {
            order = (a, b) -> Integer.compare(a.platform, b.platform);
        } else if ("rate".equals(last)) {
            order = (a, b) -> Double.compare(a.yearRate, b.yearRate);
        } else if ("month".equals(last)) {
            order = (a, b) -> Double.compare(a.months(), b.months());
        } else if ("progress".equals(last)) {
            order = (a, b) -> Integer.compare(a.progress, b.progress);
        } else {
            throw new ApiError("3", "未知的排序: " + last);
        }
        String direction = json.getString(last);
        if ("desc".equals(direction)) {
            return order.reversed();
        }
        if (isEmpty(direction) || "asc".equals(direction)) {
            return order;
        }
        throw new ApiError("3", "未知的排序方向: " + direction);
    }

    /** A link of the data file: relative ones point at this server. */
    private String link(String value) {
        if (isEmpty(value) || value.startsWith("http://") || value.startsWith("https://")) {
            return value == null ? "" : value;
        }
        return url() + value;
    }

    private static List<String> splitCodes(String text) {
        List<String> parts = new ArrayList<String>();
        if (text != null) {
            for (String part : text.split(",")) {
                if (!part.trim().isEmpty()) {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }

    private static Integer parseInt(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            String method = exchange.getRequestMethod();
            Route route = routes.get(path);
            if (route == null) {
                String[] page = data.pages.get(path);
                if (page == null) {
                    send(exchange, 404, "text/plain; charset=UTF-8", "not found: /" + path);
                } else if (!"GET".equals(method)) {
                    exchange.getResponseHeaders().set("Allow", "GET");
                    send(exchange, 405, "text/plain; charset=UTF-8", "use GET");
                } else {
                    send(exchange, 200, "text/html; charset=UTF-8", html(page[0], page[1]));
                }
                return;
            }
            if (!route.method.equals(method)) {
                exchange.getResponseHeaders().set("Allow", route.method);
                send(exchange, 405, "text/plain; charset=UTF-8", "use " + route.method);
                return;
            }
            Map<String, String> params;
            try {
                params = "GET".equals(method)
                        ? parseForm(exchange.getRequestURI().getRawQuery())
                        : parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                send(exchange, 400, "text/plain; charset=UTF-8", "bad encoding: " + e.getMessage());
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<String, Object>();
            try {
                Object result = route.action.run(params);
                envelope.put("errno", "0");
                envelope.put("error", "");
                envelope.put("data", result);
            } catch (ApiError e) {
                envelope.put("errno", e.errno);
                envelope.put("error", e.getMessage());
                envelope.put("data", null);
            }
            send(exchange, 200, "application/json; charset=UTF-8",
                    JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** name=value pairs joined by '&', both URL-decoded as UTF-8; the last of a repeated name wins. */
    private static Map<String, String> parseForm(String text) {
        Map<String, String> params = new HashMap<String, String>();
        if (text == null) {
            return params;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(text)
                + "</p></body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- model

    private interface Action {
        Object run(Map<String, String> params) throws ApiError;
    }

    private static final class Route {
        final String method;
        final Action action;

        Route(String method, Action action) {
            this.method = method;
            this.action = action;
        }
    }

    /** An answer with a non-zero errno. */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final String errno;

        ApiError(String errno, String message) {
            super(message);
            this.errno = errno;
        }
    }

    private static final class Device {
        boolean push = true;
        /** null until the device subscribes. */
        Subscription subscription;

        Subscription subscribe() {
            if (subscription == null) {
                subscription = new Subscription();
            }
            return subscription;
        }
    }

    /** Sets of codes; an empty set places no limit on its part. */
    private static final class Subscription {
        Set<Integer> platforms = new TreeSet<Integer>();
        Set<Integer> rates = new TreeSet<Integer>();
        Set<Integer> periods = new TreeSet<Integer>();

        Subscription copy() {
            Subscription s = new Subscription();
            s.platforms.addAll(platforms);
            s.rates.addAll(rates);
            s.periods.addAll(periods);
            return s;
        }
    }

    /** The rate and period codes of API.md. */
    private static final class Codes {
        static final Set<Integer> RATES = new TreeSet<Integer>(Arrays.asList(2, 3, 4));
        static final Set<Integer> PERIODS = new TreeSet<Integer>(Arrays.asList(2, 3, 4, 5, 6));

        static int rateCode(double yearRate) {
            return yearRate < 12 ? 2 : yearRate < 18 ? 3 : 4;
        }

        static int periodCode(double months) {
            return months <= 1 ? 2 : months <= 3 ? 3 : months <= 6 ? 4 : months <= 12 ? 5 : 6;
        }
    }

    private static final class Platform {
        int code;
        String name;
        String androidPackage;
        String androidScheme;
        String androidDownloadUrl;
        int miniVersionCode;
    }

    private static final class Bid {
        int platform;
        double yearRate;
        int isMonth;
        int repayLimitTime;
        int progress;
        int isDiscount;
        String source;

        /** The term in months: isMonth 1 counts months, else days / 30. */
        double months() {
            return isMonth == 1 ? repayLimitTime : repayLimitTime / 30.0;
        }
    }

    /** The data file, read once per server. */
    private static final class Data {
        final Map<Integer, Platform> platforms = new LinkedHashMap<Integer, Platform>();
        final List<Bid> bids = new ArrayList<Bid>();
        final Map<Integer, Subscription> presets = new HashMap<Integer, Subscription>();
        JSONObject topNews;
        JSONObject news;
        /** Relative link -> {title, text} of the page this server serves there. */
        final Map<String, String[]> pages = new HashMap<String, String[]>();

        static Data load() {
            InputStream in = BackendServer.class.getResourceAsStream(DATA_RESOURCE);
            if (in == null) {
                throw new IllegalStateException(DATA_RESOURCE + " is not on the class path");
            }
            JSONObject root;
            try {
                try {
                    root = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Data d = new Data();
            for (Object o : root.getJSONArray("platforms")) {
                JSONObject j = (JSONObject) o;
                Platform p = new Platform();
                p.code = j.getIntValue("code");
                p.name = j.getString("name");
                p.androidPackage = string(j, "androidPackage");
                p.androidScheme = string(j, "androidScheme");
                p.androidDownloadUrl = string(j, "androidDownloadUrl");
                p.miniVersionCode = j.getIntValue("miniVersionCode");
                d.platforms.put(p.code, p);
                d.page(p.androidDownloadUrl, p.name, "下载" + p.name + "客户端");
            }
            for (Object o : root.getJSONArray("bids")) {
                JSONObject j = (JSONObject) o;
                Bid b = new Bid();
                b.platform = j.getIntValue("platform");
                b.yearRate = j.getDoubleValue("yearRate");
                b.isMonth = j.getIntValue("isMonth");
                b.repayLimitTime = j.getIntValue("repayLimitTime");
                b.progress = j.getIntValue("progress");
                b.isDiscount = j.getIntValue("isDiscount");
                b.source = string(j, "source");
                Platform p = d.platforms.get(b.platform);
                if (p == null) {
                    throw new IllegalStateException("bid of unknown platform " + b.platform);
                }
                d.bids.add(b);
                d.page(b.source, p.name, "年化" + b.yearRate + "%，期限" + b.repayLimitTime
                        + (b.isMonth == 1 ? "个月" : "天") + "，进度" + b.progress + "%");
            }
            JSONObject presets = root.getJSONObject("presets");
            for (String key : presets.keySet()) {
                JSONObject preset = presets.getJSONObject(key);
                Subscription s = new Subscription();
                s.platforms.addAll(codes(preset.getJSONArray("platform"), d.platforms.keySet()));
                s.rates.addAll(codes(preset.getJSONArray("yearRate"), Codes.RATES));
                s.periods.addAll(codes(preset.getJSONArray("repayLimitTime"), Codes.PERIODS));
                d.presets.put(Integer.valueOf(key), s);
            }
            d.topNews = root.getJSONObject("topNews");
            d.news = root.getJSONObject("news");
            for (JSONObject kinds : new JSONObject[] {d.topNews, d.news}) {
                for (String type : kinds.keySet()) {
                    for (JSONObject item : d.list(kinds, type)) {
                        d.page(item.getString("url"), item.getString("title"), item.getString("description"));
                        d.page(item.getString("originUrl"), item.getString("title"), item.getString("description"));
                    }
                }
            }
            return d;
        }

        private static String string(JSONObject json, String key) {
            String value = json.getString(key);
            return value == null ? "" : value;
        }

        private static List<Integer> codes(JSONArray array, Set<Integer> known) {
            List<Integer> out = new ArrayList<Integer>();
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    Integer code = array.getInteger(i);
                    if (!known.contains(code)) {
                        throw new IllegalStateException("preset with unknown code " + code);
                    }
                    out.add(code);
                }
            }
            return out;
        }

        /** The items of one type ("p2p"); none for a type the file doesn't have. */
        List<JSONObject> list(JSONObject byType, String type) {
            List<JSONObject> out = new ArrayList<JSONObject>();
            JSONArray array = type == null ? null : byType.getJSONArray(type);
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    out.add(array.getJSONObject(i));
                }
            }
            return out;
        }

        private void page(String link, String title, String text) {
            if (!isEmpty(link) && !link.startsWith("http://") && !link.startsWith("https://")
                    && !pages.containsKey(link)) {
                pages.put(link, new String[] {title, text});
            }
        }
    }
}
