// Stand-in for the app's backend HTTP API, for tests and the start command: the in-memory state
// (users and tokens, libraries, store, newsletters, firmware, stored files), seeded from seed.json.
// Every answer is built from this state; BackendServer maps requests onto these methods.
package stubs.backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor parses seed.json once into the store (keyed by product_id), the newsletters and
 * the firmware list, giving each newsletter and firmware entry a UUID derived from its name and
 * keeping each firmware zip's bytes under that UUID. signIn makes a User the first time an
 * identity appears, with a random token entered in tokens and a library seeded from the seed's
 * articles and books; user(token) turns a token back into its User, failing with 401 otherwise.
 * Errors are thrown as Fail, carrying the HTTP status. Text and uploaded files are kept under a
 * UUID derived from their bytes, and now() shares one static clock so its timestamps strictly
 * increase.
 */
final class BackendState {

    /** An error answer: its HTTP status and the message of its {"detail": ...} body. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One account: its ModelUser JSON plus what the server keeps about it. */
    static final class User {
        String identity;
        String token;
        JSONObject json;
        final Map<String, JSONObject> readables = new LinkedHashMap<>();
        final Map<String, String> preferences = new LinkedHashMap<>();
        final Set<String> requested = new HashSet<>();
        final Set<String> notify = new HashSet<>();
        final Set<String> notifyInCatalog = new HashSet<>();
        final Set<String> newsletters = new HashSet<>();
        final Map<String, JSONObject> fcm = new LinkedHashMap<>();
        final List<String> receipts = new ArrayList<>();
        int solCredits;
        int subscriptionCredits;
        boolean subscribed;
        String renewalDate;
    }

    final JSONObject seed;
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, JSONObject> store = new LinkedHashMap<>();
    final Map<String, JSONObject> newsletters = new LinkedHashMap<>();
    final List<JSONObject> firmware = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<String> testPushes = new ArrayList<>();

    /** Reads stubs/backend/seed.json from the working directory (the project root), else from the class path. */
    BackendState() throws Exception {
        Path path = Path.of("stubs/backend/seed.json");
        byte[] bytes = Files.exists(path) ? Files.readAllBytes(path) : BackendState.class.getResourceAsStream("seed.json").readAllBytes();
        seed = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        for (JSONObject b : list(seed.getJSONArray("store"))) {
            store.put(b.getString("product_id"), b);
        }
        for (JSONObject n : list(seed.getJSONArray("newsletters"))) {
            String id = uuid("newsletter:" + n.getString("name"));
            newsletters.put(id, new JSONObject(n.toString()).put("uuid", id));
        }
        for (JSONObject f : list(seed.getJSONArray("firmware"))) {
            String id = uuid("firmware:" + f.getString("device") + f.getString("role") + f.getString("version"));
            byte[] zip = firmwareZip(f);
            files.put(id, zip);
            firmware.add(new JSONObject(f.toString()).put("uuid", id).put("sha_hash", hex("SHA-256", zip)).put("md5_hash", hex("MD5", zip)));
        }
    }

