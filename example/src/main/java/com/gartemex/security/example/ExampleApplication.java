/*
 * Boots a Spring MVC application whose one handler, orders, is reached only after
 * CCSecurityInterceptor has run, since the interceptor is registered for every path with the
 * configured JWT secret and an HTTP-backed SecurityApiManager. orders reads the token claims from
 * the request attribute jwtCode, which must already be set when it runs, because a required
 * @RequestAttribute that is absent makes Spring reject the request. An AuthorizationException
 * thrown during the request is turned into a response by rejected.
 */
package com.gartemex.security.example;

import com.gartemex.security.model.JwtCodeBean;
import com.gartemex.security.sdk.core.ApiManagerProxy;
import com.gartemex.security.sdk.core.SecurityApiManager;
import com.gartemex.security.spring.exception.AuthorizationException;
import com.gartemex.security.spring.interceptor.CCSecurityInterceptor;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * A Spring Boot application that guards every path with CCSecurityInterceptor.
 */
@SpringBootApplication
@RestController
public class ExampleApplication implements WebMvcConfigurer {

    /**
     * Resolved from the Spring environment at startup; each of the three placeholders has no
     * default, so a missing property stops the context from starting.
     */
    @Value("${security.host}")
    private String host;

    @Value("${security.app-key}")
    private String appKey;

    @Value("${security.jwt-secret}")
    private String jwtSecret;

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * Spring calls this on the fully built configurer bean, so host, appKey and jwtSecret are
     * already injected here.
     */
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // One manager instance is built here and shared by every request that the interceptor
        // handles.
        SecurityApiManager manager = ApiManagerProxy.createHttpManager();
        manager.setHost(host);
        manager.setAppKey(appKey);
        // A refused check comes back as the result, so the interceptor's own check rejects it.
        manager.setFailedByException(false);
        registry.addInterceptor(new CCSecurityInterceptor(jwtSecret, manager)).addPathPatterns("/**");
    }

    @GetMapping("/orders")
    public String orders(@RequestAttribute("jwtCode") JwtCodeBean jwtCode) {
        return "orders of user " + jwtCode.getUid();
    }

    /**
     * A rejection keeps the 401 that the interceptor sets for a missing header, else answers 403.
     */
    @ExceptionHandler(AuthorizationException.class)
    public ResponseEntity<String> rejected(AuthorizationException e, HttpServletResponse response) {
        // Any other status already on the response, the default 200 included, becomes 403.
        return ResponseEntity.status(response.getStatus() == 401 ? 401 : 403).body(e.getMessage());
    }
}
