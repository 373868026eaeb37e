package com.gartemex.security.sdk.core;

import java.lang.reflect.Method;

/**
 * Hooks run around each proxied manager call; after receives that call's result. When pre returns
 * false the call is not made and returns null.
 */
public interface ApiFilter {
	boolean pre(Method method, Object args);
	void after(Object result);
}
