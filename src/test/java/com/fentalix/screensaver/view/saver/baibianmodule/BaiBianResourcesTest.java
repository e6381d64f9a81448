package com.fentalix.screensaver.view.saver.baibianmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.saver.SaverManager;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.screensaver.view.saver.modules.BaiBianBgGroup;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.tool.EnterenceModuleEntry;
import com.lf.mm.control.money.PushUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import server.LockServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The changing background of a theme (baibian_bg_group): each time the screen comes on, the next
 * downloaded background, or a background ad of list 1088, is unpacked into the group's folder "1",
 * which the lock screen draws from its next reset (after the unlock) on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class BaiBianResourcesTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private File theme;

	@After
	public void tearDown() throws Exception {
		TestServer.use().entries("1088", null);
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
		theme = new File(ResourcePaths.getRouteDir(app));
		write(new File(theme, "modules.xml"), "<sub standard_width=\"480\" standard_height=\"800\" code_version=\"7\">"
				+ "<baibian_bg_group id=\"bb\" folder=\"bb\" style=\"plain\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/></sub>");
		write(new File(theme, "bb/modules.xml"), "<sub><image id=\"bg\" folder=\"bb\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/></sub>");
		png(new File(theme, "bb/0.png"), 0xff00ff00);
		write(new File(theme, "rects.xml"), "<rects unlock=\"1\"><rect id=\"a\" code=\"1\"><down_rect tx=\"0\" ty=\"0\" bx=\"100\" by=\"100\"/>"
				+ "<up_rect operation=\"0\" id=\"u\" tx=\"300\" ty=\"300\" bx=\"400\" by=\"400\"/></rect></rects>");
	}

	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(f)) {
			w.write(text);
		}
	}

	private static void png(File f, int color) throws Exception {
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** A downloaded background as the server packs one: a top folder, then the group's folder. */
	private void download(int index, int color) throws Exception {
		File zip = new File(PushUtils.getDownloadFolder(app), index + "/1.zip");
		zip.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("bg" + index + "/bg/modules.xml"));
			out.write("<sub><image id=\"bg\" folder=\"bg\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/></sub>".getBytes("UTF-8"));
			out.putNextEntry(new ZipEntry("bg" + index + "/bg/a.png"));
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private ActivityController<ScreenSaverActivity> screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		return Robolectric.buildActivity(ScreenSaverActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup();
	}

	private int rotations() {
		int n = 0;
		for (Intent i : Broadcasts.sent()) {
			n += "info_baibian".equals(i.getAction()) ? 1 : 0;
		}
		return n;
	}

	/** The screen comes on, the background is swapped, the user slides to unlock and the lock screen stops. */
	private BaiBianBgGroup screenOnThenUnlock(ActivityController<ScreenSaverActivity> c) throws Exception {
		int before = rotations();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		long end = System.currentTimeMillis() + 10000;
		while (rotations() == before) {
			assertTrue("no rotation", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals("status_replace_done", BaiBianResources.getInstance().getStatus());
		View ss = c.get().findViewById(R.id(c.get(), "screen_saver_layout_ss"));
		long t = SystemClock.uptimeMillis();
		ss.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		ss.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 350, 350, 0));
		ss.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 350, 350, 0));
		ShadowLooper.idleMainLooper();
		c.pause().stop();
		return (BaiBianBgGroup) SaverManager.getInstance(c.get()).getModules().get(0);
	}

	private static int shown(BaiBianBgGroup group) {
		Bitmap b = ReflectionHelpers.getField(group.getChildren().get(0), "bitmap");
		return b.getPixel(0, 0);
	}

	@Test
	public void eachScreenOnBringsTheNextDownloadedBackground() throws Exception {
		ActivityController<ScreenSaverActivity> c = screenOff();
		BaiBianBgGroup group = (BaiBianBgGroup) SaverManager.getInstance(c.get()).getModules().get(0);
		assertEquals(0xff00ff00, shown(group));
		download(0, 0xffff0000);
		download(1, 0xff0000ff);
		group = screenOnThenUnlock(c);
		assertEquals("bb/1", ((BaseModule) group.getChildren().get(0)).getFolder());
		assertEquals(0xffff0000, shown(group));
		c.restart().resume();
		assertEquals(0xff0000ff, shown(screenOnThenUnlock(c)));
		c.restart().resume();
		assertEquals(0xffff0000, shown(screenOnThenUnlock(c)));
	}

	private static Map<String, Object> ad(String id, String perDay, String theme) throws Exception {
		return Map.of("id", id, "text", "ad", "status", "1", "match", "EntryMatcherMyAds", "intent", "", "image",
				TestServer.use().url() + "/res/" + theme + "/" + theme + "big.png", "extras", Map.of("ad_id", "9",
						"push_id", "p" + id, "push_num", perDay, "push_type", "time", "hour_from", "0", "hour_end", "2400"));
	}

	@Test
	public void aListedBackgroundAdBecomesTheLockBackground() throws Exception {
		// The server puts up background ads (list 1088): one shown no time a day is passed over for the next, whose
		// picture is the orange theme's preview.
		LockServer server = TestServer.use();
		server.entries("1088", List.of(ad("none", "0", "103"), ad("bgad", "2", "104")));
		ActivityController<ScreenSaverActivity> c = screenOff();
		download(0, 0xffff0000);
		BaiBianBgGroup group = screenOnThenUnlock(c);
		// The ad wins over the downloaded background: its picture went in as bg_group/1.png of the DIY base.
		assertEquals("bgad", group.getSource().getValue());
		assertEquals("bgad", ((EnterenceModuleEntry) group.getSource().getData()).getEntry().getId());
		Bitmap installed = BitmapFactory.decodeFile(new File(theme, "bb/1/1.png").getPath());
		int px = installed.getPixel(0, 0); // saved as a JPEG first
		assertTrue(Integer.toHexString(px), Math.abs((px >> 16 & 0xff) - 0xf0) < 8 && Math.abs((px >> 8 & 0xff) - 0x8a) < 8
				&& Math.abs((px & 0xff) - 0x5d) < 8);
		assertEquals("bb/1", ((BaseModule) group.getChildren().get(0)).getFolder());
		assertEquals(installed.getPixel(0, 0), shown(group));
		// A tap on the ad's background, outside the hot area, opens the ad.
		View ss = c.get().findViewById(R.id(c.get(), "screen_saver_layout_ss"));
		long t = SystemClock.uptimeMillis();
		ss.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 600, 0));
		ss.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 600, 0));
		assertEquals("9", Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("ad_id"));
	}
}
