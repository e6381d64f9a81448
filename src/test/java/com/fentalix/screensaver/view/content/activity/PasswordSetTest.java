package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.content.activity.edit.EditFixture;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.content.custom.editor.ScreenEditor;
import com.fentalix.screensaver.view.saver.SSLayout;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.view.tools.settings.SettingsStore;

import org.junit.After;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

/** The screens that set the lock password, started as the settings and the editors start them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PasswordSetTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private SettingsStore store;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
		store = SettingsStore.getInstance(app);
	}

	@After
	public void tearDown() {
		if (ScreenEditor.getInstance() != null) {
			ScreenEditor.getInstance().destroy();
		}
	}

	private static void touch(View v, int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** The centre of key i (0-8 the nine-grid or 1-9, 9 the 0 key) of a grid of rows rows. */
	private static int[] key(Keyboard keys, int rows, int i) {
		int cell = Math.min(keys.getWidth() / 3, keys.getHeight() / rows);
		int left = (keys.getWidth() - cell * 3) / 2;
		int top = (keys.getHeight() - cell * rows) / 2;
		int row = i < 9 ? i / 3 : 3;
		int column = i < 9 ? i % 3 : 1;
		return new int[] {left + column * cell + cell / 2, top + row * cell + cell / 2};
	}

	/** Taps the digits of a number pad. */
	static void type(Keyboard keys, String code) {
		for (char c : code.toCharArray()) {
			int[] p = key(keys, 4, c == '0' ? 9 : c - '1');
			touch(keys, MotionEvent.ACTION_DOWN, p[0], p[1]);
			touch(keys, MotionEvent.ACTION_UP, p[0], p[1]);
		}
	}

	/** Draws a pattern through the cells (1-9) of the code. */
	static void draw(Keyboard keys, String code) {
		int[] p = key(keys, 3, code.charAt(0) - '1');
		touch(keys, MotionEvent.ACTION_DOWN, p[0], p[1]);
		for (char c : code.toCharArray()) {
			p = key(keys, 3, c - '1');
			touch(keys, MotionEvent.ACTION_MOVE, p[0], p[1]);
		}
		touch(keys, MotionEvent.ACTION_UP, p[0], p[1]);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	private Intent clickSettingsRow(String row) {
		SettingsActivity settings = open(SettingsActivity.class, new Intent(app, SettingsActivity.class));
		settings.findViewById(R.id(app, row)).performClick();
		return Shadows.shadowOf(settings).getNextStartedActivity();
	}

	private static Keyboard numberKeys(Activity a) {
		return ((PasswordKeyboard) a.findViewById(R.id(a, "password_keyboard_main"))).getKeyGroup();
	}

	private static String hint(Activity a, String id) {
		return ((TextView) a.findViewById(R.id(a, id))).getText().toString();
	}

	@Test
	public void pinSetInTheSettingsIsTheOneTheLockScreenTakes() throws Exception {
		Intent intent = clickSettingsRow("setting_lock_number");
		assertEquals(PasswordNumberActivity.class.getName(), intent.getComponent().getClassName());
		PasswordNumberActivity pin = open(PasswordNumberActivity.class, intent);
		type(numberKeys(pin), "1379");
		EditFixture.tapOnScreen(pin.findViewById(R.id(pin, "lock_password_set_btn_ok")));
		assertEquals("lock_password_number", store.getString("lock_password_group"));
		assertEquals(PasswordSkinActivity.class.getName(),
				Shadows.shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pin.isFinishing());

		// The screen goes off over a theme that unlocks by a slide; the number pad follows it.
		File theme = new File(ResourcePaths.getRouteDir(app));
		write(theme, "modules.xml", "<sub standard_width=\"480\" standard_height=\"800\" code_version=\"7\">"
				+ "<image id=\"bg\" folder=\"bg\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/></sub>");
		write(theme, "rects.xml", "<rects unlock=\"1\"><rect id=\"a\" code=\"1\"><down_rect tx=\"0\" ty=\"0\" bx=\"100\" by=\"100\"/>"
				+ "<up_rect operation=\"0\" id=\"u\" tx=\"300\" ty=\"300\" bx=\"400\" by=\"400\"/></rect></rects>");
		FileOutputStream out = new FileOutputStream(new File(theme, "bg/1.png"));
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		ScreenSaverActivity lock = open(ScreenSaverActivity.class, Shadows.shadowOf(app).getNextStartedActivity());
		SSLayout layout = (SSLayout) lock.findViewById(R.id(lock, "screen_saver_layout_ss"));
		touch(layout, MotionEvent.ACTION_DOWN, 50, 50);
		touch(layout, MotionEvent.ACTION_MOVE, 350, 350);
		touch(layout, MotionEvent.ACTION_UP, 350, 350);
		ShadowLooper.idleMainLooper();
		Keyboard keys = numberKeys(lock);
		type(keys, "1111");
		assertTrue(lock.isLocked());
		type(keys, "1379");
		assertFalse(lock.isLocked());
	}

	private static void write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		new File(dir, "bg").mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	@Test
	public void changingThePinAsksForTheOldOneFirst() {
		store.putString("lock_password_group", "lock_password_number");
		store.putString("lock_password_number", "1379");
		// Settings: the number row of a number lock offers password or skin.
		Intent change = clickSettingsRow("setting_lock_number");
		PasswordChangeTypeActivity type = open(PasswordChangeTypeActivity.class, change);
		type.findViewById(R.id(type, "modify_password_layout")).performClick();
		Intent intent = Shadows.shadowOf(type).getNextStartedActivity();
		assertEquals("lock_password_number", intent.getStringExtra("lock_has_password"));
		PasswordNumberActivity pin = open(PasswordNumberActivity.class, intent);
		View ok = pin.findViewById(R.id(pin, "lock_password_set_btn_ok"));
		assertEquals(View.INVISIBLE, ok.getVisibility());
		type(numberKeys(pin), "0000");
		assertEquals(pin.getString(R.string(pin, "password_passwordnotmatch")), ShadowToast.getTextOfLatestToast());
		type(numberKeys(pin), "1379");
		assertEquals(View.VISIBLE, ok.getVisibility());
		assertEquals(pin.getString(R.string(pin, "password_typenewpassword")), hint(pin, "keyboard_text"));
		type(numberKeys(pin), "2468");
		ok.performClick();
		assertEquals("2468", store.getString("lock_password_number"));
		Intent back = Shadows.shadowOf(pin).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// No lock: the old number is asked for, then the lock is off.
		Intent off = clickSettingsRow("setting_lock_no");
		assertEquals("lock_password_no", off.getStringExtra("lock_go"));
		pin = open(PasswordNumberActivity.class, off);
		type(numberKeys(pin), "2468");
		assertEquals("lock_password_no", store.getString("lock_password_group"));
		assertTrue(pin.isFinishing());
	}

	@Test
	public void patternTakesFourPointsAndIsAskedForBeforeItChanges() {
		Intent intent = clickSettingsRow("setting_lock_nine");
		assertEquals(LockPatternSetActivity.class.getName(), intent.getComponent().getClassName());
		LockPatternSetActivity set = open(LockPatternSetActivity.class, intent);
		View confirm = set.findViewById(R.id(set, "lock_pattern_set_button_confirm"));
		draw(set.lockPatternView, "123");
		assertEquals(set.getString(R.string(set, "connectatleastfourpoint_tryagain")), hint(set, "lock_pattern_set_text_notify"));
		confirm.performClick();
		assertEquals("lock_password_no", store.getString("lock_password_group"));
		// 1 to 9 passes 5 on its way: five points.
		draw(set.lockPatternView, "1963");
		confirm.performClick();
		assertEquals("15963", store.getString("lock_password_nine"));
		assertEquals("lock_password_nine", store.getString("lock_password_group"));
		assertEquals(PasswordSkinActivity.class.getName(),
				Shadows.shadowOf(set).getNextStartedActivity().getComponent().getClassName());

		// Switching to a number password asks for the pattern first.
		Intent toNumber = clickSettingsRow("setting_lock_number");
		assertEquals("lock_password_number", toNumber.getStringExtra("lock_go"));
		LockPatternSetActivity verify = open(LockPatternSetActivity.class, toNumber);
		draw(verify.lockPatternView, "1478");
		assertEquals(verify.getString(R.string(verify, "password_passwordnotmatch")), hint(verify, "lock_pattern_set_text_notify"));
		assertNull(Shadows.shadowOf(verify).getNextStartedActivity());
		draw(verify.lockPatternView, "1963");
		assertEquals(PasswordNumberActivity.class.getName(),
				Shadows.shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
		assertTrue(verify.isFinishing());
	}

	private static boolean editorReady() {
		try {
			return ScreenEditor.getInstance().getFirstModule() != null;
		} catch (RuntimeException e) {
			return false;
		}
	}

	@Test
	public void diyScreensSetThePasswordOverTheEditorsTheme() throws Exception {
		Robolectric.buildActivity(DIYEditorActivity.class, new Intent(app, DIYEditorActivity.class)).setup();
		long end = System.currentTimeMillis() + 8000;
		while (!editorReady() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(editorReady());
		// As the skin editors start the password step: for a result, marked as from the editor.
		Intent intent = new Intent(app, LockPatternSet4DiyActivity.class).putExtra("edit_from_edit_skin", 1);
		LockPatternSet4DiyActivity pattern = open(LockPatternSet4DiyActivity.class, intent);
		draw(pattern.lockPatternView, "7412");
		EditFixture.tapOnScreen(pattern.findViewById(R.id(pattern, "lock_pattern_set_button_confirm")));
		assertEquals("7412", store.getString("lock_password_nine"));
		assertEquals(100, Shadows.shadowOf(pattern).getResultCode());

		intent = new Intent(app, PasswordNumber4DiyActivity.class).putExtra("edit_from_edit_skin", 1);
		PasswordNumber4DiyActivity pin = open(PasswordNumber4DiyActivity.class, intent);
		assertNotNull(numberKeys(pin));
		type(numberKeys(pin), "8520");
		EditFixture.tapOnScreen(pin.findViewById(R.id(pin, "lock_password_set_btn_ok")));
		assertEquals("8520", store.getString("lock_password_number"));
		assertEquals("lock_password_number", store.getString("lock_password_group"));
		assertEquals(100, Shadows.shadowOf(pin).getResultCode());
	}
}
