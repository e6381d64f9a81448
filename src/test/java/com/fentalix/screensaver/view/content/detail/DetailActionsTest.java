package com.fentalix.screensaver.view.content.detail;

import static com.fentalix.screensaver.view.content.detail.DetailBroadCastTest.click;
import static com.fentalix.screensaver.view.content.detail.DetailBroadCastTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentalix.audit.AuditManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceCache;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.activity.PersonalActivity;
import com.fentalix.screensaver.view.content.activity.settings.SettingsMatchActivity;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.tools.notification.NotifyEntry;
import com.fentalix.screensaver.view.tools.notification.NotifyManager;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.activity.content.QQWXLoginActivity;
import com.lf.mm.control.profile.UserInfoManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The detail screen's own-DIY actions (edit, upload, delete), audit, the author's page, share and the model notice. */
@RunWith(RobolectricTestRunner.class)
public class DetailActionsTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private String userId;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
		userId = "d" + System.nanoTime();
		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", userId));
	}

	private Intent detailIntent(String type, String id) {
		Bundle bundle = new Bundle();
		bundle.putString("comResourcePosition", id);
		bundle.putString("comResourceType", type);
		bundle.putBoolean("need_load_resource", false);
		return new Intent(app, DetailBroadCast.class).putExtras(bundle);
	}

	/** A DIY of this user, saved the way the DIY editor saves one (SaveModuleToFileTask). */
	private CommonResource savedDiy(String title) throws Exception {
		CommonResource res = new CommonResource();
		res.setIsCustomScreen(true);
		res.setResourceId(String.valueOf(System.nanoTime()));
		res.setResourceTitle(title);
		res.setResourceName(title);
		res.setResourceAuthorId(userId);
		res.setLastOpertaionTime("2024-5-1");
		res.setUpLoadStatus(0);
		File zip = new File(ResourcePaths.getZipPath(res, app));
		zip.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("modules.xml"));
			out.write("<sub/>".getBytes());
		}
		File big = new File(ResourcePaths.getBigImagePath(res, app));
		try (FileOutputStream out = new FileOutputStream(big)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		res.setResourceBigPrePath(big.getPath());
		res.setResourceSmallPath(big.getPath());
		res.setResourcePath(zip.getPath());
		res.setResourceCanUse("downloaded");
		ResourceCache.getInstance(app).updateResource("-2", res);
		ResourceCache.getInstance(app).updateResource("7", res);
		return res;
	}

	/** Runs the overlay's show/hide animations (500 ms each). */
	private static void animate() {
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
	}

	private static View overlay(DetailBroadCast detail, String id) {
		return detail.btnsAnimation.findViewById(R.id(detail, id));
	}

	@Test
	public void ownDiyEditsUploadsAfterLoginAndDeletes() throws Exception {
		CommonResource res = savedDiy("我的锁屏");
		DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class, detailIntent("7", res.getResourceId())).setup().get();
		View edit = detail.findViewById(R.id(app, "spdetail_image_icon_edit"));
		assertEquals(View.VISIBLE, edit.getVisibility());

		click(edit);
		Intent editor = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(DIYEditorActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(res.getResourceId(), editor.getStringExtra("diy_load_ss_id"));
		assertEquals(res.getResourcePath(), editor.getStringExtra("diy_load_path"));

		// Neither a QQ nor a WeChat login: the login screen opens and nothing is sent.
		click(detail.submitImage);
		assertEquals(QQWXLoginActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, detail.btnsAnimation.getVisibility());
		assertEquals(0, res.getUpLoadStatus());

		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", userId).put("qq_app_id", "qq" + userId));
		click(detail.submitImage);
		assertEquals(View.VISIBLE, detail.btnsAnimation.getVisibility());
		animate();
		click(overlay(detail, "spetail_btn_ani_image_submit"));
		animate();
		waitFor(() -> res.getUpLoadStatus() == 1);
		assertEquals(1, res.getUpLoadStatus());
		assertEquals(View.GONE, detail.btnsAnimation.getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id(app, "spdetail_image_icon_submit_done")).getVisibility());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("我的锁屏"));

		// Delete asks first; a tap beside the button only closes the overlay.
		click(detail.findViewById(R.id(app, "spdetail_image_icon_delete")));
		animate();
		click(overlay(detail, "spdetail_btn_ani_image_mark"));
		animate();
		assertEquals("downloaded", res.isResourceCanUse());
		click(detail.findViewById(R.id(app, "spdetail_image_icon_delete")));
		animate();
		click(overlay(detail, "spetail_btn_ani_image_delete"));
		animate();
		waitFor(detail::isFinishing);
		assertEquals("undownloaded", res.isResourceCanUse());
		assertFalse(new File(ResourcePaths.getZipPath(res, app)).exists());
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}

	/** Uploads a DIY as DetailController does; it waits for audit on the server. */
	private CommonResource uploaded(String title) throws Exception {
		CommonResource res = savedDiy(title);
		ScreenSaverManager.getInstance(app).uploadResource(res);
		waitFor(() -> res.getUpLoadStatus() == 1);
		assertEquals(1, res.getUpLoadStatus());
		return res;
	}

	private void await(java.util.function.Consumer<DownloadListener> call) {
		String[] status = new String[1];
		call.accept(new DownloadListener() {
			public void onStart() {
			}

			public void onResult(String key, String s) {
				status[0] = s;
			}
		});
		waitFor(() -> status[0] != null);
	}

	@Test
	public void auditApprovesOrRejectsAndTheAuthorsListCloses() throws Exception {
		CommonResource first = uploaded("待审一");
		CommonResource second = uploaded("待审二");
		AuditManager audit = AuditManager.getInstance(app);
		boolean[] loaded = new boolean[1];
		audit.loadPending(1, 36, (ok, data) -> loaded[0] = true);
		waitFor(() -> loaded[0]);
		List pending = audit.getPendingResources();
		String firstId = first.getResourceId(), secondId = second.getResourceId();

		DetailBroadCast approve = Robolectric.buildActivity(DetailBroadCast.class, detailIntent("checkResource", firstId)).setup().get();
		assertEquals(View.VISIBLE, approve.findViewById(R.id(app, "spdetail_image_check_agree")).getVisibility());
		click(approve.findViewById(R.id(app, "spdetail_image_check_agree")));
		waitFor(approve::isFinishing);
		assertTrue(approve.isFinishing());
		assertEquals("审核成功，作品已经更新到diy列表", ShadowToast.getTextOfLatestToast());

		DetailBroadCast reject = Robolectric.buildActivity(DetailBroadCast.class, detailIntent("checkResource", secondId)).setup().get();
		click(reject.findViewById(R.id(app, "spdetail_image_check_refuse")));
		waitFor(reject::isFinishing);
		assertEquals("审核成功，作品已经从审核列表中删除", ShadowToast.getTextOfLatestToast());
		assertFalse(pending.contains(first) || pending.contains(second));

		// The approved one is in the DIY square, the rejected one is not.
		ScreenSaverManager manager = ScreenSaverManager.getInstance(app);
		await(l -> manager.loadDiySquare(l, 0, 36));
		List square = manager.getCachedResources("-19");
		assertTrue(square.toString(), contains(square, firstId) && !contains(square, secondId));

		// In the author's own list (PersonalActivity) the header closes the screen.
		await(l -> manager.queryResources(app, 0, 36, userId, l));
		DetailBroadCast own = Robolectric.buildActivity(DetailBroadCast.class, detailIntent("userResource" + userId, firstId)).setup().get();
		click(own.findViewById(R.id(app, "spdetail_headerimage")));
		assertTrue(own.isFinishing());
		assertEquals(null, Shadows.shadowOf(own).getNextStartedActivity());
	}

	private static boolean contains(List list, String id) {
		for (Object o : list) {
			if (id.equals(((CommonResource) o).getResourceId())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void sharesTheLinkOpensTheAuthorAndTheModelNotice() throws Exception {
		NotifyEntry model = new NotifyEntry();
		model.setTitle("尚未适配机型，点此设置更稳定！");
		model.setResource(R.drawable(app, "image_notify"));
		model.setGoclass(SettingsMatchActivity.class.getName());
		NotifyManager.getInstance(app).putNotification("model", model);
		ScreenSaverManager manager = ScreenSaverManager.getInstance(app);
		await(l -> manager.queryResourcesInCategory("31", 1, 36, null, l));
		CommonResource res = (CommonResource) manager.getCachedResources("31").get(0);
		org.robolectric.android.controller.ActivityController<DetailBroadCast> c =
				Robolectric.buildActivity(DetailBroadCast.class, detailIntent("31", res.getResourceId())).setup();
		DetailBroadCast detail = c.get();

		// Share: the WeChat button of the share panel sends the theme's link.
		click(detail.findViewById(R.id(app, "spdetail_image_icon_share")));
		View panel = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
		panel.findViewById(R.id(app, "base_share_imagebutton_wechat")).performClick();
		Intent sent = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("http://screen.example/share.html?id=" + res.getResourceId(), sent.getStringExtra(Intent.EXTRA_TEXT));

		click(detail.findViewById(R.id(app, "spdetail_headerimage")));
		Intent author = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), author.getComponent().getClassName());
		assertEquals(res.getResourceAuthorId(), author.getStringExtra("userId"));

		// The model notice: shown with its text; a tap opens its screen and drops it, so it is gone on return.
		View bar = detail.findViewById(R.id(app, "spdetail_layout_model_adaption"));
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(model.getTitle(), ((TextView) bar.findViewById(R.id(app, "notify_text_message"))).getText().toString());
		click(bar);
		assertEquals(SettingsMatchActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, NotifyManager.getInstance(app).getNotification("model"));
		c.pause().stop().restart().start().resume();
		assertEquals(View.GONE, bar.getVisibility());
		// Its close button drops it without opening anything.
		NotifyManager.getInstance(app).putNotification("model", model);
		c.pause().resume();
		assertEquals(View.VISIBLE, bar.getVisibility());
		click(bar.findViewById(R.id(app, "nofify_image_close")));
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(null, NotifyManager.getInstance(app).getNotification("model"));
		assertEquals(null, Shadows.shadowOf(detail).getNextStartedActivity());
	}

	/** LSClassActivity holds page 1 (36); on the last item the detail fetches page 2, then learns there is no more. */
	@Test
	public void pagesBy36FromTheLastItem() throws Exception {
		TestServer.use().pagingThemes("90", 40);
		ScreenSaverManager manager = ScreenSaverManager.getInstance(app);
		await(l -> manager.queryResourcesInCategory("90", 1, 36, null, l));
		List list = manager.getCachedResources("90");
		assertEquals(36, list.size());
		Intent intent = detailIntent("90", ((CommonResource) list.get(35)).getResourceId()).putExtra("need_load_resource", true);
		DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class, intent).setup().get();
		assertEquals(35, detail.gallery.getSelectedItemPosition());
		lift(detail);
		waitFor(() -> list.size() == 40 && detail.gallery.isEnabled());
		assertEquals(40, list.size());
		assertEquals(40, new java.util.HashSet<Object>(list).size());
		// The loading cell stays after the 40 until the server has no more.
		assertEquals(41, detail.gallery.getAdapter().getCount());

		detail.gallery.setSelection(39);
		lift(detail);
		String last = detail.getString(R.string(app, "toast_resource_goto_last"));
		waitFor(() -> last.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(last, ShadowToast.getTextOfLatestToast());
		assertEquals(40, list.size());
		assertEquals(40, detail.gallery.getAdapter().getCount());
		assertEquals(39, detail.gallery.getSelectedItemPosition());
	}

	/** A finger lifted from the gallery: once it has settled, the gallery reports its position. */
	private static void lift(DetailBroadCast detail) {
		long t = android.os.SystemClock.uptimeMillis();
		detail.gallery.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
		detail.gallery.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
	}
}
