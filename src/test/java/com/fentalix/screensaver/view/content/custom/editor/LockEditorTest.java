package com.fentalix.screensaver.view.content.custom.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.content.activity.edit.EditLockActivity;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.screensaver.view.saver.modules.PasswordLockModule;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.lf.view.tools.settings.SettingsStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The nine-dot and number-lock key editors, opened from the attributes tool of the server's unlock parts in the DIY editor. */
@RunWith(RobolectricTestRunner.class)
public class LockEditorTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private ActivityController<DIYEditorActivity> diy;

	@Before
	public void setUp() throws Exception {
		TestServer.use();
		diy = ScreenEditorTest.openFromHome();
	}

	@After
	public void tearDown() {
		if (!diy.get().isDestroyed()) {
			diy.pause().stop().destroy();
		}
	}

	/** Taps the key editor's entry in the selected part's attribute menu and opens the EditLockActivity it asks for. */
	private ActivityController<EditLockActivity> open(String name, String type) {
		ModuleEditor editor = ScreenEditor.getInstance().controlView;
		if (!editor.menuShown) {
			ScreenEditorTest.tapTool(false, true);
		}
		TextView entry = (TextView) editor.menuLayout.getChildAt(0);
		assertEquals(name, entry.getText().toString());
		entry.performClick();
		Intent intent = Shadows.shadowOf(diy.get()).getNextStartedActivity();
		assertEquals(type, intent.getStringExtra("edit_type"));
		ActivityController<EditLockActivity> c = Robolectric.buildActivity(EditLockActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return c;
	}

	@Test
	public void numberLockSavesKeyImagesAndDigitsAndReloadsThem() throws Exception {
		ScreenEditorTest.addPart(diy, "14", 1);
		ActivityController<EditLockActivity> c = open("数字按键", "number");
		EditLockActivity lock = c.get();
		assertTrue(!lock.isFinishing());
		// The text tab holds the digit boxes; a digit typed in the first box becomes its key's text.
		lock.findViewById(R.id(lock, "edit_text")).performClick();
		ShadowLooper.idleMainLooper();
		ViewGroup content = lock.findViewById(R.id(lock, "content"));
		ViewGroup textLayer = (ViewGroup) content.getChildAt(1);
		assertEquals(View.VISIBLE, textLayer.getVisibility());
		ViewGroup board = textLayer.findViewById(R.id(lock, "editboard"));
		((EditText) ((ViewGroup) board.getChildAt(0)).getChildAt(0)).setText("7");
		((EditText) ((ViewGroup) board.getChildAt(3)).getChildAt(0)).setText("5");
		lock.findViewById(R.id(lock, "edit_ok")).performClick();
		assertTrue(lock.isFinishing());
		File display = new File(ResourcePaths.getDiyDir(lock), "unlock_number/display");
		for (String name : new String[] {"0_nor.png", "9_press.png", "tip_nor.png", "tip_press.png"}) {
			assertTrue(name, new File(display, name).length() > 0);
		}
		JSONObject cfg = new JSONObject(com.lf.mm.control.money.PushUtils.readStreamText(
				new java.io.FileInputStream(new File(display, "cfg.json"))));
		assertEquals('7', cfg.getString("btn_text").charAt(0));
		assertEquals('5', cfg.getString("btn_text").charAt(9));
		c.pause().stop().destroy();

		// Opening the editor again reads back what was saved; a text colour picked there joins it.
		ActivityController<EditLockActivity> again = open("数字按键", "number");
		lock = again.get();
		char[] text = LockEditor.getInstance(lock, 1, com.fentalix.screensaver.view.content.custom.toolview.ImagesNumberLockEditor.getInstance()).getData().getButtonText();
		assertEquals('7', text[0]);
		assertEquals('5', text[9]);
		lock.findViewById(R.id(lock, "edit_text")).performClick();
		View bar = lock.findViewById(R.id(lock, "text_color_pick")).findViewById(R.id(lock, "color_bar_color_layout"));
		ScreenEditorTest.touch(bar, android.view.MotionEvent.ACTION_DOWN, 0, 0);
		ScreenEditorTest.touch(bar, android.view.MotionEvent.ACTION_UP, bar.getWidth() / 3, 0);
		ShadowLooper.idleMainLooper();
		int colour = LockEditor.getInstance(lock, 1, null).getData().getTextColor();
		assertTrue(colour != 0x88ffffff);
		lock.findViewById(R.id(lock, "edit_ok")).performClick();
		again.pause().stop().destroy();

		// Saved and applied, the lock screen's pad draws the edited keys (167 px, the server's are 60) in that
		// colour, and the code set on it with the edited keys unlocks it.
		ScreenEditorTest.signIn();
		PasswordLockModule pad = (PasswordLockModule) ScreenEditorTest.saved(ScreenEditorTest.appliedLockScreen(ScreenEditorTest.saveAs(diy, "数字")), "unlock_number");
		pad.render(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
		assertEquals(167, ReflectionHelpers.<android.graphics.Bitmap[]>getField(pad, "normalKeys")[0].getWidth());
		assertEquals(colour, ReflectionHelpers.<android.graphics.Paint>getField(pad, "textPaint").getColor());
		ScreenSaverActivity screen = ScreenEditorTest.lockScreen;
		View layout = screen.findViewById(R.id(screen, "screen_saver_layout_ss"));
		android.graphics.Rect[] keys = ReflectionHelpers.getField(pad, "keys");
		for (int round = 0; round < 2; round++) {
			for (int key : new int[] {0, 1, 10, 0}) {
				ScreenEditorTest.touch(layout, android.view.MotionEvent.ACTION_DOWN, keys[key].centerX(), keys[key].centerY());
				ScreenEditorTest.touch(layout, android.view.MotionEvent.ACTION_UP, keys[key].centerX(), keys[key].centerY());
			}
			if (round == 0) {
				screen.getMainLayout().findViewById(R.id(screen, "screen_set_password_text_save")).performClick();
				assertTrue(screen.isLocked());
			}
		}
		assertEquals("7257", SettingsStore.getInstance(screen).getString("lock_password_number"));
		assertTrue(!screen.isLocked());
	}

	@Test
	public void nineLockSavesItsNormalAndPressedKeys() throws Exception {
		// Two points of the key editor's colour bar, each saved and applied: the lock screen draws each colour.
		int before = 0x882483E1;
		for (int third = 1; third <= 2; third++) {
			if (third > 1) {
				diy = ScreenEditorTest.openFromHome();
			}
			ScreenEditorTest.addPart(diy, "14", 0);
			// One unlock part only: the nine-grid takes the place of the template's slide.
			ScreenEditor editor = ScreenEditor.getInstance();
			assertEquals(2, editor.moduleParams.size());
			assertTrue(editor.moduleParams.keySet().stream().noneMatch(m -> m instanceof com.fentalix.screensaver.view.saver.modules.UnlockGroup));
			ActivityController<EditLockActivity> c = open("九宫格按键", "nine");
			EditLockActivity lock = c.get();
			assertTrue(!lock.isFinishing());
			// The line colour is chosen on the key editor's colour bar, as the number lock's text colour is.
			View bar = lock.findViewById(R.id(lock, "track_color_pick")).findViewById(R.id(lock, "color_bar_color_layout"));
			ScreenEditorTest.touch(bar, android.view.MotionEvent.ACTION_DOWN, 0, 0);
			ScreenEditorTest.touch(bar, android.view.MotionEvent.ACTION_UP, bar.getWidth() * third / 3, 0);
			int colour = LockEditor.getInstance(lock, 0, null).getData().getTrackColor();
			assertTrue(colour != before);
			lock.findViewById(R.id(lock, "edit_ok")).performClick();
			assertTrue(lock.isFinishing());
			File display = new File(ResourcePaths.getDiyDir(lock), "unlock_nine/display");
			assertTrue(new File(display, "nor.png").length() > 0);
			assertTrue(new File(display, "press.png").length() > 0);
			assertTrue(new File(display, "cfg.json").exists());
			assertTrue(new File(diy.get().getFilesDir(), "diy2/nine/data_holder.json").exists());
			c.pause().stop().destroy();

			// Saved and applied, the lock screen draws the pattern's line in the chosen colour.
			ScreenEditorTest.signIn();
			BaseModule grid = ScreenEditorTest.saved(ScreenEditorTest.appliedLockScreen(ScreenEditorTest.saveAs(diy, "九宫格" + third)), "unlock_nine");
			grid.render(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
			assertEquals(colour, ReflectionHelpers.<android.graphics.Paint>getField(grid, "linePaint").getColor());
			before = colour;
		}
	}

	/** Renders a lock module alone on a transparent screen. */
	private static android.graphics.Bitmap render(BaseModule module) {
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888);
		module.render(new android.graphics.Canvas(b));
		return b;
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void anOutlineChosenInTheKeyEditorIsDrawnIntoTheSavedKeys() throws Exception {
		// The image tab lists the server's outlines (type "6"): a green circle (801) and a purple square (802),
		// each chosen, saved and applied in turn.
		int[] rims = {0x4caf6a, 0x8e5cc9};
		for (int i = 0; i < 2; i++) {
			if (i > 0) {
				diy = ScreenEditorTest.openFromHome();
			}
			ScreenEditorTest.addPart(diy, "14", 1);
			ActivityController<EditLockActivity> c = open("数字按键", "number");
			EditLockActivity lock = c.get();
			ViewGroup outlines = (ViewGroup) ((ViewGroup) ((ViewGroup) lock.findViewById(R.id(lock, "content"))).getChildAt(0)).getChildAt(1);
			com.fentalix.view.tools.view.HorizontalDoubleGridView list = (com.fentalix.view.tools.view.HorizontalDoubleGridView) outlines.getChildAt(0);
			android.widget.GridView grid = list.getGrid();
			assertTrue(ScreenEditorTest.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2));
			grid.performItemClick(grid.getChildAt(i), i, i);
			// The chosen outline's masks are known once it is downloaded and unpacked.
			assertTrue(ScreenEditorTest.waitFor(() -> LockEditor.getInstance(lock, 1, null).getPartOutLine().getPictureOutLineMask() != null));
			lock.findViewById(R.id(lock, "edit_ok")).performClick();
			c.pause().stop().destroy();

			// Saved and applied, the lock screen's keys carry the outline's rim.
			ScreenEditorTest.signIn();
			PasswordLockModule pad = (PasswordLockModule) ScreenEditorTest.saved(ScreenEditorTest.appliedLockScreen(ScreenEditorTest.saveAs(diy, "轮廓" + i)), "unlock_number");
			android.graphics.Rect key = ReflectionHelpers.<android.graphics.Rect[]>getField(pad, "keys")[0];
			int rim = render(pad).getPixel(key.centerX(), key.top + 2);
			assertEquals(rims[i], rim & 0xffffff);
		}
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void theNumberPadMarksEachDigitTyped() throws Exception {
		ScreenEditorTest.addPart(diy, "14", 1);
		ActivityController<EditLockActivity> c = open("数字按键", "number");
		c.get().findViewById(R.id(c.get(), "edit_ok")).performClick();
		c.pause().stop().destroy();
		File display = new File(ResourcePaths.getDiyDir(diy.get()), "unlock_number/display");
		int typed = pixel(new File(display, "tip_press.png"));
		int untyped = pixel(new File(display, "tip_nor.png"));
		assertTrue(typed != untyped);

		// On the applied lock screen the row above the keys holds four markers: one for each digit typed.
		ScreenEditorTest.signIn();
		PasswordLockModule pad = (PasswordLockModule) ScreenEditorTest.saved(ScreenEditorTest.appliedLockScreen(ScreenEditorTest.saveAs(diy, "标记")), "unlock_number");
		ScreenSaverActivity screen = ScreenEditorTest.lockScreen;
		View layout = screen.findViewById(R.id(screen, "screen_saver_layout_ss"));
		android.graphics.Rect[] keys = ReflectionHelpers.getField(pad, "keys");
		for (int typedCount = 0; typedCount <= 2; typedCount++) {
			android.graphics.Bitmap shown = render(pad);
			int y = keys[0].top - keys[0].height() / 3;
			int[] counts = new int[2];
			int last = 0;
			for (int x = 0; x < shown.getWidth(); x++) {
				int p = shown.getPixel(x, y);
				if (p != last && (p == typed || p == untyped)) {
					counts[p == typed ? 0 : 1]++;
				}
				last = p;
			}
			assertEquals(typedCount, counts[0]);
			assertEquals(4 - typedCount, counts[1]);
			ScreenEditorTest.touch(layout, android.view.MotionEvent.ACTION_DOWN, keys[4].centerX(), keys[4].centerY());
			ScreenEditorTest.touch(layout, android.view.MotionEvent.ACTION_UP, keys[4].centerX(), keys[4].centerY());
		}
	}

	private static int pixel(File png) {
		android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeFile(png.getAbsolutePath());
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}
}
