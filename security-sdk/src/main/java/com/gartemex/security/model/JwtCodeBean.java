/*
 * Mutable bean with one field per token claim; each setter returns this, so one expression can
 * fill in several claims.
 */
package com.gartemex.security.model;

/**
 * The claims of a login token.
 */
public class JwtCodeBean {

    /**
     * As primitive longs, exp and iat read 0 until set, never null.
     */
    private long exp;

    private long iat;

    /**
     * The spelling issure is the field's name as it stands, and the getter and setter use it too.
     */
    private String issure;

    /**
     * A single String rather than a collection, so more than one tenant id would stay in its text
     * form.
     */
    private String tenantIds;

    /**
     * A String, so a numeric user id is kept as text, which the example's orders handler prints as
     * given.
     */
    private String uid;

    private String appKey;

    private String deviceId;

    public long getExp() {
        return exp;
    }

    public JwtCodeBean setExp(long exp) {
        this.exp = exp;
        return this;
    }

    public long getIat() {
        return iat;
    }

    public JwtCodeBean setIat(long iat) {
        this.iat = iat;
        return this;
    }

    public String getIssure() {
        return issure;
    }

    public JwtCodeBean setIssure(String issure) {
        this.issure = issure;
        return this;
    }

    public String getTenantIds() {
        return tenantIds;
    }

    public JwtCodeBean setTenantIds(String tenantIds) {
        this.tenantIds = tenantIds;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public JwtCodeBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public JwtCodeBean setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public JwtCodeBean setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}
