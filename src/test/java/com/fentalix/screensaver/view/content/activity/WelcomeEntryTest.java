package com.fentalix.screensaver.view.content.activity;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WelcomeEntryTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Before
	public void setUp() throws Exception {
		TestServer.use();
	}

	@After
	public void tearDown() throws Exception {
		TestServer.use().entries("1078", null);
	}

	@Test
	public void theLauncherShowsTheEntriesOfList1078InTurn() throws Exception {
		TestServer.use().entries("1078", List.of(entry("w1", "每日壁纸", "101"), entry("w2", "热门锁屏", "102")));
		assertEquals("每日壁纸", shownText(launch()));
		assertEquals("热门锁屏", shownText(launch()));
	}

	@Test
	public void theEntrysTextShowsUnderATallAndUnderAWidePicture() throws Exception {
		// a theme preview (480x800) and a wallpaper (960x800), each larger than the room under the welcome screen's header
		TestServer.use().entries("1078", List.of(entry("t1", "每日壁纸", "101"), entry("t2", "热门锁屏", "201")));
		assertEquals("每日壁纸", shownText(launch()));
		assertEquals("热门锁屏", shownText(launch()));
	}

	@Test
	public void theLauncherShowsNoEntryWhileList1078IsEmpty() throws Exception {
		assertEquals(0, launch().get().entranceLayout.getChildCount());
	}

	/** The picture is the theme's preview, or a wallpaper's image for a part id (2xx). */
	private static Map<String, Object> entry(String id, String text, String theme) throws Exception {
		return Map.of("id", id, "text", text, "status", "1", "intent", "",
				"image", TestServer.use().url() + (theme.startsWith("2") ? "/part/" + theme + "/" + theme + ".zip" : "/res/" + theme + "/" + theme + "big.png"),
				"extras", Map.of("push_id", id, "push_type", "app_number", "push_when", "0"));
	}

	/** Starts the launcher and waits until it has heard that list 1078 loaded. */
	private static ActivityController<WelcomeActivity> launch() throws InterruptedException {
		int before = loads();
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		long end = System.currentTimeMillis() + 10000;
		while (loads() == before && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue("list 1078 not loaded", loads() > before);
		return welcome;
	}

	private static int loads() {
		return (int) Broadcasts.sent().stream().filter(i -> EntryManager.ACTION_ENTRY_LOADED.equals(i.getAction())
				&& "1078".equals(i.getStringExtra("uri"))).count();
	}

	/**
	 * The text of the one entry shown, once its picture came, with its picture and text both within a 480x800
	 * screen; then the welcome screen goes, as it does before the next launch.
	 */
	private static String shownText(ActivityController<WelcomeActivity> welcome) throws InterruptedException {
		WelcomeActivity shown = welcome.get();
		assertEquals(1, shown.entranceLayout.getChildCount());
		ImageView image = shown.entranceLayout.findViewById(R.id(shown, "entrance_item_image"));
		long end = System.currentTimeMillis() + 10000;
		while (image.getDrawable() == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("entry picture not shown", image.getDrawable() != null);
		View screen = shown.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		TextView label = shown.entranceLayout.findViewById(R.id(shown, "entrance_item_text"));
		int[] at = new int[2];
		image.getLocationInWindow(at);
		assertTrue("entry picture off the screen", image.isShown() && image.getHeight() > 0 && at[1] < 800);
		label.getLocationInWindow(at);
		assertTrue("entry text off the screen", label.isShown() && label.getHeight() > 0 && at[1] + label.getHeight() <= 800);
		String text = label.getText().toString();
		welcome.pause().stop().destroy();
		return text;
	}
}
