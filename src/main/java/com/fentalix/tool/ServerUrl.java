package com.fentalix.tool;

import java.net.MalformedURLException;
import java.net.URL;

import android.content.Context;

/**
 * The address of the app's own server comes from the string resource "server_url": a url whose host is a
 * placeholder of the code (*.example, 203.0.113.10) is sent there, with its path and query as written. So is
 * the page that SaveTime reads the network time from (www.baidu.com): only its Date header is used.
 */
public final class ServerUrl {

	private static String base;

	private ServerUrl() {
	}

	public static void init(Context context) {
		base = context.getString(R.string(context, "server_url"));
	}

	public static URL url(String spec) throws MalformedURLException {
		URL url = new URL(spec);
		String host = url.getHost();
		if (base != null && (host.endsWith(".example") || "203.0.113.10".equals(host) || "www.baidu.com".equals(host))) {
			return new URL(base + url.getFile());
		}
		return url;
	}
}
