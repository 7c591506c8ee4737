/*
 * Stand-in for the app's REST API server, which can't be had here: the server's state, kept in
 * memory and seeded from seed.json on every start. Rows are Gson objects holding ids where the API
 * nests objects (assigned_to_id, project_id, observation_id, personnel_id, types, division_ids);
 * the render methods build the JSON shapes the app reads from them. Tests may read the public
 * lists and maps to see what the app posted (hold the lock on this object while the server runs).
 */
package be.ixdarel.qshe.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiState {

    /** Token lifetime in seconds, handed out as expires_in. */
    static final long EXPIRES_IN = 3600;

    /** Seeded users; each carries its plain password, personnel_id and recent_project_ids. */
    public final List<JsonObject> users = new ArrayList<>();
    public final List<JsonObject> personnel = new ArrayList<>();
    public final List<JsonObject> divisions = new ArrayList<>();
    public final List<JsonObject> projects = new ArrayList<>();
    /** Flat list of types with parent_id; api/types builds the tree from it. */
    public final List<JsonObject> types = new ArrayList<>();
    public final List<JsonObject> lmras = new ArrayList<>();
    public final List<JsonObject> rules = new ArrayList<>();
    public final List<JsonObject> notifications = new ArrayList<>();
    /** Action points: assigned_to_id, project_id, observation_id, resolved_at, remarks, picture. */
    public final List<JsonObject> actionPoints = new ArrayList<>();
    /** Posted inspections (the request's fields plus id, user_id, created_at, finished). */
    public final List<JsonObject> inspections = new ArrayList<>();
    /** Seeded and posted observations; posted ones carry inspection_id. */
    public final List<JsonObject> observations = new ArrayList<>();
    public final List<JsonObject> notices = new ArrayList<>();
    public final List<JsonObject> lmrasDone = new ArrayList<>();
    /** E-mail addresses a password reset was asked for. */
    public final List<String> passwordResets = new ArrayList<>();
    /** Stored files by name, served back at files/name. */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();

    int ssoUserId;
    final String baseUrl;
    final Map<String, Session> accessTokens = new HashMap<>();
    final Map<String, Integer> refreshTokens = new HashMap<>();
    final Set<String> denysStates = new HashSet<>();
    private int nextPictureId = 1;
    private final SecureRandom random = new SecureRandom();

    static final class Session {
        final int userId;
        final long expiresAtMillis;

        Session(int userId, long expiresAtMillis) {
            this.userId = userId;
            this.expiresAtMillis = expiresAtMillis;
        }
    }

    ApiState(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Loads seed.json from the class path. */
    static ApiState fromSeed(String baseUrl) throws IOException {
        ApiState state = new ApiState(baseUrl);
        try (InputStream in = ApiState.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json is missing from the class path");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            state.ssoUserId = seed.get("sso_user_id").getAsInt();
            addAll(seed, "users", state.users);
            addAll(seed, "personnel", state.personnel);
            addAll(seed, "divisions", state.divisions);
            addAll(seed, "projects", state.projects);
            addAll(seed, "types", state.types);
            addAll(seed, "lmras", state.lmras);
            addAll(seed, "rules", state.rules);
            addAll(seed, "observations", state.observations);
            addAll(seed, "action_points", state.actionPoints);
            addAll(seed, "notifications", state.notifications);
            for (Map.Entry<String, JsonElement> file : seed.getAsJsonObject("files").entrySet()) {
                state.pictures.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
            }
        }
        for (JsonObject o : state.observations) {
            for (JsonElement p : o.getAsJsonArray("pictures")) {
                state.nextPictureId = Math.max(state.nextPictureId, p.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
        return state;
    }

    private static void addAll(JsonObject seed, String key, List<JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.add(e.getAsJsonObject());
    }

    // ---- look-ups ----

    /** The row with this id, or null. */
    public JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    int nextId(List<JsonObject> list) {
        int max = 0;
        for (JsonObject o : list) max = Math.max(max, o.get("id").getAsInt());
        return max + 1;
    }

    JsonObject userByEmail(String email) {
        for (JsonObject u : users) {
            if (u.get("email").getAsString().equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    static boolean isInternal(JsonObject user) {
        return !"external".equals(user.get("statute").getAsString());
    }

    static Integer intOrNull(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- tokens ----

    JsonObject issueToken(int userId) {
        String access = randomString();
        String refresh = randomString();
        accessTokens.put(access, new Session(userId, System.currentTimeMillis() + EXPIRES_IN * 1000));
        refreshTokens.put(refresh, userId);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("token_type", "Bearer");
        token.addProperty("expires_in", EXPIRES_IN);
        token.addProperty("refresh_token", refresh);
        return token;
    }

    /** The user of a valid "Bearer <token>" header, or null. */
    JsonObject userForAuthorization(String header) {
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        Session session = accessTokens.get(header.substring(7).trim());
        if (session == null || session.expiresAtMillis < System.currentTimeMillis()) return null;
        return find(users, session.userId);
    }

    String randomString() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // ---- files ----

    /** Stores an uploaded file under a new unique name and returns that name. */
    String storeFile(String prefix, String originalName, byte[] data) {
        String clean = originalName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = prefix + "-" + (pictures.size() + 1) + "-" + clean;
        pictures.put(name, data);
        return name;
    }

    JsonObject addObservationPicture(JsonObject observation, String fileName) {
        JsonObject picture = new JsonObject();
        picture.addProperty("id", nextPictureId++);
        picture.addProperty("file", fileName);
        observation.getAsJsonArray("pictures").add(picture);
        return picture;
    }

    String fileUrl(String name) {
        return baseUrl + "files/" + name;
    }

    // ---- the JSON shapes the app reads ----

    JsonElement renderPersonnel(Integer id) {
        JsonObject p = id == null ? null : find(personnel, id);
        return p == null ? JsonNull.INSTANCE : p.deepCopy();
    }

    JsonObject renderUser(JsonObject u) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "first_name", "last_name"}) out.add(key, u.get(key));
        out.addProperty("name", u.get("first_name").getAsString() + " " + u.get("last_name").getAsString());
        for (String key : new String[]{"email", "roles", "statute", "password_reset", "profile_picture_url",
                "created_at", "deleted_at", "model_type"}) {
            out.add(key, u.get(key).deepCopy());
        }
        out.add("personnel", renderPersonnel(intOrNull(u, "personnel_id")));
        JsonArray recent = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("recent_project_ids")) {
            JsonObject project = find(projects, id.getAsInt());
            if (project != null) recent.add(project.deepCopy());
        }
        out.add("recent_projects", recent);
        out.add("managed_projects", u.get("managed_projects").deepCopy());
        return out;
    }

    JsonObject renderType(JsonObject type, int level) {
        JsonObject out = new JsonObject();
        out.add("id", type.get("id"));
        out.add("name", type.get("name"));
        out.add("created_at", type.get("created_at"));
        out.addProperty("level", level);
        out.add("parent_id", type.get("parent_id"));
        JsonArray subTypes = new JsonArray();
        for (JsonObject child : types) {
            Integer parentId = intOrNull(child, "parent_id");
            if (parentId != null && parentId == type.get("id").getAsInt()) subTypes.add(renderType(child, level + 1));
        }
        out.add("sub_types", subTypes);
        return out;
    }

    JsonArray renderTypeTree() {
        JsonArray roots = new JsonArray();
        for (JsonObject type : types) {
            if (intOrNull(type, "parent_id") == null) roots.add(renderType(type, 0));
        }
        return roots;
    }

    JsonObject renderLmra(JsonObject lmra) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "name", "description", "created_at", "type", "questions"}) {
            out.add(key, lmra.get(key).deepCopy());
        }
        JsonArray lmraDivisions = new JsonArray();
        for (JsonElement id : lmra.getAsJsonArray("division_ids")) {
            JsonObject division = find(divisions, id.getAsInt());
            if (division != null) lmraDivisions.add(division.deepCopy());
        }
        out.add("divisions", lmraDivisions);
        return out;
    }

    JsonObject renderNotification(JsonObject notification) {
        JsonObject out = notification.deepCopy();
        out.remove("user_id");
        return out;
    }

    JsonObject renderObservation(JsonObject observation) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "state", "remarks", "recorded_at"}) out.add(key, observation.get(key));
        JsonArray typeRefs = new JsonArray();
        for (JsonElement id : observation.getAsJsonArray("types")) {
            JsonObject type = find(types, id.getAsInt());
            if (type == null) continue;
            JsonObject ref = new JsonObject();
            ref.add("id", type.get("id"));
            ref.add("name", type.get("name"));
            typeRefs.add(ref);
        }
        out.add("types", typeRefs);
        JsonArray pictureRefs = new JsonArray();
        for (JsonElement p : observation.getAsJsonArray("pictures")) {
            JsonObject ref = new JsonObject();
            ref.add("id", p.getAsJsonObject().get("id"));
            ref.addProperty("url", fileUrl(p.getAsJsonObject().get("file").getAsString()));
            pictureRefs.add(ref);
        }
        out.add("pictures", pictureRefs);
        out.add("latitude", observation.get("latitude"));
        out.add("longitude", observation.get("longitude"));
        return out;
    }

    JsonObject renderActionPoint(JsonObject actionPoint) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "description", "created_at", "resolved_at"}) out.add(key, actionPoint.get(key));
        out.add("assigned_to", renderPersonnel(intOrNull(actionPoint, "assigned_to_id")));
        Integer observationId = intOrNull(actionPoint, "observation_id");
        JsonObject observation = observationId == null ? null : find(observations, observationId);
        out.add("observation", observation == null ? JsonNull.INSTANCE : renderObservation(observation));
        JsonObject project = find(projects, actionPoint.get("project_id").getAsInt());
        JsonObject projectOut = new JsonObject();
        projectOut.add("id", project.get("id"));
        projectOut.add("name", project.get("name"));
        JsonObject address = project.getAsJsonObject("address");
        JsonObject addressOut = new JsonObject();
        addressOut.add("id", address.get("id"));
        addressOut.add("latitude", address.get("latitude"));
        addressOut.add("longitude", address.get("longitude"));
        projectOut.add("address", addressOut);
        out.add("project", projectOut);
        return out;
    }

    JsonObject renderNotice(JsonObject notice) {
        JsonObject out = notice.deepCopy();
        JsonArray urls = new JsonArray();
        for (JsonElement name : notice.getAsJsonArray("pictures")) urls.add(fileUrl(name.getAsString()));
        out.add("pictures", urls);
        return out;
    }

    JsonObject renderInspection(JsonObject inspection) {
        JsonObject out = inspection.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonObject o : observations) {
            Integer inspectionId = intOrNull(o, "inspection_id");
            if (inspectionId != null && inspectionId == inspection.get("id").getAsInt()) list.add(renderObservation(o));
        }
        out.add("observations", list);
        return out;
    }
}
