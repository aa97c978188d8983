// Stand-in for the app's backend (not available here): a small HTTP server over stubs/server/data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer {
    private static final List<String> TYPES = Arrays.asList("救援", "商城", "连锁服务站");
    private static final String[] COUNTS = {"driverCount", "garageCount", "gueeGarageCount"};
    private static final String[] PRICES = {"rescueSharePrice", "shopSharePrice", "guaranteeSharePrice"};
    private static final String[] DIFFS = {"diffDriverCount", "diffGarageCount", "diffGueeGarageCount"};

    public final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final HttpServer server;

    private StubServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String path = System.getProperty("stub.data", "stubs/server/data.json");
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(server, data);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 5902);
        start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + port);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String type = "application/json; charset=utf-8";
        byte[] out;
        if (path.startsWith("/cover/")) {
            out = cover(path);
            type = "image/png";
        } else if (path.startsWith("/download/")) {
            out = download(path.substring(10));
            type = "application/vnd.android.package-archive";
        } else {
            JsonObject r;
            try {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                r = api(path, body, ex.getRequestHeaders().getFirst("exp_staff"), host);
            } catch (RuntimeException e) {
                r = resp(500, "服务器错误: " + e, null);
            }
            out = r == null ? null : r.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) {
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    private byte[] cover(String path) throws IOException {
        JsonArray news = data.getAsJsonArray("news");
        int n = path.matches("/cover/\\d{1,6}\\.png") ? Integer.parseInt(path.substring(7, path.length() - 4)) : 0;
        if (n < 1 || n > news.size()) {
            return null;
        }
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.decode(str(news.get(n - 1).getAsJsonObject(), "color")));
        g.fillRect(0, 0, 320, 180);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private byte[] download(String file) {
        if (!file.equals(str(data.getAsJsonObject("version"), "file"))) {
            return null;
        }
        // Sends 64 KiB of a repeating byte pattern instead of a real Android package, so the
        // update flow can download it, but a package installer cannot open it as an app to
        // install.
        byte[] bytes = new byte[64 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i % 251);
        }
        return bytes;
    }

    private JsonObject api(String path, JsonObject body, String token, String host) {
        if (path.equals("/gsEmployee/login")) {
            return login(body);
        }
        if (path.equals("/gsNews/list")) {
            return ok(news(host));
        }
        JsonObject me = staff(token == null ? null : tokens.get(token));
        if (me == null) {
            return resp(501, "登录已失效，请重新登录", null);
        }
        String no = str(me, "staffNo");
        switch (path) {
            case "/gsEmployee/info":
                return ok(profile(me, null));
            case "/gsEmployee/edit_password":
                me.addProperty("password", str(body, "newPassword").toUpperCase(Locale.ROOT));
                return ok(profile(me, null));
            case "/gsEmployee/getIndexData":
                return ok(index(me));
            case "/gsEmployee/tree":
                return ok(tree());
            case "/gsStaffVersion/getVersionInfo":
                JsonObject v = new JsonObject();
                v.addProperty("version", str(data.getAsJsonObject("version"), "version"));
                v.addProperty("url", "http://" + host + "/download/" + str(data.getAsJsonObject("version"), "file"));
                return ok(v);
            case "/gsCityManagerContract/list":
                return ok(contract(me));
            case "/gsCityManagerContract/add":
                return apply(me, body);
            case "/gsEmployee/driver_list":
                return ok(list("drivers", no, "realName", str(body, "realName"), "", body));
            case "/gsEmployee/garage_list":
                return ok(list("garages", no, "garageName", str(body, "garageName"), str(body, "isGuarantee"), body));
            case "/gsEmployee/team_data_list":
                return ok(team(no, body));
            case "/gsEmployee/all_data_list":
                return ok(all());
            case "/gsEmployee/profit/share":
                return ok(profit(me));
            default:
                return null;
        }
    }

    private JsonObject login(JsonObject body) {
        JsonObject s = staff(str(body, "staffNo"));
        if (s == null || !str(s, "password").equals(str(body, "password"))) {
            return resp(500, "工号或密码错误", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(s, "staffNo"));
        return ok(profile(s, token));
    }

    private static JsonObject profile(JsonObject s, String token) {
        JsonObject p = copy(s, "employeeName", "employeeNo=staffNo", "provinceName", "cityName", "townName",
                "customPositionName=position");
        if (token != null) {
            p.addProperty("exp_staff", token);
        }
        return p;
    }

    private JsonObject index(JsonObject me) {
        int[] mine = count("staffNo", str(me, "staffNo"));
        JsonObject dto = new JsonObject();
        dto.addProperty("refereeNo", str(me, "staffNo"));
        put(dto, mine, mine, me.getAsJsonObject("baseline"));
        JsonObject r = new JsonObject();
        r.add("statisticIndexDto", dto);
        r.add("gsIndexNationwideDataInfo", totals("全国", null));
        r.add("gsIndexAtPresentDataInfo", totals(str(me, "provinceName"), str(me, "provinceName")));
        return r;
    }

    private JsonObject totals(String title, String province) {
        int[] c = count("provinceName", province);
        int staff = 0;
        for (JsonElement e : data.getAsJsonArray("staff")) {
            if (province == null || province.equals(str(e.getAsJsonObject(), "provinceName"))) {
                staff++;
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("title", title);
        t.addProperty("garageTotal", String.valueOf(c[1]));
        t.addProperty("guaranteeTotal", String.valueOf(c[2]));
        t.addProperty("driverTotal", String.valueOf(c[0]));
        t.addProperty("staffTotal", String.valueOf(staff));
        return t;
    }

    private JsonArray news(String host) {
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("color");
            o.addProperty("coverLabel", "http://" + host + "/cover/" + (++n) + ".png");
            out.add(o);
        }
        return out;
    }

    private JsonArray tree() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("staff")) {
            JsonObject c = copy(e.getAsJsonObject(), "employeeName", "employeeFirstName=employeeName", "provinceName",
                    "cityName", "townName", "positionRemarkName=position", "employeePhone");
            String name = str(c, "employeeName");
            c.addProperty("employeeFirstName", name.isEmpty() ? "" : name.substring(0, 1));
            out.add(c);
        }
        return out;
    }

    private static JsonObject contract(JsonObject me) {
        JsonObject c = me.getAsJsonObject("contract");
        if (c == null) {
            c = new JsonObject();
            c.addProperty("buttonName", "申请城市经理");
            c.addProperty("buttonStatus", "2");
            c.addProperty("contractId", "");
            c.add("list", new JsonArray());
        }
        return c;
    }

    private static JsonObject apply(JsonObject me, JsonObject body) {
        JsonObject c = me.getAsJsonObject("contract");
        if (c == null || !str(c, "contractId").equals(str(body, "id"))) {
            return resp(500, "合同不存在", null);
        }
        JsonObject a = new JsonObject();
        a.addProperty("auditTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        a.addProperty("auditStatusName", "审核中");
        c.getAsJsonArray("list").add(a);
        c.addProperty("buttonStatus", "0");
        c.addProperty("buttonName", "审核中");
        return ok(c);
    }

    private JsonArray list(String kind, String no, String nameKey, String name, String guarantee, JsonObject body) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (no.equals(str(o, "staffNo")) && str(o, nameKey).contains(name)
                    && (guarantee.isEmpty() || guarantee.equals(str(o, "isGuarantee")))) {
                rows.add(o);
            }
        }
        int size = Math.max(1, num(body, "pageSize", 10));
        int from = (Math.max(1, num(body, "pageNo", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private JsonObject team(String no, JsonObject body) {
        String from = str(body, "startTime");
        String to = str(body, "endTime");
        String q = str(body, "searchText");
        int[] reg = new int[3];
        int[] upd = new int[3];
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("staff")) {
            JsonObject s = e.getAsJsonObject();
            if (!no.equals(str(s, "leader"))) {
                continue;
            }
            String m = str(s, "staffNo");
            int[] r = count("staffNo", m, from, to, "createTime");
            int[] u = count("staffNo", m, from, to, "updateTime");
            for (int i = 0; i < 3; i++) {
                reg[i] += r[i];
                upd[i] += u[i];
            }
            if (!str(s, "employeeName").contains(q)) {
                continue;
            }
            JsonObject item = copy(s, "employeeName", "employeeOldNo=staffNo", "employeePhone",
                    "positionRemarkName=position");
            put(item, r, count("staffNo", m), s.getAsJsonObject("baseline"));
            list.add(item);
        }
        JsonObject t = new JsonObject();
        t.addProperty("driverRegisteCount", reg[0]);
        t.addProperty("driverUpdateCount", upd[0]);
        t.addProperty("garageRegisteCount", reg[1] + reg[2]);
        t.addProperty("garageUpdateCount", upd[1] + upd[2]);
        t.add("list", list);
        return t;
    }

    private JsonObject all() {
        List<JsonObject> rows = new ArrayList<>();
        int[] sum = new int[6];
        for (JsonElement e : data.getAsJsonArray("provinces")) {
            JsonObject p = e.getAsJsonObject();
            int[] c = count("provinceName", str(p, "provinceName"));
            JsonObject o = copy(p, "provinceName", "provinceDisplayName");
            int[] d = put(o, c, c, p.getAsJsonObject("baseline"));
            o.addProperty("growCount", d[0] + d[1] + d[2]);
            for (int i = 0; i < 3; i++) {
                sum[i] += c[i];
                sum[i + 3] += d[i];
            }
            rows.add(o);
        }
        rows.sort((a, b) -> b.get("growCount").getAsInt() - a.get("growCount").getAsInt());
        JsonObject r = new JsonObject();
        r.addProperty("yearMonthDay", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        r.addProperty("sumDriverCount", sum[0]);
        r.addProperty("sumGarageCount", sum[1]);
        r.addProperty("sumGueeGarageCount", sum[2]);
        r.addProperty("sumDiffDriverCount", sum[3]);
        r.addProperty("sumDiffGarageCount", sum[4]);
        r.addProperty("sumDiffGueeGarageCount", sum[5]);
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        r.add("list", list);
        return r;
    }

    private static JsonArray profit(JsonObject me) {
        Map<String, List<JsonObject>> months = new TreeMap<>(Comparator.reverseOrder());
        for (JsonElement e : me.has("profits") ? me.getAsJsonArray("profits") : new JsonArray()) {
            String ym = str(e.getAsJsonObject(), "time").substring(0, 7);
            months.computeIfAbsent(ym, k -> new ArrayList<>()).add(e.getAsJsonObject());
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> m : months.entrySet()) {
            m.getValue().sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
            double[] sum = new double[3];
            JsonArray list = new JsonArray();
            for (JsonObject p : m.getValue()) {
                int t = TYPES.indexOf(str(p, "type"));
                if (t >= 0) {
                    sum[t] += Double.parseDouble(str(p, "price"));
                }
                JsonObject i = copy(p, "profitShareTime=time", "profitShareDetailTime=time",
                        "profitSharingTypeName=type", "profitSharingOrderNo=orderNo", "profitSharingPrice=price",
                        "profitSharingRole=role", "profitPaidPrice=paid", "profitSharingRatio=ratio", "title=type");
                i.addProperty("profitShareTime", str(p, "time").substring(0, 10));
                i.addProperty("title", str(p, "type") + "订单分润");
                list.add(i);
            }
            JsonObject g = new JsonObject();
            g.addProperty("yearMonth", m.getKey());
            for (int i = 0; i < 3; i++) {
                g.addProperty(PRICES[i], String.format(Locale.ROOT, "%.2f", sum[i]));
            }
            g.add("list", list);
            out.add(g);
        }
        return out;
    }

    private int[] count(String key, String value) {
        return count(key, value, "", "", "createTime");
    }

    private int[] count(String key, String value, String from, String to, String timeField) {
        int[] c = new int[3];
        for (JsonElement e : data.getAsJsonArray("drivers")) {
            if (match(e.getAsJsonObject(), key, value, from, to, timeField)) {
                c[0]++;
            }
        }
        for (JsonElement e : data.getAsJsonArray("garages")) {
            JsonObject g = e.getAsJsonObject();
            if (match(g, key, value, from, to, timeField)) {
                c["1".equals(str(g, "isGuarantee")) ? 2 : 1]++;
            }
        }
        return c;
    }

    private static boolean match(JsonObject o, String key, String value, String from, String to, String timeField) {
        String t = str(o, timeField).isEmpty() ? str(o, "createTime") : str(o, timeField);
        String day = t.length() > 10 ? t.substring(0, 10) : t;
        return (value == null || value.equals(str(o, key)))
                && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static int[] put(JsonObject o, int[] shown, int[] now, JsonObject baseline) {
        int[] d = new int[3];
        for (int i = 0; i < 3; i++) {
            d[i] = now[i] - num(baseline, COUNTS[i], 0);
            o.addProperty(COUNTS[i], shown[i]);
            o.addProperty(DIFFS[i], d[i]);
        }
        return d;
    }

    private JsonObject staff(String no) {
        if (no != null) {
            for (JsonElement e : data.getAsJsonArray("staff")) {
                if (no.equals(str(e.getAsJsonObject(), "staffNo"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject copy(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            String[] kv = k.split("=");
            o.addProperty(kv[0], str(src, kv[kv.length - 1]));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return (int) Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject ok(JsonElement data) {
        return resp(0, "success", data);
    }

    private static JsonObject resp(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("data", data);
        return r;
    }
}
