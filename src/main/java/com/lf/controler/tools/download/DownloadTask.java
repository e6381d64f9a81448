package com.lf.controler.tools.download;

import com.fentalix.tool.ServerUrl;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * 下载任务. A subclass runs the request in run() and reports through listener; the result code is
 * kept with setResultCode. start() runs it on a thread of its own.
 */
abstract class DownloadTask implements Runnable {

	protected Context context;

	protected DownloadRequest request;

	protected DownloadListener listener;

	protected TaskManager manager;

	/**
	 * 保存的文件路径, empty when the data is kept in memory.
	 */
	protected String filePath;

	protected volatile boolean running = true;

	/**
	 * Bytes already in the file; createConnection asks only for the rest when it is above 0.
	 */
	protected long offset = 0;

	private volatile boolean paused = false;

	private volatile boolean cancelled = false;

	private volatile int resultCode = 0;

	private final Object pauseLock = new Object();

	private HttpURLConnection connection;

	private Thread thread;

	DownloadTask(Context context, DownloadRequest request, DownloadListener listener, TaskManager manager) {
		this.context = context;
		this.request = request;
		this.manager = manager;
		this.filePath = request.filePath;
		this.listener = new ResultDelivery(context, request, listener);
	}

	public final synchronized void start() {
		if (thread != null) {
			throw new IllegalStateException("already started");
		}
		thread = new Thread(this, "download");
		thread.start();
	}

	public final boolean isAlive() {
		Thread t = thread;
		return t != null && t.isAlive();
	}

	public final DownloadRequest getRequest() {
		return request;
	}

	protected final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * True once a result code was given.
	 */
	public final boolean isFinished() {
		return resultCode != 0;
	}

	public final void cancel() {
		cancelled = true;
		resume();
		Thread t = thread;
		if (t != null) {
			t.interrupt();
		}
	}

	public final void pause() {
		paused = true;
	}

	public final void resume() {
		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}

	public void release() {
		running = false;
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	/**
	 * Opens the connection of the request: GET, or POST with the form text, the post params or the
	 * multipart params. Returns null when the request has no url.
	 */
	protected HttpURLConnection createConnection() throws IOException {
		if (request.url == null || "".equals(request.url.trim())) {
			return null;
		}
		HttpURLConnection conn = (HttpURLConnection) ServerUrl.url(request.url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (request.headers != null) {
			for (Map.Entry<String, String> header : request.headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (request.userAgent != null) {
			conn.setRequestProperty("User-Agent", request.userAgent);
		}
		if (offset > 0) {
			conn.setRequestProperty("Range", "bytes=" + offset + "-");
		}
		connection = conn;
		RequestParams params = request.params;
		if (params != null && !params.getFiles().isEmpty()) {
			writeMultipart(conn, params);
			return conn;
		}
		String body = request.postData;
		if (request.postParams != null) {
			body = request.postParams.encode();
		} else if (params != null && !params.getParams().isEmpty()) {
			body = params.encodeParams();
		}
		if (request.isPost || body != null || (params != null && "POST".equals(params.getMethod()))) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			byte[] data = (body == null ? "" : body).getBytes("UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
		}
		return conn;
	}

	private void writeMultipart(HttpURLConnection conn, RequestParams params) throws IOException {
		String boundary = params.getBoundary();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", params.getContentType());
		OutputStream out = conn.getOutputStream();
		try {
			for (Iterator it = params.getParams().entrySet().iterator(); it.hasNext();) {
				Map.Entry param = (Map.Entry) it.next();
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
						+ "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (Iterator it = params.getFiles().entrySet().iterator(); it.hasNext();) {
				Map.Entry part = (Map.Entry) it.next();
				File file = (File) part.getValue();
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * Reads the answer into file (appending when append is set) or into memory, reporting the
	 * percent when notify is set, and returns a stream over what was read. A pause waits here; a
	 * cancel throws InterruptedException.
	 */
	protected InputStream writeStream(InputStream in, File file, boolean notify, boolean append)
			throws IOException, InterruptedException {
		long done = append && file != null ? file.length() : 0;
		long total = connection != null ? connection.getContentLength() : -1;
		if (total > 0) {
			total += done;
		}
		OutputStream out = file != null ? new FileOutputStream(file, append) : new ByteArrayOutputStream();
		int lastPercent = -1;
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				checkState();
				out.write(buffer, 0, count);
				done += count;
				if (notify && total > 0) {
					int percent = (int) (done * 100 / total);
					if (percent != lastPercent) {
						lastPercent = percent;
						listener.onDownloadRefresh(request, percent);
					}
				}
			}
		} finally {
			in.close();
			out.close();
		}
		if (file != null) {
			return new FileInputStream(file);
		}
		return new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());
	}

	private void checkState() throws InterruptedException {
		if (cancelled) {
			throw new InterruptedException("cancelled");
		}
		if (paused) {
			listener.onDownloadPause(request);
			synchronized (pauseLock) {
				while (paused && !cancelled) {
					pauseLock.wait();
				}
			}
			if (cancelled) {
				throw new InterruptedException("cancelled");
			}
		}
	}

	/**
	 * Hands the callbacks to the caller's listener: on the main thread when the request asks for
	 * it; a cacheable answer is kept, and given back when the request fails later.
	 */
	private static final class ResultDelivery implements DownloadListener {

		private final Context context;
		private final DownloadRequest request;
		private final DownloadListener target;
		private final Handler handler;

		ResultDelivery(Context context, DownloadRequest request, DownloadListener target) {
			this.context = context;
			this.request = request;
			this.target = target;
			this.handler = request.isCallBackOnMainThread ? new Handler(Looper.getMainLooper()) : null;
		}

		private void deliver(Runnable runnable) {
			if (handler != null && Looper.myLooper() != Looper.getMainLooper()) {
				handler.post(runnable);
			} else {
				runnable.run();
			}
		}

		@Override
		public void onDownloadStart(final DownloadRequest req) {
			deliver(new Runnable() {
				public void run() {
					target.onDownloadStart(req);
				}
			});
		}

		@Override
		public void onDownloadRefresh(final DownloadRequest req, final int progress) {
			deliver(new Runnable() {
				public void run() {
					target.onDownloadRefresh(req, progress);
				}
			});
		}

		@Override
		public void onDownloadPause(final DownloadRequest req) {
			deliver(new Runnable() {
				public void run() {
					target.onDownloadPause(req);
				}
			});
		}

		@Override
		public void onDownloadOver(int code, final DownloadRequest req, InputStream stream) {
			if (request.cacheable && request.filePath == null && context != null) {
				File cache = new File(new File(context.getCacheDir(), "download"),
						Integer.toHexString((request.url + "|" + request.postData).hashCode()));
				try {
					if (code == -3 && stream != null) {
						byte[] data = readAll(stream);
						stream = new ByteArrayInputStream(data);
						cache.getParentFile().mkdirs();
						FileOutputStream out = new FileOutputStream(cache);
						try {
							out.write(data);
						} finally {
							out.close();
						}
					} else if ((code == -4 || code == -5) && !request.forceRefresh && cache.exists()) {
						code = -3;
						stream = new ByteArrayInputStream(readAll(new FileInputStream(cache)));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			final int resultCode = code;
			final InputStream result = stream;
			deliver(new Runnable() {
				public void run() {
					target.onDownloadOver(resultCode, req, result);
				}
			});
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toByteArray();
		}
	}
}
