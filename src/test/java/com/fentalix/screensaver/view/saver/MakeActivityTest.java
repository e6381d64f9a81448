package com.fentalix.screensaver.view.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;

/**
 * The theme maker's test screen shows the theme packed in the app's assets, copied to screenss/ on the
 * sd card, and ends the process once it is unlocked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MakeActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private static void slide(View v, int x2) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, 680, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x2, 680, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, 680, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void showsTheThemeOfTheAssetsAndItsSlideUnlocks() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestServer.use();
		// A theme left in screenss/ from before does not count: the folder is refilled from the assets.
		File dir = new File(Environment.getExternalStorageDirectory(), "screenss");
		dir.mkdirs();
		FileWriter w = new FileWriter(new File(dir, "modules.xml"));
		w.write("<sub standard_width=\"480\" standard_height=\"800\"><color id=\"c\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/></sub>");
		w.close();
		MakeActivity a = Robolectric.buildActivity(MakeActivity.class, new Intent(app, MakeActivity.class)).setup().get();
		assertTrue(new File(dir, "unlock.mp3").isFile());
		assertFalse(a.isFinishing());
		View layout = a.findViewById(R.id(a, "screen_saver_layout_ss"));
		// The background, date and slider of the assets' modules.xml.
		assertEquals(3, ((SaverManager) ReflectionHelpers.getField(layout, "gestureController")).getModules().size());
		// Released short of the unlock area: still locked.
		slide(layout, 200);
		assertTrue(a.isLocked());
		slide(layout, 420);
		assertFalse(a.isLocked());
		assertTrue(a.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
