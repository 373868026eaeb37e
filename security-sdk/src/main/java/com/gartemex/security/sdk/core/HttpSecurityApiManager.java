/*
 * Implements SecurityApiManager by turning each call into a REST request against host, with JSON
 * bodies and replies handled by fastjson. Every public method builds a URI from host and path
 * segments and sends it through one of four simple* helpers. Those helpers add the "app" header
 * from appKey and pass the response to getResultJson. Most methods then copy the envelope's status
 * into a typed result with ResultJson.copyResult and map its data to model classes; the rest
 * return the envelope itself. host and appKey have no defaults, so both setters should run before
 * the first request.
 */
package com.gartemex.security.sdk.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gartemex.security.model.App;
import com.gartemex.security.model.Group;
import com.gartemex.security.model.Permission;
import com.gartemex.security.model.Role;
import com.gartemex.security.model.Tenant;
import com.gartemex.security.model.User;
import com.gartemex.security.model.UserExtPermission;
import com.gartemex.security.sdk.exception.RequestException;
import com.gartemex.security.sdk.http.HttpManager;
import com.gartemex.security.sdk.model.AddExtPermissionResultJson;
import com.gartemex.security.sdk.model.AppList;
import com.gartemex.security.sdk.model.CreateAppResultJson;
import com.gartemex.security.sdk.model.CreateGroupResultJson;
import com.gartemex.security.sdk.model.CreatePermissionResultJson;
import com.gartemex.security.sdk.model.CreateRoleResultJson;
import com.gartemex.security.sdk.model.CreateTenantResultJson;
import com.gartemex.security.sdk.model.CreateUserResultJson;
import com.gartemex.security.sdk.model.GetGroupUserPageResultJson;
import com.gartemex.security.sdk.model.GetPermissionExpressionResultJson;
import com.gartemex.security.sdk.model.GetRolePermissionsResultJson;
import com.gartemex.security.sdk.model.GetTenantGroupPageResultJson;
import com.gartemex.security.sdk.model.GetTenantResultJson;
import com.gartemex.security.sdk.model.GetTenantRolePageResultJson;
import com.gartemex.security.sdk.model.GetTenantUserPageResultJson;
import com.gartemex.security.sdk.model.GetUserPermissionsResultJson;
import com.gartemex.security.sdk.model.GetUserResultJson;
import com.gartemex.security.sdk.model.GetUserRolesResultJson;
import com.gartemex.security.sdk.model.LoginResultJson;
import com.gartemex.security.sdk.model.PageResultJson;
import com.gartemex.security.sdk.model.UpdateAppResultJson;
import com.gartemex.security.sdk.util.JsonUtil;
import com.gartemex.security.util.ResultJson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpSecurityApiManager implements SecurityApiManager {
    /**
     * Static, so all instances ask one HttpManager for a client; each constructor call stores
     * whatever getClient returns, and nothing in this class closes it.
     */
    private static final HttpManager httpManager = new HttpManager();

    private CloseableHttpClient client;
    /**
     * Prefixed verbatim to every path with no separator added, so a trailing slash on host yields
     * a double slash in every URI; for example a host of base makes createApp post to base/apps.
     */
    private String host;
    /**
     * Sent as the "app" header on every request and read at send time, so a later setAppKey
     * affects only later requests.
     */
    private String appKey;
    /**
     * Consulted only for replies with status below 400 and a non-empty body; error statuses throw
     * whatever this flag holds.
     */
    private boolean failedByException = true;

    /**
     * Takes the client from the shared HttpManager; requests built before setHost runs start with
     * the text null.
     */
    public HttpSecurityApiManager() {
        this.client = httpManager.getClient();
    }

    /**
     * Every exception, including the RequestException raised by getResultJson, is caught and
     * wrapped in a new RequestException, so callers see only that type from here.
     */
    private ResultJson simpleGet(String url) {
        try {
            HttpGet get = new HttpGet(url);
            get.setHeader("app", appKey);
            HttpResponse response = client.execute(get);
            return getResultJson(response);
        } catch (Exception e) {
            throw new RequestException(e);
        }
    }


    /**
     * Same flow as simpleGet, using DELETE and sending no body; every delete* method returns this
     * envelope unchanged.
     */
    private ResultJson simpleDelete(String uri) {
        try {
            HttpDelete delete = new HttpDelete(uri);
            delete.setHeader("app", appKey);
            HttpResponse response = client.execute(delete);
            return getResultJson(response);
        } catch (Exception e) {
            throw new RequestException(e);
        }

    }

    /**
     * params is serialized by fastjson and sent as UTF-8 with content type application/json;
     * addPermissionToRole and addUserToGroup pass null here.
     */
    private ResultJson simplePost(String url, Object params) {
        try {
            HttpPost post = new HttpPost(url);
            post.setHeader("app", appKey);
            post.setEntity(new ByteArrayEntity(JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8), ContentType.APPLICATION_JSON));
            HttpResponse response = client.execute(post);
            return getResultJson(response);
        } catch (Exception e) {
            throw new RequestException(e);
        }
    }

    /**
     * Same as simplePost but with PUT; every update* method sends the full object and returns the
     * envelope, except updateApp, which also maps data back to an App.
     */
    private ResultJson simplePut(String uri, Object params) {
        try {
            HttpPut put = new HttpPut(uri);
            put.setHeader("app", appKey);
            put.setEntity(new ByteArrayEntity(JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8), ContentType.APPLICATION_JSON));
            HttpResponse response = client.execute(put);
            return getResultJson(response);
        } catch (Exception e) {
            throw new RequestException(e);
        }
    }

    /**
     * Turns a response into a ResultJson or throws. A status of 400 or above fails, its body
     * discarded unread. An empty body counts as success with null data. A non-empty body must
     * parse as the envelope. When it reports failure and failedByException is set (the default),
     * the server's code and message go into the exception; otherwise the envelope is returned as
     * it is.
     */
    private ResultJson getResultJson(HttpResponse response) throws IOException {
        int status = response.getStatusLine().getStatusCode();
        if (status >= 400) {
            // Reads and discards the entity so the underlying connection can be reused, then
            // throws; for example a 404 becomes RequestException with the message get an error
            // response status:404.
            EntityUtils.consume(response.getEntity());
            throw new RequestException("get an error response status:" + status);
        }
        // The whole body is read into memory as one UTF-8 string.
        String content = IOUtils.toString(response.getEntity().getContent(), StandardCharsets.UTF_8);
        if (content != null && content.length() > 0) {
            // The body is parsed to a JSONObject tree and then bound to ResultJson; any parse
            // error propagates to the simple* helper, which wraps it in RequestException.
            ResultJson result = JSON.toJavaObject(JSONObject.parseObject(content), ResultJson.class);
            if (!result.isSuccess() && failedByException) {
                throw new RequestException("get an error response,code=" + result.getCode() + ",message=" + result.getMessage());
            }
            return result;
        } else {
            return new ResultJson(true, null);
        }
    }

    /**
     * Posts {"value":value,"deviceId":deviceId} to host/login. copyResult runs before data is
     * read, so the status fields are set even when data is null and the four login fields stay
     * unset.
     */
    public LoginResultJson login(String value, String deviceId) {

        // An anonymous HashedMap subclass filled in its instance initializer; it is still a Map,
        // so it is sent as a JSON object.
        Map<String, Object> params = new HashedMap() {
            {
                put("value", value);
                put("deviceId", deviceId);
            }
        };
        String uri = host + "/login";
        ResultJson rj = simplePost(uri, params);
        LoginResultJson loginResultJson = new LoginResultJson();
        ResultJson.copyResult(rj, loginResultJson);
        // login has no try of its own, so data that is not a JSON object escapes as
        // ClassCastException rather than RequestException.
        JSONObject data = (JSONObject) rj.getData();
        if (data != null) {
            loginResultJson.setTenantId(data.getLong("tenantId"))
                    .setToken(data.getString("token"))
                    .setUserId(data.getLong("userId"))
                    .setUserName(data.getString("userName"));
        }
        return loginResultJson;
    }


    /**
     * Returns the server's copy of the app from data, not the argument; the parameter is
     * reassigned only to hold that copy, and the caller's object is left unchanged.
     */
    public CreateAppResultJson createApp(App app) {
        String uri = host + "/apps";
        ResultJson rj = simplePost(uri, app);
        CreateAppResultJson result = new CreateAppResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        if (data != null) {
            app = data.toJavaObject(App.class);
            result.setApp(app);
        }
        return result;
    }

    /**
     * name is concatenated into the path as given, with no encoding applied.
     */
    public ResultJson deleteAppByName(String name) {
        String uri = host + "/apps/deleteByName/" + name;
        return simpleDelete(uri);
    }

    public ResultJson deleteApp(Long appId) {
        String uri = host + "/apps/" + appId;
        return simpleDelete(uri);
    }

    /**
     * PUTs the whole app to host/apps/{appId}; as in createApp, the returned App is the server's
     * version and is set only when data is non-null.
     */
    public UpdateAppResultJson updateApp(Long appId, App app) {
        String uri = host + "/apps/" + appId;
        ResultJson rj = simplePut(uri, app);
        UpdateAppResultJson result = new UpdateAppResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        if (data != null) {
            app = data.toJavaObject(App.class);
            result.setApp(app);
        }
        return result;
    }

    /**
     * Unlike the other lookups, returns null rather than an empty result when data is null or an
     * empty array, so callers must check for null.
     */
    public AppList getApps() {
        try {
            String uri = host + "/apps";
            ResultJson rs = simpleGet(uri);
            JSONArray ars = (JSONArray) rs.getData();
            if (ars == null || ars.size() <= 0) {
                return null;
            }
            List<App> apps = new ArrayList<>();
            for (int i = 0; i < ars.size(); i++) {
                JSONObject jo = ars.getJSONObject(i);
                App app = jo.toJavaObject(App.class);
                apps.add(app);
            }
            return new AppList().setApps(apps);
        } catch (Exception e) {
            throw new RequestException(e);
        }
    }

    /**
     * The tenant is a path segment and the user is the body; for example tenant 7 posts to
     * host/tenants/7/users.
     */
    public CreateUserResultJson createUser(long tenantId, User user) {
        String uri = host + "/tenants/" + tenantId + "/users";
        ResultJson rj = simplePost(uri, user);
        CreateUserResultJson result = new CreateUserResultJson();
        ResultJson.copyResult(rj, result);
        // Tests getData() before the cast; the effect matches the other create methods, which cast
        // first and test afterwards.
        if (rj.getData() != null) {
            JSONObject data = (JSONObject) rj.getData();
            result.setUser(data.toJavaObject(User.class));
        }
        return result;
    }

    public ResultJson deleteUser(Long userId) {
        String uri = host + "/users/" + userId;
        return simpleDelete(uri);
    }

    /**
     * Unlike deleteUser and getUser, the update path includes the tenant:
     * host/tenants/{tenantId}/users/{userId}.
     */
    public ResultJson updateUser(long tenantId, Long userId, User user) {
        String uri = host + "/tenants/" + tenantId + "/users/" + userId;
        return simplePut(uri, user);
    }

    /**
     * Looks the user up by id alone, with no tenant segment; user stays unset when data is null.
     */
    public GetUserResultJson getUser(Long userId) {
        String uri = host + "/users/" + userId;
        ResultJson rj = simpleGet(uri);
        GetUserResultJson result = new GetUserResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        if (data != null) {
            User user = data.toJavaObject(User.class);
            result.setUser(user);
        }
        return result;
    }

    public CreateTenantResultJson createTenant(Tenant tenant) {
        String uri = host + "/tenants";
        ResultJson rj = simplePost(uri, tenant);
        CreateTenantResultJson result = new CreateTenantResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        if (data != null) {
            tenant = data.toJavaObject(Tenant.class);
            result.setTenant(tenant);
        }
        return result;
    }

    public ResultJson deleteTenant(Long tenantId) {
        String uri = host + "/tenants/" + tenantId;
        return simpleDelete(uri);
    }

    public ResultJson updateTenant(Long tenantId, Tenant tenant) {
        String uri = host + "/tenants/" + tenantId;
        return simplePut(uri, tenant);
    }

    public GetTenantResultJson getTenant(Long tenantId) {
        String uri = host + "/tenants/" + tenantId;
        ResultJson rj = simpleGet(uri);
        GetTenantResultJson result = new GetTenantResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        if (data != null) {
            Tenant tenant = data.toJavaObject(Tenant.class);
            result.setTenant(tenant);
        }
        return result;
    }

    /**
     * page and pageSize go straight into the query string; for example tenant 7, page 1 and
     * pageSize 20 give host/tenants/7/users?page=1&pageSize=20, and a null Integer is written as
     * null.
     */
    public GetTenantUserPageResultJson findTenantUserPageList(Long tenantId, Integer page, Integer pageSize) {
        String uri = host + "/tenants/" + tenantId + "/users?page=" + page + "&pageSize=" + pageSize;
        ResultJson rj = simpleGet(uri);
        GetTenantUserPageResultJson result = new GetTenantUserPageResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        // Unlike the create methods, this passes data to toPageResult even when it is null, so how
        // an empty reply maps is decided by that helper.
        PageResultJson<User> usersPage = PageResultJson.toPageResult(data, User.class);
        result.setPageResult(usersPage);
        return result;
    }

    /**
     * Same query layout as findTenantUserPageList, applied to the tenant's groups.
     */
    public GetTenantGroupPageResultJson findTenantGroupPageList(Long tenantId, Integer page, Integer pageSize) {
        String uri = host + "/tenants/" + tenantId + "/groups?page=" + page + "&pageSize=" + pageSize;
        ResultJson rj = simpleGet(uri);
        GetTenantGroupPageResultJson result = new GetTenantGroupPageResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        PageResultJson<Group> groupsPage = PageResultJson.toPageResult(data, Group.class);
        result.setPageResult(groupsPage);
        return result;
    }

    /**
     * Same query layout as findTenantUserPageList, applied to the tenant's roles.
     */
    public GetTenantRolePageResultJson findTenantRolePageList(Long tenantId, Integer page, Integer pageSize) {
        String uri = host + "/tenants/" + tenantId + "/roles?page=" + page + "&pageSize=" + pageSize;
        ResultJson rj = simpleGet(uri);
        GetTenantRolePageResultJson result = new GetTenantRolePageResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        PageResultJson<Role> rolesPage = PageResultJson.toPageResult(data, Role.class);
        result.setPageResult(rolesPage);
        return result;
    }

    /**
     * Roles are posted to the top-level host/roles path with no tenant segment, unlike createUser.
     */
    public CreateRoleResultJson createRole(Role role) {
        String uri = host + "/roles";
        ResultJson rj = simplePost(uri, role);
        CreateRoleResultJson result = new CreateRoleResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        if (data != null) {
            role = data.toJavaObject(Role.class);
            result.setRole(role);
        }
        return result;
    }

    public ResultJson deleteRole(Long roleId) {
        String uri = host + "/roles/" + roleId;
        return simpleDelete(uri);
    }

    public ResultJson updateRole(Long roleId, Role role) {
        String uri = host + "/roles/" + roleId;
        return simplePut(uri, role);
    }

    /**
     * Same pattern as createRole on host/permissions; the server's Permission replaces the
     * argument in the result.
     */
    public CreatePermissionResultJson createPermission(Permission permission) {
        String uri = host + "/permissions";
        ResultJson rj = simplePost(uri, permission);
        CreatePermissionResultJson result = new CreatePermissionResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        if (data != null) {
            permission = data.toJavaObject(Permission.class);
            result.setPermission(permission);
        }
        return result;
    }

    public ResultJson deletePermission(Long permissionId) {
        String uri = host + "/permissions/" + permissionId;
        return simpleDelete(uri);
    }

    public ResultJson updatePermission(Long permissionId, Permission permission) {
        String uri = host + "/permissions/" + permissionId;
        return simplePut(uri, permission);
    }

    /**
     * data is cast to JSONArray here, not JSONObject; JsonUtil.jsonArrayToList maps the elements
     * to Permission, and permissions stay unset when data is null.
     */
    public GetRolePermissionsResultJson getRolePermissions(Long roleId) {
        String uri = host + "/roles/" + roleId + "/permissions";
        ResultJson rj = simpleGet(uri);
        GetRolePermissionsResultJson result = new GetRolePermissionsResultJson();
        ResultJson.copyResult(rj, result);
        JSONArray data = (JSONArray) rj.getData();
        if (data != null) {
            List<Permission> permissions = JsonUtil.jsonArrayToList(data, Permission.class);
            result.setPermissions(permissions);
        }
        return result;
    }

    /**
     * userId is the path segment and roleId travels in the body as {"roleId":roleId}, whereas
     * addPermissionToRole puts both ids in the path.
     */
    public ResultJson addRoleToUser(Long roleId, Long userId) {
        String uri = host + "/users/" + userId + "/roles";
        Map<String, Object> params = new HashedMap();
        params.put("roleId", roleId);
        return simplePost(uri, params);
    }

    /**
     * The ext permission is the body; the stored version read from data replaces the argument in
     * the result.
     */
    public AddExtPermissionResultJson addExtPermissionToUser(Long userId, UserExtPermission extPermission) {
        String uri = host + "/users/" + userId + "/extPermissions";
        ResultJson rj = simplePost(uri, extPermission);
        AddExtPermissionResultJson result = new AddExtPermissionResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        if (data != null) {
            extPermission = data.toJavaObject(UserExtPermission.class);
            result.setExtPermission(extPermission);
        }
        return result;
    }

    /**
     * Shares its path with addPermissionToRole; only the method, DELETE here, differs.
     */
    public ResultJson deleteRolePermissionMapping(Long roleId, Long permissionId) {
        String uri = host + "/roles/" + roleId + "/permissions/" + permissionId;
        return simpleDelete(uri);
    }

    /**
     * Both ids are path segments, so the body carries nothing; for example role 3 and permission 9
     * post to host/roles/3/permissions/9.
     */
    public ResultJson addPermissionToRole(Long roleId, Long permissionId) {
        String uri = host + "/roles/" + roleId + "/permissions/" + permissionId;
        return simplePost(uri, null);
    }

    /**
     * Parameters come userId first, but the path puts the role first: user 5 and role 3 give
     * DELETE host/roles/3/users/5.
     */
    public ResultJson deleteRoleUserMapping(Long userId, Long roleId) {
        String uri = host + "/roles/" + roleId + "/users/" + userId;
        return simpleDelete(uri);
    }

    /**
     * Same array handling as getRolePermissions, read from the user's permissions path.
     */
    public GetUserPermissionsResultJson getUserPermissions(Long userId) {
        String uri = host + "/users/" + userId + "/permissions";
        ResultJson rj = simpleGet(uri);
        GetUserPermissionsResultJson result = new GetUserPermissionsResultJson();
        ResultJson.copyResult(rj, result);
        JSONArray data = (JSONArray) rj.getData();
        if (data != null) {
            List<Permission> permissions = JsonUtil.jsonArrayToList(data, Permission.class);
            result.setPermissions(permissions);
        }
        return result;
    }

    /**
     * Maps the array in data to Role objects; roles stay unset when data is null.
     */
    public GetUserRolesResultJson getUserRoles(Long userId) {
        String uri = host + "/users/" + userId + "/roles";
        ResultJson rj = simpleGet(uri);
        GetUserRolesResultJson result = new GetUserRolesResultJson();
        ResultJson.copyResult(rj, result);
        JSONArray data = (JSONArray) rj.getData();
        if (data != null) {
            List<Role> roles = JsonUtil.jsonArrayToList(data, Role.class);
            result.setRoles(roles);
        }
        return result;
    }

    /**
     * Paged like findTenantUserPageList but keyed by group; data goes to toPageResult even when
     * null.
     */
    public GetGroupUserPageResultJson getGroupUsersPageList(Long groupId, Integer page, Integer pageSize) {
        String uri = host + "/groups/" + groupId + "/users?page=" + page + "&pageSize=" + pageSize;
        ResultJson rj = simpleGet(uri);
        GetGroupUserPageResultJson result = new GetGroupUserPageResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        PageResultJson<User> userPage = PageResultJson.toPageResult(data, User.class);
        result.setPageResult(userPage);
        return result;
    }

    /**
     * Same create pattern: POST to host/groups and return the server's Group from data.
     */
    public CreateGroupResultJson createGroup(Group group) {
        String uri = host + "/groups";
        ResultJson rj = simplePost(uri, group);
        CreateGroupResultJson result = new CreateGroupResultJson();
        ResultJson.copyResult(rj, result);
        JSONObject data = (JSONObject) rj.getData();
        if (data != null) {
            group = data.toJavaObject(Group.class);
            result.setGroup(group);
        }
        return result;
    }

    public ResultJson deleteGroup(Long groupId) {
        String uri = host + "/groups/" + groupId;
        return simpleDelete(uri);
    }

    public ResultJson updateGroup(Long groupId, Group group) {
        String uri = host + "/groups/" + groupId;
        return simplePut(uri, group);
    }

    /**
     * groupId comes first, as SecurityApiManager declares; the path stays
     * users/{userId}/groups/{groupId}.
     */
    public ResultJson addUserToGroup(Long groupId, Long userId) {
        // Both ids are path segments and the body is null; group 2 and user 5 post to
        // host/users/5/groups/2.
        String uri = host + "/users/" + userId + "/groups/" + groupId;
        return simplePost(uri, null);
    }

    /**
     * data is expected to be an array of expression strings, copied in order into a new list;
     * expressions stay unset when data is null.
     */
    public GetPermissionExpressionResultJson getUserActivePermissionExpressions(Long userId) {
        String uri = host + "/users/" + userId + "/permissionExpressions";
        ResultJson rj = simpleGet(uri);
        GetPermissionExpressionResultJson result = new GetPermissionExpressionResultJson();
        ResultJson.copyResult(rj, result);
        JSONArray data = (JSONArray) rj.getData();
        if (data != null) {
            List<String> expressions = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                expressions.add(data.getString(i));
            }
            result.setExpressions(expressions);
        }
        return result;
    }

    /**
     * The user id goes in the path and the checked URI in the body. For example, user 42 and
     * "/orders/1" give a POST to host/permissions/check/42 with {"uri":"/orders/1"}. Unless
     * failedByException is cleared, an unsuccessful envelope throws RequestException instead of
     * being returned.
     */
    public ResultJson checkPermission(long userId, String uri) {
        String reqUri = host + "/permissions/check/" + userId;
        Map<String, String> params = new HashedMap();
        params.put("uri", uri);
        return simplePost(reqUri, params);
    }

    /**
     * Read on every call, so changing it later redirects all subsequent requests; nothing here
     * validates or normalizes it.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Setting false lets callers receive failed envelopes instead of exceptions; error statuses
     * still throw.
     */
    public void setFailedByException(boolean failedByException) {
        this.failedByException = failedByException;
    }
}
