// Stand-in for the app's backend HTTP API, for tests and the start command: a small HTTP server on
// 127.0.0.1 serving every endpoint the app calls (inventory B, section 1a) from the in-memory
// BackendState. Auth is "Authorization: Token <token>" (or the bare token) from the sign-in answer.
// Paths work with or without a trailing slash; lists are DRF pages whose links are absolute URLs.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubs.backend.BackendState.Fail;
import stubs.backend.BackendState.User;

public final class BackendServer {

    /** Every route; "*" takes one path segment. */
    private static final String[] ROUTES = {
        "POST /accounts/register-by-token/google-oauth2", "POST /accounts/preferences", "POST /accounts/delete",
        "GET /user", "PUT /user", "GET /user/books", "GET /user/books/*", "PUT /user/books/*", "PUT /user/articles/*",
        "POST /user/articles/archive", "POST /sync/articles", "POST /sync/books", "POST /files", "GET /files/*",
        "GET /store/recommendations/sections", "POST /store/catalog", "GET /store/catalog/*/*",
        "POST /store/purchase_notifications", "POST /store/purchase_notifications_in_catalog",
        "POST /payments/google/request_book", "POST /payments/google/book_purchase", "POST /payments/google/subscription",
        "GET /recommendations/newsletters", "GET /recommendations/newsletters/subscriptions",
        "POST /recommendations/newsletters/subscribe", "POST /recommendations/newsletters/unsubscribe",
        "GET /firmware", "POST /notifications/fcm", "GET /notifications/fcm", "GET /notifications/fcm/test/*",
    };

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final BackendState state;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(int port) throws Exception {
        state = new BackendState();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("The backend stand-in failed to start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Every request received, as "METHOD /path" (without the query). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The FCM tokens a test push was asked for, in order. */
    public List<String> testPushes() {
        synchronized (state) {
            return new ArrayList<>(state.testPushes);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
        int status = 200;
        String type = "application/json";
        byte[] out;
        try {
            Call c = new Call(ex);
            Object answer;
            synchronized (state) {
                answer = route(c);
            }
            if (answer instanceof byte[]) {
                type = "application/octet-stream";
                out = (byte[]) answer;
            } else {
                status = c.route.equals("POST /files") ? 201 : 200;
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail e) {
            status = e.status;
            out = detail(e.getMessage());
        } catch (JSONException | IllegalArgumentException e) {
            status = 400;
            out = detail("Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = detail(String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] detail(String message) {
        return ("{\"detail\": " + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8);
    }

    /** Answers one request with a JSON value or the bytes of a file. */
    private Object route(Call c) throws JSONException {
        BackendState s = state;
        Object open = switch (c.route) {
            case "POST /accounts/register-by-token/google-oauth2" -> s.signIn(c.json().optString("access_token", ""), c.base());
            case "GET /firmware" -> s.latestFirmware(c.base());
            case "GET /files/*" -> s.file(c.args.get(0));
            default -> null;
        };
        if (open != null) {
            return open;
        }
        User u = s.user(c.token());
        String id = c.args.isEmpty() ? null : c.args.get(c.args.size() - 1);
        return switch (c.route) {
            case "GET /user" -> u.json;
            case "PUT /user" -> s.updateUser(u, c.json());
            case "POST /accounts/preferences" -> s.setPreferences(u, c.json());
            case "POST /accounts/delete" -> s.deleteAccount(u, c.json());
            case "POST /sync/articles" -> sync(c, u, "article");
            case "POST /sync/books" -> sync(c, u, "book");
            case "GET /user/books" -> c.page(s.readables(u, "book"), Map.of());
            case "GET /user/books/*" -> s.book(u, id);
            case "PUT /user/books/*" -> s.setArchived(s.readable(u, "book", id), c.json().getBoolean("is_archived"));
            case "PUT /user/articles/*" -> s.setArchived(s.readable(u, "article", id), c.json().getBoolean("is_archived"));
            case "POST /user/articles/archive" -> s.archiveArticles(u, new JSONArray(c.text()));
            case "POST /files" -> upload(c, u);
            case "GET /store/recommendations/sections" -> sections(c, u);
            case "POST /store/catalog" -> new JSONObject().put("results", s.search(u, c.json().optString("query")));
            case "GET /store/catalog/*/*" -> s.bookDetail(u, id);
            case "POST /store/purchase_notifications" -> s.mark(u, u.notify, c.json());
            case "POST /store/purchase_notifications_in_catalog" -> s.mark(u, u.notifyInCatalog, c.json());
            case "POST /payments/google/request_book" -> s.mark(u, u.requested, c.json());
            case "POST /payments/google/book_purchase" -> s.purchase(u, c.json(), c.base());
            case "POST /payments/google/subscription" -> s.subscribe(u, c.json());
            case "GET /recommendations/newsletters" -> c.page(s.newsletters(u, false), Map.of());
            case "GET /recommendations/newsletters/subscriptions" -> c.page(s.newsletters(u, true), Map.of());
            case "POST /recommendations/newsletters/subscribe" -> s.setNewsletters(u, c.json(), true);
            case "POST /recommendations/newsletters/unsubscribe" -> s.setNewsletters(u, c.json(), false);
            case "POST /notifications/fcm" -> s.registerFcm(u, c.json());
            case "GET /notifications/fcm" -> new JSONObject().put("results", new JSONArray(u.fcm.values()));
            case "GET /notifications/fcm/test/*" -> s.testPush(id);
            default -> throw new Fail(404, "Not found.");
        };
    }

    /** Article or book sync: a page of changes; its next link is to be posted with the same body. */
    private JSONObject sync(Call c, User u, String type) throws JSONException {
        JSONObject page = c.page(state.changedSince(u, type, c.json()), Map.of());
        return page.put("results", new JSONObject().put(type + "s", page.get("results"))
                .put(type + "s_since", BackendState.now()));
    }

    /** All store sections, or with ?section=slug one page of that section; each has a link to its next page. */
    private JSONObject sections(Call c, User u) throws JSONException {
        String only = c.query.get("section");
        JSONArray sections = new JSONArray();
        for (JSONObject section : BackendState.list(state.seed.getJSONArray("sections"))) {
            if (only == null || only.equals(section.getString("slug"))) {
                JSONObject page = c.page(state.sectionBooks(u, section), Map.of("section", section.getString("slug")));
                JSONObject out = new JSONObject(section.toString()).put("count", page.getInt("count"))
                        .put("next", page.get("next")).put("results", page.get("results"));
                out.remove("books");
                sections.put(out);
            }
        }
        return state.subscriptionDetails(u).put("sections", sections);
    }

    /** EPUB upload: the multipart part "file"; the boundary is the body's first line. */
    private JSONObject upload(Call c, User u) throws JSONException {
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        int header = body.indexOf(" name=\"file\"");
        int start = body.indexOf("\r\n\r\n", Math.max(header, 0)) + 4;
        int end = body.indexOf("\r\n" + body.substring(0, Math.max(body.indexOf("\r\n"), 0)), start);
        if (header < 0 || start < 4 || end < 0) {
            throw new Fail(400, "A multipart part named file is required.");
        }
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(body.substring(header, start));
        String fileName = name.find() ? name.group(1) : "Untitled.epub";
        return state.upload(u, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1), c.base());
    }

    /** One request: method, route matched, path arguments, query and body. */
    private static final class Call {
        final HttpExchange ex;
        final String route;
        final List<String> args = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            body = ex.getRequestBody().readAllBytes();
            route = match(ex.getRequestMethod() + " " + ex.getRequestURI().getPath().replaceAll("/+$", ""));
        }

        /** The route that "METHOD /path" matches, filling args; "" if none. */
        private String match(String request) {
            String[] got = request.split("[ /]+");
            for (String route : ROUTES) {
                String[] want = route.split("[ /]+");
                args.clear();
                boolean same = want.length == got.length;
                for (int i = 0; same && i < want.length; i++) {
                    if (want[i].equals("*")) {
                        args.add(got[i]);
                    } else {
                        same = want[i].equals(got[i]);
                    }
                }
                if (same) {
                    return route;
                }
            }
            return "";
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JSONObject json() throws JSONException {
            return body.length == 0 ? new JSONObject() : new JSONObject(text());
        }

        String token() {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            return auth == null ? null : auth.trim().replaceFirst("^(?i)(token|bearer)\\s+", "");
        }

        /** This server as the client addressed it (the Host header). */
        String base() {
            String host = ex.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        }

        /** A DRF page {count, next, previous, results} by page_size and page; links keep the query plus extra. */
        JSONObject page(List<JSONObject> items, Map<String, String> extra) throws JSONException {
            int size = number("page_size", 20);
            // A non-numeric or below-one page becomes page 1 here, and a page past the end gives
            // an empty results list, whereas DRF's PageNumberPagination answers all three with 404
            // "Invalid page."
            int page = number("page", 1);
            JSONArray results = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
                results.put(items.get(i));
            }
            // The previous link from page 2 carries page=1 here, while DRF's PageNumberPagination
            // drops the page parameter from its link to the first page.
            return new JSONObject().put("count", items.size())
                    .put("next", page * size < items.size() ? link(extra, page + 1) : JSONObject.NULL)
                    .put("previous", page > 1 ? link(extra, page - 1) : JSONObject.NULL).put("results", results);
        }

        private int number(String name, int fallback) {
            try {
                return Math.max(1, Integer.parseInt(query.get(name)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        private String link(Map<String, String> extra, int page) {
            Map<String, String> q = new LinkedHashMap<>(query);
            q.putAll(extra);
            q.put("page", String.valueOf(page));
            StringBuilder s = new StringBuilder(base()).append(ex.getRequestURI().getPath());
            for (Map.Entry<String, String> e : q.entrySet()) {
                s.append(s.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
            return s.toString();
        }
    }
}
