/*
 * Stand-in for the app's REST API server, which can't be had here: a small HTTP server on
 * 127.0.0.1 serving every endpoint of the app's ApiManagerService from in-memory state
 * (ApiState, seeded from seed.json). Logins check passwords, writes change the state and later
 * reads show them. Single sign-on is a plain stand-in: its url points back at this server, which
 * redirects straight to the app's deep link.
 *
 * From a shell: mvn -q -f stubs/api/pom.xml compile exec:java [-Dapi.port=8089]
 * From a test:  ApiStub api = ApiStub.start(0); ... api.state() ... api.stop();
 */
package be.ixdarel.qshe.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiStub {

    private static final Pattern ACTION_POINT = Pattern.compile("api/action_points/(\\d+)");
    private static final Pattern ASSIGN = Pattern.compile("api/action_points/(\\d+)/assign");
    private static final Pattern RESOLVE = Pattern.compile("api/action_points/(\\d+)/resolve");
    private static final Pattern OBSERVATIONS = Pattern.compile("api/inspections/(\\d+)/observations");
    private static final Pattern OBSERVATION_PICTURES = Pattern.compile("api/inspections/(\\d+)/observations/(\\d+)");
    private static final Pattern FINISH = Pattern.compile("api/inspections/(\\d+)/finish");
    private static final Pattern FILE = Pattern.compile("files/([^/]+)");

    private static final String[] SITE_ROLES = {"admin", "prevention", "management", "project"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final ApiState state;

    private ApiStub(HttpServer server, ExecutorService executor, ApiState state) {
        this.server = server;
        this.executor = executor;
        this.state = state;
    }

    /** Starts a server with fresh seed data on 127.0.0.1; port 0 picks a free port. */
    public static ApiStub start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        ApiState state = ApiState.fromSeed("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ApiStub stub = new ApiStub(server, executor, state);
        server.createContext("/", stub::handle);
        server.setExecutor(executor);
        server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public ApiState state() {
        return state;
    }

    /** The address the app uses as its API host, ending in a slash. */
    public String baseUrl() {
        return state.baseUrl;
    }

    public static void main(String[] args) throws Exception {
        ApiStub stub = start(Integer.getInteger("api.port", 8089));
        System.out.println("API stand-in listening on " + stub.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;
        final String location;

        Reply(int status, byte[] body, String contentType, String location) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
            this.location = location;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8", null);
        }

        static Reply ok(JsonElement json) {
            return json(200, json);
        }

        static Reply message(int status, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("message", message);
            return json(status, body);
        }

        static Reply errors(String field, String message) {
            JsonArray messages = new JsonArray();
            messages.add(message);
            JsonObject errors = new JsonObject();
            errors.add(field, messages);
            JsonObject body = new JsonObject();
            body.addProperty("message", message);
            body.add("errors", errors);
            return json(422, body);
        }

        static Reply notFound() {
            return message(404, "Niet gevonden.");
        }
    }

    /** What a handler gets: method, path without leading slash, query, headers and body. */
    private static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final String contentType;
        final String authorization;
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            query = decodeForm(exchange.getRequestURI().getRawQuery());
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            body = exchange.getRequestBody().readAllBytes();
        }

        Map<String, String> form() {
            return decodeForm(new String(body, StandardCharsets.UTF_8));
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            synchronized (state) {
                reply = route(request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.message(500, "Er ging iets mis op de server.");
        }
        if (reply.contentType != null) exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.location != null) exchange.getResponseHeaders().set("Location", reply.location);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Request r) {
        boolean get = r.method.equals("GET");
        boolean post = r.method.equals("POST");
        String path = r.path;
        Matcher m;

        // open endpoints
        if (post && path.equals("oauth/token")) return token(r.form());
        if (get && path.equals("api/login/denys")) return denysUrl();
        if (get && path.equals("denys/authorize")) return denysAuthorize(r.query.get("state"));
        if (post && path.equals("api/password_reset")) return passwordReset(r.json());
        if (get && (m = FILE.matcher(path)).matches()) return file(m.group(1));
        if (!path.startsWith("api/")) return Reply.notFound();

        JsonObject user = state.userForAuthorization(r.authorization);
        if (user == null) return Reply.message(401, "Je bent niet aangemeld.");

        if (get) {
            switch (path) {
                case "api/me": return Reply.ok(state.renderUser(user));
                case "api/projects": return list(state.projects);
                case "api/personnel": return list(state.personnel);
                case "api/divisions": return list(state.divisions);
                case "api/rules": return list(state.rules);
                case "api/types": return Reply.ok(state.renderTypeTree());
                case "api/lmras": return lmras();
                case "api/notifications": return notifications(user);
                case "api/action_points": return myActionPoints(user);
                case "api/action_points/projects": return siteActionPoints(user);
                default:
                    if ((m = ACTION_POINT.matcher(path)).matches()) return actionPoint(Integer.parseInt(m.group(1)));
                    return Reply.notFound();
            }
        }
        if (post) {
            switch (path) {
                case "api/inspections": return postInspection(user, r.json());
                case "api/notices": return postNotice(user, r);
                case "api/lmras_done": return postLmraDone(user, r.json());
                default:
                    if ((m = ASSIGN.matcher(path)).matches()) return assign(Integer.parseInt(m.group(1)), r.json());
                    if ((m = RESOLVE.matcher(path)).matches()) return resolve(Integer.parseInt(m.group(1)), r);
                    if ((m = OBSERVATIONS.matcher(path)).matches()) return postObservation(Integer.parseInt(m.group(1)), r.json());
                    if ((m = OBSERVATION_PICTURES.matcher(path)).matches()) return postObservationPictures(Integer.parseInt(m.group(2)), r);
                    if ((m = FINISH.matcher(path)).matches()) return finish(Integer.parseInt(m.group(1)));
                    return Reply.notFound();
            }
        }
        return Reply.notFound();
    }

    private static Reply list(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) out.add(row.deepCopy());
        return Reply.ok(out);
    }

    // ---- sign-in ----

    private Reply token(Map<String, String> form) {
        String grantType = form.get("grant_type");
        if ("password".equals(grantType)) {
            JsonObject user = state.userByEmail(form.get("username"));
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                return Reply.message(401, "Het e-mailadres of het wachtwoord is niet juist.");
            }
            return Reply.ok(state.issueToken(user.get("id").getAsInt()));
        }
        if ("refresh_token".equals(grantType)) {
            Integer userId = state.refreshTokens.remove(form.get("refresh_token"));
            if (userId == null) return Reply.message(401, "Je sessie is verlopen. Meld je opnieuw aan.");
            return Reply.ok(state.issueToken(userId));
        }
        if ("denys".equals(grantType)) {
            if (!state.denysStates.remove(form.get("state"))) {
                return Reply.message(401, "Aanmelden via single sign-on is mislukt.");
            }
            return Reply.ok(state.issueToken(state.ssoUserId));
        }
        return Reply.message(401, "Deze manier van aanmelden wordt niet ondersteund.");
    }

    private Reply denysUrl() {
        String denysState = state.randomString();
        state.denysStates.add(denysState);
        JsonObject out = new JsonObject();
        out.addProperty("url", state.baseUrl + "denys/authorize?state=" + URLEncoder.encode(denysState, StandardCharsets.UTF_8));
        out.addProperty("state", denysState);
        return Reply.ok(out);
    }

    /** The sign-in page of the stand-in: no sign-in, straight back to the app's deep link. */
    private Reply denysAuthorize(String denysState) {
        String location = "denys://azure-success?state=" + URLEncoder.encode(denysState, StandardCharsets.UTF_8);
        return new Reply(302, new byte[0], null, location);
    }

    private Reply passwordReset(JsonObject body) {
        JsonObject user = state.userByEmail(body.get("email").getAsString());
        if (user == null) return Reply.errors("email", "Er bestaat geen account met dit e-mailadres.");
        state.passwordResets.add(user.get("email").getAsString());
        return Reply.message(200, "We hebben je een e-mail gestuurd om je wachtwoord opnieuw in te stellen.");
    }

    private Reply file(String name) {
        byte[] data = state.pictures.get(name);
        if (data == null) return Reply.notFound();
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        return new Reply(200, data, type, null);
    }

    // ---- reads ----

    private Reply lmras() {
        JsonArray out = new JsonArray();
        for (JsonObject lmra : state.lmras) out.add(state.renderLmra(lmra));
        return Reply.ok(out);
    }

    private Reply notifications(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject n : state.notifications) {
            if (n.get("user_id").getAsInt() == user.get("id").getAsInt()) out.add(state.renderNotification(n));
        }
        return Reply.ok(out);
    }

    /** Open action points assigned to the user's personnel record. */
    private Reply myActionPoints(JsonObject user) {
        Integer personnelId = ApiState.intOrNull(user, "personnel_id");
        JsonArray out = new JsonArray();
        for (JsonObject ap : state.actionPoints) {
            Integer assignedTo = ApiState.intOrNull(ap, "assigned_to_id");
            if (assignedTo != null && assignedTo.equals(personnelId) && ap.get("resolved_at").isJsonNull()) {
                out.add(state.renderActionPoint(ap));
            }
        }
        return Reply.ok(out);
    }

    /**
     * Action points on the user's projects: every project for an internal user with a site role,
     * none for other internal users, the managed projects for an external user.
     */
    private Reply siteActionPoints(JsonObject user) {
        boolean all = false;
        if (ApiState.isInternal(user)) {
            for (JsonElement role : user.getAsJsonArray("roles")) {
                for (String siteRole : SITE_ROLES) {
                    if (siteRole.equals(role.getAsString())) all = true;
                }
            }
        }
        JsonArray managed = ApiState.isInternal(user) ? new JsonArray() : user.getAsJsonArray("managed_projects");
        JsonArray out = new JsonArray();
        for (JsonObject ap : state.actionPoints) {
            boolean onManagedProject = false;
            for (JsonElement mp : managed) {
                if (mp.getAsJsonObject().get("id").getAsInt() == ap.get("project_id").getAsInt()) onManagedProject = true;
            }
            if (all || onManagedProject) out.add(state.renderActionPoint(ap));
        }
        return Reply.ok(out);
    }

    private Reply actionPoint(int id) {
        JsonObject ap = state.find(state.actionPoints, id);
        return ap == null ? Reply.notFound() : Reply.ok(state.renderActionPoint(ap));
    }

    // ---- writes ----

    private Reply assign(int id, JsonObject body) {
        JsonObject ap = state.find(state.actionPoints, id);
        if (ap == null) return Reply.notFound();
        ap.add("assigned_to_id", body.get("personnel_id"));
        return Reply.ok(state.renderActionPoint(ap));
    }

    private Reply resolve(int id, Request r) {
        JsonObject ap = state.find(state.actionPoints, id);
        if (ap == null) return Reply.notFound();
        List<Multipart.Part> parts = Multipart.parse(r.contentType, r.body);
        String remarks = null;
        String picture = null;
        for (Multipart.Part part : parts) {
            if ("remarks".equals(part.name)) remarks = part.text();
            if ("picture".equals(part.name) && part.filename != null) {
                picture = state.storeFile("actiepunt-" + id, part.filename, part.data);
            }
        }
        ap.addProperty("resolved_at", ApiState.now());
        ap.addProperty("remarks", remarks);
        ap.addProperty("picture", picture);
        return Reply.ok(state.renderActionPoint(ap));
    }

    private Reply postInspection(JsonObject user, JsonObject body) {
        JsonObject inspection = body.deepCopy();
        inspection.addProperty("id", state.nextId(state.inspections));
        inspection.add("user_id", user.get("id"));
        inspection.addProperty("created_at", ApiState.now());
        inspection.addProperty("finished", false);
        inspection.add("finished_at", null);
        state.inspections.add(inspection);
        return Reply.ok(state.renderInspection(inspection));
    }

    /** Stores the observation; its proposed action points become action points on the project. */
    private Reply postObservation(int inspectionId, JsonObject body) {
        JsonObject inspection = state.find(state.inspections, inspectionId);
        if (inspection == null) return Reply.notFound();
        JsonArray proposed = body.has("action_points") && body.get("action_points").isJsonArray()
                ? body.getAsJsonArray("action_points") : new JsonArray();
        for (JsonElement p : proposed) {
            Integer personnelId = ApiState.intOrNull(p.getAsJsonObject(), "personnel_id");
            if (personnelId == null || state.find(state.personnel, personnelId) == null) {
                return Reply.errors("action_points", "Een actiepunt is toegewezen aan een onbekende medewerker.");
            }
        }

        JsonObject observation = new JsonObject();
        int observationId = state.nextId(state.observations);
        observation.addProperty("id", observationId);
        observation.addProperty("inspection_id", inspectionId);
        for (String key : new String[]{"state", "remarks", "recorded_at", "latitude", "longitude"}) {
            observation.add(key, body.get(key));
        }
        observation.add("types", body.has("types") && body.get("types").isJsonArray() ? body.get("types").deepCopy() : new JsonArray());
        observation.add("pictures", new JsonArray());
        state.observations.add(observation);

        JsonArray created = new JsonArray();
        for (JsonElement p : proposed) {
            JsonObject ap = new JsonObject();
            ap.addProperty("id", state.nextId(state.actionPoints));
            ap.add("description", p.getAsJsonObject().get("description"));
            ap.addProperty("created_at", ApiState.now());
            ap.add("resolved_at", null);
            ap.add("remarks", null);
            ap.add("picture", null);
            ap.add("assigned_to_id", p.getAsJsonObject().get("personnel_id"));
            ap.add("project_id", inspection.get("project_id"));
            ap.addProperty("observation_id", observationId);
            state.actionPoints.add(ap);
            created.add(state.renderActionPoint(ap));
        }

        JsonObject out = state.renderObservation(observation);
        out.addProperty("inspection_id", inspectionId);
        out.add("action_points", created);
        return Reply.ok(out);
    }

    private Reply postObservationPictures(int observationId, Request r) {
        JsonObject observation = state.find(state.observations, observationId);
        if (observation == null) return Reply.notFound();
        for (Multipart.Part part : Multipart.parse(r.contentType, r.body)) {
            if ("pictures[]".equals(part.name) && part.filename != null) {
                state.addObservationPicture(observation, state.storeFile("observatie-" + observationId, part.filename, part.data));
            }
        }
        return Reply.ok(state.renderObservation(observation));
    }

    private Reply finish(int inspectionId) {
        JsonObject inspection = state.find(state.inspections, inspectionId);
        if (inspection == null) return Reply.notFound();
        inspection.addProperty("finished", true);
        inspection.addProperty("finished_at", ApiState.now());
        return Reply.ok(state.renderInspection(inspection));
    }

    private Reply postNotice(JsonObject user, Request r) {
        List<Multipart.Part> parts = Multipart.parse(r.contentType, r.body);
        JsonObject notice = new JsonObject();
        int id = state.nextId(state.notices);
        notice.addProperty("id", id);
        notice.add("user_id", user.get("id"));
        for (String key : new String[]{"description", "type", "project_id", "longitude", "latitude", "precision"}) {
            notice.add(key, null);
        }
        JsonArray pictures = new JsonArray();
        for (Multipart.Part part : parts) {
            switch (part.name) {
                case "description":
                case "type":
                    notice.addProperty(part.name, part.text());
                    break;
                case "project_id":
                    notice.addProperty(part.name, Integer.valueOf(part.text()));
                    break;
                case "longitude":
                case "latitude":
                case "precision":
                    notice.addProperty(part.name, Double.valueOf(part.text()));
                    break;
                case "pictures[]":
                    if (part.filename != null) pictures.add(state.storeFile("melding-" + id, part.filename, part.data));
                    break;
                default:
                    break;
            }
        }
        notice.add("pictures", pictures);
        notice.addProperty("created_at", ApiState.now());
        state.notices.add(notice);
        return Reply.ok(state.renderNotice(notice));
    }

    private Reply postLmraDone(JsonObject user, JsonObject body) {
        JsonObject done = body.deepCopy();
        done.addProperty("id", state.nextId(state.lmrasDone));
        done.add("user_id", user.get("id"));
        done.addProperty("created_at", ApiState.now());
        state.lmrasDone.add(done);
        return Reply.ok(done.deepCopy());
    }
}
