/*
 * Unchecked exception for a failed request: the url form prefixes the message with the url and
 * keeps the cause, the others pass through a cause or a message.
 */
package com.gartemex.security.sdk.exception;

/**
 * 请求失败异常
 */
public class RequestException extends RuntimeException {

    private String url;

    public RequestException(String url, Throwable throwable) {
        super("request url failed:" + url, throwable);
    }


    public RequestException(Throwable throwable) {
        super(throwable);
    }

    public RequestException(String message) {
        super(message);
    }


}
