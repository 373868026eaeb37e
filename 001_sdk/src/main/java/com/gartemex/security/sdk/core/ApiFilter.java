package com.gartemex.security.sdk.core;

import java.lang.reflect.Method;

/**
 * Hooks run around each proxied manager call; after receives that call's result.
 */
public interface ApiFilter {
	boolean pre(Method method, Object args);
	void after(Object result);
}
