package com.fentalix.screensaver.view.content.custom.editor;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The DIY editor as the home's DIY button and the detail screen's edit button open it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEditorTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Before
	public void setUp() throws Exception {
		TestServer.use();
		// The part-type cache lives as long as the process; each test starts with none.
		com.fentalix.screensaver.controler.content.editor.AssemblyCache.getInstance().getAssemblyTypes().clear();
		com.fentalix.screensaver.controler.content.editor.AssemblyCache.getInstance().getCachedAssemblyTypes().clear();
	}

	@org.junit.After
	public void tearDown() {
		// A failed test leaves its editor open; the next one must not find it.
		if (ScreenEditor.getInstance() != null) {
			ScreenEditor.getInstance().destroy();
		}
	}

	static boolean waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	@Test
	public void newDiyOpensTheTemplateAndLoadsThePartTypes() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DIYEditorActivity.class);
		ActivityController<DIYEditorActivity> c = Robolectric.buildActivity(DIYEditorActivity.class, intent).setup();
		final ScreenEditor editor = ScreenEditor.getInstance();
		assertTrue(waitFor(() -> editor.ready && editor.waitDialog == null));
		assertEquals(1, editor.modules.getModules().size());
		assertEquals("1", editor.moduleParams.get(editor.getFirstModule()).getFixedType());
		final ListView parts = c.get().findViewById(R.id(c.get(), "edit_tags_list_resource"));
		assertTrue(waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getCount() > 0));
		// A tap on the first part (a background, type "5": only one) downloads it and swaps the old one.
		String diy = com.fentalix.screensaver.controler.content.ResourcePaths.getDiyDir(c.get());
		assertTrue(new java.io.File(diy + "bg_group/0.jpg").exists());
		parts.performItemClick(null, 0, 0);
		parts.performItemClick(null, 0, 0);
		assertTrue(waitFor(() -> editor.moduleParams.size() == 1
				&& "diybg1101".equals(editor.moduleParams.keySet().iterator().next().getFolder())));
		assertTrue(new java.io.File(diy + "diybg1101/0.png").exists());
		assertFalse(new java.io.File(diy + "bg_group").exists());
		c.pause().stop().destroy();
		assertFalse(new java.io.File(diy).exists());
	}

	@Test
	public void saveOfANewDiyAsksANameAndOpensItsDetail() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		com.lf.mm.control.profile.UserInfoManager.getInstance(app)
				.saveUserInfo(new org.json.JSONObject("{\"user_id\":\"7\",\"name\":\"tester\"}"));
		ActivityController<DIYEditorActivity> c = Robolectric.buildActivity(DIYEditorActivity.class,
				new Intent(app, DIYEditorActivity.class)).setup();
		final ScreenEditor editor = ScreenEditor.getInstance();
		assertTrue(waitFor(() -> editor.ready && editor.waitDialog == null));
		Thread.sleep(850); // taps closer than 800 ms apart are dropped as double taps
		c.get().findViewById(R.id(app, "edit_tags_gridview_save")).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.widget.EditText name = dialog.findViewById(R.id(app, "uploadname_name"));
		android.view.View upload = dialog.findViewById(R.id(app, "uploadname_upload"));
		// Only letters, digits and Chinese make a name.
		name.setText("my lock!");
		upload.performClick();
		assertEquals("含有非法字符，请重输", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		name.setText("我的锁屏1");
		upload.performClick();
		assertTrue(waitFor(() -> c.get().isFinishing()));
		assertTrue(editor.waitDialog == null);
		Intent detail = org.robolectric.Shadows.shadowOf(c.get()).getNextStartedActivity();
		assertEquals("com.fentalix.screensaver.view.content.detail.DetailBroadCast", detail.getComponent().getClassName());
		assertEquals("7", detail.getStringExtra("comResourceType"));
		String id = detail.getStringExtra("comResourcePosition");
		com.fentalix.screensaver.controler.content.CommonResource saved = (com.fentalix.screensaver.controler.content.CommonResource)
				com.fentalix.screensaver.controler.content.ResourceCache.getInstance(app).getResourceMap().get(id);
		assertEquals("我的锁屏1", saved.getResourceTitle());
		assertTrue(new java.io.File(saved.getResourcePath()).length() > 0);
		assertTrue(com.fentalix.screensaver.controler.content.ResourceCache.getInstance(app).getCachedGroupList("7").contains(saved));
		c.pause().stop().destroy();

		// The detail screen's edit button reopens it; its part record comes back from id_connection.xml,
		// and a save writes it in place, under its name, with no name dialog and no detail screen.
		Intent edit = new Intent(app, DIYEditorActivity.class);
		edit.putExtra("diy_load_ss_id", id);
		edit.putExtra("diy_load_path", saved.getResourcePath());
		ActivityController<DIYEditorActivity> e = Robolectric.buildActivity(DIYEditorActivity.class, edit).setup();
		final ScreenEditor editor2 = ScreenEditor.getInstance();
		assertTrue(waitFor(() -> editor2.ready && editor2.waitDialog == null));
		assertEquals("1", editor2.moduleParams.get(editor2.getFirstModule()).getFixedType());
		new java.io.File(saved.getResourcePath()).delete();
		Thread.sleep(850);
		e.get().findViewById(R.id(app, "edit_tags_gridview_save")).performClick();
		assertTrue(waitFor(() -> e.get().isFinishing()));
		assertEquals(null, org.robolectric.Shadows.shadowOf(e.get()).getNextStartedActivity());
		assertTrue(new java.io.File(saved.getResourcePath()).length() > 0);
		assertEquals("我的锁屏1", saved.getResourceTitle());
		e.pause().stop().destroy();
	}

	@Test
	public void offlineWithNoCachedPartTypesAsksForTheNetworkAndRetries() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		com.fentalix.screensaver.controler.content.ResourcePaths.getDiyDir(app);
		com.lf.mm.control.money.PushUtils.deleteRecursively(new java.io.File(com.lf.mm.control.money.PushUtils.getCustomTypeRoot()));
		ActivityController<DIYEditorActivity> c = Robolectric.buildActivity(DIYEditorActivity.class,
				new Intent(app, DIYEditorActivity.class)).setup();
		assertTrue(waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id(app, "dailog_secondbtn")) != null));
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.widget.TextView title = dialog.findViewById(R.id(app, "dialog_title"));
		assertEquals(app.getString(R.string(app, "network_connections_check")), title.getText().toString());
		// Refresh, once the network is back, loads the part types and the editor opens.
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(online);
		dialog.findViewById(R.id(app, "dailog_secondbtn")).performClick();
		assertFalse(dialog.isShowing());
		final ScreenEditor editor = ScreenEditor.getInstance();
		assertTrue(waitFor(() -> editor.ready && editor.waitDialog == null
				&& editor.moduleParams.get(editor.getFirstModule()) != null));
		assertEquals("1", editor.moduleParams.get(editor.getFirstModule()).getFixedType());
		c.pause().stop().destroy();
	}
}
