package com.fentalix.screensaver.view.content.userdefind.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.LockPasswordConfig;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.activity.LockPatternSetActivity;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditFixture;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.lf.mm.control.money.PushUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.IntSupplier;

/**
 * The DIY skin chain after the outline: button pictures, then hints and colours, saved into the
 * skin's theme.xml, its zip, description.xml and small picture.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSkinChainTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private EditFixture fx;

	@Before
	public void setUp() throws Exception {
		fx = new EditFixture("101");
		LockPasswordConfig.getInstance().setPasswordType(null);
	}

	@Test
	public void numberKeyPictureHintsAndKeyColourAreSaved() throws Exception {
		EditPWBtnBg buttons = Robolectric.buildActivity(EditPWBtnBg.class, fx.diyButtons("lock_password_number")).setup().get();
		int w = buttons.keyboard.getWidth(), h = buttons.keyboard.getHeight(), cell = Math.min(w / 3, h / 4);
		tap(buttons.keyboard, (w - cell * 3) / 2 + cell / 2, (h - cell * 4) / 2 + cell / 2); // key "1"
		assertEquals("more", photo(buttons));
		EditPWColorAndText screen = next(buttons, EditPWColorAndText.class);
		hints(screen.findViewById(R.id(screen, "layout_body_head")), screen.headTextEditView, "对了", "错了");
		int colour = drag(screen, "line_color_text_color_choice_line", screen.keyboard::getLineColor);

		click(screen, "bottom_bt_right");
		ScreenPasswordSkin saved = saved();
		assertEquals("对了", saved.getNumberSkin().getPromptText().getNormalText());
		assertEquals("错了", saved.getNumberSkin().getPromptText().getWrongText());
		PasswordButton key = (PasswordButton) saved.getNumberSkin().getButtons().get(0);
		assertEquals(String.format("#%08x", colour), key.getColor());
		assertTrue(key.getPictureNormal().endsWith("useAll.jpg")); // one picture for all keys
		assertEquals(SettingsActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ninePicturesAndTrackColourAreSavedAfterThePattern() throws Exception {
		EditSudokuBtnBg buttons = Robolectric.buildActivity(EditSudokuBtnBg.class, fx.diyButtons("lock_password_nine")).setup().get();
		tap(buttons.normalKey, 1, 1);
		assertEquals("one", photo(buttons));
		tap(buttons.pressedKey, 1, 1);
		assertEquals("one", photo(buttons));
		LockPasswordConfig.getInstance().setPasswordType("lock_password_nine"); // a pattern is set: saving goes through it
		EditSudokuLineColorAndText screen = next(buttons, EditSudokuLineColorAndText.class);
		hints(screen.findViewById(R.id(screen, "layout_body_head")), screen.textEditView, "画对了", "画错了");
		int colour = drag(screen, "line_color_text_color_choice_line", screen.keyboard::getLineColor);

		click(screen, "bottom_bt_right");
		ShadowActivity shadow = Shadows.shadowOf(screen);
		ShadowActivity.IntentForResult set = shadow.getNextStartedActivityForResult();
		assertEquals(LockPatternSetActivity.class.getName(), set.intent.getComponent().getClassName());
		assertEquals(321, set.requestCode);
		shadow.receiveResult(set.intent, 100, null);
		ScreenPasswordSkin saved = saved();
		assertEquals("画对了", saved.getNineSkin().getPromptText().getNormalText());
		assertEquals("画错了", saved.getNineSkin().getPromptText().getWrongText());
		assertEquals(String.format("#%08x", colour), saved.getNineSkin().getConnectionLine().getLineNormalColor());
		PasswordButton key = (PasswordButton) saved.getNineSkin().getButtons().get(0);
		assertTrue(key.getPictureNormal().endsWith("nineButtonNormal.jpg"));
		assertTrue(key.getPicturePress().endsWith("nineButtonPress.jpg"));
		assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void voicePhotoHintsAndColourAreSaved() throws Exception {
		EditSpeechBtnBg board = Robolectric.buildActivity(EditSpeechBtnBg.class, fx.diyButtons("lock_password_voice")).setup().get();
		board.voiceboard.performClick();
		assertEquals("one", photo(board));
		EditSpeechColorAndText screen = next(board, EditSpeechColorAndText.class);
		screen.findViewById(R.id(screen, "layout_body_head")).performClick();
		ShadowLooper.idleMainLooper();
		inWindow(screen.findViewById(R.id(screen, "bottom_bt_right"))); // Save, with the hint editor open
		hints(screen.findViewById(R.id(screen, "layout_body_head")), screen.textEditView, "说对了", "说错了");
		int colour = drag(screen, "line_color_text_color_choice_text", screen.tipboard::getTextColor);

		click(screen, "bottom_bt_right");
		ScreenPasswordSkin saved = saved();
		assertEquals("说对了", saved.getVoiceSkin().getPromptText().getNormalText());
		assertEquals("说错了", saved.getVoiceSkin().getPromptText().getWrongText());
		assertEquals(String.format("#%08x", colour), saved.getVoiceSkin().getPromptText().getColor());
		assertTrue(saved.getVoiceSkin().getPhoto().endsWith("voicePhoto.jpg"));
		assertEquals(EditActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** ScreenshotActivity's part, as its test shows it: a picture at save_location, then the broadcast. */
	private String photo(Activity from) throws Exception {
		Intent shot = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(ScreenshotActivity.class.getName(), shot.getComponent().getClassName());
		File file = new File(shot.getStringExtra("save_location"));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		from.sendBroadcast(new Intent("com.fentalix.screensaver.view.content.userdefind.screenshot.finished")
				.putExtra("number", shot.getStringExtra("number")));
		ShadowLooper.idleMainLooper();
		return shot.getStringExtra("number");
	}

	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		click(from, "bottom_bt_right");
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void click(Activity screen, String id) {
		screen.findViewById(R.id(screen, id)).performClick();
	}

	/** Taps the hint, types both hints and saves them, as the edit layer offers it. */
	private static void hints(View head, View edit, String correct, String wrong) {
		head.performClick();
		((EditText) edit.findViewById(R.id(edit.getContext(), "userdefind_edit_text_normal"))).setText(correct);
		((EditText) edit.findViewById(R.id(edit.getContext(), "userdefind_edit_text_error"))).setText(wrong);
		edit.findViewById(R.id(edit.getContext(), "userdefind_edit_save")).performClick();
	}

	/** Drags the colour bar, which stands inside the window, to its right end; the board takes the bar's colour there. */
	private static int drag(Activity screen, String choice, IntSupplier board) {
		int before = board.getAsInt();
		View bar = screen.findViewById(R.id(screen, choice)).findViewById(R.id(screen, "color_bar_color_layout"));
		int[] at = inWindow(bar);
		tap(bar, at[0] + bar.getWidth() - 1, at[1]);
		assertNotEquals(before, board.getAsInt());
		return board.getAsInt();
	}

	/** Where a view stands, which is inside the window. */
	private static int[] inWindow(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight());
		return at;
	}

	/** Waits for the commit's last file, then reads the skin back as the app reads a skin. */
	private ScreenPasswordSkin saved() throws Exception {
		ScreenAssembly skin = AssemblyEditorManager.getInstance(fx.context).getCurrentAssembly();
		File description = new File(PushUtils.getDescriptionPath(skin, fx.context));
		EditFixture.waitFor(description::exists);
		assertTrue(new File(PushUtils.getClassDir(skin, fx.context), skin.getId() + ".zip").length() > 0);
		assertTrue(new File(((ScreenPasswordSkin) skin).getSmallPicturePath(fx.context)).length() > 0);
		String dir = PushUtils.getAssemblyDir(skin, fx.context);
		try (FileInputStream in = new FileInputStream(dir + "/theme.xml")) {
			return PushUtils.parseSkinConfig(new ScreenPasswordSkin(), in, dir + "/");
		}
	}
}
