package com.fentalix.screensaver.view.content.custom.activity;

import org.junit.Rule;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.content.custom.editor.ScreenEditorTest;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.screensaver.view.saver.support.UnlockSoundPlayer;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The unlock-sound picker, opened by the DIY editor's ring tool on the template's slide to unlock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class DIYVoiceChoiceActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Before
	public void setUp() throws Exception {
		TestServer.use();
		com.lf.mm.control.profile.UserInfoManager.getInstance(RuntimeEnvironment.getApplication())
				.saveUserInfo(new org.json.JSONObject("{\"user_id\":\"7\",\"name\":\"tester\"}"));
	}

	static boolean waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	private static void slide(View v, int x1, int x2, int y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x2, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aDiyLockScreenSlidesOpenWithTheSoundPickedForIt() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ActivityController<DIYEditorActivity> editor = ScreenEditorTest.openFromHome();
		// The template's slide to unlock lies at the bottom; its ring tool (top right) opens the picker.
		ScreenEditorTest.select(110, 610);
		ScreenEditorTest.tapTool(true, false);
		Intent intent = Shadows.shadowOf(editor.get()).getNextStartedActivity();
		ActivityController<DIYVoiceChoiceActivity> c = Robolectric.buildActivity(DIYVoiceChoiceActivity.class, intent).setup();
		final DIYVoiceChoiceActivity picker = c.get();
		final ListView list = picker.findViewById(R.id(picker, "diy_id_showvoice_listview"));
		// The default sound first, then the server's sounds of class 5, two to a row.
		assertTrue(waitFor(() -> ((java.util.List) picker.queryLocal("5")).size() == 3 && list.isEnabled()));
		// The right cell of the first row.
		picker.onTouch(list, MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, 10000, 5, 0));
		list.performItemClick(null, 0, 0);
		assertTrue(waitFor(() -> picker.selectedAssembly != null && "501".equals(picker.selectedAssembly.getId())));
		TextView name = picker.findViewById(R.id(picker, "diy_id_showvoice_voicename"));
		assertEquals("清脆水滴", name.getText().toString());
		picker.findViewById(R.id(picker, "diy_voice_confirm")).performClick();
		assertTrue(picker.isFinishing());
		byte[] sound = Files.readAllBytes(new File(picker.selectedAssembly.getResourcePath()).toPath());
		c.pause().stop().destroy();
		// Opened again, the picker starts on the DIY's sound; confirmed as it is, the sound stays.
		ScreenEditorTest.tapTool(true, false);
		c = Robolectric.buildActivity(DIYVoiceChoiceActivity.class, Shadows.shadowOf(editor.get()).getNextStartedActivity()).setup();
		c.get().findViewById(R.id(app, "diy_voice_confirm")).performClick();
		assertArrayEquals(sound, Files.readAllBytes(new File(ResourcePaths.getDiyDir(app), "unlock.mp3").toPath()));
		c.pause().stop().destroy();

		// Saved and applied from its detail screen, it is the lock screen that the screen going off brings up.
		DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class, ScreenEditorTest.saveAs(editor, "滑动解锁")).setup().get();
		Thread.sleep(850); // taps closer than 800 ms apart are dropped as double taps
		detail.findViewById(R.id(app, "spdetail_layout_bottom_center")).performClick();
		assertTrue(waitFor(() -> Broadcasts.sent().stream().anyMatch(i -> "screen_set_finish".equals(i.getAction()))));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		ScreenSaverActivity lock = Robolectric.buildActivity(ScreenSaverActivity.class,
				Shadows.shadowOf((android.app.Application) app).getNextStartedActivity()).setup().get();
		View ss = lock.findViewById(R.id(lock, "screen_saver_layout_ss"));
		// The knob (60..160, 560..660) let go short of the slide's right end (320..420): still locked.
		slide(ss, 110, 250, 610);
		assertTrue(lock.isLocked());
		slide(ss, 110, 370, 610);
		assertFalse(lock.isLocked());
		File played = new File(ResourcePaths.getRouteDir(app), "unlock.mp3");
		assertArrayEquals(sound, Files.readAllBytes(played.toPath()));
		Field pool = UnlockSoundPlayer.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(Shadows.shadowOf((SoundPool) pool.get(UnlockSoundPlayer.getInstance(app))).wasPathPlayed(played.getAbsolutePath()));
	}

	@Test
	public void aFailedPageIsFetchedAgainOnATapOnTheFooter() throws Exception {
		// More sounds than a page (20), so the end of the list asks for page 2. JUnit's default (name hash)
		// order runs this after the test above, which counts the server's own 2 sounds.
		TestServer.use().sounds(25);
		ActivityController<DIYEditorActivity> editor = ScreenEditorTest.openFromHome();
		ScreenEditorTest.select(110, 610);
		ScreenEditorTest.tapTool(true, false);
		final DIYVoiceChoiceActivity picker = Robolectric.buildActivity(DIYVoiceChoiceActivity.class,
				Shadows.shadowOf(editor.get()).getNextStartedActivity()).setup().get();
		final ListView list = picker.findViewById(R.id(picker, "diy_id_showvoice_listview"));
		assertTrue(waitFor(() -> ((java.util.List) picker.queryLocal("5")).size() == 21 && list.isEnabled()));
		final TextView retry = picker.footerView.findViewById(R.id(picker, "footview_load_fail"));
		// Page 2 is asked for at the end of the list while the server is unreachable: the footer offers to load again.
		Field base = com.fentalix.tool.ServerUrl.class.getDeclaredField("base");
		base.setAccessible(true);
		base.set(null, "http://127.0.0.1:1");
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		picker.onScrollStateChanged(list, 0);
		assertTrue(waitFor(() -> picker.footerView.getVisibility() == View.VISIBLE && retry.getVisibility() == View.VISIBLE && list.isEnabled()));
		TestServer.use();
		retry.performClick();
		assertTrue(waitFor(() -> ((java.util.List) picker.queryLocal("5")).size() == 26));
		// Loaded again on the refresh notice, the list keeps one footer.
		picker.sendBroadcast(new Intent("screen_web_not_refresh").putExtra("screen_web_socket_refresh_key", "diy_showvoice_refresh"));
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.getFooterViewsCount());
	}
}
