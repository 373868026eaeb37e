package com.gartemex.security.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.auth0.jwt.JWTSigner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * STAND-IN for the security service that the SDK calls; the service itself is not part of this
 * project. A small in-memory replacement written from the SDK's calls alone, for the tests and a
 * local run: every request needs an "app" header, answers are the {success, code, message, data}
 * envelope, and login answers an HS256 JWT signed with the secret it is started with. It listens on
 * the loopback address only.
 */
public class SecurityServer implements HttpHandler {

    /** A request the service refuses: HTTP 200 with success false and this code. */
    private static class Refused extends RuntimeException {
        private final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Action {
        Object run(String[] p, JSONObject body, Map<String, String> query, String app);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Action action;

        Route(String method, String path, Action action) {
            this.method = method;
            this.pattern = Pattern.compile(path.replace("{}", "([^/]+)"));
            this.action = action;
        }
    }

    private final String jwtSecret;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Map<Long, JSONObject>> stores = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    private final Map<String, Set<Long>> links = new HashMap<>();

    private SecurityServer(String jwtSecret) {
        this.jwtSecret = jwtSecret;
        route("POST", "/login", (p, b, q, app) -> login(b.getString("value"), b.getString("deviceId"), app));
        route("POST", "/apps", (p, b, q, app) -> create("apps", b));
        route("GET", "/apps", (p, b, q, app) -> new ArrayList<>(store("apps").values()));
        route("PUT", "/apps/{}", (p, b, q, app) -> update("apps", p[0], b));
        route("DELETE", "/apps/{}", (p, b, q, app) -> delete("apps", p[0]));
        route("DELETE", "/apps/deleteByName/{}", (p, b, q, app) -> delete("apps", named("apps", p[0]).getString("id")));
        route("POST", "/tenants", (p, b, q, app) -> create("tenants", b));
        route("GET", "/tenants/{}", (p, b, q, app) -> find("tenants", p[0]));
        route("PUT", "/tenants/{}", (p, b, q, app) -> update("tenants", p[0], b));
        route("DELETE", "/tenants/{}", (p, b, q, app) -> delete("tenants", p[0]));
        route("POST", "/tenants/{}/users", (p, b, q, app) -> create("users", b.fluentPut("tenantId", id("tenants", p[0]))));
        route("PUT", "/tenants/{}/users/{}", (p, b, q, app) -> update("users", p[1], b));
        route("GET", "/tenants/{}/(users|groups|roles)", (p, b, q, app) -> page(where(p[1], "tenantId", id("tenants", p[0])), q));
        route("GET", "/users/{}", (p, b, q, app) -> find("users", p[0]));
        route("DELETE", "/users/{}", (p, b, q, app) -> delete("users", p[0]));
        route("POST", "/roles", (p, b, q, app) -> create("roles", b));
        route("PUT", "/roles/{}", (p, b, q, app) -> update("roles", p[0], b));
        route("DELETE", "/roles/{}", (p, b, q, app) -> delete("roles", p[0]));
        route("GET", "/roles/{}/permissions", (p, b, q, app) -> linked("permissions", "roles/" + id("roles", p[0]) + "/permissions"));
        route("POST", "/roles/{}/permissions/{}", (p, b, q, app) -> link("roles/" + id("roles", p[0]) + "/permissions", id("permissions", p[1]), true));
        route("DELETE", "/roles/{}/permissions/{}", (p, b, q, app) -> link("roles/" + id("roles", p[0]) + "/permissions", id("permissions", p[1]), false));
        route("DELETE", "/roles/{}/users/{}", (p, b, q, app) -> link("users/" + id("users", p[1]) + "/roles", id("roles", p[0]), false));
        route("POST", "/permissions", (p, b, q, app) -> create("permissions", b));
        route("PUT", "/permissions/{}", (p, b, q, app) -> update("permissions", p[0], b));
        route("DELETE", "/permissions/{}", (p, b, q, app) -> delete("permissions", p[0]));
        route("POST", "/permissions/check/{}", (p, b, q, app) -> check(p[0], b.getString("uri")));
        route("POST", "/users/{}/roles", (p, b, q, app) -> link("users/" + id("users", p[0]) + "/roles", id("roles", b.getString("roleId")), true));
        route("GET", "/users/{}/roles", (p, b, q, app) -> linked("roles", "users/" + id("users", p[0]) + "/roles"));
        route("GET", "/users/{}/permissions", (p, b, q, app) -> rolePermissions(p[0]));
        route("POST", "/users/{}/extPermissions", (p, b, q, app) -> create("extPermissions", b.fluentPut("userId", id("users", p[0]))));
        route("GET", "/users/{}/permissionExpressions", (p, b, q, app) -> expressions(p[0]));
        route("POST", "/users/{}/groups/{}", (p, b, q, app) -> link("groups/" + id("groups", p[1]) + "/users", id("users", p[0]), true));
        route("POST", "/groups", (p, b, q, app) -> create("groups", b));
        route("PUT", "/groups/{}", (p, b, q, app) -> update("groups", p[0], b));
        route("DELETE", "/groups/{}", (p, b, q, app) -> delete("groups", p[0]));
        route("GET", "/groups/{}/users", (p, b, q, app) -> page(linked("users", "groups/" + id("groups", p[0]) + "/users"), q));
    }

