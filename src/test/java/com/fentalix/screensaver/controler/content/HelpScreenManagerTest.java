package com.fentalix.screensaver.controler.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * The hard-unlock help of a theme with a help button: the help's share screen, and after the first
 * unlock the share screen with the time it took (UnlockTracker, UnlockTimer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class HelpScreenManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Downloads a theme of the server, as the detail screen does. */
	public static CommonResource downloaded(Application app, String id) throws InterruptedException {
		ScreenSaverManager manager = ScreenSaverManager.getInstance(app);
		String[] status = new String[1];
		manager.queryResourcesInCategory("-12", 1, 10, id, new com.fentalix.screensaver.controler.tools.DownloadListener() {
			public void onStart() {
			}

			public void onResult(String key, String s) {
				status[0] = s;
			}
		});
		waitFor(() -> status[0] != null);
		CommonResource theme = manager.getResourceById(id);
		manager.addResource(theme);
		waitFor(() -> "downloaded".equals(theme.isResourceCanUse()));
		return theme;
	}

	/** Downloads the server's theme 101 and applies it, with a slide to unlock at the bottom left. */
	static CommonResource applied(Application app) throws Exception {
		CommonResource theme = downloaded(app, "101");
		ScreenSaverManager.getInstance(app).applyWallpaper(theme, app);
		waitFor(() -> Broadcasts.sent().stream().anyMatch(i -> i.getAction().equals("screen_set_finish")));
		try (FileWriter w = new FileWriter(new File(ResourcePaths.getRouteDir(app), "rects.xml"))) {
			w.write("<rects unlock=\"1\"><rect id=\"a\" code=\"1\"><down_rect tx=\"0\" ty=\"600\" bx=\"100\" by=\"800\"/>"
					+ "<up_rect operation=\"0\" id=\"u\" tx=\"300\" ty=\"600\" bx=\"480\" by=\"800\"/></rect></rects>");
		}
		return theme;
	}

	static void png(File f) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Turns the screen off and opens the lock screen that this starts. */
	public static ScreenSaverActivity screenOff(Application app) {
		return lockScreen(app).get();
	}

	static org.robolectric.android.controller.ActivityController<ScreenSaverActivity> lockScreen(Application app) {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent started = Shadows.shadowOf(app).getNextStartedActivity();
		assertNotNull("the lock screen was not started", started);
		return Robolectric.buildActivity(ScreenSaverActivity.class, started).setup();
	}

	/** Slides the lock screen open. */
	static void unlock(ScreenSaverActivity lock) {
		slide(lock.findViewById(R.id(lock, "screen_saver_layout_ss")), 50, 700, 400, 700);
	}

	static void touch(View v, int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	static void slide(View v, int x1, int y1, int x2, int y2) {
		touch(v, MotionEvent.ACTION_DOWN, x1, y1);
		touch(v, MotionEvent.ACTION_MOVE, x2, y2);
		touch(v, MotionEvent.ACTION_UP, x2, y2);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void helpSharesTheLevelAndTheFirstUnlockSharesItsTime() throws Exception {
		CommonResource theme = applied(app);
		// The theme gets a help button (top left) and a slide to unlock.
		File dir = new File(ResourcePaths.getRouteDir(app));
		try (FileWriter w = new FileWriter(new File(dir, "modules.xml"))) {
			w.write("<sub standard_width=\"480\" standard_height=\"800\" code_version=\"7\">"
					+ "<image id=\"bg\" folder=\"bg\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/>"
					+ "<help id=\"h\" folder=\"help\" x=\"0\" y=\"0\" width=\"100\" height=\"100\"/></sub>");
		}
		png(new File(dir, "help/0.png"));
		png(new File(dir, "help/1.png"));

		ScreenSaverActivity lock = screenOff(app);
		View layout = lock.findViewById(R.id(lock, "screen_saver_layout_ss"));
		touch(layout, MotionEvent.ACTION_DOWN, 50, 50);
		touch(layout, MotionEvent.ACTION_UP, 50, 50);
		ShadowLooper.idleMainLooper();
		Intent help = Shadows.shadowOf(lock).getNextStartedActivity();
		assertEquals("com.fentalix.screensaver.view.saver.help.ShareActivity", help.getComponent().getClassName());
		assertEquals(1, help.getIntExtra("share_switcher", 0));
		assertTrue(help.getStringExtra("share_switcher_word"), help.getStringExtra("share_switcher_word").contains(theme.getResourceTitle()));

		unlock(lock);
		Intent share = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(3, share.getIntExtra("share_switcher", 0));
		ArrayList<String> words = share.getStringArrayListExtra("show_word");
		assertTrue(words.get(0), words.get(0).matches("耗时：\\d+秒  智商：\\d+"));
		assertTrue(share.getStringExtra("share_switcher_word").contains("破解了" + theme.getResourceTitle() + "关卡"));
		assertEquals("101", HelpScreenManager.getInstance(app).getCurrentResource());

		// Only the first unlock of a level is shared.
		unlock(screenOff(app));
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());
	}
}
