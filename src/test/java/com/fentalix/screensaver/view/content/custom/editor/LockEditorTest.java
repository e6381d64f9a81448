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
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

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
		diy.pause().stop().destroy();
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

		// Opening the editor again reads back what was saved.
		ActivityController<EditLockActivity> again = open("数字按键", "number");
		char[] text = LockEditor.getInstance(again.get(), 1, com.fentalix.screensaver.view.content.custom.toolview.ImagesNumberLockEditor.getInstance()).getData().getButtonText();
		assertEquals('7', text[0]);
		assertEquals('5', text[9]);
		again.pause().stop().destroy();
	}

	@Test
	public void nineLockSavesItsNormalAndPressedKeys() throws Exception {
		ScreenEditorTest.addPart(diy, "14", 0);
		// One unlock part only: the nine-grid takes the place of the template's slide.
		ScreenEditor editor = ScreenEditor.getInstance();
		assertEquals(2, editor.moduleParams.size());
		assertTrue(editor.moduleParams.keySet().stream().noneMatch(m -> m instanceof com.fentalix.screensaver.view.saver.modules.UnlockGroup));
		ActivityController<EditLockActivity> c = open("九宫格按键", "nine");
		EditLockActivity lock = c.get();
		assertTrue(!lock.isFinishing());
		lock.findViewById(R.id(lock, "edit_ok")).performClick();
		assertTrue(lock.isFinishing());
		File display = new File(ResourcePaths.getDiyDir(lock), "unlock_nine/display");
		assertTrue(new File(display, "nor.png").length() > 0);
		assertTrue(new File(display, "press.png").length() > 0);
		assertTrue(new File(display, "cfg.json").exists());
		assertTrue(new File(diy.get().getFilesDir(), "diy2/nine/data_holder.json").exists());
		c.pause().stop().destroy();
	}
}
