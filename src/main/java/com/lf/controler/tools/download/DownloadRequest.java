package com.lf.controler.tools.download;

import java.util.Map;

/**
 * 下载请求信息.
 */
public class DownloadRequest {

	/**
	 * 下载地址
	 */
	public String url;

	/**
	 * 请求的标识
	 */
	public String id;

	/**
	 * 取消、暂停、恢复时用的标签
	 */
	public Object tag;

	/**
	 * The caller's own handler of the result, read back by its listener.
	 */
	public Object callback;

	/**
	 * 保存的文件路径; when empty the data is kept in memory.
	 */
	public String filePath;

	/**
	 * 组或资源的类型, read back by the listener.
	 */
	public String type;

	public boolean isPost;

	/**
	 * 请求体 (already encoded form text)
	 */
	public String postData;

	public PostParams postParams;

	/**
	 * Form fields and files, sent as multipart when it holds a file.
	 */
	public RequestParams params;

	public Map<String, String> headers;

	public String userAgent;

	/**
	 * The answer is kept, and given back when a later request for the same url fails.
	 */
	public boolean cacheable;

	/**
	 * A kept answer is never given back.
	 */
	public boolean forceRefresh;

	/**
	 * onDownloadOver (and the other callbacks) run on the main thread.
	 */
	public boolean isCallBackOnMainThread;

	/**
	 * 0 starts at once, others wait while more than five tasks run.
	 */
	public int priority;

	/**
	 * The file is downloaded in chunks and continued where it stopped.
	 */
	public boolean chunked;

	/**
	 * An http(s) request, answered with a status code; otherwise the url is read as it is.
	 */
	public boolean http = true;

	public String resourceType;

	public int taskType;

	public int requestType;

	public int mode;

	public int parseMode;

	public int networkLimit;

	public boolean background;

	public boolean enabled;

	public boolean simple;

	public boolean cpcFormat;

	public boolean isReport;

	public boolean saveToFile;

	public String getUrl() {
		return url;
	}
}
