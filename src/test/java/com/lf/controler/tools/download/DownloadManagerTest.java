package com.lf.controler.tools.download;

import org.junit.Rule;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.controler.tools.AsyncEventProcessor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Downloads and uploads through the replacement server, their result codes, pause, resume and cancel. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private static final String RES = "http://www.lockscreen.example/res/101/";

	private Application app;
	private DownloadManager manager;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Singletons.reset(DownloadManager.class, DownloadScheduler.class, RemoteDownload.class);
		app.onCreate();
		TestServer.use();
		manager = DownloadManager.getInstance(app);
	}

	/** Keeps what a task reports; pauseAt > 0 pauses (or cancels) the task at that percent. */
	private class Result implements DownloadListener {
		final CountDownLatch over = new CountDownLatch(1);
		final CountDownLatch paused = new CountDownLatch(1);
		int pauseAt = -1;
		boolean cancel;
		int code;
		byte[] data;

		public void onDownloadStart(DownloadRequest request) {
		}

		public void onDownloadRefresh(DownloadRequest request, int progress) {
			if (pauseAt > 0 && progress >= pauseAt) {
				pauseAt = -1;
				if (cancel) {
					manager.cancel(request.tag);
				} else {
					manager.pause(request.tag);
				}
			}
		}

		public void onDownloadPause(DownloadRequest request) {
			paused.countDown();
		}

		public void onDownloadOver(int resultCode, DownloadRequest request, InputStream stream) {
			code = resultCode;
			try {
				data = stream == null ? null : read(stream);
			} catch (Exception e) {
				data = null;
			}
			over.countDown();
		}

		Result await() throws Exception {
			assertTrue("the download did not end", over.await(10, TimeUnit.SECONDS));
			return this;
		}
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private Result get(String url, String filePath, Result result) throws Exception {
		DownloadRequest request = new DownloadRequest();
		request.url = url;
		request.id = url;
		request.tag = url;
		request.filePath = filePath;
		// A task of the same url leaves the manager's list just after its result; until then a new one is refused.
		long end = System.currentTimeMillis() + 5000;
		while (manager.createTask(request, result) == null) {
			assertTrue("refused", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
		return result;
	}

	@Test
	public void aFileIsSavedAndAMissingOneIsAClientError() throws Exception {
		File file = new File(app.getFilesDir(), "down/101.zip");
		Result ok = get(RES + "101.zip", file.getPath(), new Result()).await();
		assertEquals(-3, ok.code);
		assertEquals('P', ok.data[0]);
		assertArrayEquals(ok.data, Files.readAllBytes(file.toPath()));

		File missing = new File(app.getFilesDir(), "down/none.zip");
		assertEquals(-5, get(RES + "none.zip", missing.getPath(), new Result()).await().code);
		assertFalse(missing.exists());
		assertEquals(-5, get("", null, new Result()).await().code);
	}

	@Test
	public void anUploadedFileComesBackWholeAfterAPauseAndACancelLeavesNothing() throws Exception {
		byte[] bytes = new byte[300 * 1024];
		new Random(7).nextBytes(bytes);
		File source = new File(app.getCacheDir(), "up.zip");
		FileOutputStream out = new FileOutputStream(source);
		out.write(bytes);
		out.close();
		DownloadRequest upload = new DownloadRequest();
		upload.url = "http://www.lockscreen.example/lock/fileUploadZip.json";
		upload.params = new RequestParams();
		upload.params.addFile("file", source);
		upload.params.addParam("user_id", "u1");
		Result sent = new Result();
		manager.createTask(upload, sent);
		String url = new JSONObject(new String(sent.await().data, "UTF-8")).getJSONObject("data").getString("path");

		Result paused = new Result();
		paused.pauseAt = 10;
		File file = new File(app.getFilesDir(), "down/up.zip");
		get(url, file.getPath(), paused);
		assertTrue(paused.paused.await(10, TimeUnit.SECONDS));
		assertEquals(1, paused.over.getCount());
		manager.resume(url);
		assertEquals(-3, paused.await().code);
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));

		Result cancelled = new Result();
		cancelled.pauseAt = 10;
		cancelled.cancel = true;
		File other = new File(app.getFilesDir(), "down/cancelled.zip");
		get(url, other.getPath(), cancelled);
		assertEquals(-7, cancelled.await().code);
		assertFalse(other.exists());
	}

	@Test
	public void aBroadcastRequestDownloadsTheFileOfItsUrl() throws Exception {
		String url = RES + "101.zip";
		RemoteDownload.sendDownloadRequest(app, url);
		ShadowLooper.idleMainLooper();
		MultiFunDownload download = DownloadScheduler.getInstance(app).getDownload(url);
		long end = System.currentTimeMillis() + 10000;
		while (download.getStatus() == -10 || download.isRunning()) {
			assertTrue("the download did not end", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		File file = new File(app.getExternalFilesDir("Download"), AsyncEventProcessor.md5(url) + ".apk");
		Result direct = get(TestServer.use().url() + "/res/101/101.zip", null, new Result()).await();
		assertArrayEquals(direct.data, Files.readAllBytes(file.toPath()));
	}
}
