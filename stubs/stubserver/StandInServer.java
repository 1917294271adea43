/*
 * Stand-in for the app's REST server. The app talks to one server (App.HTTP_REST_API_ADDRESS, the
 * 56 POST endpoints of api.BaseApi) and loads files from it (App.MAIN_URL_HTTP_FILES). That server
 * can't be had here, so the start command and the tests run this small working replacement on a
 * loopback port instead:
 *   POST /webservice/<endpoint>               the API, in the envelope {"status","msg","data"}
 *   GET  /storage/uploads/<folder>/<name>     uploaded files and the files data.json names
 *   GET  /pay/<kind>/<id>, /page/<name>       plain pages for the payment and link addresses
 * Accounts, requests, chats, follow-ups and uploads live in memory; content (settings, places,
 * guides, books, videos, ...) comes from data.json beside this file. It sends no SMS: the code it
 * would text goes to its log and to codeFor(). It takes no payment: every purchase check answers
 * unpaid, with this server's payment page, until a test calls markPaid().
 */
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class StandInServer {

    // The request kinds of the app and the upload folder each one's files are read from.
    private static final Map<String, String> FOLDERS = new LinkedHashMap<>();

    static {
        FOLDERS.put("ofc", "offline_consultation");
        FOLDERS.put("onc", "online_consultation");
        FOLDERS.put("ptt", "petition");
        FOLDERS.put("cmp", "complaint");
        FOLDERS.put("dfc", "defence");
        FOLDERS.put("cnt", "contract");
        FOLDERS.put("cst", "consultation_time");
        FOLDERS.put("prc", "practice_time");
    }

    private static final Set<String> PAY_KINDS = Set.of("ofc", "onc", "book", "video", "package");

    // A 64x64 PNG of one opaque blue-grey, and a two-frame 1x1 GIF for the animated banners.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAT0lEQVR42u3PQQkAAAgEsItqERNY2gi+hcEKLNXzWgQEBAQEBAQEBAQEBAQEBAQE"
                    + "BAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQELgtQI4FLHT72UgAAAABJRU5ErkJggg==");
    private static final byte[] GIF = Base64.getDecoder().decode(
            "R0lGODlhAQABAPAAAP8AAAAA/yH/C05FVFNDQVBFMi4wAwEAAAAh+QQACgAAACwAAAAAAQABAAACAkQBACH5BAAKAAAA"
                    + "LAAAAAABAAEAAAICTAEAOw==");
    private static final byte[] PDF = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[]/Count 0>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
            .getBytes(StandardCharsets.US_ASCII);

    private final HttpServer http;
    private final Random random = new Random();
    private JsonObject content;

    // Users by id; each row also holds password, verified and randCode, which never leave here.
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> requests = new HashMap<>();
    private final Map<String, List<JsonObject>> chats = new HashMap<>();
    private final Map<String, List<String>> follows = new HashMap<>();
    private final List<JsonObject> lawyerRequests = new ArrayList<>();
    private final Set<String> paid = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private int fileCount;

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StandInServer server = new StandInServer(http);
        server.load();
        http.createContext("/webservice/", server::api);
        http.createContext("/storage/uploads/", server::file);
        http.createContext("/pay/", server::page);
        http.createContext("/page/", server::page);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server at " + server.baseUrl()
                + " (API: " + server.baseUrl() + "webservice/, files: " + server.baseUrl() + "storage/uploads/)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: the activation code this server would have texted to phone, or null. */
    public synchronized String codeFor(String phone) {
        JsonObject user = userByPhone(phone);
        return user == null ? null : str(user, "randCode");
    }

    /** Test hook: records a payment (kinds ofc, onc, book, video, package). */
    public synchronized void markPaid(String kind, String userId, String itemId) {
        if (!PAY_KINDS.contains(kind)) {
            throw new IllegalArgumentException("unknown kind: " + kind);
        }
        paid.add(kind + "/" + userId + "/" + itemId);
        // A paid consultation leaves "-1" (not paid) and waits for its answer.
        if (kind.equals("ofc") || kind.equals("onc")) {
            JsonObject row = ownRequest(kind, userId, itemId);
            if (row != null && "-1".equals(str(row, "status"))) {
                row.addProperty("status", "0");
            }
        }
    }

    /** Test hook: sets a setting's value (for example "version") wherever data.json has it. */
    public synchronized void setSetting(String name, String value) {
        boolean found = false;
        for (Map.Entry<String, JsonElement> group : content.getAsJsonObject("settings").entrySet()) {
            for (JsonElement e : group.getValue().getAsJsonArray()) {
                if (name.equals(str(e.getAsJsonObject(), "name"))) {
                    e.getAsJsonObject().addProperty("value", value);
                    found = true;
                }
            }
        }
        if (!found) {
            JsonObject setting = new JsonObject();
            setting.addProperty("name", name);
            setting.addProperty("value", value);
            content.getAsJsonObject("settings").getAsJsonArray("banner").add(setting);
        }
    }

    // ---------------------------------------------------------------- loading

    private void load() throws IOException {
        content = new JsonParser().parse(readData().replace("{base}", baseUrl())).getAsJsonObject();
        for (JsonElement e : content.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(str(u, "id"), u);
            seen("user", str(u, "id"));
        }
        for (String kind : FOLDERS.keySet()) {
            requests.put(kind, new ArrayList<>());
        }
        for (Map.Entry<String, JsonElement> kind : content.getAsJsonObject("requests").entrySet()) {
            for (JsonElement e : kind.getValue().getAsJsonArray()) {
                requests.get(kind.getKey()).add(e.getAsJsonObject().deepCopy());
                seen(kind.getKey(), str(e.getAsJsonObject(), "id"));
            }
        }
        for (JsonElement e : content.getAsJsonArray("follows")) {
            JsonObject f = e.getAsJsonObject();
            follows.computeIfAbsent(str(f, "user"), k -> new ArrayList<>()).add(str(f, "follow_code") + "/" + str(f, "type"));
        }
        for (Map.Entry<String, JsonElement> chat : content.getAsJsonObject("chats").entrySet()) {
            List<JsonObject> list = chats.computeIfAbsent(chat.getKey(), k -> new ArrayList<>());
            for (JsonElement e : chat.getValue().getAsJsonArray()) {
                list.add(e.getAsJsonObject().deepCopy());
                seen("chat", str(e.getAsJsonObject(), "id"));
            }
        }
        for (JsonElement e : content.getAsJsonArray("files")) {
            String path = e.getAsString();
            files.put(path, madeFile(path));
        }
    }

    /** data.json: -Dstubserver.data=<file>, else the classpath, else stubs/stubserver/ of the repo. */
    private static String readData() throws IOException {
        String property = System.getProperty("stubserver.data");
        if (property != null) {
            return Files.readString(Paths.get(property));
        }
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        List<Path> candidates = new ArrayList<>();
        candidates.add(Paths.get("stubs", "stubserver", "data.json"));
        try {
            // From target/classes (or the stubs dir itself) back to the repo.
            Path classes = Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            candidates.add(classes.resolve("stubserver/data.json"));
            candidates.add(classes.resolve("../../stubs/stubserver/data.json").normalize());
        } catch (Exception ignored) {
            // no code source: only the working directory is tried
        }
        for (Path p : candidates) {
            if (Files.isRegularFile(p)) {
                return Files.readString(p);
            }
        }
        throw new IOException("stubserver/data.json not found (tried the classpath and " + candidates + ")");
    }

    /** The bytes of a file that data.json names: a tiny image, an empty PDF, or a line of text. */
    private static byte[] madeFile(String path) {
        if (path.endsWith(".png")) {
            return PNG;
        }
        if (path.endsWith(".gif")) {
            return GIF;
        }
        if (path.endsWith(".pdf")) {
            return PDF;
        }
        return ("stand-in file " + path + "\n").getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void api(HttpExchange ex) throws IOException {
        try {
            if (!ex.getRequestMethod().equalsIgnoreCase("POST")) {
                send(ex, 405, "application/json; charset=utf-8", bytes(fail("فقط درخواست POST پذیرفته می‌شود.")));
                return;
            }
            String endpoint = ex.getRequestURI().getPath().substring("/webservice/".length());
            Form form = readForm(ex);
            JsonObject answer = answer(endpoint, form);
            if (answer == null) {
                send(ex, 404, "application/json; charset=utf-8", bytes(fail("آدرس درخواست نامعتبر است.")));
            } else {
                int code = answer.has("httpStatus") ? answer.remove("httpStatus").getAsInt() : 200;
                send(ex, code, "application/json; charset=utf-8", bytes(answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", bytes(fail("خطای داخلی سرور")));
        }
    }

    private synchronized void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/storage/uploads/".length());
        byte[] body = files.get(path);
        if (body == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Type", mimeOf(path));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        send(ex, 200, mimeOf(path), body);
    }

    /** The payment page for /pay/<kind>/<id> and a plain page for /page/<name>. */
    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String text = path.startsWith("/pay/")
                ? "<h1>صفحه پرداخت</h1><p>" + esc(path.substring("/pay/".length()))
                + "</p><p>این سرور جایگزین است و پرداختی انجام نمی‌دهد؛ وضعیت پرداخت تغییر نمی‌کند.</p>"
                : "<h1>دادپُرس</h1><p>" + esc(path.substring("/page/".length())) + "</p>";
        String html = "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>دادپُرس</title></head><body>"
                + text + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] bytes(JsonObject json) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    private static String mimeOf(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The fields of a form-urlencoded or multipart body, and the multipart file parts by name. */
    private static final class Form {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, List<Multipart.Part>> files = new HashMap<>();

        String get(String key) {
            String v = fields.get(key);
            return v == null ? "" : v.trim();
        }

        List<Multipart.Part> files(String name) {
            return files.getOrDefault(name, new ArrayList<>());
        }
    }

    private static Form readForm(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Form form = new Form();
        String boundary = type == null ? null : Multipart.boundary(type);
        if (type != null && type.toLowerCase().startsWith("multipart/") && boundary != null) {
            for (Multipart.Part part : Multipart.parse(body, boundary)) {
                if (part.filename != null) {
                    form.files.computeIfAbsent(part.name, k -> new ArrayList<>()).add(part);
                } else {
                    form.fields.put(part.name, part.text());
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject answer(String endpoint, Form f) {
        switch (endpoint) {
            // accounts
            case "register": return register(f);
            case "verify_user": return verifyUser(f);
            case "resend_randcode": return resendCode(f, "کد فعال‌سازی جدید به شماره همراه شما ارسال شد.", false);
            case "forgotPasswordSendRandCode": return resendCode(f, "کد تایید به شماره همراه شما ارسال شد.", true);
            case "passwordUpdate": return passwordUpdate(f);
            case "login": return login(f);
            case "editProfile": return editProfile(f);
            case "registerLawyer": return registerLawyer(f);
            // settings and content
            case "about": return settings("about");
            case "onc_time": return settings("advice");
            case "application_footer_banner": return settings("banner");
            case "smartPhone": return settings("smartPhone");
            case "freePhone": return settings("freePhone");
            case "daadpors_rules": return settings("signUpRules");
            case "address": {
                JsonObject data = new JsonObject();
                data.add("address", content.getAsJsonArray("addresses").deepCopy());
                data.add("addressType", content.getAsJsonArray("addressTypes").deepCopy());
                return ok("اطلاعات با موفقیت دریافت شد.", data);
            }
            case "lgw": return list("websites");
            case "all_cities": return list("cities");
            case "lawyers": return list("lawyers");
            case "book": {
                // isFree "1" lists the free books only; any other value lists them all.
                boolean freeOnly = f.get("isFree").equals("1");
                JsonArray out = new JsonArray();
                for (JsonElement e : content.getAsJsonArray("books")) {
                    if (!freeOnly || "1".equals(str(e.getAsJsonObject(), "isFree"))) {
                        out.add(e.deepCopy());
                    }
                }
                return ok("اطلاعات با موفقیت دریافت شد.", out);
            }
            case "edu_guide": return list("eduGuides");
            case "job_guide": return list("jobGuides");
            case "blog": return filtered("blog", "type", f.get("type"));
            case "rules": return rules(f.get("rule_id"));
            case "search_rules": return searchRules(f.get("text"));
            case "cat_video": return list("videoCategories");
            case "video": return list("videos");
            case "webinar": return list("webinars");
            // requests
            case "ofc": return newConsultation("ofc", f);
            case "onc": return newConsultation("onc", f);
            case "cmp": case "cnt": case "dfc": case "ptt": return newRequest(endpoint, f, "description");
            case "cst": case "prc": return newRequest(endpoint, f, "subject");
            case "ofc_list": case "onc_list": case "cmp_list": case "cnt_list":
            case "dfc_list": case "ptt_list": case "cst_list": case "prc_list":
                return requestList(endpoint.substring(0, 3), f.get("id"));
            // chats
            case "ofc_chat_show": return chat("ofc", f.get("user_id"), f.get("ofc_id"), null);
            case "ofc_chat_start": return chat("ofc", f.get("user_id"), f.get("ofc_id"), f);
            case "ff_chat_show": return chat("ff", f.get("user_id"), f.get("ff_id"), null);
            case "ff_chat_start": return chat("ff", f.get("user_id"), f.get("ff_id"), f);
            // file follow-up
            case "follow_file": return followFile(f);
            case "get_follow_file": {
                JsonObject file = followed(f.get("follow_code"), f.get("type"));
                if (file == null) {
                    return fail("پرونده‌ای با این کد پیگیری یافت نشد.");
                }
                JsonArray out = new JsonArray();
                out.add(file);
                return ok("اطلاعات پرونده دریافت شد.", out);
            }
            case "ff_list": return followList(f.get("id"));
            // payments
            case "ofc_pay": return payConsultation("ofc", f.get("user_id"), f.get("ofc_id"));
            case "onc_pay": return payConsultation("onc", f.get("user_id"), f.get("onc_id"));
            case "book_pay": return payItem("book", "books", f.get("user_id"), f.get("book_id"));
            case "video_details": return payItem("video", "videos", f.get("user_id"), f.get("video_id"));
            case "package_list": return packageList(f.get("user_id"));
            default: return null;
        }
    }

    private JsonObject register(Form f) {
        String phone = f.get("phone");
        if (phone.isEmpty() || f.get("password").isEmpty() || f.get("firstname").isEmpty() || f.get("lastname").isEmpty()) {
            return fail("نام، نام خانوادگی، شماره همراه و رمز عبور را وارد کنید.");
        }
        if (userByPhone(phone) != null) {
            return fail("این شماره همراه قبلا ثبت نام شده است.");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId("user"));
        user.addProperty("phone", phone);
        user.addProperty("image", "");
        user.addProperty("email", f.get("email"));
        user.addProperty("firstname", f.get("firstname"));
        user.addProperty("lastname", f.get("lastname"));
        user.addProperty("nationalCode", f.get("nationalCode"));
        user.addProperty("password", f.get("password"));
        user.addProperty("verified", false);
        users.put(str(user, "id"), user);
        newCode(user);
        return ok("ثبت نام انجام شد. کد فعال‌سازی به شماره همراه شما ارسال شد.", userRow(user));
    }

    private JsonObject verifyUser(Form f) {
        JsonObject user = users.get(f.get("id"));
        if (user == null) {
            return fail("کاربر یافت نشد.");
        }
        String code = str(user, "randCode");
        if (code == null || !code.equals(f.get("randCode"))) {
            return fail("کد وارد شده صحیح نیست.");
        }
        user.addProperty("verified", true);
        return ok("حساب کاربری شما تایید شد.", userRow(user));
    }

    /** resend_randcode and forgotPasswordSendRandCode: a new code for a known phone. */
    private JsonObject resendCode(Form f, String message, boolean withUser) {
        JsonObject user = userByPhone(f.get("phone"));
        if (user == null) {
            return fail("کاربری با این شماره همراه یافت نشد.");
        }
        newCode(user);
        return ok(message, withUser ? userRow(user) : new JsonArray());
    }

    private JsonObject passwordUpdate(Form f) {
        JsonObject user = userByPhone(f.get("phone"));
        if (user == null) {
            return fail("کاربری با این شماره همراه یافت نشد.");
        }
        String code = str(user, "randCode");
        if (code == null || !code.equals(f.get("secCode"))) {
            return fail("کد تایید صحیح نیست. دوباره کد دریافت کنید.");
        }
        if (f.get("password").isEmpty()) {
            return fail("رمز عبور جدید را وارد کنید.");
        }
        user.addProperty("password", f.get("password"));
        // The code has proved the phone, and is used up.
        user.addProperty("verified", true);
        user.remove("randCode");
        return ok("رمز عبور شما با موفقیت تغییر کرد.", new JsonArray());
    }

    private JsonObject login(Form f) {
        JsonObject user = userByPhone(f.get("phone"));
        if (user == null || !f.get("password").equals(str(user, "password"))) {
            return fail("شماره همراه یا رمز عبور اشتباه است.");
        }
        if (!user.get("verified").getAsBoolean()) {
            return fail("حساب کاربری شما تایید نشده است.");
        }
        return ok("خوش آمدید.", userRow(user));
    }

    private JsonObject editProfile(Form f) {
        JsonObject user = verifiedUser(f.get("id"));
        if (user == null) {
            return fail("کاربر یافت نشد. لطفا دوباره وارد شوید.");
        }
        for (String key : new String[]{"email", "firstname", "lastname", "nationalCode"}) {
            if (f.fields.containsKey(key)) {
                user.addProperty(key, f.get(key));
            }
        }
        // An empty password keeps the old one.
        if (!f.get("password").isEmpty()) {
            user.addProperty("password", f.get("password"));
        }
        List<Multipart.Part> avatar = f.files("file");
        if (!avatar.isEmpty()) {
            user.addProperty("image", store("user", avatar.get(0)));
        }
        return ok("پروفایل شما با موفقیت ویرایش شد.", userRow(user));
    }

    private JsonObject registerLawyer(Form f) {
        JsonObject user = verifiedUser(f.get("id"));
        if (user == null) {
            return fail("کاربر یافت نشد. لطفا دوباره وارد شوید.");
        }
        List<Multipart.Part> photos = f.files("introduceFile[]");
        List<Multipart.Part> licences = f.files("attachFile[]");
        if (photos.isEmpty() || licences.isEmpty()) {
            return fail("عکس پرسنلی و فایل پروانه وکالت را انتخاب کنید.");
        }
        JsonObject application = new JsonObject();
        application.addProperty("id", nextId("lawyer"));
        application.addProperty("user_id", str(user, "id"));
        for (String key : new String[]{"job_phone", "job_specialty", "job_position", "job_address", "firstname", "lastname", "description"}) {
            application.addProperty(key, f.get(key));
        }
        application.add("personal_image", storeAll("user", photos));
        application.add("licence", storeAll("user", licences));
        application.addProperty("status", "0");
        application.addProperty("created_at", now());
        // Kept for review; an application is not listed among the lawyers until it is accepted.
        lawyerRequests.add(application);
        return ok("درخواست شما ثبت شد و پس از بررسی، نتیجه به شما اعلام می‌شود.", new JsonArray());
    }

    private JsonObject settings(String group) {
        return ok("اطلاعات با موفقیت دریافت شد.", content.getAsJsonObject("settings").getAsJsonArray(group).deepCopy());
    }

    private JsonObject list(String key) {
        return ok("اطلاعات با موفقیت دریافت شد.", content.getAsJsonArray(key).deepCopy());
    }

    private JsonObject filtered(String key, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : content.getAsJsonArray(key)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                out.add(e.deepCopy());
            }
        }
        return ok("اطلاعات با موفقیت دریافت شد.", out);
    }

    /** The rules under rule_id; msg[0] is "2" when they are clauses (leaves), "1" when categories. */
    private JsonObject rules(String ruleId) {
        JsonObject level = filtered("rules", "catId", ruleId.isEmpty() ? "0" : ruleId);
        JsonArray items = level.getAsJsonArray("data");
        if (items.size() == 0) {
            return fail("موردی یافت نشد.");
        }
        boolean leaves = true;
        for (JsonElement e : items) {
            if (hasChildRule(str(e.getAsJsonObject(), "id"))) {
                leaves = false;
            }
        }
        return envelope(true, msg(leaves ? "2" : "1"), items);
    }

    /** Clauses whose title or text contains the words; here msg is a plain string. */
    private JsonObject searchRules(String text) {
        if (text.length() < 2) {
            return envelope(false, new JsonPrimitive("عبارت جستجو را وارد کنید."), null);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("rules")) {
            JsonObject rule = e.getAsJsonObject();
            String all = str(rule, "title") + " " + str(rule, "clause_description");
            if (!hasChildRule(str(rule, "id")) && all.contains(text)) {
                out.add(rule.deepCopy());
            }
        }
        if (out.size() == 0) {
            return envelope(false, new JsonPrimitive("نتیجه‌ای یافت نشد."), null);
        }
        return envelope(true, new JsonPrimitive(out.size() + " مورد یافت شد."), out);
    }

    private boolean hasChildRule(String id) {
        for (JsonElement e : content.getAsJsonArray("rules")) {
            if (id.equals(str(e.getAsJsonObject(), "catId"))) {
                return true;
            }
        }
        return false;
    }

    /** ofc and onc: data is the new request's id, which the app parses as an int. */
    private JsonObject newConsultation(String kind, Form f) {
        JsonObject user = verifiedUser(f.get("id"));
        if (user == null) {
            return fail("کاربر یافت نشد. لطفا دوباره وارد شوید.");
        }
        if (f.get("subject").isEmpty()) {
            return fail("موضوع مشاوره را وارد کنید.");
        }
        if (kind.equals("ofc") && f.get("question").isEmpty()) {
            return fail("متن سوال را وارد کنید.");
        }
        if (kind.equals("onc")) {
            // One open (paid, unanswered) online consultation at a time.
            for (JsonObject row : requests.get("onc")) {
                if (str(user, "id").equals(str(row, "user_id")) && "0".equals(str(row, "status"))) {
                    return ok("شما یک مشاوره آنلاین باز دارید. لطفا از لیست مشاوره‌ها وارد آن شوید.", new JsonPrimitive(str(row, "id")));
                }
            }
        }
        JsonObject row = requestRow(kind, user, f, "phone", "subject", "question");
        // "-1" until it is paid (the app shows it as not paid).
        row.addProperty("status", "-1");
        return ok(kind.equals("ofc")
                ? "درخواست مشاوره آفلاین شما ثبت شد. برای ارسال به وکیل، هزینه مشاوره را پرداخت کنید."
                : "درخواست مشاوره آنلاین شما ثبت شد. برای شروع مشاوره، هزینه آن را پرداخت کنید.",
                new JsonPrimitive(str(row, "id")));
    }

    /** cmp, cnt, dfc, ptt (names and description) and cst, prc (subject). */
    private JsonObject newRequest(String kind, Form f, String required) {
        JsonObject user = verifiedUser(f.get("id"));
        if (user == null) {
            return fail("کاربر یافت نشد. لطفا دوباره وارد شوید.");
        }
        if (f.get(required).isEmpty()) {
            return fail(required.equals("subject") ? "موضوع را وارد کنید." : "شرح درخواست را وارد کنید.");
        }
        JsonObject row = required.equals("subject")
                ? requestRow(kind, user, f, "subject")
                : requestRow(kind, user, f, "acc_firstname", "acc_lastname", "description");
        row.addProperty("status", "0");
        return ok("درخواست شما با موفقیت ثبت شد. پاسخ آن در بخش درخواست‌های من نمایش داده می‌شود.", new JsonArray());
    }

    /** A new request of the user with the given fields and its "file1[]" uploads. */
    private JsonObject requestRow(String kind, JsonObject user, Form f, String... keys) {
        JsonObject row = new JsonObject();
        row.addProperty("id", nextId(kind));
        row.addProperty("user_id", str(user, "id"));
        for (String key : keys) {
            row.addProperty(key, f.get(key));
        }
        row.addProperty("answer", "");
        row.addProperty("created_at", now());
        row.addProperty("updated_at", now());
        row.add("file1", storeAll(FOLDERS.get(kind), f.files("file1[]")));
        row.add("file2", new JsonArray());
        requests.get(kind).add(row);
        return row;
    }

    private JsonObject requestList(String kind, String userId) {
        if (verifiedUser(userId) == null) {
            return fail("کاربر یافت نشد. لطفا دوباره وارد شوید.");
        }
        JsonArray out = new JsonArray();
        List<JsonObject> rows = requests.get(kind);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (userId.equals(str(rows.get(i), "user_id"))) {
                out.add(withoutOwner(rows.get(i)));
            }
        }
        return ok(out.size() == 0 ? "درخواستی ثبت نکرده‌اید." : "اطلاعات با موفقیت دریافت شد.", out);
    }

    /** Shows (send == null) or adds to the chat of an offline consultation or a followed file. */
    private JsonObject chat(String kind, String userId, String itemId, Form send) {
        JsonObject user = verifiedUser(userId);
        if (user == null) {
            return fail("کاربر یافت نشد. لطفا دوباره وارد شوید.");
        }
        if (kind.equals("ofc")) {
            JsonObject ofc = ownRequest("ofc", userId, itemId);
            if (ofc == null) {
                return fail("مشاوره یافت نشد.");
            }
            if (send != null && !paid.contains("ofc/" + userId + "/" + itemId)) {
                return fail("ابتدا هزینه این مشاوره را پرداخت کنید.");
            }
            if (send != null && "10".equals(str(ofc, "status"))) {
                return fail("این مشاوره بسته شده است.");
            }
        } else if (!followCodeExists(itemId)) {
            return fail("پرونده‌ای با این کد پیگیری یافت نشد.");
        }
        List<JsonObject> messages = chats.computeIfAbsent(kind + "/" + itemId, k -> new ArrayList<>());
        if (send != null) {
            List<Multipart.Part> file = send.files("file[]");
            if (send.get("text").isEmpty() && file.isEmpty()) {
                return fail("متن پیام یا فایل را وارد کنید.");
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", nextId("chat"));
            message.addProperty("text", send.get("text"));
            message.addProperty("file", file.isEmpty() ? "" : store(kind + "/chat", file.get(0)));
            message.addProperty("sender", userId);
            message.addProperty("created_at", now());
            message.addProperty("updated_at", now());
            messages.add(message);
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : messages) {
            out.add(m.deepCopy());
        }
        return ok(send != null ? "پیام شما ارسال شد." : "اطلاعات با موفقیت دریافت شد.", out);
    }

    private JsonObject followFile(Form f) {
        String userId = f.get("id");
        if (verifiedUser(userId) == null) {
            return fail("کاربر یافت نشد. لطفا دوباره وارد شوید.");
        }
        if (followed(f.get("follow_code"), f.get("type")) == null) {
            return fail("پرونده‌ای با این کد پیگیری یافت نشد.");
        }
        List<String> mine = follows.computeIfAbsent(userId, k -> new ArrayList<>());
        String key = f.get("follow_code") + "/" + f.get("type");
        if (!mine.contains(key)) {
            mine.add(key);
        }
        return ok("پرونده به لیست پیگیری‌های شما اضافه شد.", new JsonArray());
    }

    private JsonObject followList(String userId) {
        if (verifiedUser(userId) == null) {
            return fail("کاربر یافت نشد. لطفا دوباره وارد شوید.");
        }
        JsonArray out = new JsonArray();
        for (String key : follows.getOrDefault(userId, new ArrayList<>())) {
            String[] codeType = key.split("/");
            out.add(followed(codeType[0], codeType[1]));
        }
        return ok(out.size() == 0 ? "پرونده‌ای را پیگیری نکرده‌اید." : "اطلاعات با موفقیت دریافت شد.", out);
    }

    private JsonObject followed(String code, String type) {
        for (JsonElement e : content.getAsJsonArray("followFiles")) {
            JsonObject file = e.getAsJsonObject();
            if (code.equals(str(file, "follow_code")) && type.equals(str(file, "type"))) {
                return file.deepCopy();
            }
        }
        return null;
    }

    private boolean followCodeExists(String code) {
        for (JsonElement e : content.getAsJsonArray("followFiles")) {
            if (code.equals(str(e.getAsJsonObject(), "follow_code"))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- payments

    /**
     * ofc_pay and onc_pay: status "1" once paid (onc then gives its chat page in data); otherwise
     * status "0" with this server's payment page in data.
     */
    private JsonObject payConsultation(String kind, String userId, String itemId) {
        if (verifiedUser(userId) == null || ownRequest(kind, userId, itemId) == null) {
            return notFound("مشاوره یافت نشد.");
        }
        if (paid.contains(kind + "/" + userId + "/" + itemId)) {
            return ok("هزینه این مشاوره پرداخت شده است.",
                    new JsonPrimitive(kind.equals("onc") ? baseUrl() + "page/onc/" + itemId : ""));
        }
        return envelope(false, msg("برای ادامه، هزینه مشاوره را پرداخت کنید."), new JsonPrimitive(payUrl(kind, itemId)));
    }

    /** book_pay and video_details: a free item (isFree "1", empty price) or a paid one is "1". */
    private JsonObject payItem(String kind, String listKey, String userId, String itemId) {
        JsonObject item = null;
        for (JsonElement e : content.getAsJsonArray(listKey)) {
            if (itemId.equals(str(e.getAsJsonObject(), "id"))) {
                item = e.getAsJsonObject();
            }
        }
        if (verifiedUser(userId) == null || item == null) {
            return notFound(kind.equals("book") ? "کتاب یافت نشد." : "ویدئو یافت نشد.");
        }
        boolean free = kind.equals("book") ? "1".equals(str(item, "isFree")) : str(item, "price") == null || str(item, "price").isEmpty();
        if (free || paid.contains(kind + "/" + userId + "/" + itemId)) {
            return ok(kind.equals("book") ? "کتاب برای شما در دسترس است." : "ویدئو برای شما در دسترس است.", new JsonPrimitive(""));
        }
        return envelope(false, msg("برای دسترسی، ابتدا آن را خریداری کنید."), new JsonPrimitive(payUrl(kind, itemId)));
    }

    /** package_list reads its status the other way round: "1" means "buy one here" (data). */
    private JsonObject packageList(String userId) {
        if (verifiedUser(userId) == null) {
            return notFound("کاربر یافت نشد. لطفا دوباره وارد شوید.");
        }
        for (String p : paid) {
            if (p.startsWith("package/" + userId + "/")) {
                return envelope(false, msg("بسته شما فعال است."), new JsonPrimitive(""));
            }
        }
        return envelope(true, msg("برای خرید بسته به صفحه پرداخت بروید."), new JsonPrimitive(payUrl("package", userId)));
    }

    private String payUrl(String kind, String id) {
        return baseUrl() + "pay/" + kind + "/" + id;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone != null && phone.equals(str(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject verifiedUser(String id) {
        JsonObject user = users.get(id);
        return user != null && user.get("verified").getAsBoolean() ? user : null;
    }

    /** The user row the app reads: id, phone, image, email, firstname, lastname, nationalCode. */
    private static JsonArray userRow(JsonObject user) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "phone", "image", "email", "firstname", "lastname", "nationalCode"}) {
            row.addProperty(key, str(user, key) == null ? "" : str(user, key));
        }
        JsonArray out = new JsonArray();
        out.add(row);
        return out;
    }

    private void newCode(JsonObject user) {
        String code = String.format("%04d", random.nextInt(10000));
        user.addProperty("randCode", code);
        System.out.println("SMS to " + str(user, "phone") + ": " + code);
    }

    private JsonObject ownRequest(String kind, String userId, String id) {
        for (JsonObject row : requests.get(kind)) {
            if (str(row, "id").equals(id) && str(row, "user_id").equals(userId)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject withoutOwner(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.remove("user_id");
        return copy;
    }

    /** Keeps an upload under folder with a new name (number + original name) and returns that name. */
    private String store(String folder, Multipart.Part part) {
        String original = part.filename.substring(Math.max(part.filename.lastIndexOf('/'), part.filename.lastIndexOf('\\')) + 1);
        String name = (++fileCount) + "_" + original.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(folder + "/" + name, part.body);
        return name;
    }

    private JsonArray storeAll(String folder, List<Multipart.Part> parts) {
        JsonArray names = new JsonArray();
        for (Multipart.Part part : parts) {
            names.add(store(folder, part));
        }
        return names;
    }

    private String nextId(String kind) {
        int id = lastIds.getOrDefault(kind, 0) + 1;
        lastIds.put(kind, id);
        return String.valueOf(id);
    }

    private void seen(String kind, String id) {
        lastIds.put(kind, Math.max(lastIds.getOrDefault(kind, 0), Integer.parseInt(id)));
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray msg(String text) {
        JsonArray a = new JsonArray();
        a.add(text);
        return a;
    }

    private static JsonObject envelope(boolean success, JsonElement msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", success ? "1" : "0");
        o.add("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject ok(String text, JsonElement data) {
        return envelope(true, msg(text), data);
    }

    /** A refusal: status "0" and the message, with no data (the app reads only msg then). */
    private static JsonObject fail(String text) {
        return envelope(false, msg(text), null);
    }

    /** An unknown item in a purchase check: HTTP 404, which the app reports as a server error. */
    private static JsonObject notFound(String text) {
        JsonObject o = fail(text);
        o.addProperty("httpStatus", 404);
        return o;
    }
}
