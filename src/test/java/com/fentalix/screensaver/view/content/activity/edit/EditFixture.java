package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceCache;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.ScreenSound;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.saver.SaverManager;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.lf.view.tools.settings.SettingsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.LockServer;

/**
 * A theme of the replacement server downloaded the way the app downloads one, then opened for
 * editing as EditActivity opens it (AssemblyDownloader.load), and the intents EditActivity builds.
 */
public final class EditFixture {

	public final Context context = RuntimeEnvironment.getApplication();
	public final LockServer server;
	public final CommonResource resource;
	private static long lastOutlineTap;

	public EditFixture(String themeId) throws Exception {
		server = TestServer.use();
		CommonResource r = new CommonResource(themeId);
		r.setResourceTitle("theme " + themeId);
		r.setResource(server.url() + "/res/" + themeId + "/" + themeId + ".zip");
		r.setResourcePath(ResourcePaths.getZipPath(r, context));
		r.setAssemblys(new ArrayList());
		r.addAssembly(local(new BgResource(), "1"));
		r.addAssembly(local(new BgResource(), "2"));
		r.addAssembly(local(new ScreenWallpaper(), "3"));
		r.addAssembly(local(new ScreenPasswordSkin(), "4"));
		r.addAssembly(local(new ScreenSound(), "5"));
		ScreenSaverManager.getInstance(context).addResource(r);
		waitFor(() -> ScreenSaverManager.getInstance(context).getResourceById(themeId) != null);
		resource = ScreenSaverManager.getInstance(context).getResourceById(themeId);
		new File(ResourcePaths.getEditorDir(context)).delete();
		AssemblyDownloader.getInstance().load(context, resource);
		waitFor(() -> editorLoads() > 0);
	}

