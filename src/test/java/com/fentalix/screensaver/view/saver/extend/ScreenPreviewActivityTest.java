package com.fentalix.screensaver.view.saver.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.content.activity.MainActivity;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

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

import java.io.File;
import java.io.FileWriter;

/**
 * The preview with no theme unpacked for it, and the preview of the applied theme that the welcome
 * screen hands on to its next screen (DetailBroadCastTest previews themes from the detail screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ScreenPreviewActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	private void theme() throws Exception {
		File dir = new File(ResourcePaths.getRouteDir(app));
		dir.mkdirs();
		write(new File(dir, "modules.xml"), "<sub standard_width=\"480\" standard_height=\"800\" code_version=\"7\">"
				+ "<color id=\"c\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/></sub>");
		write(new File(dir, "rects.xml"), "<rects unlock=\"1\"><rect id=\"a\" code=\"1\"><down_rect tx=\"0\" ty=\"0\" bx=\"100\" by=\"100\"/>"
				+ "<up_rect operation=\"0\" id=\"u\" tx=\"300\" ty=\"300\" bx=\"400\" by=\"400\"/></rect></rects>");
	}

	private static void write(File f, String text) throws Exception {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	private static void slide(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 350, 350, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 350, 350, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void previewWithoutAThemeClosesAtOnce() {
		new File(ResourcePaths.getBrowserDir(app), "modules.xml").delete();
		ScreenPreviewActivity a = Robolectric.buildActivity(ScreenPreviewActivity.class).setup().get();
		assertTrue(a.isFinishing());
	}

	@Test
	public void previewAfterTheWelcomeClosesItAndGoesOnToItsNextScreen() throws Exception {
		theme();
		Intent intent = new Intent(app, SelfPreviewActivity.class)
				.putExtra("goToClass", MainActivity.class.getName()).putExtra("com.from.class", "welcome_activity");
		SelfPreviewActivity a = Robolectric.buildActivity(SelfPreviewActivity.class, intent).setup().get();
		boolean closed = false;
		for (Intent sent : Broadcasts.sent()) {
			closed |= "finish_welcome".equals(sent.getAction());
		}
		assertTrue(closed);
		slide(a.findViewById(R.id(a, "screen_saver_layout_ss")));
		Intent next = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("welcome_activity", next.getStringExtra("com.from.class"));
		assertTrue(a.isFinishing());
	}
}
