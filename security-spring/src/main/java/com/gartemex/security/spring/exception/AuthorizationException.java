/*
 * Unchecked exception for a failed authorization check, passing its message and optional cause up
 * to RuntimeException.
 */
package com.gartemex.security.spring.exception;

public class AuthorizationException extends RuntimeException {
    private String message;
    private Throwable throwable;

    public AuthorizationException(String message, Throwable throwable){
        super(message,throwable);
    }
    public AuthorizationException(String message){
        super(message);
    }
}
