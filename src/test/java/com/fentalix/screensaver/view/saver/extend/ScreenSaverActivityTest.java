package com.fentalix.screensaver.view.saver.extend;

import org.junit.Rule;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.content.activity.WelcomeActivity;
import com.fentalix.screensaver.view.saver.SSLayout;
import com.fentalix.screensaver.view.saver.SaverManager;
import com.fentalix.screensaver.view.saver.support.UnlockSoundPlayer;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;
import com.lf.mm.control.money.PushUtils;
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
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The lock screen as the screen going off brings it up, over the applied theme (a 480x800 screen,
 * so theme units are pixels), and its ways to unlock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ScreenSaverActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private static final String SLIDE = "<rects unlock=\"1\"><rect id=\"a\" code=\"1\"><down_rect tx=\"0\" ty=\"0\" bx=\"100\" by=\"100\"/>"
			+ "<up_rect operation=\"0\" id=\"u\" tx=\"300\" ty=\"300\" bx=\"400\" by=\"400\"/></rect></rects>";

	private Application app;
	private File theme;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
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
		for (Intent i : Broadcasts.sent()) {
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
		// The launcher's welcome screen applies the bundled lock screen of the assets on a first run.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitFor(() -> broadcasts().contains("screen_set_finish"));

		ScreenSaverActivity a = screenOff();
		assertEquals(3, SaverManager.getInstance(a).getModules().size()); // its background, greeting and slider
		assertEquals(800, layout(a).getHeight()); // no title bar: the theme's 800 units fill the screen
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

	@Test
	public void hotAreaOfOperationFourOpensTheFirstOpenEntryOfTheTheme() throws Exception {
		theme("<image id=\"bg\" folder=\"bg\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/>",
				SLIDE.replace("operation=\"0\"", "operation=\"4\""));
		write("entry.xml", "<entrys id=\"theme\"><entry id=\"shut\" text=\"a\" status=\"0\" match=\"\" intent=\"intent:#Intent;"
				+ "action=theme.A;end\"/><entry id=\"open\" text=\"b\" status=\"1\" match=\"\" intent=\"intent:#Intent;"
				+ "action=theme.B;end\"/></entrys>");
		ScreenSaverActivity a = screenOff();
		slide(layout(a), 50, 50, 350, 350);
		assertFalse(a.isLocked());
		waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("theme.B", Shadows.shadowOf(app).getNextStartedActivity().getAction());
	}

	private static final String BG = "<image id=\"bg\" folder=\"bg\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/>";

	/** Taps the keys of a number pad (1-9 in three rows, 0 under 8) in the order of the code. */
	private static void type(Keyboard keys, String code) {
		int cell = Math.min(keys.getWidth() / 3, keys.getHeight() / 4);
		int left = (keys.getWidth() - cell * 3) / 2;
		int top = (keys.getHeight() - cell * 4) / 2;
		for (char c : code.toCharArray()) {
			int key = c == '0' ? 10 : c - '1';
			tap(keys, left + key % 3 * cell + cell / 2, top + key / 3 * cell + cell / 2);
		}
	}

	@Test
	public void appNumberPasswordAfterTheSlideTakesOnlyTheStoredCode() throws Exception {
		SettingsStore.getInstance(app).putString("lock_password_group", "lock_password_number");
		SettingsStore.getInstance(app).putString("lock_password_number", "2580");
		theme(BG, SLIDE);
		ScreenSaverActivity a = screenOff();
		View overlay = a.findViewById(R.id(a, "screen_saver_layout_password"));
		assertEquals(View.GONE, overlay.getVisibility());
		slide(layout(a), 50, 50, 350, 350);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertTrue(a.isLocked());
		Keyboard keys = ((PasswordKeyboard) overlay.findViewById(R.id(a, "password_keyboard_main"))).getKeyGroup();
		type(keys, "1111");
		assertEquals("密码错误，请重试！", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isLocked());
		type(keys, "2580");
		assertFalse(a.isLocked());
	}

	/** Draws a pattern over the cells of a 3x3 grid, from the first cell to the last. */
	private static void draw(Keyboard keys, String pattern) {
		int cell = Math.min(keys.getWidth() / 3, keys.getHeight() / 3);
		int left = (keys.getWidth() - cell * 3) / 2;
		int top = (keys.getHeight() - cell * 3) / 2;
		for (int i = 0; i < pattern.length(); i++) {
			int key = pattern.charAt(i) - '1';
			touch(keys, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					left + key % 3 * cell + cell / 2, top + key / 3 * cell + cell / 2);
		}
		touch(keys, MotionEvent.ACTION_UP, 0, 0);
	}

	@Test
	public void appPatternAfterTheSlideTakesOnlyTheStoredPattern() throws Exception {
		SettingsStore.getInstance(app).putString("lock_password_group", "lock_password_nine");
		SettingsStore.getInstance(app).putString("lock_password_nine", "12369");
		theme(BG, SLIDE);
		ScreenSaverActivity a = screenOff();
		View overlay = a.findViewById(R.id(a, "screen_saver_layout_password"));
		slide(layout(a), 50, 50, 350, 350);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		Keyboard keys = (Keyboard) overlay.findViewById(R.id(a, "pattern_keyboard_keyboard"));
		draw(keys, "1236");
		assertTrue(a.isLocked());
		assertEquals(Keyboard.DisplayMode.Wrong, org.robolectric.util.ReflectionHelpers.getField(keys, "displayMode"));
		draw(keys, "12369");
		assertFalse(a.isLocked());
	}

	private boolean played(String path) throws Exception {
		Field pool = UnlockSoundPlayer.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return Shadows.shadowOf((SoundPool) pool.get(UnlockSoundPlayer.getInstance(app))).wasPathPlayed(path);
	}

	@Test
	public void themeUnlockSoundPlaysOnlyWhenTheSoundSettingIsOn() throws Exception {
		theme(BG, SLIDE);
		write("unlock.mp3", "ID3");
		String sound = new File(theme, "unlock.mp3").getAbsolutePath();
		SettingsStore.getInstance(app).putInt("sound_switcher_choose", 0);
		ScreenSaverActivity a = screenOff();
		slide(layout(a), 50, 50, 350, 350);
		assertFalse(a.isLocked());
		assertFalse(played(sound));
		SettingsStore.getInstance(app).putInt("sound_switcher_choose", 2);
		a = screenOff();
		slide(layout(a), 50, 50, 350, 350);
		assertTrue(played(sound));
	}

	@Test
	public void unlockGroupKeepsItsCodeAndSavesItUnderTheNameTheReaderReads() throws Exception {
		theme("<unlock_group id=\"g\" folder=\"lock\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/>", null);
		write("lock/modules.xml", "<sub/>");
		write("lock/rects.xml", "<rects unlock=\"12\">"
				+ "<rect id=\"a\" code=\"1\"><down_rect tx=\"0\" ty=\"0\" bx=\"100\" by=\"100\"/>"
				+ "<up_rect operation=\"-1\" id=\"u\" tx=\"300\" ty=\"0\" bx=\"400\" by=\"100\"/></rect>"
				+ "<rect id=\"b\" code=\"2\"><down_rect tx=\"0\" ty=\"300\" bx=\"100\" by=\"400\"/>"
				+ "<up_rect operation=\"0\" id=\"u\" tx=\"300\" ty=\"300\" bx=\"400\" by=\"400\"/></rect></rects>");
		ScreenSaverActivity a = screenOff();
		// Saved as the DIY editor saves a theme, the code reads back.
		File saved = new File(app.getFilesDir(), "saved/modules.xml");
		ModuleFileUtil.writeModuleListXml(SaverManager.getInstance(a).getModules(), saved.getPath());
		assertEquals("12", PushUtils.parseRectsXml(new FileInputStream(new File(saved.getParent(), "lock/rects.xml")),
				new ArrayList(), null));
		slide(layout(a), 50, 350, 350, 350);
		assertTrue(a.isLocked());
		slide(layout(a), 50, 50, 350, 50);
		slide(layout(a), 50, 350, 350, 350);
		assertFalse(a.isLocked());
		assertTrue(broadcasts().contains("lf.unlock.action.nomarl"));
	}
}
