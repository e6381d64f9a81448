package com.lf.controler.tools.download;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST请求参数, sent as form text. Values are URL-encoded unless they are marked as encoded already.
 */
public final class PostParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	private boolean encoded = false;

	public final void setEncoded(boolean encoded) {
		this.encoded = encoded;
	}

	public final void put(String name, String value) {
		params.put(name, value);
	}

	/**
	 * For example a=1 and b=x y give "a=1&b=x+y".
	 */
	final String encode() {
		StringBuilder builder = new StringBuilder();
		for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> param = it.next();
			String value = param.getValue() == null ? "" : param.getValue();
			if (!encoded) {
				try {
					value = URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
			}
			if (builder.length() > 0) {
				builder.append("&");
			}
			builder.append(param.getKey()).append("=").append(value);
		}
		return builder.toString();
	}
}