    /** Finds or makes the user of a Google id token; a JWT's sub and email claims name the user. */
    JSONObject signIn(String idToken, String base) throws JSONException {
        if (idToken.isEmpty()) {
            throw new Fail(400, "access_token is required.");
        }
        String identity = idToken;
        String email = null;
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            try {
                JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
                identity = claims.optString("sub", identity);
                email = claims.optString("email", null);
            } catch (JSONException | IllegalArgumentException e) {
                // Not a JWT after all: the whole token names the user.
            }
        }
        User u = users.get(identity);
        if (u == null) {
            u = new User();
            u.identity = identity;
            u.token = UUID.randomUUID().toString().replace("-", "");
            email = email != null ? email : "reader" + (users.size() + 1) + "@example.com";
            u.json = new JSONObject().put("uuid", UUID.randomUUID().toString()).put("username", email.replaceAll("@.*", ""))
                    .put("email", email).put("is_staff", false).put("is_pocket_connected", false)
                    .put("ble_auth_key", UUID.randomUUID().toString().replace("-", ""))
                    .put("seldaren", new JSONObject().put("total_minutes", 0)).put("accepts_notifications", false);
            u.solCredits = seed.getJSONObject("credits").getInt("sol");
            for (String type : new String[] {"article", "book"}) {
                for (JSONObject r : list(seed.getJSONArray(type + "s"))) {
                    String text = r.getString("text");
                    addReadable(u, type, r.getString("title"), r.getString("author"), r.optString("url", null), textFile(text, base), text);
                }
            }
            users.put(identity, u);
            tokens.put(u.token, u);
        }
        return new JSONObject().put("token", u.token);
    }

    User user(String token) {
        User u = token == null ? null : tokens.get(token);
        if (u == null) {
            throw new Fail(401, "Invalid token.");
        }
        return u;
    }

    /** Changes only the user's editable fields. */
    JSONObject updateUser(User u, JSONObject body) throws JSONException {
        for (String key : new String[] {"accepts_notifications", "seldaren_name", "timezone"}) {
            if (body.has(key)) {
                u.json.put(key, body.get(key));
            }
        }
        return u.json;
    }

    JSONObject setPreferences(User u, JSONObject body) throws JSONException {
        for (JSONObject p : list(body.getJSONArray("preferences"))) {
            u.preferences.put(p.getString("key"), p.getString("value"));
        }
        if (u.preferences.containsKey("timezone")) {
            u.json.put("timezone", u.preferences.get("timezone"));
        }
        return new JSONObject().put("preferences", new JSONObject(u.preferences));
    }

    /** Removes the user and its tokens. */
    JSONObject deleteAccount(User u, JSONObject body) throws JSONException {
        if (!body.optBoolean("confirm")) {
            throw new Fail(400, "confirm must be true.");
        }
        users.remove(u.identity);
        tokens.values().removeIf(other -> other == u);
        return new JSONObject().put("deleted", true);
    }

    /** Adds a ModelReadableBase (type "article" or "book") with one file to the user's library. */
    JSONObject addReadable(User u, String type, String title, String author, String url, JSONObject file, String content)
            throws JSONException {
        String now = now();
        JSONObject readable = new JSONObject().put("uuid", UUID.randomUUID().toString()).put("title", title)
                .put("readable_type", type).put("authors", authors(author)).put("files", new JSONArray().put(file))
                .put("content", content).put("cover_images", new JSONArray()).put("date_created", now)
                .put("date_modified", now).put("is_processing", false);
        JSONObject base = new JSONObject().put("uuid", UUID.randomUUID().toString())
                .put("url", url != null ? url : file.getString("file")).put("readable", readable).put("placemark", 0)
                .put("bookmarks", new JSONArray()).put("is_archived", false).put("date_modified", now).put("is_downloaded", false);
        u.readables.put(base.getString("uuid"), base);
        return base;
    }

    List<JSONObject> readables(User u, String type) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : u.readables.values()) {
            if (r.getJSONObject("readable").getString("readable_type").equals(type)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Finds a readable by its own uuid or its inner readable's uuid. */
    JSONObject readable(User u, String type, String id) throws JSONException {
        for (JSONObject r : readables(u, type)) {
            if (r.getString("uuid").equals(id) || r.getJSONObject("readable").getString("uuid").equals(id)) {
                return r;
            }
        }
        throw new Fail(404, "Not found.");
    }

    /** Sync: all changed since the marker (without one, all active), plus active ones missing from stored_uuids. */
    List<JSONObject> changedSince(User u, String type, JSONObject body) throws JSONException {
        Instant since = null;
        try {
            since = body.isNull(type + "s_since") ? null : Instant.parse(body.getString(type + "s_since"));
        } catch (RuntimeException e) {
            // An unreadable marker means a full sync.
        }
        Set<String> stored = new HashSet<>();
        JSONArray ids = body.optJSONArray("stored_uuids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            stored.add(ids.getString(i));
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : readables(u, type)) {
            boolean changed = since != null && !Instant.parse(r.getString("date_modified")).isBefore(since);
            boolean missing = since == null || !stored.contains(r.getString("uuid"));
            if (changed || !r.getBoolean("is_archived") && missing) {
                out.add(r);
            }
        }
        return out;
    }

    JSONObject setArchived(JSONObject r, boolean archived) throws JSONException {
        String now = now();
        return r.put("is_archived", archived).put("date_archived", archived ? now : JSONObject.NULL).put("date_modified", now);
    }

    JSONArray archiveArticles(User u, JSONArray items) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject item : list(items)) {
            out.put(setArchived(readable(u, "article", item.getString("uuid")), item.optBoolean("is_archived", true)));
        }
        return out;
    }

    /** An uploaded EPUB becomes a book titled after the file name, processing until it is first polled. */
    JSONObject upload(User u, String fileName, byte[] bytes, String base) throws JSONException {
        if (bytes.length == 0) {
            throw new Fail(400, "The file is empty.");
        }
        JSONObject r = addReadable(u, "book", fileName.replaceAll("\\.[A-Za-z0-9]+$", ""), null, null,
                storeFile(fileName, "epub", bytes, base), null);
        r.getJSONObject("readable").put("is_processing", true);
        return r;
    }

    JSONObject book(User u, String id) throws JSONException {
        JSONObject r = readable(u, "book", id);
        r.getJSONObject("readable").put("is_processing", false);
        return r;
    }

    JSONObject subscriptionDetails(User u) throws JSONException {
        return new JSONObject().put("has_active_subscription", u.subscribed).put("remaining_subscription_credits", u.subscriptionCredits)
                .put("remaining_sol_credits", u.solCredits).put("credit_renewal_date", u.renewalDate);
    }

    /** A ModelStoreBook with the user's ownership, request and notifications in user_detail. */
    JSONObject storeBook(User u, String productId) throws JSONException {
        JSONObject s = store.get(productId);
        if (s == null) {
            throw new Fail(404, "Not found.");
        }
        boolean owned = false;
        for (JSONObject r : u.readables.values()) {
            owned |= productId.equals(r.optString("product_id"));
        }
        JSONObject detail = new JSONObject().put("in_user_library", owned).put("book_requested", u.requested.contains(productId))
                .put("notification_in_catalog", u.notifyInCatalog.contains(productId))
                .put("notification_subscription_available_date", u.notify.contains(productId) ? s.optString("available_date", now()) : null);
        JSONObject b = new JSONObject(s.toString()).put("product_platform", s.optString("product_platform", "google")).put("product_type", "book")
                .put("authors", authors(s.getString("author"))).put("user_detail", detail);
        b.remove("author");
        return b;
    }

    List<JSONObject> sectionBooks(User u, JSONObject section) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = section.getJSONArray("books");
        for (int i = 0; i < ids.length(); i++) {
            out.add(storeBook(u, ids.getString(i)));
        }
        return out;
    }

    /** Catalog search: books whose title or author contains the query, ignoring case. */
    JSONArray search(User u, String query) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject s : store.values()) {
            if ((s.getString("title") + "\n" + s.getString("author")).toLowerCase().contains(query.toLowerCase())) {
                out.put(storeBook(u, s.getString("product_id")));
            }
        }
        return out;
    }

    JSONObject bookDetail(User u, String productId) throws JSONException {
        return subscriptionDetails(u).put("book_detail", storeBook(u, productId));
    }

    /** Adds the book to one of the user's sets (notify, notifyInCatalog, requested); a request uses a subscription credit. */
    JSONObject mark(User u, Set<String> set, JSONObject body) throws JSONException {
        String id = body.getString("product_id");
        storeBook(u, id);
        if (set == u.requested && set.add(id)) u.subscriptionCredits = Math.max(0, u.subscriptionCredits - 1);
        set.add(id);
        return bookDetail(u, id);
    }

    /** With a Play receipt the book is paid already; without one it costs its price_in_credits in Sol credits. */
    JSONObject purchase(User u, JSONObject body, String base) throws JSONException {
        String id = body.getString("product_id");
        if (storeBook(u, id).getJSONObject("user_detail").getBoolean("in_user_library")) {
            return bookDetail(u, id);
        }
        JSONObject s = store.get(id);
        String receipt = body.optString("receipt");
        if (receipt.isEmpty()) {
            if (u.solCredits < s.getInt("price_in_credits")) {
                throw new Fail(402, "Not enough Sol credits.");
            }
            u.solCredits -= s.getInt("price_in_credits");
        } else {
            u.receipts.add(receipt);
        }
        String text = s.getString("title") + " by " + s.getString("author") + ". " + s.optString("description");
        addReadable(u, "book", s.getString("title"), s.getString("author"), null, textFile(text, base), null).put("product_id", id);
        return bookDetail(u, id);
    }

    JSONObject subscribe(User u, JSONObject body) throws JSONException {
        if (body.optString("purchase_token").isEmpty()) {
            throw new Fail(400, "purchase_token is required.");
        }
        u.receipts.add(body.getString("purchase_token"));
        u.subscribed = true;
        u.subscriptionCredits = seed.getJSONObject("credits").getInt("subscription");
        u.renewalDate = Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
        return subscriptionDetails(u);
    }

    /** Recommendations are all newsletters ({"newsletter_publisher"}); subscriptions the user's ({"publisher"}). */
    List<JSONObject> newsletters(User u, boolean subscribedOnly) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : newsletters.values()) {
            if (!subscribedOnly || u.newsletters.contains(n.getString("uuid"))) {
                out.add(new JSONObject().put(subscribedOnly ? "publisher" : "newsletter_publisher", n));
            }
        }
        return out;
    }

    JSONObject setNewsletters(User u, JSONObject body, boolean subscribe) throws JSONException {
        JSONArray ids = body.getJSONArray("subscriptions");
        for (int i = 0; i < ids.length(); i++) {
            if (!newsletters.containsKey(ids.getString(i))) {
                throw new Fail(400, "Unknown newsletter " + ids.getString(i) + ".");
            }
        }
        for (int i = 0; i < ids.length(); i++) {
            if (subscribe) {
                u.newsletters.add(ids.getString(i));
            } else {
                u.newsletters.remove(ids.getString(i));
            }
        }
        return new JSONObject().put("subscriptions", new JSONArray(u.newsletters));
    }

    /** The newest firmware of each device; its url is this server's download of the zip. */
    JSONObject latestFirmware(String base) throws JSONException {
        JSONObject out = new JSONObject().put("latest_glasses_firmware", JSONObject.NULL).put("latest_pt_firmware", JSONObject.NULL);
        for (JSONObject f : firmware) {
            String key = "latest_" + f.getString("device") + "_firmware";
            if (out.has(key) && (out.isNull(key) || Runtime.Version.parse(f.getString("version"))
                    .compareTo(Runtime.Version.parse(out.getJSONObject(key).getString("version"))) > 0)) {
                out.put(key, new JSONObject(f.toString()).put("url", base + "/files/" + f.getString("uuid") + "/"));
            }
        }
        return out;
    }

    byte[] file(String id) {
        if (!files.containsKey(id)) {
            throw new Fail(404, "Not found.");
        }
        return files.get(id);
    }

    /** FCM token registration. The app's tree has no endpoint for it (its FcmManager is missing), so this
     *  server picks POST /notifications/fcm/ taking the app's ModelFcm {token, device_name, is_active}. */
    JSONObject registerFcm(User u, JSONObject body) throws JSONException {
        JSONObject fcm = new JSONObject().put("token", body.getString("token"))
                .put("device_name", body.optString("device_name")).put("is_active", body.optBoolean("is_active", true));
        u.fcm.put(fcm.getString("token"), fcm);
        return fcm;
    }

    JSONObject testPush(String fcmToken) throws JSONException {
        testPushes.add(fcmToken);
        return new JSONObject().put("token", fcmToken).put("sent", true);
    }

    /** Keeps the bytes for GET /files/{uuid}/ and describes them as a ModelFile. */
    JSONObject storeFile(String name, String type, byte[] bytes, String base) throws JSONException {
        String id = UUID.nameUUIDFromBytes(bytes).toString();
        files.put(id, bytes);
        return new JSONObject().put("uuid", id).put("name", name).put("size", bytes.length).put("filetype", type)
                .put("uploaded_at", now()).put("sha_hash", hex("SHA-256", bytes)).put("file", base + "/files/" + id + "/");
    }

    JSONObject textFile(String text, String base) throws JSONException {
        return storeFile("content.txt", "txt", text.getBytes(StandardCharsets.UTF_8), base);
    }

    static JSONArray authors(String name) throws JSONException {
        return name == null ? new JSONArray() : new JSONArray().put(new JSONObject().put("uuid", uuid("author:" + name)).put("name", name));
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    /** A firmware package: manifest.json naming one image file, and the image (the remote's a valid MCUboot image). */
    static byte[] firmwareZip(JSONObject f) throws Exception {
        String image = f.getString("device") + "_" + f.getString("role") + ".bin";
        byte[] data = new byte[4096];
        new Random(f.toString().hashCode()).nextBytes(data);
        if (f.getString("device").equals("pt")) data = stubs.device.RemoteDevice.image(data); // the remote takes MCUboot images
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(new JSONObject().put("version", f.getString("version")).put("device", f.getString("device"))
                    .put("files", new JSONArray().put(image)).toString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry(image));
            zip.write(data);
        }
        return out.toByteArray();
    }

    private static Instant lastNow = Instant.EPOCH;

    /**
     * The server's clock as the API writes it: always six fraction digits (the app orders these strings), and each
     * call later than the one before, as rows saved one after another are.
     */
    static synchronized String now() {
        Instant t = Instant.now().truncatedTo(ChronoUnit.MICROS);
        lastNow = t.isAfter(lastNow) ? t : lastNow.plus(1, ChronoUnit.MICROS);
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC).format(lastNow);
    }

    static String uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    static String hex(String algorithm, byte[] bytes) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                s.append(String.format("%02x", b));
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
