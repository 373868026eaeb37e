/*
 * Checks SecurityApiManager end to end: each test builds a manager with
 * ApiManagerProxy.createHttpManager, points it at a SecurityServer on a free loopback port, and
 * asserts on the typed results of SDK calls made over HTTP. setUp creates the tenant acme, whose
 * id the user and role helpers use, and tearDown stops the server, so each test starts with that
 * tenant alone. Unless setFailedByException(false) is called, a refused call throws
 * RequestException, which assertRefused catches. The last test installs ApiFilter instances on the
 * proxy that stands behind the manager.
 */
package com.gartemex.security.sdk.core;

import com.gartemex.security.model.App;
import com.gartemex.security.model.Group;
import com.gartemex.security.model.Permission;
import com.gartemex.security.model.Role;
import com.gartemex.security.model.Tenant;
import com.gartemex.security.model.User;
import com.gartemex.security.model.UserExtPermission;
import com.gartemex.security.sdk.exception.RequestException;
import com.gartemex.security.sdk.model.GetTenantUserPageResultJson;
import com.gartemex.security.sdk.model.LoginResultJson;
import com.gartemex.security.sdk.model.PageResultJson;
import com.gartemex.security.stub.SecurityServer;
import com.gartemex.security.util.ResultJson;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Runs each SDK call through ApiManagerProxy.createHttpManager() against the stand-in server, started
 * with empty data for each test.
 */
