package com.fentalix.tool;

import java.lang.reflect.Field;

import server.LockServer;

/**
 * Starts the replacement of the app's server once, on a free port of 127.0.0.1, and points the app's
 * server setting at it. Call it after the application was created (in @Before).
 */
public final class TestServer {

	private static LockServer server;

	private TestServer() {
	}

	public static synchronized LockServer use() throws Exception {
		if (server == null) {
			server = LockServer.start("127.0.0.1", 0);
		}
		Field base = ServerUrl.class.getDeclaredField("base");
		base.setAccessible(true);
		base.set(null, server.url());
		return server;
	}
}
