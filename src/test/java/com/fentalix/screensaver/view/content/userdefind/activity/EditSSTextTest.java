package com.fentalix.screensaver.view.content.userdefind.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.activity.WelcomeActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditFixture;
import com.fentalix.screensaver.view.saver.SaverManager;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.fentalix.view.tools.anim.modules.BaseModule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class EditSSTextTest {

	@Rule
	public final Singletons singletons = new Singletons();

	/** The parts editor opened by this intent, its text row tapped: the text editor that it opens. */
	private static EditSSText openText(Intent parts) throws Exception {
		long loads = EditFixture.editorLoads();
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, parts).setup().get();
		EditFixture.waitFor(() -> EditFixture.editorLoads() > loads);
		assertEquals("默认锁屏", ((android.widget.TextView) edit.findViewById(R.id(edit, "edit_main_title_text"))).getText().toString());
		EditFixture.tapRow(edit, "7");
		return Robolectric.buildActivity(EditSSText.class, Shadows.shadowOf(edit).getNextStartedActivity()).setup().get();
	}

	/** The bundled theme, applied by the first start, has a text part (its switcher and text_edit module) and Chinese words. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the colour bar's picture is read pixel by pixel
	public void editsTextColourAndGlowAndReadsThemBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestServer.use();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		EditFixture.waitFor(() -> Broadcasts.sent().stream().anyMatch(i -> "screen_set_finish".equals(i.getAction())));
		CommonResource bundled = ScreenSaverManager.getInstance(app).getResourceById("default");
		Intent parts = new Intent(app, EditActivity.class).putExtra("edit_commonresource", bundled);
		EditSSText screen = openText(parts);
		assertEquals("你好", screen.customText.getShowText());
		assertEquals(0xffffffff, screen.textColor); // white, with no glow
		assertEquals(0xffffffff, screen.shadowColor);
		assertEquals(0, screen.shadowSize);
		// A finger on the text colour bar picks the bar's colour under it: black at its right end.
		View bar = screen.findViewById(R.id(screen, "ss_text_color_choice_text")).findViewById(R.id(screen, "color_bar_color_layout"));
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2000, 1, 0));
		assertEquals(0xff000000, screen.textColor);

		screen.textColor = 0xff112233; // as TextColorListener / ShadowColorListener set them
		screen.shadowColor = 0x80445566;
		((SeekBar) screen.findViewById(R.id(screen, "line_color_text_shadow_choice_line"))).setProgress(9);
		screen.findViewById(R.id(screen, "bottom_bt_right")).performClick();
		assertEquals(EditActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		EditSSText again = openText(parts); // its load unpacks the saved zip
		assertEquals(0xff112233, again.textColor);
		assertEquals(0x80445566, again.shadowColor);
		assertEquals(9, again.shadowSize);

		// Set as the lock screen again, as its detail screen's button does, then the screen goes off.
		ScreenSaverManager.getInstance(app).applyWallpaper(bundled, app);
		EditFixture.waitFor(() -> Broadcasts.sent().stream().filter(i -> "screen_set_finish".equals(i.getAction())).count() == 2);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		ScreenSaverActivity lock = Robolectric.buildActivity(ScreenSaverActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
		for (Object module : SaverManager.getInstance(lock).getModules()) {
			if ("text".equals(((BaseModule) module).getId())) {
				assertEquals("你好", org.robolectric.util.ReflectionHelpers.getField(module, "text"));
				HashMap extras = ((BaseModule) module).getExtras();
				assertEquals("#ff112233", ((HashMap) extras.get("text_image_color")).get("text_image_color"));
				assertEquals("9", ((HashMap) extras.get("s_radius")).get("s_radius"));
				assertEquals("#80445566", ((HashMap) extras.get("color_s")).get("color_s"));
				return;
			}
		}
		throw new AssertionError("no text module");
	}
}
