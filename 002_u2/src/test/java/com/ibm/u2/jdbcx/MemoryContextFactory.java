package com.ibm.u2.jdbcx;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

/** A JNDI initial context for the tests: bind and lookup on one in-memory map. */
public class MemoryContextFactory implements InitialContextFactory {
	static final Map<String, Object> NAMES = new HashMap<>();

	public Context getInitialContext(Hashtable<?, ?> env) {
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] {Context.class}, (proxy, method, args) ->
			method.getName().equals("bind") ? NAMES.put(args[0].toString(), args[1]) : method.getName().equals("lookup") ? NAMES.get(args[0].toString()) : null);
	}
}
