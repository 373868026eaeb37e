/*
 * Drives CCSecurityInterceptor through MockMvc standalone setups around one /orders handler, while
 * the manager it consults talks over HTTP to a SecurityServer started once for the whole class.
 * startService creates a tenant with two users, gives only alice a role holding /orders:get, and
 * logs both users in for tokens, so the tests differ only in the token and servlet path they send.
 * The outcomes checked are pass, 403 for a denied user, 401 for a missing header, an escaping
 * exception for a forged token, and removal of a configured servlet-path prefix.
 */
package com.gartemex.security.spring.interceptor;

import com.auth0.jwt.JWTSigner;
import com.gartemex.security.model.Permission;
import com.gartemex.security.model.Role;
import com.gartemex.security.model.Tenant;
import com.gartemex.security.model.User;
import com.gartemex.security.sdk.core.ApiManagerProxy;
import com.gartemex.security.sdk.core.SecurityApiManager;
import com.gartemex.security.spring.exception.AuthorizationException;
import com.gartemex.security.stub.SecurityServer;
import com.sun.net.httpserver.HttpServer;

import java.util.Collections;

import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.http.ResponseEntity;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.NestedServletException;

import static org.junit.Assert.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The interceptor in a Spring MVC application, with a real manager against the in-process
 * stand-in and tokens from the SDK's login.
 */
public class CCSecurityInterceptorTest {
    /**
     * The server signs login tokens with this secret and the interceptor verifies them with it, so
     * both must be the same.
     */
    private static final String SECRET = "test-secret";
    private static HttpServer server;
    private static SecurityApiManager manager;
    private static String allowedToken;
    private static String deniedToken;
    private static Long allowedUserId;

    /**
     * The application's part: one guarded handler, and a rejection answered with the status the
     * interceptor set, else 403.
     */
    @RestController
    public static class OrdersController {
        @GetMapping("/orders")
        public String orders() {
            return "orders";
        }

        @ExceptionHandler(AuthorizationException.class)
        public ResponseEntity<String> rejected(HttpServletResponse response) {
            return ResponseEntity.status(response.getStatus() == 401 ? 401 : 403).body("rejected");
        }
    }

    @BeforeClass
    public static void startService() throws Exception {
        server = SecurityServer.start(0, SECRET);
        manager = ApiManagerProxy.createHttpManager();
        manager.setHost("http://localhost:" + server.getAddress().getPort());
        manager.setAppKey("test-app");
        // Failures come back as results, the same setting the example application uses; the 403
        // test expects a denied check to end as AuthorizationException all the same.
        manager.setFailedByException(false);
        Long tenantId = manager.createTenant(new Tenant().setName("acme")).getTenant().getId();
        allowedUserId = manager.createUser(tenantId, new User().setName("alice")).getUser().getId();
        manager.createUser(tenantId, new User().setName("bob"));
        Long roleId = manager.createRole(new Role().setName("reader").setTenantId(tenantId)).getRole().getId();
        // The expression /orders:get is the form that a GET of /orders must match for alice to
        // pass.
        manager.addPermissionToRole(roleId, manager.createPermission(new Permission().setExpression("/orders:get")).getPermission().getId());
        manager.addRoleToUser(roleId, allowedUserId);
        allowedToken = manager.login("alice", "device-1").getToken();
        // bob has no role, so his token verifies but his permission check is denied.
        deniedToken = manager.login("bob", "device-1").getToken();
    }

    @AfterClass
    public static void stopService() {
        server.stop(0);
    }

    /**
     * A new interceptor is built for each call, all sharing the class's manager; null leaves the
     * servlet path unset.
     */
    private static MockMvc mvc(String servletPath) {
        CCSecurityInterceptor interceptor = new CCSecurityInterceptor(SECRET, manager);
        interceptor.setServletPath(servletPath);
        return MockMvcBuilders.standaloneSetup(new OrdersController()).addInterceptors(interceptor).build();
    }

    @Test
    public void aUserHoldingPathAndMethodIsLetThrough() throws Exception {
        mvc(null).perform(get("/orders").header("Authorization", allowedToken))
                .andExpect(status().isOk()).andExpect(content().string("orders"));
    }

    @Test
    public void aUserWithoutThePermissionIsRejected() throws Exception {
        mvc(null).perform(get("/orders").header("Authorization", deniedToken))
                .andExpect(status().isForbidden()).andExpect(content().string("rejected"));
    }

    @Test
    public void aMissingAuthorizationHeaderIsRejectedWith401() throws Exception {
        mvc(null).perform(get("/orders")).andExpect(status().isUnauthorized()).andExpect(content().string("rejected"));
    }

    @Test
    public void aTokenSignedWithAnotherSecretDoesNotVerify() {
        // Carries alice's uid but is signed with another secret; the test expects the failure not
        // to come as AuthorizationException, since the controller's handler would turn that into a
        // response, so it escapes MockMvc wrapped in NestedServletException.
        String forged = new JWTSigner("other-secret").sign(Collections.singletonMap("uid", String.valueOf(allowedUserId)));
        assertThrows(NestedServletException.class, () -> mvc(null).perform(get("/orders").header("Authorization", forged)));
    }

    @Test
    public void theServletPathIsStrippedBeforeTheCheck() throws Exception {
        // With servlet path /api, the request /api/orders must be checked as /orders for alice's
        // permission to match.
        mvc("/api").perform(get("/api/orders").servletPath("/api").header("Authorization", allowedToken))
                .andExpect(status().isOk()).andExpect(content().string("orders"));
        // Servlet path and handler path are the same here: /orders/orders loses only its leading
        // /orders and leaves /orders, so only the prefix is removed, not every occurrence.
        mvc("/orders").perform(get("/orders/orders").servletPath("/orders").header("Authorization", allowedToken))
                .andExpect(status().isOk()).andExpect(content().string("orders"));
    }
}
