package com.fentalix.screensaver.controler.content;

import org.junit.Rule;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.fentalix.audit.AuditManager;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Theme lists, search, download, like and upload through the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private ScreenSaverManager manager;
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
		manager = ScreenSaverManager.getInstance(RuntimeEnvironment.getApplication());
		TestServer.use();
		UserInfoManager.getInstance(manager.context).saveUserInfo(new JSONObject().put("user_id", "u7"));
	}

	/** The broadcasts sent so far (a copy: the app's threads go on sending). */
	static java.util.stream.Stream<Intent> broadcasts() {
		return Broadcasts.sent().stream();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private String load(String type, String keyword) throws InterruptedException {
		results.remove(type);
		manager.queryResourcesInCategory(type, 1, 10, keyword, listener);
		await(() -> results.containsKey(type));
		return results.get(type);
	}

	/** The theme as the server describes it now (searchLockById.xml). */
	private CommonResource fetch(String id) throws InterruptedException {
		assertEquals("success", load("-12", id));
		return manager.getResourceById(id);
	}

	private static ArrayList<String> titles(ArrayList list) {
		ArrayList<String> titles = new ArrayList<>();
		for (Object each : list) {
			titles.add(((CommonResource) each).getResourceTitle());
		}
		return titles;
	}

	@Test
	public void listsAndSearchesComeFromTheServer() throws Exception {
		assertEquals("success", load("-4", null));
		ArrayList<String> latest = titles(manager.getCachedResources("-4"));
		assertTrue(latest.toString(), latest.indexOf("珊瑚橙") < latest.indexOf("晴空蓝"));
		assertEquals("success", load("-11", "绿色 纯色"));
		ArrayList<String> found = titles(manager.getCachedResources("-11"));
		assertTrue(found.toString(), found.contains("森林绿") && found.contains("晴空蓝") && !found.contains("暮光紫"));

		manager.getCachedResources("-11").clear();
		results.clear();
		manager.loadResourcesByKeyword("紫色", 0, 36, listener);
		await(() -> results.containsKey("-11"));
		assertEquals("success", results.get("-11"));
		assertEquals("[暮光紫]", titles(manager.getCachedResources("-11")).toString());
	}

	@Test
	public void anEmptyPageMeansNoMore() throws Exception {
		assertEquals("screen_resource_nomore", load("-12", "999999"));
	}

	@Test
	public void homePageMergesLatestLikedAndRecommended() throws Exception {
		manager.fetchRecommendations(listener);
		await(() -> results.containsKey("home_page_resources"));
		assertEquals("success", results.get("home_page_resources"));
		ArrayList<String> home = titles(manager.getCachedResources("home_page_resources"));
		assertTrue(home.toString(), home.containsAll(java.util.Arrays.asList("珊瑚橙", "暮光紫", "森林绿", "晴空蓝")));
		assertEquals("[珊瑚橙, 柠檬黄, 樱桃红]", titles(manager.getCachedResources("36")).toString());
	}

	@Test
	public void categoriesAndKeywordsComeFromTheServerWithBuiltInWordsOffline() throws Exception {
		manager.removeResource("0");
		await(() -> broadcasts()
				.anyMatch(i -> i.getAction().equals("screen_group_loaded")));
		ArrayList<String> names = new ArrayList<>();
		for (Object group : ResourceCache.getInstance(manager.context).getGroupList("0")) {
			names.add(((ScreenGroup) group).getTypeName());
		}
		assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("简约", "自然", "炫酷", "活力")));

		LockKeywordLoader.getInstance(manager.context).keywords = null;
		java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		closed.close();
		java.lang.reflect.Field base = com.fentalix.tool.ServerUrl.class.getDeclaredField("base");
		base.setAccessible(true);
		base.set(null, "http://127.0.0.1:" + closed.getLocalPort());
		manager.loadLockKeywords(listener);
		await(() -> results.containsKey("-14"));
		assertEquals("download_err", results.get("-14"));
		assertEquals("阿狸", manager.getKeywords()[0]);
		// The failed task leaves the download list just after its result; a request for the same address waits for that.
		java.lang.reflect.Field tasks = com.lf.controler.tools.download.DownloadManager.class.getDeclaredField("tasks");
		tasks.setAccessible(true);
		await(((java.util.List<?>) tasks.get(com.lf.controler.tools.download.DownloadManager.getInstance(manager.context)))::isEmpty);
		TestServer.use();
		results.clear();
		manager.loadLockKeywords(listener);
		await(() -> results.containsKey("-14"));
		assertEquals("success", results.get("-14"));
		assertEquals("纯色", manager.getKeywords()[0]);
		assertEquals(5, manager.getKeywords().length);
	}

	@Test
	public void downloadSavesTheZipAndTheServerCountsIt() throws Exception {
		CommonResource theme = fetch("103");
		int before = theme.getDownloadPoint();
		manager.addResource(theme);
		await(() -> "downloaded".equals(theme.isResourceCanUse()));
		try (ZipFile zip = new ZipFile(theme.getResourcePath())) {
			assertNotNull(zip.getEntry("103/modules.xml"));
		}
		assertTrue(new File(ResourcePaths.getDescriptionPath(theme, manager.context)).exists());
		assertTrue(manager.getAllResources().contains(theme));
		assertEquals(before + 1, fetch("103").getDownloadPoint());
		assertTrue(sent("screen_resource_load_start", "103") && sent("screen_resource_zip_loaded", "103"));
		assertTrue(broadcasts().anyMatch(i ->
				i.getAction().equals("screen_resource_load_progress") && "100".equals(i.getStringExtra("value"))));
	}

	@Test
	public void aZipTheServerDoesNotHaveLeavesTheThemeUndownloaded() throws Exception {
		CommonResource theme = fetch("102");
		theme.setResource(theme.getResource().replace("102.zip", "gone.zip"));
		manager.addResource(theme);
		await(() -> sent("screen_err_resource_zip_loaded", "102"));
		assertEquals("undownloaded", theme.isResourceCanUse());
		assertFalse(new File(theme.getResourcePath()).exists());
		assertFalse(manager.getAllResources().contains(theme));
	}

	/** Points the app at a port where nothing listens. */
	private static void offline() throws Exception {
		java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		closed.close();
		java.lang.reflect.Field base = com.fentalix.tool.ServerUrl.class.getDeclaredField("base");
		base.setAccessible(true);
		base.set(null, "http://127.0.0.1:" + closed.getLocalPort());
	}

	@Test
	public void hotAndCategoryListsComeFromTheServerAndANetworkErrorIsReported() throws Exception {
		assertEquals("success", load("-3", null));
		ArrayList hot = manager.getCachedResources("-3");
		assertTrue(hot.size() >= 4);
		for (int i = 1; i < hot.size(); i++) {
			assertTrue(((CommonResource) hot.get(i - 1)).getDownloadPoint() >= ((CommonResource) hot.get(i)).getDownloadPoint());
		}
		assertEquals("success", load("32", null));
		ArrayList<String> nature = titles(manager.getCachedResources("32"));
		assertTrue(nature.toString(), nature.contains("森林绿") && !nature.contains("晴空蓝"));

		offline();
		assertEquals("download_err", load("33", null));
		assertTrue(manager.getCachedResources("33").isEmpty());
		manager.removeResource("1"); // the categories of type 1
		await(() -> broadcasts().anyMatch(i -> i.getAction().equals("download_err") && "1".equals(i.getStringExtra("value"))));
	}

	@Test
	public void everyThemeWithABackgroundOrHeadToChangeIsLeftOutOfAList() throws Exception {
		TestServer.use().editableTheme("112");
		TestServer.use().editableTheme("113");
		assertEquals("success", load("33", null));
		ArrayList<String> titles = titles(manager.getCachedResources("33"));
		assertTrue(titles.toString(), titles.contains("暮光紫") && !titles.contains("午夜黑") && !titles.contains("霓虹粉"));
	}

	@Test
	public void homePageDropsLatestThemesOlderThanTheLastLoad() throws Exception {
		manager.context.getSharedPreferences("last_load_new_data_file", 0).edit().putString("last_load_new_data", "2016-07-03").commit();
		manager.fetchRecommendations(listener);
		await(() -> results.containsKey("home_page_resources"));
		assertEquals("success", results.get("home_page_resources"));
		ArrayList<String> latest = titles(manager.getCachedResources("-4"));
		assertTrue(latest.toString(), latest.containsAll(java.util.Arrays.asList("暮光紫", "珊瑚橙"))
				&& !latest.contains("晴空蓝") && !latest.contains("森林绿"));
	}

	private boolean sent(String action, String id) {
		return broadcasts()
				.anyMatch(i -> i.getAction().equals(action) && id.equals(i.getStringExtra("id")));
	}

	@Test
	public void aDownloadedThemeIsAppliedPreviewedAndDeleted() throws Exception {
		CommonResource theme = fetch("101");
		manager.addResource(theme);
		await(() -> "downloaded".equals(theme.isResourceCanUse()));
		File apply = new File(ResourcePaths.getApplyDir(manager.context), "modules.xml");
		apply.delete();
		manager.applyWallpaper(theme, manager.context);
		await(() -> sent("screen_set_finish", "101"));
		assertTrue(apply.exists());
		assertTrue(new File(ResourcePaths.getApplyDir(manager.context), "bg/0.png").exists());

		manager.setLockScreen(theme, manager.context);
		await(() -> sent("screen_resource_broswer_finish", "101"));
		assertTrue(new File(ResourcePaths.getBrowserDir(manager.context), "rects.xml").exists());

		assertTrue(manager.isResourceSaved(theme));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(theme.getResourcePath()).exists());
		assertFalse(manager.getAllResources().contains(theme));
		assertEquals("undownloaded", theme.isResourceCanUse());
		assertTrue(sent("screen_resource_deleted", "101"));

		CommonResource never = new CommonResource("424242");
		never.setResourcePath(ResourcePaths.getZipPath(never, manager.context));
		assertFalse(manager.isResourceSaved(never));
		assertTrue(sent("local_screen_err_deleted", "424242"));
	}

	@Test
	public void bundledThemesAreRegisteredAndTheLocalFolderRescanned() throws Exception {
		manager.syncResources(manager.context);
		await(() -> broadcasts()
				.anyMatch(i -> i.getAction().equals("screensaver_local_loaded")));
		// Robolectric's assets list("") also names diy_type_local_module/DIY_bg.zip, which the loader can't open
		// by its name: it is skipped and the scan goes on to its end.
		assertTrue(broadcasts().anyMatch(i -> i.getAction().equals("screensaver_assets_loaded")));
		assertEquals(null, manager.getResourceById("DIY_bg"));
		CommonResource bundled = manager.getResourceById("default");
		assertTrue(manager.getCachedResources("-6").contains(bundled));
		assertTrue(manager.getAllResources().contains(bundled));
		// Its zip lies where the editor and its saves look for a theme's zip.
		assertTrue(bundled.getResourcePath().equals(ResourcePaths.getZipPath(bundled, manager.context)) && new File(bundled.getResourcePath()).exists());
	}

	@Test
	public void likeCountsOnTheServer() throws Exception {
		CommonResource theme = fetch("102");
		int before = theme.getLike();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Object[] answer = new Object[1];
		ScreenSaverSetupManager.getInstance(manager.context).likeAndApprove(theme, activity, (ok, data) -> answer[0] = ok);
		await(() -> answer[0] != null);
		assertEquals(true, answer[0]);
		// The like request runs on a thread of its own; the server's count shows once it arrived.
		long deadline = System.currentTimeMillis() + 5000;
		while (fetch("102").getLike() == before && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertEquals(before + 1, theme.getLike());

		Object[] again = new Object[2];
		ScreenSaverSetupManager.getInstance(manager.context).likeAndApprove(theme, activity, (ok, data) -> {
			again[1] = data;
			again[0] = ok;
		});
		await(() -> again[0] != null);
		assertEquals(false, again[0]);
		assertEquals("您已经赞过了", again[1]);
	}

	@Test
	public void applyingAThemeNotDownloadedFailsAndTheEditorsApplyIsSilent() throws Exception {
		CommonResource theme = fetch("103");
		manager.applyWallpaper(theme, manager.context);
		await(() -> sent("screen_set_err", "103"));
		manager.addResource(theme);
		await(() -> "downloaded".equals(theme.isResourceCanUse()));
		manager.applyLockScreen(theme, manager.context);
		await(() -> sent("screen_set_finish_silence", "103"));
		assertTrue(new File(ResourcePaths.getApplyDir(manager.context), "modules.xml").exists());
		assertFalse(sent("screen_set_finish", "103"));
	}

	private String uploadFailure(String id) throws InterruptedException {
		await(() -> sent("screen_diy_resource_upload_fail", id));
		return broadcasts()
				.filter(i -> i.getAction().equals("screen_diy_resource_upload_fail") && id.equals(i.getStringExtra("id")))
				.findFirst().get().getStringExtra("value");
	}

	@Test
	public void anUploadThatFailsIsReportedWithItsReason() throws Exception {
		manager.uploadResource(fetch("101"));
		assertEquals("不是自定义锁屏", uploadFailure("101"));

		CommonResource mine = new CommonResource("diy9");
		mine.setIsCustomScreen(true);
		mine.setResourceBigPrePath(new File(ResourcePaths.getSubDir("diy9", manager.context), "diy9big.png").getPath());
		manager.uploadResource(mine);
		assertEquals("文件不存在", uploadFailure("diy9"));
		assertEquals(0, mine.getUpLoadStatus());

		// The server answers with a picture where JSON is due.
		File big = new File(mine.getResourceBigPrePath());
		big.getParentFile().mkdirs();
		java.nio.file.Files.write(big.toPath(), new byte[] {1});
		mine.setResourceId("diy10");
		mine.setResourceName("坏答复");
		java.lang.reflect.Field base = com.fentalix.tool.ServerUrl.class.getDeclaredField("base");
		base.setAccessible(true);
		base.set(null, TestServer.use().url() + "/res/101/101small.png?to=");
		manager.uploadResource(mine);
		assertTrue(uploadFailure("diy10").contains("Exception"));
		assertEquals(0, mine.getUpLoadStatus());
		assertFalse(sent("screen_diy_resource_upload_success", "diy10"));
	}

	/** Uploads a DIY theme made of a preview and a zip, the way DetailController asks for it; returns it with its new id. */
	private CommonResource upload(String localId, String title) throws Exception {
		CommonResource mine = new CommonResource(localId);
		mine.setIsCustomScreen(true);
		mine.setResourceTitle(title);
		mine.setResourceName(title);
		mine.setResourceDescription("自己做的");
		File dir = new File(ResourcePaths.getSubDir(localId, manager.context));
		dir.mkdirs();
		File big = new File(dir, localId + "big.png");
		try (FileOutputStream out = new FileOutputStream(big)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		File zip = new File(dir, localId + ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("modules.xml"));
			out.write("<sub/>".getBytes());
		}
		mine.setResourceBigPrePath(big.getPath());
		mine.setResourcePath(zip.getPath());
		manager.uploadResource(mine);
		await(() -> mine.getUpLoadStatus() != 2);
		assertEquals(1, mine.getUpLoadStatus());
		assertFalse(mine.getResourceId().equals(localId));
		Intent sent = broadcasts()
				.filter(i -> i.getAction().equals("screen_diy_resource_upload_success")).findFirst().get();
		assertEquals(mine.getResourceId(), sent.getStringExtra("id"));
		assertTrue(new File(ResourcePaths.getZipPath(mine, manager.context)).exists());
		return mine;
	}

	private Object[] audit(java.util.function.BiConsumer<AuditManager, com.fentalix.screensaver.controler.content.json.ResultCallback> call)
			throws InterruptedException {
		Object[] answer = new Object[2];
		call.accept(AuditManager.getInstance(manager.context), (ok, data) -> {
			answer[1] = data;
			answer[0] = ok;
		});
		await(() -> answer[0] != null);
		return answer;
	}

	@Test
	public void uploadIsListedAsOwnAndPendingUntilApproved() throws Exception {
		String id = upload("diy7", "我的锁屏").getResourceId();
		manager.queryResources(manager.context, 0, 36, "u7", listener);
		await(() -> results.containsKey("9"));
		assertTrue(titles(manager.getResourcesByType("u7")).contains("我的锁屏"));

		AuditManager audit = AuditManager.getInstance(manager.context);
		audit((a, cb) -> a.loadPending(1, 36, cb));
		CommonResource pending = manager.getResourceById(id);
		assertTrue(audit.getPendingResources().contains(pending));
		assertTrue(pending.isCustomScreen());
		assertEquals(true, audit((a, cb) -> a.approve(pending, cb))[0]);
		assertFalse(audit.getPendingResources().contains(pending));
		manager.loadDiySquare(listener, 0, 36);
		await(() -> results.containsKey("-19"));
		assertTrue(manager.getCachedResources("-19").contains(pending));
	}

	@Test
	public void aRejectedUploadStaysOutOfTheSquare() throws Exception {
		String id = upload("diy8", "被拒的锁屏").getResourceId();
		AuditManager audit = AuditManager.getInstance(manager.context);
		audit((a, cb) -> a.loadPending(1, 36, cb));
		CommonResource pending = manager.getResourceById(id);
		assertEquals(true, audit((a, cb) -> a.reject(pending, cb))[0]);
		assertFalse(audit.getPendingResources().contains(pending));
		manager.getCachedResources("-19").clear();
		manager.loadDiySquare(listener, 0, 36);
		await(() -> results.containsKey("-19"));
		assertFalse(manager.getCachedResources("-19").contains(pending));

		Object[] unknown = audit((a, cb) -> a.approve(new CommonResource("424242"), cb));
		assertEquals(false, unknown[0]);
		assertEquals("资源不存在", unknown[1]);
	}
}
