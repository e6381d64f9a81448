package com.fentalix.screensaver.controler.content.editor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.view.content.activity.edit.EditFixture;
import com.fentalix.screensaver.view.content.activity.edit.EditOutlineActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditSkinActivity;
import com.fentalix.screensaver.view.content.userdefind.activity.EditPWBtnBg;
import com.fentalix.screensaver.view.content.userdefind.activity.ScreenshotActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.lf.mm.control.money.PushUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssemblyEditorManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private static final String FINISHED = "com.fentalix.screensaver.view.content.userdefind.screenshot.finished";

	/** Taps a key of the number board and returns the screenshot screen it opened. */
	private static Intent tap(EditPWBtnBg screen, View board, int x, int y) {
		long t = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		Intent shot = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(ScreenshotActivity.class.getName(), shot.getComponent().getClassName());
		assertEquals("more", shot.getStringExtra("number"));
		return shot;
	}

	/** The number-lock key editor: a screenshot saved for one key goes to that key, "more" to every key. */
	@Test
	public void keyScreenshotGoesToTheKeyOrToAllKeys() throws Exception {
		EditFixture fx = new EditFixture("101");
		LockPasswordConfig.getInstance().setPasswordType(null);
		// As EditOutlineTest: the DIY entry of the skin list, an outline, then the key editor.
		EditSkinActivity skins = Robolectric.buildActivity(EditSkinActivity.class, fx.listIntent(EditSkinActivity.class, "4")).setup().get();
		ListView skinList = skins.findViewById(R.id(skins, "edit_id_showskin_listview"));
		skinList.performItemClick(null, skinList.getHeaderViewsCount(), 0); // row 0, column 0
		EditOutlineActivity outline = Robolectric.buildActivity(EditOutlineActivity.class, Shadows.shadowOf(skins).getNextStartedActivity()).setup().get();
		List<AssemblyPart> outlines = AssemblyCache.getInstance().getOnlineParts("6");
		EditFixture.waitFor(() -> outlines.size() == 2);
		((ListView) outline.findViewById(R.id(outline, "edit_outline_listview"))).performItemClick(null, 0, 0);
		EditFixture.waitFor(() -> Shadows.shadowOf(outline).peekNextStartedActivity() != null);
		EditPWBtnBg keys = Robolectric.buildActivity(EditPWBtnBg.class, Shadows.shadowOf(outline).getNextStartedActivity()).setup().get();
		View board = ((ViewGroup) keys.findViewById(R.id(keys, "layout_body"))).getChildAt(0);
		board.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		board.layout(0, 0, 300, 400); // cells of 100 px: key "1" at (50, 50), key "2" at (150, 50)

		ScreenPasswordSkin skin = (ScreenPasswordSkin) AssemblyEditorManager.getInstance(keys).getCurrentAssembly();
		List<?> buttons = skin.getNumberSkin().getButtons();
		PasswordButton one = (PasswordButton) buttons.get(0), two = (PasswordButton) buttons.get(1);
		String twoBefore = two.getPictureNormal();

		// "Save one": the shot is key 1's picture only.
		Intent shot = tap(keys, board, 50, 50);
		keys.sendBroadcast(new Intent(FINISHED).putExtra("number", "one"));
		EditFixture.waitFor(() -> shot.getStringExtra("save_location").equals(one.getPictureNormal()));
		assertEquals(PushUtils.getNumberButtonPath(skin, one, keys), one.getPictureNormal());
		assertEquals(twoBefore, two.getPictureNormal());

		// "Save more" from key 2: the shot is renamed to the shared "useAll" picture of every key.
		Intent more = tap(keys, board, 150, 50);
		File saved = new File(more.getStringExtra("save_location"));
		saved.getParentFile().mkdirs();
		Files.write(saved.toPath(), new byte[] {1, 2, 3});
		keys.sendBroadcast(new Intent(FINISHED).putExtra("number", "more"));
		String all = PushUtils.getNumberButtonPathWithSuffix(skin, two, keys, "useAll");
		EditFixture.waitFor(() -> all.equals(one.getPictureNormal()));
		for (Object b : buttons) {
			assertEquals(all, ((PasswordButton) b).getPictureNormal());
		}
		assertEquals(3, new File(all).length());
	}
}
