/*
 * Spring MVC interceptor that checks each request before its handler runs. It verifies the
 * Authorization header as a JWT signed with the configured secret and stores the claims on the
 * request as "jwtCode". It then builds a "uri:method" expression, after removing an optional
 * servletPath prefix, and asks the SecurityApiManager whether the token's uid holds that
 * permission. A missing header or a refused permission throws AuthorizationException instead of
 * returning false.
 */
package com.gartemex.security.spring.interceptor;

import com.auth0.jwt.JWTVerifier;
import com.gartemex.security.model.JwtCodeBean;
import com.gartemex.security.sdk.core.SecurityApiManager;
import com.gartemex.security.spring.exception.AuthorizationException;
import com.gartemex.security.util.ResultJson;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class CCSecurityInterceptor implements HandlerInterceptor {
    private final static Logger log = LoggerFactory.getLogger(CCSecurityInterceptor.class);
    /**
     * Secret handed to a new JWTVerifier on every request.
     */
    private String jwtSecret;
    private SecurityApiManager securityApiManager;
    /**
     * Optional prefix; while null, URIs are checked exactly as received.
     */
    private String servletPath;

    public CCSecurityInterceptor(String jwtSecret, SecurityApiManager securityApiManager) {
        this.jwtSecret = jwtSecret;
        this.securityApiManager = securityApiManager;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        JwtCodeBean jwtCodeBean = unpackJwtCode(request, response);
        // Null means the header was absent; unpackJwtCode has already set status 401, but the
        // exception is still thrown.
        if (jwtCodeBean == null) {
            log.warn("Authorization header not found,uri={}", request.getRequestURI());
            throw new AuthorizationException("Authorization header not found,uri=" + request.getRequestURI());
        }
        String uri = request.getRequestURI();
        if (servletPath != null && uri.startsWith(servletPath)) {
            // Only the leading servletPath goes: "/api" turns "/api/users/api" into "/users/api".
            uri = uri.substring(servletPath.length());
        }
        // Lowercased so that a GET on "/users" gives the expression "/users:get".
        String method = request.getMethod().toLowerCase();
        String express = uri + ":" + method;
        // Long.valueOf throws NumberFormatException if the uid claim is missing or not numeric.
        ResultJson result = securityApiManager.checkPermission(Long.valueOf(jwtCodeBean.getUid()), express);
        if (!result.isSuccess()) {
            log.warn("request permission failed,uri={},error={}", request.getRequestURI(), result.toString());
            throw new AuthorizationException("request permission failed,uri=" + request.getRequestURI() + ",error=" + result.toString());
        }
        if (log.isDebugEnabled())
            log.debug("request is auth success,uri={}", request.getRequestURI());
        // True lets the handler run; every failure path throws instead.
        return true;
    }

    private JwtCodeBean unpackJwtCode(HttpServletRequest request, HttpServletResponse response) throws Exception {
        JWTVerifier jwtVerifier = new JWTVerifier(jwtSecret);
        String authHeader = request.getHeader("Authorization");
        // isEmpty treats both a null header and "" as missing.
        if (StringUtils.isEmpty(authHeader)) {
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            return null;
        }
        // The whole header value is passed as the token, and verify returns the claims as a map.
        Map jwtMap = jwtVerifier.verify(authHeader);
        // getLongValue yields 0 for a missing exp or iat, and getString yields null for any
        // missing string claim.
        JwtCodeBean jwtCode = new JwtCodeBean()
                .setExp(MapUtils.getLongValue(jwtMap, "exp"))
                .setIat(MapUtils.getLongValue(jwtMap, "iat"))
                .setIssure(MapUtils.getString(jwtMap, "iss"))
                .setTenantIds(MapUtils.getString(jwtMap, "tenantIds"))
                .setUid(MapUtils.getString(jwtMap, "uid"))
                .setAppKey(MapUtils.getString(jwtMap, "appKey"))
                .setDeviceId(MapUtils.getString(jwtMap, "deviceId"));
        // Lets later handlers read the verified claims without decoding the token again.
        request.setAttribute("jwtCode", jwtCode);
        return jwtCode;
    }

    /**
     * Nothing happens after the handler; all checking is in preHandle.
     */
    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {

    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {

    }

    /**
     * Set this before requests arrive so that every permission lookup uses the shortened URI.
     */
    public void setServletPath(String servletPath) {
        this.servletPath = servletPath;
    }
}
