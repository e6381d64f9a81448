package com.fentalix.screensaver.view.saver.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.saver.SSLayout;
import com.fentalix.screensaver.view.saver.SaverManager;
import com.fentalix.tool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverActivityTest {

	private Application app;
	private File theme;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		theme = new File(ResourcePaths.getRouteDir(app));
		theme.mkdirs();
		write("modules.xml", "<modules><sub standard_width=\"480\" standard_height=\"800\" code_version=\"7\"/>"
				+ "<image id=\"bg\" folder=\"bg\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/></modules>");
		write("rects.xml", "<rects unlock=\"1\"><rect id=\"a\" code=\"1\"><down_rect tx=\"0\" ty=\"0\" bx=\"100\" by=\"100\"/>"
				+ "<up_rect operation=\"0\" id=\"u\" tx=\"300\" ty=\"300\" bx=\"400\" by=\"400\"/></rect></rects>");
		png("bg/1.png");
	}

	private void write(String name, String text) throws Exception {
		FileWriter w = new FileWriter(new File(theme, name));
		w.write(text);
		w.close();
	}

	private void png(String name) throws Exception {
		File f = new File(theme, name);
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366aa);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void screenOffBringsUpTheLockScreen() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent started = Shadows.shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(ScreenSaverActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<ScreenSaverActivity> c = Robolectric.buildActivity(ScreenSaverActivity.class, started).setup();
		ScreenSaverActivity a = c.get();
		assertEquals(1, SaverManager.getInstance(a).getModules().size());
		SSLayout ss = (SSLayout) a.findViewById(R.id(a, "screen_saver_layout_ss"));
		long t = SystemClock.uptimeMillis();
		ss.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		ss.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 350, 350, 0));
		ss.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 350, 350, 0));
		ShadowLooper.idleMainLooper();
		Intent sent = null;
		for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) {
			if ("lf.unlock.action.nomarl".equals(i.getAction())) sent = i;
		}
		assertNotNull(sent);
	}
}
