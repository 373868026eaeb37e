package com.gartemex.security.sdk.http;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Holds one pooled HTTP client that every caller of getClient shares.
 */
public class HttpManager {

    private final CloseableHttpClient client;

    public HttpManager() {
        this.client = HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager()).build();
    }

    public CloseableHttpClient getClient() {
        return client;
    }
}
