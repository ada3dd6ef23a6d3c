// Stand-in for Facebook's servers (www.facebook.com and graph.facebook.com), used by the tests and by
// a start of the app by hand. It is NOT the real service: a small HTTP server on 127.0.0.1 holding a
// made-up data set, computing each answer from the request. JDK only.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class FacebookStub {
    // ---- Data set -------------------------------------------------------------------------------
    /** Logged-in account: c_user, xs, whole cookie string and its fb_dtsg token. */
    public static final String USER_ID = "100000000000001";
    public static final String XS = "31%3AsTuBaLiCe%3A2%3A1700000000%3A-1%3A7001";
    public static final String COOKIE = "c_user=" + USER_ID + "; xs=" + XS + "; datr=stubDatrAlice";
    public static final String DTSG = "NAcNstubAlice01:17:1700000000";
    /** A second live account, so that one account's token can be tried with the other's cookie. */
    public static final String USER_ID_2 = "100000000000002";
    public static final String XS_2 = "31%3AsTuBbOb%3A2%3A1700000000%3A-1%3A7002";
    public static final String COOKIE_2 = "c_user=" + USER_ID_2 + "; xs=" + XS_2 + "; datr=stubDatrBob";
    public static final String DTSG_2 = "NAcNstubBob0002:17:1700000000";
    /** Locked account: GET / sends it to a checkpoint, every API call refuses it. */
    public static final String LOCKED_USER_ID = "100000000000003";
    public static final String LOCKED_XS = "31%3AsTuBlOcKeD%3A2%3A1700000000%3A-1%3A7003";
    public static final String LOCKED_COOKIE = "c_user=" + LOCKED_USER_ID + "; xs=" + LOCKED_XS + "; datr=stubDatrLock";
    public static final String LOCKED_DTSG = "NAcNstubLocked3:17:1700000000";

    /** A profile: GET /jane.doe holds "userID":"100000000000101". */
    public static final String PROFILE_NAME = "jane.doe";
    public static final String PROFILE_ID = "100000000000101";

    /** An album of 20 photos and its two app_collection sets (":4" Photos of, ":5" user's photos). */
    public static final String ALBUM_ID = "987654321012345";
    public static final List<String> ALBUM_PHOTOS = ids("4800000000000", 1, 20);
    public static final String SET_PHOTOS_OF_KEY = "app_collection:" + ALBUM_ID + ":2305272732:4";
    public static final String SET_USER_PHOTOS_KEY = "app_collection:" + ALBUM_ID + ":2305272732:5";
    /** Set ids as the app sends them (Base64 of the key, one line, as AlbumOptionListener makes). */
    public static final String SET_PHOTOS_OF = b64(SET_PHOTOS_OF_KEY);
    public static final String SET_USER_PHOTOS = b64(SET_USER_PHOTOS_KEY);
    /** Set ":4": the album's photos in reverse order. Set ":5": the album's 2nd, 4th, ... photos. */
    public static final List<String> SET_PHOTOS_OF_PHOTOS = reversed(ALBUM_PHOTOS);
    public static final List<String> SET_USER_PHOTOS_PHOTOS = everySecond(ALBUM_PHOTOS);

    /** A post (story_fbid) and its photos, in the order the media viewer walks them. */
    public static final String POST_ID = "1537448333585564";
    public static final List<String> POST_PHOTOS = ids("7000000000000", 1, 4);

    /** Page size of GET /<album>/photos when the request names no limit. */
    public static final int GRAPH_DEFAULT_LIMIT = 12;
    /** Page size of the grid query when its variables name no count. */
    public static final int GRID_DEFAULT_COUNT = 8;

    public static final String DOC_GRID = "5520045484790315";
    public static final String DOC_PHOTO = "7871023289664182";
    public static final String DOC_POST = "8840598976003829";

    private static final Map<String, String[]> ACCOUNTS = new HashMap<>(); // c_user -> {xs, dtsg, locked}
    private static final Map<String, String> PROFILES = new HashMap<>();   // user name -> id
    private static final Map<String, List<String>> COLLECTIONS = new HashMap<>();
    static {
        ACCOUNTS.put(USER_ID, new String[]{XS, DTSG, "false"});
        ACCOUNTS.put(USER_ID_2, new String[]{XS_2, DTSG_2, "false"});
        ACCOUNTS.put(LOCKED_USER_ID, new String[]{LOCKED_XS, LOCKED_DTSG, "true"});
        PROFILES.put(PROFILE_NAME, PROFILE_ID);
        PROFILES.put("john.smith", "100000000000102");
        COLLECTIONS.put(ALBUM_ID, ALBUM_PHOTOS);
        COLLECTIONS.put(SET_PHOTOS_OF_KEY, SET_PHOTOS_OF_PHOTOS);
        COLLECTIONS.put(SET_USER_PHOTOS_KEY, SET_USER_PHOTOS_PHOTOS);
    }

    private static final Pattern IMAGE = Pattern.compile("/images/(\\d+)\\.jpg");
    private static final Pattern PICTURE = Pattern.compile("(?:/v\\d+\\.\\d+)?/(\\d+)/picture/?");
    private static final Pattern PHOTOS = Pattern.compile("(?:/v\\d+\\.\\d+)?/(\\d+)/photos/?");
    private static final Pattern PROFILE = Pattern.compile("/([A-Za-z0-9.]+)/?");

    private final HttpServer server;
    private final ExecutorService pool;

    private FacebookStub(HttpServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
    }

    public static FacebookStub start() throws IOException {
        return start(0);
    }

    public static FacebookStub start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "facebook-stub");
            t.setDaemon(true);
            return t;
        });
        FacebookStub stub = new FacebookStub(server, pool);
        server.createContext("/", stub::handle);
        server.setExecutor(pool);
        server.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The url this server hands out for a photo's image file. */
    public String imageUrl(String photoId) {
        return url() + "/images/" + photoId + ".jpg";
    }

    // ---- Routing --------------------------------------------------------------------------------
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parse(ex.getRequestURI().getRawQuery(), false);
            boolean get = ex.getRequestMethod().equals("GET");
            Matcher m;
            if (ex.getRequestMethod().equals("POST") && path.matches("/api/graphql/?")) {
                graphql(ex);
            } else if (!get) {
                // Only a POST to /api/graphql is served; the login form's POST to /login.php gets
                // 405 here, so no login can be completed, unlike on the real site.
                send(ex, 405, "text/plain", "method not allowed");
            } else if (path.equals("/")) {
                home(ex);
            } else if (path.equals("/login.php") || path.startsWith("/login/")) {
                send(ex, 200, "text/html", "<!DOCTYPE html><html><head><title>Log in to Facebook</title></head><body>"
                        + "<form id=\"login_form\" method=\"post\" action=\"/login.php\">"
                        + "<input type=\"text\" name=\"email\" /><input type=\"password\" name=\"pass\" />"
                        + "<button type=\"submit\" name=\"login\">Log in</button></form></body></html>");
            } else if (path.startsWith("/checkpoint/")) {
                send(ex, 200, "text/html", "<!DOCTYPE html><html><head><title>Account locked</title></head><body>"
                        + "<h1>Account locked</h1><p>Your account has been locked.</p></body></html>");
            } else if ((m = IMAGE.matcher(path)).matches() && photoKnown(m.group(1))) {
                // Any known photo id gets a generated 64x48 JPEG, not the photo's own content or
                // size.
                send(ex, 200, "image/jpeg", jpeg(m.group(1), 64, 48));
            } else if ((m = PICTURE.matcher(path)).matches()
                    && (PROFILES.containsValue(m.group(1)) || ACCOUNTS.containsKey(m.group(1)))) {
                // The picture bytes are sent directly with status 200, whereas the real Graph
                // API's /{id}/picture answers with a redirect to the image unless redirect is
                // turned off.
                send(ex, 200, "image/jpeg", jpeg(m.group(1), 96, 96));
            } else if ((m = PHOTOS.matcher(path)).matches()) {
                graphPhotos(ex, m.group(1), query);
            } else if ((m = PROFILE.matcher(path)).matches() && profileId(m.group(1)) != null) {
                String id = profileId(m.group(1));
                send(ex, 200, "text/html", "<!DOCTYPE html><html><head><title>" + m.group(1) + "</title></head><body>"
                        + "<div id=\"profile\">" + m.group(1) + "</div><script type=\"application/json\">"
                        + "{\"props\":{\"userVanity\":\"" + m.group(1) + "\",\"userID\":\"" + id + "\"}}"
                        + "</script></body></html>");
            } else {
                send(ex, 404, "text/html", "<html><body>This page isn't available</body></html>");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", "stub error: " + e);
        } finally {
            ex.close();
        }
    }

    /** GET /: the session page with the account's token, or a redirect to checkpoint or login. */
    private void home(HttpExchange ex) throws IOException {
        String[] acc = account(ex);
        if (acc == null) {
            redirect(ex, "/login.php?next=" + URLEncoder.encode(url() + "/", "UTF-8"));
        } else if (acc[3].equals("true")) {
            redirect(ex, "/checkpoint/1501092823525282/?next=" + URLEncoder.encode(url() + "/", "UTF-8"));
        } else {
            send(ex, 200, "text/html", "<!DOCTYPE html><html><head><title>Facebook</title></head><body>"
                    + "<div id=\"viewer\" data-user-id=\"" + acc[0] + "\">News Feed</div>"
                    + "<form method=\"post\" action=\"/logout.php\">"
                    + "<input type=\"hidden\" name=\"fb_dtsg\" value=\"" + acc[2] + "\" />"
                    + "</form><script>[\"DTSGInitialData\",[],{\"token\":\"" + acc[2] + "\"},258]</script>"
                    + "</body></html>");
        }
    }

    /** GET /<album>/photos: Graph API page of {id, largest_image.source}, paged by "after". */
    private void graphPhotos(HttpExchange ex, String albumId, Map<String, String> q) throws IOException {
        String[] acc = account(ex);
        if (acc == null || acc[3].equals("true")) {
            send(ex, 401, "application/json", graphError("Error validating access token: session is invalid", 190));
            return;
        }
        List<String> photos = albumId.equals(ALBUM_ID) ? ALBUM_PHOTOS : null;
        if (photos == null) {
            send(ex, 404, "application/json", graphError("Unsupported get request. Object with ID '" + albumId + "' does not exist", 100));
            return;
        }
        int start = startAfter(photos, q.get("after"));
        if (start < 0) {
            send(ex, 400, "application/json", graphError("Invalid cursor: " + q.get("after"), 100));
            return;
        }
        int limit = Math.max(1, Math.min(100, intOr(q.get("limit"), GRAPH_DEFAULT_LIMIT)));
        String fieldsParam = q.get("fields") == null ? "id,largest_image" : q.get("fields");
        List<String> fields = Arrays.asList(fieldsParam.replace(" ", "").split(","));
        int end = Math.min(photos.size(), start + limit);
        StringBuilder sb = new StringBuilder("{\"data\":[");
        for (int i = start; i < end; i++) {
            String id = photos.get(i);
            sb.append(i > start ? "," : "").append("{\"id\":").append(str(id));
            if (fields.contains("largest_image")) {
                // The size is fixed at 64x48 for every photo, whereas the real largest_image
                // reports each photo's own dimensions.
                sb.append(",\"largest_image\":{\"height\":48,\"width\":64,\"source\":").append(str(imageUrl(id))).append("}");
            }
            sb.append("}");
        }
        sb.append("]");
        if (end > start) {
            sb.append(",\"paging\":{\"cursors\":{\"before\":").append(str(cursor(photos.get(start))))
                    .append(",\"after\":").append(str(cursor(photos.get(end - 1)))).append("}");
            if (end < photos.size()) {
                sb.append(",\"next\":").append(str(url() + "/" + albumId + "/photos?fields=" + fieldsParam
                        + "&limit=" + limit + "&after=" + URLEncoder.encode(cursor(photos.get(end - 1)), "UTF-8")));
            }
            sb.append("}");
        }
        send(ex, 200, "application/json", sb.append("}").toString());
    }

    /** POST /api/graphql/: cookie, fb_dtsg and av checked, then the doc_id's answer. */
    private void graphql(HttpExchange ex) throws IOException {
        Map<String, String> form = parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), true);
        String[] acc = account(ex);
        if (acc == null) {
            send(ex, 401, "text/html", "{\"error\":1357001,\"errorSummary\":\"Not logged in\"}");
            return;
        }
        if (acc[3].equals("true")) {
            send(ex, 403, "text/html", "{\"error\":1357001,\"errorSummary\":\"Account locked\"}");
            return;
        }
        if (!acc[2].equals(form.get("fb_dtsg")) || (form.get("av") != null && !acc[0].equals(form.get("av")))) {
            send(ex, 403, "text/html", "{\"error\":1357004,\"errorSummary\":\"Sorry, something went wrong (bad fb_dtsg or av)\"}");
            return;
        }
        String doc = form.get("doc_id");
        String vars = form.get("variables");
        if (vars == null) {
            send(ex, 400, "text/html", errors("variables missing"));
        } else if (DOC_GRID.equals(doc)) {
            send(ex, 200, "text/html", gridPage(vars));
        } else if (DOC_PHOTO.equals(doc)) {
            String photo = photoOf(jsonField(vars, "nodeID"));
            send(ex, 200, "text/html", photo == null ? errors("Photo not found: " + jsonField(vars, "nodeID"))
                    : "{\"data\":{\"currMedia\":" + photoNode(photo) + "}}");
        } else if (DOC_POST.equals(doc)) {
            send(ex, 200, "text/html", postPage(vars));
        } else {
            send(ex, 400, "text/html", errors("Unknown doc_id: " + doc));
        }
    }

    /** doc 5520045484790315: a page of an album or app_collection set, honouring count and cursor. */
    private String gridPage(String vars) {
        String id = jsonField(vars, "id");
        List<String> photos = id == null ? null : COLLECTIONS.containsKey(id) ? COLLECTIONS.get(id) : COLLECTIONS.get(unb64(id));
        if (photos == null) return errors("Node not found: " + id);
        int start = startAfter(photos, jsonField(vars, "cursor"));
        if (start < 0) return errors("Invalid cursor: " + jsonField(vars, "cursor"));
        int end = Math.min(photos.size(), start + Math.max(1, intOr(jsonField(vars, "count"), GRID_DEFAULT_COUNT)));
        StringBuilder sb = new StringBuilder("{\"data\":{\"node\":{\"__typename\":\"MediaSet\",\"id\":" + str(id) + ",\"grid_media\":{\"edges\":[");
        for (int i = start; i < end; i++) {
            sb.append(i > start ? "," : "").append("{\"node\":").append(photoNode(photos.get(i)))
                    .append(",\"cursor\":").append(str(cursor(photos.get(i)))).append("}");
        }
        String endCursor = end > start ? str(cursor(photos.get(end - 1))) : "null";
        return sb.append("],\"page_info\":{\"has_next_page\":").append(end < photos.size())
                .append(",\"end_cursor\":").append(endCursor).append("}}}}}").toString();
    }

    /** doc 8840598976003829: currMedia line, then the set's line with the next photo (wrapping). */
    private String postPage(String vars) {
        String token = jsonField(vars, "mediasetToken");
        String node = jsonField(vars, "nodeID");
        String post = token == null ? null : token.startsWith("pcb.") ? token.substring(4) : token;
        int i = POST_ID.equals(post) ? POST_PHOTOS.indexOf(node) : -1;
        if (i < 0) return errors("Media " + node + " not found in set " + token);
        String next = POST_PHOTOS.get((i + 1) % POST_PHOTOS.size());
        return "{\"data\":{\"currMedia\":" + photoNode(node) + "},\"extensions\":{\"is_final\":false}}\n"
                + "{\"label\":\"CometPhotoRootContentQuery$defer$MediaViewerNavigation\",\"data\":{\"__isMediaSet\":"
                + "\"MediaContainerMediaSet\",\"id\":" + str("pcb." + POST_ID) + ",\"nextMediaAfterNodeId\":"
                + "{\"__typename\":\"Photo\",\"id\":" + str(next) + "}}}\n"
                + "{\"extensions\":{\"is_final\":true}}";
    }

    private String photoNode(String id) {
        // The image node also reports 64x48 for every photo, whatever the real photo's size would
        // be.
        return "{\"__typename\":\"Photo\",\"id\":" + str(id) + ",\"image\":{\"uri\":" + str(imageUrl(id))
                + ",\"width\":64,\"height\":48}}";
    }

    // ---- Helpers --------------------------------------------------------------------------------
    /** The account whose c_user and xs the Cookie header(s) hold: {c_user, xs, dtsg, locked}. */
    private static String[] account(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        Map<String, String> kv = new HashMap<>();
        for (String part : String.join(";", headers).split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) kv.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
        }
        String id = kv.get("c_user");
        String[] acc = id == null ? null : ACCOUNTS.get(id);
        if (acc == null || !acc[0].equals(kv.get("xs"))) return null;
        return new String[]{id, acc[0], acc[1], acc[2]};
    }

    private static boolean photoKnown(String id) {
        return ALBUM_PHOTOS.contains(id) || POST_PHOTOS.contains(id);
    }

    /** A photo id, or the id inside one of this server's image urls; null when unknown. */
    private static String photoOf(String node) {
        if (node == null) return null;
        Matcher m = Pattern.compile("/images/(\\d+)\\.jpg").matcher(node);
        String id = m.find() ? m.group(1) : node;
        return photoKnown(id) ? id : null;
    }

    private static String profileId(String nameOrId) {
        return PROFILES.containsKey(nameOrId) ? PROFILES.get(nameOrId)
                : PROFILES.containsValue(nameOrId) ? nameOrId : null;
    }

    /** Cursor of a photo: Base64 of "fbid:<id>" (as PhotoListCallback makes it). */
    public static String cursor(String photoId) {
        return b64("fbid:" + photoId);
    }

    /** Index after the cursor's photo; 0 for no cursor; -1 for a cursor naming no photo of the list. */
    private static int startAfter(List<String> photos, String cursor) {
        if (cursor == null || cursor.isEmpty()) return 0;
        String plain = unb64(cursor);
        if (plain == null || !plain.startsWith("fbid:")) return -1;
        int i = photos.indexOf(plain.substring(5));
        return i < 0 ? -1 : i + 1;
    }

    /** A top-level string or scalar field of a flat JSON object; null when absent or null. */
    private static String jsonField(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-\\w.]+))").matcher(json);
        if (!m.find()) return null;
        if (m.group(1) != null) return m.group(1).replace("\\/", "/").replace("\\\"", "\"").replace("\\\\", "\\");
        return "null".equals(m.group(2)) ? null : m.group(2);
    }

    private static Map<String, String> parse(String s, boolean form) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            // In a url query '+' stays '+' (Base64 cursors); in a form body it is a space.
            map.put(URLDecoder.decode(form ? k : k.replace("+", "%2B"), "UTF-8"),
                    URLDecoder.decode(form ? v : v.replace("+", "%2B"), "UTF-8"));
        }
        return map;
    }

    private static int intOr(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String unb64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String errors(String message) {
        return "{\"errors\":[{\"message\":" + str(message) + ",\"severity\":\"CRITICAL\"}],\"data\":null}";
    }

    private static String graphError(String message, int code) {
        return "{\"error\":{\"message\":" + str(message) + ",\"type\":\"OAuthException\",\"code\":" + code + "}}";
    }

    /** A small JPEG whose colours derive from the id. */
    private static byte[] jpeg(String id, int w, int h) throws IOException {
        int hash = id.hashCode() * 0x9E3779B1;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((hash >>> 8 & 0xFFFF) / 65536f, 0.6f, 0.9f)));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(Color.HSBtoRGB((hash >>> 4 & 0xFFFF) / 65536f, 0.8f, 0.4f)));
        g.fillRect((hash & 0xF) * w / 16, 0, w / 8, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", url() + location);
        send(ex, 302, "text/html", "<html><body>Redirecting</body></html>");
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type.startsWith("image/") ? type : type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static List<String> ids(String prefix, int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(prefix + (i < 10 ? "0" : "") + i);
        return Collections.unmodifiableList(list);
    }

    private static List<String> reversed(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return Collections.unmodifiableList(copy);
    }

    private static List<String> everySecond(List<String> list) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i < list.size(); i += 2) out.add(list.get(i));
        return Collections.unmodifiableList(out);
    }

    /** Starts the stand-in (port from the first argument, else a free one) and prints its data set. */
    public static void main(String[] args) throws IOException {
        FacebookStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Facebook stand-in (not the real service) at " + stub.url());
        System.out.println("account    c_user=" + USER_ID + " fb_dtsg=" + DTSG + "\n  cookie: " + COOKIE);
        System.out.println("account 2  c_user=" + USER_ID_2 + " fb_dtsg=" + DTSG_2 + "\n  cookie: " + COOKIE_2);
        System.out.println("locked     c_user=" + LOCKED_USER_ID + " fb_dtsg=" + LOCKED_DTSG + "\n  cookie: " + LOCKED_COOKIE);
        System.out.println("profiles   " + PROFILES);
        System.out.println("album      " + ALBUM_ID + " photos " + ALBUM_PHOTOS);
        System.out.println("  set :4   " + SET_PHOTOS_OF + " (" + SET_PHOTOS_OF_KEY + ") photos " + SET_PHOTOS_OF_PHOTOS);
        System.out.println("  set :5   " + SET_USER_PHOTOS + " (" + SET_USER_PHOTOS_KEY + ") photos " + SET_USER_PHOTOS_PHOTOS);
        System.out.println("post       story_fbid=" + POST_ID + " photos " + POST_PHOTOS);
        System.out.println("album link https://www.facebook.com/" + PROFILE_NAME + "/photos/a." + ALBUM_ID + "/?vanity=" + PROFILE_NAME);
        System.out.println("set link   https://m.facebook.com/media/set/?set=a." + ALBUM_ID + "&type=3");
        System.out.println("post link  https://www.facebook.com/permalink.php?story_fbid=" + POST_ID + "&id=" + PROFILE_ID
                + "  photo: https://www.facebook.com/photo/?fbid=" + POST_PHOTOS.get(0) + "&set=pcb." + POST_ID);
    }
}