	/**
	 * Theme 102 as the DIY square lists it with a background and a head image to change (LockServer.editableTheme),
	 * downloaded as its detail screen downloads it; at the app's next start its sync of the local themes builds the
	 * parts from the switchers it wrote. Opened in the parts editor by the intent the README names.
	 */
	public static EditActivity openEditor() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TestServer.use().editableTheme("102");
		ScreenSaverManager manager = ScreenSaverManager.getInstance(context);
		String[] listed = new String[1];
		manager.loadDiySquare(new DownloadListener() {
			public void onStart() {
			}

			public void onResult(String key, String status) {
				listed[0] = status;
			}
		}, 0, 36);
		waitFor(() -> listed[0] != null);
		CommonResource theme = manager.getResourceById("102");
		manager.addResource(theme);
		waitFor(() -> "downloaded".equals(theme.isResourceCanUse()));
		Singletons.reset(ResourceCache.class); // the app starts again: its themes are read back from their descriptions
		manager.syncResources(context);
		waitFor(() -> Broadcasts.sent().stream().anyMatch(i -> "screensaver_local_loaded".equals(i.getAction())));
		long loads = editorLoads();
		Intent intent = new Intent(context, EditActivity.class).putExtra("edit_commonresource", manager.getResourceById("102"));
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		waitFor(() -> editorLoads() > loads);
		ShadowLooper.idleMainLooper();
		return edit;
	}

	/** Taps the parts editor's row of the part of this class. */
	public static void tapRow(EditActivity edit, String classId) {
		for (String list : new String[] {"edit_main_trait_list", "edit_main_common_list"}) {
			ListView rows = edit.findViewById(R.id(edit, list));
			for (int i = 0; i < rows.getAdapter().getCount(); i++) {
				if (((ScreenAssembly) rows.getAdapter().getItem(i)).getClassId().equals(classId)) {
					rows.performItemClick(null, i, i);
					return;
				}
			}
		}
		throw new AssertionError("no row of class " + classId);
	}

	/**
	 * Sets theme 102 as the lock screen, as its detail screen's button does, then turns the screen off: the colour
	 * of the picture that the lock screen's background (module "bg") shows.
	 */
	public static int lockScreenBackground() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		long sets = Broadcasts.sent().stream().filter(i -> "screen_set_finish".equals(i.getAction())).count();
		ScreenSaverManager.getInstance(context).applyWallpaper(ScreenSaverManager.getInstance(context).getResourceById("102"), context);
		waitFor(() -> Broadcasts.sent().stream().filter(i -> "screen_set_finish".equals(i.getAction())).count() > sets);
		Shadows.shadowOf((Application) context).clearNextStartedActivities();
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent started = Shadows.shadowOf((Application) context).getNextStartedActivity();
		assertEquals(ScreenSaverActivity.class.getName(), started.getComponent().getClassName());
		ScreenSaverActivity lock = Robolectric.buildActivity(ScreenSaverActivity.class, started).setup().get();
		for (Object module : SaverManager.getInstance(lock).getModules()) {
			if ("bg".equals(((BaseModule) module).getId())) {
				Bitmap shown = ReflectionHelpers.getField(module, "bitmap");
				return shown.getPixel(0, 0);
			}
		}
		throw new AssertionError("no background module");
	}

	/** How many editor loads (AssemblyDownloader.load) have ended: their last step, the text part, comes after the unpack. */
	public static long editorLoads() {
		return Broadcasts.sent().stream()
				.filter(i -> "screen_deitor_finish".equals(i.getAction()) || "screen_deitor_error".equals(i.getAction()))
				.count();
	}

	private static ScreenAssembly local(ScreenAssembly assembly, String classId) {
		assembly.setClassId(classId);
		assembly.setId("local");
		return assembly;
	}

	/** The resource's assembly of this class, as EditActivity lists it. */
	public ScreenAssembly assembly(String classId) {
		for (Object o : resource.getAssemblys()) {
			if (((ScreenAssembly) o).getClassId().equals(classId)) {
				return (ScreenAssembly) o;
			}
		}
		return null;
	}

	/** The list screen's intent as EditActivity.onItemClick builds it. */
	public Intent listIntent(Class<? extends Activity> screen, String classId) {
		Intent intent = new Intent(context, screen);
		intent.putExtra("edit_assembly", assembly(classId));
		intent.putExtra("edit_commonresource", resource);
		return intent;
	}

	/** A choose screen's intent as the list screens' openItem build it. */
	public Intent chooseIntent(Class<? extends Activity> screen, ScreenAssembly item) {
		Intent intent = new Intent(context, screen);
		intent.putExtra("whichId", item.getId());
		intent.putExtra("whichType", item.getClassId());
		intent.putExtra("resourceid", resource.getResourceId());
		return intent;
	}

	/**
	 * The DIY entry of the skin list for this lock group, then the first outline as EditOutlineActivity
	 * offers it: the intent of the button screen that the outline screen opens.
	 */
	public Intent diyButtons(String group) throws Exception {
		SettingsStore.getInstance(context).putString("lock_password_group", group);
		EditSkinActivity list = Robolectric.buildActivity(EditSkinActivity.class, listIntent(EditSkinActivity.class, "4")).setup().get();
		ListView skins = list.findViewById(R.id(list, "edit_id_showskin_listview"));
		waitFor(() -> skins.getWidth() > 0); // the tapped column is told from the list's width: shown once its first page is in
		list.lastTouchX = 0; // row 0, column 0: the DIY entry
		skins.performItemClick(null, skins.getHeaderViewsCount(), 0);
		EditOutlineActivity outline = Robolectric.buildActivity(EditOutlineActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
		ArrayList<AssemblyPart> parts = AssemblyCache.getInstance().getOnlineParts("6");
		waitFor(() -> parts.size() == 2);
		// The outline list drops a tap within 800 ms of the one before (LogRecordManager.isRapidCall).
		Thread.sleep(Math.max(0, lastOutlineTap + 801 - System.currentTimeMillis()));
		outline.listView.performItemClick(null, 0, 0);
		lastOutlineTap = System.currentTimeMillis();
		waitFor(() -> Shadows.shadowOf(outline).peekNextStartedActivity() != null);
		return Shadows.shadowOf(outline).getNextStartedActivity();
	}

	/** Taps a view through its window at the view's middle, as a finger does: the screen must show it there. */
	public static void tapOnScreen(View view) {
		View window = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
		assertTrue("not on the screen", view.isShown() && x < window.getWidth() && y < window.getHeight());
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until the condition holds, for at most a few seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}
}