public class SecurityApiManagerTest {
    /**
     * All three are set again in setUp for every test; tenantId is the acme tenant that user and
     * role objects are created in.
     */
    private HttpServer server;
    private SecurityApiManager manager;
    private Long tenantId;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress to build the
        // host URL; of the server's code, only login uses the secret.
        server = SecurityServer.start(0, "test-secret");
        manager = ApiManagerProxy.createHttpManager();
        manager.setHost("http://localhost:" + server.getAddress().getPort());
        // The app key is required: the keyless manager in the failure test is answered with HTTP
        // 401.
        manager.setAppKey("test-app");
        // This runs after host and app key are set, because creating the tenant is itself a call
        // to the server.
        tenantId = manager.createTenant(new Tenant().setName("acme")).getTenant().getId();
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once; the next setUp starts a new server whose data is
        // empty.
        server.stop(0);
    }

    /**
     * Creates a user in acme and returns only its new id; role does the same for roles, and
     * permission creates a tenant-free permission whose name is its expression.
     */
    private Long user(String name) {
        return manager.createUser(tenantId, new User().setName(name)).getUser().getId();
    }

    private Long permission(String expression) {
        return manager.createPermission(new Permission().setName(expression).setExpression(expression)).getPermission().getId();
    }

    private Long role(String name) {
        return manager.createRole(new Role().setName(name).setTenantId(tenantId)).getRole().getId();
    }

    /**
     * Returns the message of the expected RequestException so callers can check it; the return
     * null after fail is never reached at run time, because fail throws AssertionError and this
     * catch does not take that.
     */
    private static String assertRefused(Runnable call) {
        try {
            call.run();
            fail("expected RequestException");
            return null;
        } catch (RequestException expected) {
            return expected.getMessage();
        }
    }

    @Test
    public void loginAnswersTheUserAndASignedToken() {
        Long userId = user("alice");
        LoginResultJson login = manager.login("alice", "device-1");
        assertTrue(login.isSuccess());
        assertEquals(userId, login.getUserId());
        assertEquals(tenantId, login.getTenantId());
        assertEquals("alice", login.getUserName());
        // A signed compact JWT is header, payload and signature joined by dots, so splitting on
        // dots gives three parts.
        assertEquals(3, login.getToken().split("\\.").length);
        // A name that matches no user is refused; this manager still throws by default, so
        // assertRefused sees RequestException.
        assertRefused(() -> manager.login("nobody", "device-1"));
    }

    @Test
    public void appsAreRegisteredUpdatedListedAndDeleted() {
        Long first = manager.createApp(new App().setName("shop")).getApp().getId();
        manager.createApp(new App().setName("blog"));
        assertEquals("store", manager.updateApp(first, new App().setName("store")).getApp().getName());
        // The list keeps creation order, so the renamed first app reads store and comes before
        // blog.
        assertEquals(Arrays.asList("store", "blog"),
                manager.getApps().getApps().stream().map(App::getName).collect(Collectors.toList()));
        assertTrue(manager.deleteApp(first).isSuccess());
        assertTrue(manager.deleteAppByName("blog").isSuccess());
        // With both apps deleted, the test expects getApps to give null, not a result with an
        // empty list.
        assertNull(manager.getApps());
    }

    @Test
    public void tenantsAreReadUpdatedAndDeleted() {
        assertEquals("acme", manager.getTenant(tenantId).getTenant().getName());
        manager.updateTenant(tenantId, new Tenant().setName("acme-2"));
        assertEquals("acme-2", manager.getTenant(tenantId).getTenant().getName());
        manager.deleteTenant(tenantId);
        // The deleted tenant id is answered with code 404, which surfaces here as
        // RequestException.
        assertRefused(() -> manager.getTenant(tenantId));
    }

    @Test
    public void usersAreCreatedInATenantReadUpdatedAndDeleted() {
        Long userId = user("bob");
        assertEquals(tenantId, manager.getUser(userId).getUser().getTenantId());
        // updateUser takes the tenant id as well as the user id; only the name is sent, so the
        // tenant stays the one the user was created in.
        manager.updateUser(tenantId, userId, new User().setName("bobby"));
        assertEquals("bobby", manager.getUser(userId).getUser().getName());
        manager.deleteUser(userId);
        assertRefused(() -> manager.getUser(userId));
    }

    @Test
    public void aTenantsUsersGroupsAndRolesComePageByPage() {
        user("u1");
        user("u2");
        user("u3");
        manager.createGroup(new Group().setName("staff").setTenantId(tenantId));
        role("admin");
        // Page 1 of size 2 over three users: count 3, totalPage (3 + 2 - 1) / 2 = 2, hasNext
        // because 1 < 2, and items u1 and u2 in creation order.
        GetTenantUserPageResultJson first = manager.findTenantUserPageList(tenantId, 1, 2);
        PageResultJson<User> page = first.getPageResult();
        assertEquals(3, page.getCount());
        assertEquals(2, page.getTotalPage());
        assertTrue(page.isHasNext());
        assertEquals(Arrays.asList("u1", "u2"), page.getItems().stream().map(User::getName).collect(Collectors.toList()));
        assertEquals(tenantId, page.getItems().get(0).getTenantId());
        // Page 2 starts at index (2 - 1) * 2 = 2 and holds only u3; hasNext is false, since 2 is
        // not below totalPage 2.
        PageResultJson<User> last = manager.findTenantUserPageList(tenantId, 2, 2).getPageResult();
        assertFalse(last.isHasNext());
        assertEquals("u3", last.getItems().get(0).getName());
        // Groups and roles are paged the same way, and each list holds the single item created
        // above.
        assertEquals("staff", manager.findTenantGroupPageList(tenantId, 1, 10).getPageResult().getItems().get(0).getName());
        assertEquals("admin", manager.findTenantRolePageList(tenantId, 1, 10).getPageResult().getItems().get(0).getName());
    }

    @Test
    public void rolesHoldPermissionsThatAreAddedUpdatedAndRemoved() {
        Long roleId = role("editor");
        Long read = permission("/posts:get");
        Long write = permission("/posts:post");
        manager.addPermissionToRole(roleId, read);
        manager.addPermissionToRole(roleId, write);
        // The role's mapping holds permission ids, so the changed expression shows up in the
        // role's list, which keeps the order in which the permissions were added.
        manager.updatePermission(read, new Permission().setExpression("/articles:get"));
        assertEquals(Arrays.asList("/articles:get", "/posts:post"), manager.getRolePermissions(roleId).getPermissions()
                .stream().map(Permission::getExpression).collect(Collectors.toList()));
        // One permission leaves through its mapping and the other by being deleted; both empty the
        // role's list, because a deleted permission drops out of every mapping.
        manager.deleteRolePermissionMapping(roleId, read);
        manager.deletePermission(write);
        assertEquals(Collections.emptyList(), manager.getRolePermissions(roleId).getPermissions());
        manager.updateRole(roleId, new Role().setName("writer"));
        assertEquals("writer", manager.findTenantRolePageList(tenantId, 1, 10).getPageResult().getItems().get(0).getName());
        manager.deleteRole(roleId);
        // Count 0 after the deletion, because acme held no other role.
        assertEquals(0, manager.findTenantRolePageList(tenantId, 1, 10).getPageResult().getCount());
    }

    @Test
    public void aUsersRolesGivePermissionsUntilTheMappingIsDeleted() {
        // With this role created first, reader gets a different id from the first role, so the
        // checks below pass only if the user's roles are found by the mapped id.
        role("unused");
        Long roleId = role("reader");
        Long userId = user("carol");
        manager.addPermissionToRole(roleId, permission("/orders:get"));
        manager.addRoleToUser(roleId, userId);
        assertEquals("reader", manager.getUserRoles(userId).getRoles().get(0).getName());
        assertEquals("/orders:get", manager.getUserPermissions(userId).getPermissions().get(0).getExpression());
        // deleteRoleUserMapping takes the user id first, the reverse order of
        // addRoleToUser(roleId, userId).
        manager.deleteRoleUserMapping(userId, roleId);
        assertEquals(Collections.emptyList(), manager.getUserRoles(userId).getRoles());
    }

    @Test
    public void extPermissionsJoinTheActiveExpressionsThatTheCheckAllows() {
        Long roleId = role("reader");
        Long userId = user("dave");
        manager.addPermissionToRole(roleId, permission("/orders:get"));
        manager.addRoleToUser(roleId, userId);
        // The returned ext permission has userId filled in from the call's user id; the object
        // passed in set only the expression.
        UserExtPermission ext = manager.addExtPermissionToUser(userId, new UserExtPermission().setExpression("/reports:get"))
                .getExtPermission();
        assertEquals(userId, ext.getUserId());
        // The role's /orders:get comes before the ext /reports:get, and each expression appears
        // once.
        assertEquals(Arrays.asList("/orders:get", "/reports:get"),
                manager.getUserActivePermissionExpressions(userId).getExpressions());
        assertTrue(manager.checkPermission(userId, "/reports:get").isSuccess());
        // The check compares exact expression text, so /orders:delete is refused even though
        // /orders:get is held.
        assertRefused(() -> manager.checkPermission(userId, "/orders:delete"));
    }

    @Test
    public void groupsTakeUsersAndAreUpdatedAndDeleted() {
        // erin is created but never added to the group, so the group's page counts only frank.
        user("erin");
        Long userId = user("frank");
        Long groupId = manager.createGroup(new Group().setName("ops").setTenantId(tenantId)).getGroup().getId();
        manager.updateGroup(groupId, new Group().setName("devops"));
        manager.addUserToGroup(groupId, userId);
        PageResultJson<User> members = manager.getGroupUsersPageList(groupId, 1, 10).getPageResult();
        assertEquals(1, members.getCount());
        assertEquals("frank", members.getItems().get(0).getName());
        assertEquals("devops", manager.findTenantGroupPageList(tenantId, 1, 10).getPageResult().getItems().get(0).getName());
        manager.deleteGroup(groupId);
        // Once the group is deleted, asking for its users is refused.
        assertRefused(() -> manager.getGroupUsersPageList(groupId, 1, 10));
    }

    /**
     * The 10-second timeout fails the test instead of letting it hang if a call blocks.
     */
    @Test(timeout = 10000)
    public void failuresAreThrownOrReturnedAsSetFailedByExceptionChooses() {
        Long userId = user("gina");
        // From here on, failures come back as results carrying the service's code: 403 for a
        // denied check, 404 for an unknown user id such as 99.
        manager.setFailedByException(false);
        ResultJson denied = manager.checkPermission(userId, "/admin:get");
        assertFalse(denied.isSuccess());
        assertEquals(403, denied.getCode());
        assertEquals(404, manager.getUser(99L).getCode());
        // keyless is a new manager with a host but no app key, and it keeps the default of
        // throwing; the server answers it with HTTP 401 and the message must name that status.
        SecurityApiManager keyless = ApiManagerProxy.createHttpManager();
        keyless.setHost("http://localhost:" + server.getAddress().getPort());
        // More refusals than the pool holds connections for one route.
        for (int i = 0; i < 3; i++) {
            assertTrue(assertRefused(() -> keyless.getUser(userId)).contains("status:401"));
        }
    }

    @Test
    public void filtersRunBeforeAndAfterEachCall() {
        List<Object> seen = new ArrayList<>();
        // The manager is a java.lang.reflect.Proxy, so its invocation handler is the
        // ApiManagerProxy that holds the filters.
        ApiManagerProxy proxy = (ApiManagerProxy) Proxy.getInvocationHandler(manager);
        proxy.addFilter(new ApiFilter() {
            public boolean pre(Method method, Object args) {
                // ArrayList.add always returns true, so this pre records the method name and still
                // lets the call go ahead.
                return seen.add(method.getName());
            }

            public void after(Object result) {
                seen.add(result);
            }
        });
        Object tenant = manager.getTenant(tenantId);
        // pre runs before the call and after receives the very object the caller gets back, in
        // that order.
        assertEquals(Arrays.asList("getTenant", tenant), seen);
        proxy.addFilter(new ApiFilter() {
            public boolean pre(Method method, Object args) {
                // This pre is false only for deleteTenant; when it vetoes a call, the test expects
                // the caller to get null.
                return !method.getName().equals("deleteTenant");
            }

            public void after(Object result) {
            }
        });
        assertNull(manager.deleteTenant(tenantId));
        // The tenant still reads acme, so the vetoed delete never reached the server.
        assertEquals("acme", manager.getTenant(tenantId).getTenant().getName());
    }
}