    /**
     * Starts a server with empty data on the loopback address; port 0 picks a free one.
     */
    public static HttpServer start(int port, String jwtSecret) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new SecurityServer(jwtSecret));
        server.start();
        return server;
    }

    /**
     * Arguments: the port and the JWT secret.
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("stand-in security server listening on http://localhost:" + server.getAddress().getPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String app = exchange.getRequestHeaders().getFirst("app");
        if (app == null || app.isEmpty()) {
            send(exchange, 401, new JSONObject().fluentPut("success", false).fluentPut("code", 401).fluentPut("message", "no app header"));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                String[] params = new String[matcher.groupCount()];
                for (int i = 0; i < params.length; i++) {
                    params[i] = matcher.group(i + 1);
                }
                JSONObject answer = new JSONObject().fluentPut("success", true).fluentPut("code", 0).fluentPut("message", "ok");
                try {
                    JSONObject body = JSON.parseObject(exchange.getRequestBody(), JSONObject.class);
                    answer.put("data", route.action.run(params, body == null ? new JSONObject() : body,
                            query(exchange.getRequestURI().getRawQuery()), app));
                } catch (Refused e) {
                    answer.fluentPut("success", false).fluentPut("code", e.code).put("message", e.getMessage());
                } catch (RuntimeException e) {
                    answer.fluentPut("success", false).fluentPut("code", 400).put("message", "bad request: " + e);
                }
                send(exchange, 200, answer);
                return;
            }
        }
        send(exchange, 404, null);
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return query;
    }

    private void route(String method, String path, Action action) {
        routes.add(new Route(method, path, action));
    }

    private Map<Long, JSONObject> store(String kind) {
        return stores.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    private JSONObject find(String kind, String id) {
        JSONObject found = store(kind).get(Long.valueOf(id));
        if (found == null) {
            throw new Refused(404, kind + " " + id + " not found");
        }
        return found;
    }

    private Long id(String kind, String id) {
        return find(kind, id).getLong("id");
    }

    private JSONObject create(String kind, JSONObject body) {
        Long id = lastIds.merge(kind, 1L, Long::sum);
        body.put("id", id);
        store(kind).put(id, body);
        return body;
    }

    private JSONObject update(String kind, String id, JSONObject body) {
        JSONObject found = find(kind, id);
        body.remove("id");
        found.putAll(body);
        return found;
    }

    private Object delete(String kind, String id) {
        store(kind).remove(id(kind, id));
        return null;
    }

    private List<JSONObject> where(String kind, String field, Object value) {
        return store(kind).values().stream().filter(o -> String.valueOf(value).equals(o.getString(field))).collect(Collectors.toList());
    }

    private JSONObject named(String kind, String name) {
        return where(kind, "name", name).stream().findFirst().orElseThrow(() -> new Refused(404, kind + " named " + name + " not found"));
    }

    private Object link(String key, Long id, boolean add) {
        Set<Long> ids = links.computeIfAbsent(key, k -> new LinkedHashSet<>());
        if (add) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        return null;
    }

    /**
     * The linked objects that still exist, so a deleted one drops out of every mapping.
     */
    private List<JSONObject> linked(String kind, String key) {
        return links.getOrDefault(key, new LinkedHashSet<>()).stream().map(store(kind)::get)
                .filter(Objects::nonNull).collect(Collectors.toList());
    }

    private List<JSONObject> rolePermissions(String userId) {
        return linked("roles", "users/" + id("users", userId) + "/roles").stream()
                .flatMap(role -> linked("permissions", "roles/" + role.getLong("id") + "/permissions").stream())
                .distinct().collect(Collectors.toList());
    }

    /**
     * The expressions of the user's role permissions, then of its ext permissions, each once.
     */
    private Set<String> expressions(String userId) {
        Set<String> expressions = new LinkedHashSet<>();
        rolePermissions(userId).forEach(permission -> expressions.add(permission.getString("expression")));
        where("extPermissions", "userId", id("users", userId)).forEach(ext -> expressions.add(ext.getString("expression")));
        return expressions;
    }

    private Object check(String userId, String uri) {
        if (!expressions(userId).contains(uri)) {
            throw new Refused(403, "permission denied: " + uri);
        }
        return null;
    }

    private static JSONObject page(List<JSONObject> all, Map<String, String> query) {
        int page = Integer.parseInt(query.get("page"));
        int pageSize = Integer.parseInt(query.get("pageSize"));
        int count = all.size();
        int totalPage = (count + pageSize - 1) / pageSize;
        int from = Math.min(Math.max(page - 1, 0) * pageSize, count);
        return new JSONObject().fluentPut("count", count).fluentPut("totalPage", totalPage).fluentPut("page", page)
                .fluentPut("pageSize", pageSize).fluentPut("hasNext", page < totalPage)
                .fluentPut("items", all.subList(from, Math.min(from + pageSize, count)));
    }

    private JSONObject login(String name, String deviceId, String app) {
        JSONObject user = where("users", "name", name).stream().findFirst().orElseThrow(() -> new Refused(401, "unknown login: " + name));
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> claims = new HashMap<>();
        claims.put("uid", user.getString("id"));
        claims.put("tenantIds", user.getString("tenantId"));
        claims.put("appKey", app);
        claims.put("deviceId", deviceId);
        claims.put("iss", "security-server");
        claims.put("iat", now);
        claims.put("exp", now + 3600);
        return new JSONObject().fluentPut("tenantId", user.getLong("tenantId")).fluentPut("userId", user.getLong("id"))
                .fluentPut("userName", name).fluentPut("token", new JWTSigner(jwtSecret).sign(claims));
    }
}
