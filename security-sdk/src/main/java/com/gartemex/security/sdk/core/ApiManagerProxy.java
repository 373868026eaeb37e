/*
 * Wraps a SecurityApiManager in a JDK dynamic proxy so that each interface call passes through a
 * list of ApiFilter hooks. invoke runs every filter's pre in list order and returns null at the
 * first refusal without touching the target. Otherwise it calls the target reflectively and passes
 * the result to every filter's after, in the same order. The hasFilter flag gates both loops and
 * becomes true only through addFilter or setApiFilters.
 */
package com.gartemex.security.sdk.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApiManagerProxy implements InvocationHandler {
	private static final Logger log = LoggerFactory.getLogger(ApiManagerProxy.class);

	private List<ApiFilter> apiFilters = new ArrayList<>();

	private boolean hasFilter = false;

	private SecurityApiManager target;

	private ApiManagerProxy(SecurityApiManager target) {
		this.target = target;
	}

	public static SecurityApiManager createHttpManager() {
		HttpSecurityApiManager instance = new HttpSecurityApiManager();
		Class<?>[] interfaces = instance.getClass().getInterfaces();
		// getInterfaces lists only the interfaces HttpSecurityApiManager declares directly, and
		// the cast needs SecurityApiManager among them.
		return (SecurityApiManager) Proxy.newProxyInstance(instance.getClass().getClassLoader(), interfaces, new ApiManagerProxy(instance));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (log.isDebugEnabled()) {
			log.debug("start to execute api method:{}",method.toString());
		}
		if (hasFilter) {
			for (ApiFilter filter : apiFilters) {
				if (!filter.pre(method, args)) {
					return null;
				}
			}
		}
		// The target's own exception is rethrown unwrapped, and the after filters do not run for
		// that call.
		Object result;
		try {
			result = method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}
		if(log.isDebugEnabled()) {
			log.debug("api execute complete,method:{}",method.toString());
		}
		if (hasFilter) {
			for (ApiFilter filter : apiFilters) {
				filter.after(result);
			}
		}
		return result;
	}

	public ApiManagerProxy addFilter(ApiFilter apiFilter) {
		this.apiFilters.add(apiFilter);
		this.hasFilter = true;
		return this;
	}

	public ApiManagerProxy setApiFilters(List<ApiFilter> apiFilters) {
		// The given list is kept by reference, and hasFilter becomes true even if that list is
		// empty.
		this.apiFilters = apiFilters;
		this.hasFilter = true;
		return this;
	}

}
