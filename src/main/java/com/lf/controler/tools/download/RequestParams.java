/*
 * Collects form parameters and files for a request and tracks the HTTP method and content type
 * they imply. Adding a file switches the request to a multipart POST.
 */
package com.lf.controler.tools.download;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class RequestParams {

	private String contentType;

	protected final String getBoundary()
	{
		return boundary;
	}

	private String boundary;

	private String method = "GET";

	private Map params = new HashMap();

	private Map files = new HashMap();

	public final String getContentType()
	{
		return contentType;
	}

	public final void addFile(String Name, File file)
	{
		// The boundary is generated once and reused for later files, so the content type and the
		// body separators keep the same value.
		if (boundary == null) {
			boundary = UUID.randomUUID().toString();
		}
		this.method = "POST";

		this.contentType = "multipart/form-data"
				+ ";boundary=" + this.boundary;

		files.put(Name, file);
	}

	public final void addParam(String Name, String value)
	{
		params.put(Name, value);
	}

	public final void usePost(boolean usePost)
	{
		this.method = usePost ? "POST" : "GET";
	}

	public final Map getParams()
	{
		return params;
	}

	public final Map getFiles()
	{
		return files;
	}

	public final String encodeParams()
	{
		StringBuilder paramBuilder = new StringBuilder();
		for (Iterator it = this.params.entrySet().iterator(); it.hasNext();) {
			Map.Entry param = (Map.Entry) it.next();
			String key = (String) param.getKey();
			String value = (String) param.getValue();
			paramBuilder.append(key).append("=").append(value);
			paramBuilder.append("&");
		}
		// Each entry is appended as key=value plus '&', values as given, and the trailing '&' is
		// dropped. Example: a=1 and b=2 give "a=1&b=2" in HashMap order. With no params the length
		// is 0 and substring(0, -1) throws, so at least one param must be added first.
		return paramBuilder.substring(0, paramBuilder.length() - 1);
	}

	/**
	 * 获取请求方式("GET"或者"POST").
	 *
	 * @return the method
	 */
	public final String getMethod()
	{
		return method;
	}

}
