package com.fentalix.screensaver.view.content.custom.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.content.activity.edit.EditLockActivity;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.toolview.BaseToolView;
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
import java.util.HashMap;

/** The nine-dot and number-lock key editors, opened from a DIY module's attribute tool. */
@RunWith(RobolectricTestRunner.class)
public class LockEditorTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private ActivityController<DIYEditorActivity> diy;
	/** The values the tool hands to its module's attribute, in order. */
	private final java.util.List<String> applied = new java.util.ArrayList<>();

	@Before
	public void setUp() throws Exception {
		TestServer.use();
		diy = Robolectric.buildActivity(DIYEditorActivity.class,
				new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DIYEditorActivity.class)).setup();
		final ScreenEditor editor = ScreenEditor.getInstance();
		assertTrue(ScreenEditorTest.waitFor(() -> editor.ready && editor.waitDialog == null));
	}

	@After
	public void tearDown() {
		diy.pause().stop().destroy();
	}

	/** The tool view the attribute panel builds for a module attribute, with the module's extras. */
	private BaseToolView toolFor(String key, String cacheDir) {
		HashMap<String, String> attribute = new HashMap<>();
		attribute.put(key, "");
		attribute.put("attribute_name", "lock");
		attribute.put("cache_folder", cacheDir);
		HashMap<String, Object> extras = new HashMap<>();
		extras.put(key, attribute);
		EditBean bean = (EditBean) new EditorBeanFactory().createEditors(extras).get(0);
		return ToolViewFactory.createToolView(diy.get(), bean, b -> applied.add(b.getValue()));
	}

	/** Taps the tool's entry and opens the EditLockActivity it asks for. */
	private ActivityController<EditLockActivity> open(BaseToolView tool, String type) {
		tool.getView().performClick();
		Intent intent = Shadows.shadowOf(diy.get()).getNextStartedActivity();
		assertEquals(type, intent.getStringExtra("edit_type"));
		ActivityController<EditLockActivity> c = Robolectric.buildActivity(EditLockActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return c;
	}

	@Test
	public void numberLockSavesKeyImagesAndDigitsAndReloadsThem() throws Exception {
		File cache = new File(diy.get().getFilesDir(), "diy2/number");
		BaseToolView tool = toolFor("password_lock", cache.getPath());
		ActivityController<EditLockActivity> c = open(tool, "number");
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
		assertEquals(java.util.Arrays.asList(cache.getAbsolutePath(), "submit"), applied);
		c.pause().stop().destroy();

		// Opening the editor again reads back what was saved.
		ActivityController<EditLockActivity> again = open(tool, "number");
		char[] text = LockEditor.getInstance(again.get(), 1, tool).getData().getButtonText();
		assertEquals('7', text[0]);
		assertEquals('5', text[9]);
		again.pause().stop().destroy();
	}

	@Test
	public void nineLockSavesItsNormalAndPressedKeys() throws Exception {
		BaseToolView tool = toolFor("nine_lock", new File(diy.get().getFilesDir(), "diy2/nine").getPath());
		ActivityController<EditLockActivity> c = open(tool, "nine");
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
