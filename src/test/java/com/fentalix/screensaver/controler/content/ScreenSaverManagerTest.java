package com.fentalix.screensaver.controler.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.TestServer;
import com.lf.mm.control.profile.UserInfoManager;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverManagerTest {

	private Context context;
	private final Map<String, String> results = new LinkedHashMap<>();
	private final DownloadListener listener = new DownloadListener() {
		public void onStart() {
		}

		public void onResult(String key, String status) {
			results.put(key, status);
		}
	};

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	private static ArrayList<String> names(ArrayList list) {
		ArrayList<String> names = new ArrayList<>();
		for (Object each : list) {
			names.add(((CommonResource) each).getResourceTitle());
		}
		return names;
	}

	@Test
	public void latestAndSearchListsComeFromTheServer() throws Exception {
		ScreenSaverManager manager = ScreenSaverManager.getInstance(context);
		manager.queryResourcesInCategory("-4", 1, 10, null, listener);
		await(() -> results.containsKey("-4"));
		assertEquals("success", results.get("-4"));
		System.out.println(names(manager.getCachedResources("-4")));
		manager.queryResourcesInCategory("-11", 1, 10, "绿色", listener);
		await(() -> results.containsKey("-11"));
		assertEquals("success", results.get("-11"));
		System.out.println(names(manager.getCachedResources("-11")));
		manager.loadResourcesByKeyword("紫色", 0, 36, listener);
		await(() -> results.size() == 3);
		System.out.println(results);
	}

	@Test
	public void downloadSavesTheZipAndListsTheThemeAsLocal() throws Exception {
		ScreenSaverManager manager = ScreenSaverManager.getInstance(context);
		manager.queryResourcesInCategory("-12", 1, 1, "103", listener);
		await(() -> results.containsKey("-12"));
		CommonResource theme = manager.getResourceById("103");
		manager.addResource(theme);
		await(() -> "downloaded".equals(theme.isResourceCanUse()));
		System.out.println(theme.isResourceCanUse() + " " + theme.getResourcePath() + " " + new java.io.File(theme.getResourcePath()).length());
		System.out.println(names(manager.getAllResources()));
	}

	@Test
	public void likeCountsOnTheServer() throws Exception {
		ScreenSaverManager manager = ScreenSaverManager.getInstance(context);
		UserInfoManager.getInstance(context).saveUserInfo(new JSONObject().put("user_id", "u7"));
		manager.queryResourcesInCategory("-12", 1, 1, "102", listener);
		await(() -> results.containsKey("-12"));
		CommonResource theme = manager.getResourceById("102");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Object[] answer = new Object[2];
		ScreenSaverSetupManager.getInstance(context).likeAndApprove(theme, activity, (ok, data) -> {
			answer[0] = ok;
			answer[1] = data;
		});
		await(() -> answer[0] != null);
		System.out.println(answer[0] + " " + answer[1] + " " + theme.getLike());
	}

	@Test
	public void uploadStoresTheThemeAsPending() throws Exception {
		ScreenSaverManager manager = ScreenSaverManager.getInstance(context);
		UserInfoManager.getInstance(context).saveUserInfo(new JSONObject().put("user_id", "u7"));
		CommonResource mine = new CommonResource("diy7");
		mine.setIsCustomScreen(true);
		mine.setResourceTitle("我的锁屏");
		mine.setResourceName("我的锁屏");
		mine.setResourceDescription("自己做的");
		java.io.File dir = new java.io.File(ResourcePaths.getSubDir("diy7", context));
		dir.mkdirs();
		java.io.File big = new java.io.File(dir, "diy7big.png");
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(big)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		java.io.File zip = new java.io.File(dir, "diy7.zip");
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
			out.putNextEntry(new java.util.zip.ZipEntry("modules.xml"));
			out.write("<sub/>".getBytes());
		}
		mine.setResourceBigPrePath(big.getPath());
		mine.setResourcePath(zip.getPath());
		manager.uploadResource(mine);
		await(() -> mine.getUpLoadStatus() != 2);
		System.out.println(mine.getUpLoadStatus() + " " + mine.getResourceId() + " " + mine.getResource());
		List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		for (Intent i : sent) System.out.println(i.getAction() + " " + i.getExtras());
	}
}
