package com.fentalix.screensaver.view.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.screensaver.view.saver.modules.BatteryModule;
import com.fentalix.screensaver.view.saver.modules.DateModule;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.ColorModule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The theme engine under the lock screen: a theme drawn at half the screen's size is scaled to it, its
 * modules show live data, and its timed and touch animations move them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SaverManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private static final int BLUE = 0xff0000ff;

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	private void battery(int level, int status) {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
		ShadowLooper.idleMainLooper();
	}

	private static Bitmap frame(View layout) {
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		layout.draw(new Canvas(b));
		return b;
	}

	private static void touch(View v, int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aHalfSizeThemeIsScaledShowsLiveDataAndAnimates() throws Exception {
		File theme = new File(ResourcePaths.getRouteDir(app));
		theme.mkdirs();
		FileWriter w = new FileWriter(new File(theme, "modules.xml"));
		// The first module's picture is missing: that module is left out and the rest still shows.
		w.write("<sub standard_width=\"240\" standard_height=\"400\" code_version=\"7\">"
				+ "<image id=\"gone\" folder=\"missing\" x=\"0\" y=\"0\" width=\"240\" height=\"400\"/>"
				+ "<color id=\"box\" color=\"#ff0000ff\" x=\"10\" y=\"20\" width=\"50\" height=\"60\">"
				+ "<time_anim tag=\"always_run\" change=\"0\" method=\"0\" multiple=\"5\" goal=\"100\"/>"
				+ "<gesture_anim tag=\"gesture_box\" change=\"1\" according=\"1\" max=\"150\"/></color>"
				+ "<battery id=\"bat\" x=\"0\" y=\"300\" width=\"240\" height=\"40\" text=\"battery%\" charging_text=\"+battery%\"/>"
				+ "<date id=\"day\" x=\"0\" y=\"340\" width=\"240\" height=\"40\" text=\"month/day\"/></sub>");
		w.close();
		battery(42, BatteryManager.BATTERY_STATUS_DISCHARGING);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		ScreenSaverActivity a = Robolectric.buildActivity(ScreenSaverActivity.class,
				Shadows.shadowOf(app).getNextStartedActivity()).setup().get();

		List modules = SaverManager.getInstance(a).getModules();
		assertEquals(3, modules.size());
		assertEquals(ColorModule.class, modules.get(0).getClass());
		assertEquals("42%", ReflectionHelpers.getField(modules.get(1), "text"));
		assertEquals(new SimpleDateFormat("MM/dd").format(new Date()),
				ReflectionHelpers.getField((DateModule) modules.get(2), "text"));
		battery(43, BatteryManager.BATTERY_STATUS_CHARGING);
		assertEquals("+43%", ReflectionHelpers.getField((BatteryModule) modules.get(1), "text"));

		// Each frame moves the box 5 units right until x reaches 100: 200 px on this screen.
		View layout = a.findViewById(R.id(a, "screen_saver_layout_ss"));
		Bitmap b = null;
		for (int i = 0; i < 30; i++) {
			b = frame(layout);
		}
		assertEquals(BLUE, b.getPixel(210, 50));
		assertEquals(BLUE, b.getPixel(290, 150));
		assertNotEquals(BLUE, b.getPixel(50, 100));
		assertNotEquals(BLUE, b.getPixel(210, 170));

		// Dragged down, the box follows the finger as far as its gesture's max (y 150: 300 px).
		touch(layout, MotionEvent.ACTION_DOWN, 250, 100);
		touch(layout, MotionEvent.ACTION_MOVE, 250, 700);
		touch(layout, MotionEvent.ACTION_UP, 250, 700);
		b = frame(layout);
		assertEquals(BLUE, b.getPixel(250, 310));
		assertEquals(BLUE, b.getPixel(250, 410));
		assertNotEquals(BLUE, b.getPixel(250, 100));
	}

	@Test
	public void aBackAndForthAnimationRunsBetweenItsStartAndItsGoal() throws Exception {
		File theme = new File(ResourcePaths.getRouteDir(app));
		theme.mkdirs();
		FileWriter w = new FileWriter(new File(theme, "modules.xml"));
		w.write("<sub standard_width=\"480\" standard_height=\"800\"><color id=\"box\" color=\"#ff0000ff\" x=\"10\" y=\"20\""
				+ " width=\"50\" height=\"60\"><time_anim tag=\"always_run\" change=\"0\" multiple=\"5\" goal=\"100\""
				+ " repeat_times=\"-1\" repeat_method=\"-1\"/></color></sub>");
		w.close();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		ScreenSaverActivity a = Robolectric.buildActivity(ScreenSaverActivity.class,
				Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
		BaseModule box = (BaseModule) SaverManager.getInstance(a).getModules().get(0);
		// The box runs from x 10 to 100 and back, again and again.
		float least = Float.MAX_VALUE, most = -Float.MAX_VALUE;
		for (int i = 0; i < 80; i++) {
			frame(a.findViewById(R.id(a, "screen_saver_layout_ss")));
			least = Math.min(least, box.getBounds().left);
			most = Math.max(most, box.getBounds().left);
		}
		assertEquals(10, least, 0);
		assertEquals(100, most, 0);
	}

	@Test
	public void theWallClocksSecondHandMovesEverySecond() throws Exception {
		File theme = new File(ResourcePaths.getRouteDir(app), "clock_wall");
		theme.mkdirs();
		for (String name : new String[] {"clock_bg", "hand_hour", "hand_min", "hand_sec"}) {
			FileOutputStream out = new FileOutputStream(new File(theme, name + ".png"));
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		FileWriter w = new FileWriter(new File(theme.getParentFile(), "modules.xml"));
		w.write("<sub standard_width=\"480\" standard_height=\"800\"><clock_wall id=\"w\" x=\"0\" y=\"0\" width=\"200\" height=\"200\"/></sub>");
		w.close();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		ScreenSaverActivity a = Robolectric.buildActivity(ScreenSaverActivity.class,
				Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
		Object clock = SaverManager.getInstance(a).getModules().get(0);
		int before = ReflectionHelpers.getField(clock, "secondAngle");
		// The hands read the wall-clock time.
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertNotEquals(before, (int) ReflectionHelpers.getField(clock, "secondAngle"));
	}

	@Test
	public void aBatteryGroupsSwitchedChildrenKeepTheGroupsPlace() throws Exception {
		File theme = new File(ResourcePaths.getRouteDir(app));
		for (String state : new String[] {"nocharge", "charge"}) {
			new File(theme, "bat/" + state).mkdirs();
			FileWriter c = new FileWriter(new File(theme, "bat/" + state + "/modules.xml"));
			c.write("<sub><color id=\"" + state + "\" color=\"#ff0000ff\"/></sub>");
			c.close();
		}
		FileWriter w = new FileWriter(new File(theme, "modules.xml"));
		w.write("<sub standard_width=\"480\" standard_height=\"800\">"
				+ "<battery_group id=\"g\" folder=\"bat\" x=\"40\" y=\"60\" width=\"100\" height=\"50\"/></sub>");
		w.close();
		battery(42, BatteryManager.BATTERY_STATUS_DISCHARGING);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		ScreenSaverActivity a = Robolectric.buildActivity(ScreenSaverActivity.class,
				Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
		BaseModuleGroup group = (BaseModuleGroup) SaverManager.getInstance(a).getModules().get(0);
		assertEquals(new RectF(40, 60, 140, 110), new RectF(((BaseModule) group.getChildren().get(0)).getBounds()));

		// Charging swaps the children; the new one still takes its place and size from the group.
		battery(43, BatteryManager.BATTERY_STATUS_CHARGING);
		BaseModule child = (BaseModule) group.getChildren().get(0);
		assertEquals("charge", child.getId());
		assertEquals(new RectF(40, 60, 140, 110), new RectF(child.getBounds()));
	}

	/** A countdown to noon two days on shows the hours left to that noon, not to midnight. */
	@Test
	public void aCountdownToNoonCountsTheHoursToNoon() throws Exception {
		java.util.Calendar noon = java.util.Calendar.getInstance();
		noon.add(java.util.Calendar.DAY_OF_MONTH, 2);
		noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
		noon.set(java.util.Calendar.MINUTE, 0);
		noon.set(java.util.Calendar.SECOND, 0);
		File theme = new File(ResourcePaths.getRouteDir(app));
		theme.mkdirs();
		FileWriter w = new FileWriter(new File(theme, "modules.xml"));
		w.write("<sub standard_width=\"480\" standard_height=\"800\"><commemoration id=\"c\" x=\"0\" y=\"0\" width=\"480\""
				+ " height=\"160\" text=\"纪念日\" counttype=\"negative\" date=\""
				+ new SimpleDateFormat("yy/MM/dd").format(noon.getTime()) + " 12:00:00\"/></sub>");
		w.close();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		ScreenSaverActivity a = Robolectric.buildActivity(ScreenSaverActivity.class,
				Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
		frame(a.findViewById(R.id(a, "screen_saver_layout_ss")));
		long left = noon.getTimeInMillis() - System.currentTimeMillis();
		String shown = ReflectionHelpers.getField(SaverManager.getInstance(a).getModules().get(0), "displayText");
		assertEquals(left / 86400000L + "天" + left % 86400000L / 3600000L + "时", shown.substring(0, shown.indexOf("时") + 1));
	}
}
