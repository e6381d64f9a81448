package com.fentalix.screensaver.view.saver.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.saver.SSLayout;
import com.fentalix.screensaver.view.saver.SaverManager;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;
import com.lf.view.tools.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * The lock screen as the screen going off brings it up, over the applied theme (a 480x800 screen,
 * so theme units are pixels), and its ways to unlock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ScreenSaverActivityTest {

	private static final String SLIDE = "<rects unlock=\"1\"><rect id=\"a\" code=\"1\"><down_rect tx=\"0\" ty=\"0\" bx=\"100\" by=\"100\"/>"
			+ "<up_rect operation=\"0\" id=\"u\" tx=\"300\" ty=\"300\" bx=\"400\" by=\"400\"/></rect></rects>";

	private Application app;
	private File theme;

	/** Process singletons that keep the Application of the test that made them. */
	private static final String[] SINGLETONS = {
			"com.fentalix.screensaver.view.saver.core.ScreenStateMonitor",
			"com.lf.view.tools.settings.SettingsStore",
			"com.fentalix.controler.tools.infor.InforCenter",
			"com.fentalix.screensaver.view.saver.SaverManager",
			"com.fentalix.screensaver.controler.content.ScreenSaverManager",
			"com.fentalix.screensaver.controler.content.ResourceCache",
			"com.fentalix.screensaver.controler.content.ScreenSaverController",
			"com.fentalix.screensaver.controler.content.RandomScreenManager",
			"com.fentalix.screensaver.controler.content.HelpScreenManager",
			"com.fentalix.screensaver.view.saver.support.UnlockSoundPlayer",
	};

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		for (String name : SINGLETONS) {
			Class<?> type = Class.forName(name);
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		app.onCreate();
		TestServer.use();
		theme = new File(ResourcePaths.getRouteDir(app));
		theme.mkdirs();
	}

	private void theme(String modules, String rects) throws Exception {
		write("modules.xml", "<sub standard_width=\"480\" standard_height=\"800\" code_version=\"7\">" + modules + "</sub>");
		if (rects != null) {
			write("rects.xml", rects);
		}
		File f = new File(theme, "bg/1.png");
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private void write(String name, String text) throws Exception {
		File f = new File(theme, name);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	/** Turns the screen off and starts the activity that this asks for. */
	private ScreenSaverActivity screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent started = Shadows.shadowOf(app).getNextStartedActivity();
		assertNotNull("the lock screen was not started", started);
		assertEquals(ScreenSaverActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(ScreenSaverActivity.class, started).setup().get();
	}

	private static SSLayout layout(ScreenSaverActivity a) {
		return (SSLayout) a.findViewById(R.id(a, "screen_saver_layout_ss"));
	}

	private static void touch(View v, int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private static void slide(View v, int x1, int y1, int x2, int y2) {
		touch(v, MotionEvent.ACTION_DOWN, x1, y1);
		touch(v, MotionEvent.ACTION_MOVE, x2, y2);
		touch(v, MotionEvent.ACTION_UP, x2, y2);
		ShadowLooper.idleMainLooper();
	}

	private static void tap(View v, int x, int y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	private ArrayList<String> broadcasts() {
		ArrayList<String> actions = new ArrayList<String>();
		for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) {
			actions.add(i.getAction());
		}
		return actions;
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	@Test
	public void firstRunShowsTheBundledThemeAndItsSlideUnlocks() throws Exception {
		// The bundled lock screen of the assets is listed and applied as the first run does.
		final ScreenSaverManager manager = ScreenSaverManager.getInstance(app);
		manager.syncResources(app);
		waitFor(() -> manager.getCachedResources("-6").size() > 0);
		manager.applyWallpaper((CommonResource) manager.getCachedResources("-6").get(0), app);
		waitFor(() -> broadcasts().contains("screen_set_finish"));

		ScreenSaverActivity a = screenOff();
		assertEquals(2, SaverManager.getInstance(a).getModules().size());
		// Released short of the unlock area: still locked.
		slide(layout(a), 80, 680, 200, 680);
		assertFalse(broadcasts().contains("lf.unlock.action.nomarl"));
		assertTrue(a.isLocked());
		slide(layout(a), 80, 680, 420, 680);
		assertTrue(broadcasts().contains("lf.unlock.action.nomarl"));
		assertTrue(broadcasts().contains("screen_unlock"));
		assertFalse(a.isLocked());
	}

	@Test
	public void codedHotAreasOpenTheirTargetInOrderOnly() throws Exception {
		theme("<image id=\"bg\" folder=\"bg\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/>",
				"<rects unlock=\"12\">"
				+ "<rect id=\"a\" code=\"1\"><down_rect tx=\"0\" ty=\"0\" bx=\"100\" by=\"100\"/>"
				+ "<up_rect operation=\"-1\" id=\"u\" tx=\"300\" ty=\"0\" bx=\"400\" by=\"100\"/></rect>"
				+ "<rect id=\"b\" code=\"2\"><down_rect tx=\"0\" ty=\"300\" bx=\"100\" by=\"400\"/>"
				+ "<up_rect operation=\"2\" id=\"u\" tx=\"300\" ty=\"300\" bx=\"400\" by=\"400\"/></rect></rects>");
		ScreenSaverActivity a = screenOff();
		// The second area first is refused.
		slide(layout(a), 50, 350, 350, 350);
		assertNull(Shadows.shadowOf(a).getNextStartedActivity());
		assertTrue(a.isLocked());
		slide(layout(a), 50, 50, 350, 50);
		slide(layout(a), 50, 350, 350, 350);
		Intent dial = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertFalse(a.isLocked());
	}

	@Test
	public void themeNumberPadAsksForACodeFirstThenTakesOnlyThatCode() throws Exception {
		theme("<unlock_number id=\"pad\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/>", null);
		new File(theme, "unlock_number/display").mkdirs();
		Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		for (String name : new String[] {"nor.png", "press.png"}) {
			FileOutputStream out = new FileOutputStream(new File(theme, "unlock_number/display/" + name));
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		ScreenSaverActivity a = screenOff();
		SSLayout pad = layout(a);
		assertEquals(2, pad.getUnlockedModuleType());
		// Keys 1 2 3 / 4 5 6 / 7 8 9 / _ 0 _, each 160x200.
		View window = a.getMainLayout().findViewById(R.id(a, "screen_set_password_layout_save_password"));
		assertNotNull("the set-password window is not shown", window);
		tap(pad, 80, 100);
		tap(pad, 240, 100);
		tap(pad, 400, 100);
		tap(pad, 80, 300);
		a.getMainLayout().findViewById(R.id(a, "screen_set_password_text_save")).performClick();
		assertTrue(a.isLocked());
		// A wrong code is refused and clears the pad.
		tap(pad, 240, 300);
		tap(pad, 240, 300);
		tap(pad, 240, 300);
		tap(pad, 240, 300);
		assertEquals("密码输入错误！", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isLocked());
		tap(pad, 80, 100);
		tap(pad, 240, 100);
		tap(pad, 400, 100);
		tap(pad, 80, 300);
		assertFalse(a.isLocked());
		assertEquals("1234", SettingsStore.getInstance(app).getString("lock_password_number"));
	}
}
