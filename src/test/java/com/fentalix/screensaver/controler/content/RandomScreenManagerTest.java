package com.fentalix.screensaver.controler.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.fentalix.screensaver.view.content.activity.MainActivity;
import com.fentalix.screensaver.view.content.custom.editor.ScreenEditorTest;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;
import com.fentalix.screensaver.view.saver.SaverManager;
import com.fentalix.screensaver.view.saver.modules.UnlockGroup;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.view.tools.settings.SettingsStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Random lock screens: switched on in the local tab, each unlock unpacks another downloaded theme. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class RandomScreenManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	/** Taps the first cell of the local list, the random switch. */
	private static void tapRandomSwitch(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		HelpScreenManagerTest.touch(list, MotionEvent.ACTION_DOWN, 10, 10);
		list.performItemClick(list.getChildAt(0), 0, 0);
	}

	/** Slides the DIY template's knob (60..160, 560..660) to the slide's right end. */
	private static void unlock(ScreenSaverActivity lock) {
		HelpScreenManagerTest.slide(lock.findViewById(R.id(lock, "screen_saver_layout_ss")), 110, 610, 370, 610);
	}

	private int finished() {
		return (int) Broadcasts.sent().stream().filter(i -> i.getAction().equals("screen_random_finish")).count();
	}

	/**
	 * Makes two DIY lock screens in the editor from the home's DIY button, applies the second and switches
	 * the rotation on in the local tab; gives the first's id and the second's.
	 */
	private String[] twoOwnDiysInRotation() throws Exception {
		com.lf.mm.control.profile.UserInfoManager.getInstance(app).saveUserInfo(new org.json.JSONObject("{\"user_id\":\"7\"}"));
		String first = ScreenEditorTest.saveAs(ScreenEditorTest.openFromHome(), "第一个").getStringExtra("comResourcePosition");
		Intent second = ScreenEditorTest.saveAs(ScreenEditorTest.openFromHome(), "第二个");
		Thread.sleep(850); // taps closer than 800 ms apart are dropped as double taps
		Robolectric.buildActivity(DetailBroadCast.class, second).setup().get().findViewById(R.id(app, "spdetail_layout_bottom_center")).performClick();
		HelpScreenManagerTest.waitFor(() -> Broadcasts.sent().stream().anyMatch(i -> i.getAction().equals("screen_set_finish")));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("com.from.class", "welcome_activity")).setup().get();
		((android.support.v4.view.ViewPager) main.findViewById(R.id(main, "fragment_viewPager"))).setCurrentItem(2);
		tapRandomSwitch((ListView) main.findViewById(R.id(main, "myself_list_resource")));
		return new String[] {first, second.getStringExtra("comResourcePosition")};
	}

	/** Two DIY lock screens made in the editor from the home's DIY button take turns across unlocks, each sliding open. */
	@Test
	public void ownDiyLockScreensTakeTurnsAndEachSlidesOpen() throws Exception {
		String[] diys = twoOwnDiysInRotation();
		String first = diys[0];

		// The local list, the bundled theme and the two DIYs, is the pool: each unlock puts up another theme
		// than the last; within a few unlocks the first DIY takes its turn.
		String last = diys[1];
		for (int n = 1; !first.equals(last); n++) {
			assertTrue(n <= 8);
			ActivityController<ScreenSaverActivity> lock = HelpScreenManagerTest.lockScreen(app);
			unlock(lock.get());
			assertFalse(lock.get().isLocked());
			lock.pause().stop();
			final int done = n;
			HelpScreenManagerTest.waitFor(() -> finished() == done);
			// One lock screen at a time, as its single task keeps it.
			lock.destroy();
			String shown = Broadcasts.sent().stream().filter(i -> i.getAction().equals("screen_random_finish")).skip(n - 1).findFirst().get().getStringExtra("id");
			assertFalse(last.equals(shown));
			last = shown;
		}
		// Unpacked beside the applied one, it is the lock screen now.
		assertFalse(ResourcePaths.getApplyDir(app).equals(ResourcePaths.getRouteDir(app)));
		ActivityController<ScreenSaverActivity> lock = HelpScreenManagerTest.lockScreen(app);
		assertTrue(SaverManager.getInstance(lock.get()).getModules().get(1) instanceof UnlockGroup);
		unlock(lock.get());
		assertFalse(lock.get().isLocked());
	}

	/**
	 * As on a device, the one lock screen (its single task, moved to the back at each unlock) comes back at
	 * each screen off: each time it shows the theme unpacked after the unlock before.
	 */
	@Test
	public void theLockScreenKeptAcrossUnlocksShowsTheThemeUnpackedLast() throws Exception {
		twoOwnDiysInRotation();
		ActivityController<ScreenSaverActivity> lock = HelpScreenManagerTest.lockScreen(app);
		for (int n = 1; n <= 3; n++) {
			unlock(lock.get());
			assertFalse(lock.get().isLocked());
			lock.pause().stop();
			final int done = n;
			HelpScreenManagerTest.waitFor(() -> finished() == done);
			app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			lock.restart().newIntent(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()).resume();
			assertEquals(ResourcePaths.getRouteDir(app), lock.get().getScreenCache());
			assertEquals(ResourcePaths.getRouteDir(app), SaverManager.getInstance(app).getConfigName());
		}
	}

	@Test
	public void eachUnlockUnpacksAnotherLocalThemeWhileTheSwitchIsOn() throws Exception {
		HelpScreenManagerTest.applied(app);
		HelpScreenManagerTest.downloaded(app, "102");
		ScreenSaverManager manager = ScreenSaverManager.getInstance(app);
		assertEquals(2, manager.getAllResources().size());

		Intent intent = new Intent(app, MainActivity.class).putExtra("com.from.class", "welcome_activity");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		((android.support.v4.view.ViewPager) main.findViewById(R.id(main, "fragment_viewPager"))).setCurrentItem(2);
		ListView local = (ListView) main.findViewById(R.id(main, "myself_list_resource"));
		tapRandomSwitch(local);
		assertTrue(SettingsStore.getInstance(app).getBoolean("lock_screen_random"));

		ActivityController<ScreenSaverActivity> lock = HelpScreenManagerTest.lockScreen(app);
		HelpScreenManagerTest.unlock(lock.get());
		lock.pause().stop();
		HelpScreenManagerTest.waitFor(() -> finished() == 1);
		Intent done = Broadcasts.sent().stream().filter(i -> i.getAction().equals("screen_random_finish")).findFirst().get();
		// The first in the list is never the first pick.
		CommonResource picked = manager.getResourceById(done.getStringExtra("id"));
		assertTrue(ResourceCache.getInstance(app).getCachedGroupList("-2").indexOf(picked) > 0);
		assertTrue(new File(ResourcePaths.getApplyDir(app).replace(".apply", "2"), "modules.xml").exists());
		assertEquals("locked", app.getSharedPreferences("random", 0).getString("screen_status", ""));
		// A theme without its key does not pass the check: the lock screen stays on the applied one.
		assertEquals(ResourcePaths.getApplyDir(app), ResourcePaths.getRouteDir(app));

		// Switched off, an unlock changes nothing.
		tapRandomSwitch(local);
		assertFalse(SettingsStore.getInstance(app).getBoolean("lock_screen_random"));
		lock = HelpScreenManagerTest.lockScreen(app);
		HelpScreenManagerTest.unlock(lock.get());
		lock.pause().stop();
		Thread.sleep(200);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(1, finished());
	}

	/**
	 * Own themes downloaded from the DIY square (105, 106) take turns, then the home opens and loads its
	 * lists; each lock screen comes up before the next theme is unpacked, and the screen before it goes
	 * (its single task keeps one): each shows the newest theme unpacked, and none throws when its blur
	 * refresh comes due.
	 */
	@Test
	public void lockScreensStartedWhileAThemeUnpacksShowTheNewestAndNoneThrows() throws Exception {
		ScreenSaverManager manager = ScreenSaverManager.getInstance(app);
		manager.applyWallpaper(HelpScreenManagerTest.downloaded(app, "101"), app);
		HelpScreenManagerTest.waitFor(() -> Broadcasts.sent().stream().anyMatch(i -> i.getAction().equals("screen_set_finish")));
		String[] status = new String[1];
		manager.loadDiySquare(new com.fentalix.screensaver.controler.tools.DownloadListener() {
			public void onStart() {
			}

			public void onResult(String key, String s) {
				status[0] = s;
			}
		}, 0, 12);
		HelpScreenManagerTest.waitFor(() -> status[0] != null);
		for (String id : new String[] {"105", "106"}) {
			CommonResource own = (CommonResource) manager.getCachedResources("-19").stream().filter(r -> id.equals(((CommonResource) r).getResourceId())).findFirst().get();
			manager.addResource(own);
			HelpScreenManagerTest.waitFor(() -> "downloaded".equals(own.isResourceCanUse()));
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("com.from.class", "welcome_activity")).setup().get();
		HelpScreenManagerTest.waitFor(() -> !ResourceCache.getInstance(app).getCachedGroupList("home_page_resources").isEmpty());
		((android.support.v4.view.ViewPager) main.findViewById(R.id(main, "fragment_viewPager"))).setCurrentItem(2);
		tapRandomSwitch((ListView) main.findViewById(R.id(main, "myself_list_resource")));

		// Three screens at least, and on until an own theme is the one unpacked last.
		ActivityController<ScreenSaverActivity> lock = HelpScreenManagerTest.lockScreen(app);
		String last = "";
		for (int n = 1; n <= 3 || !last.startsWith("10") || last.equals("101"); n++) {
			assertTrue(n <= 16);
			// The themes' slide goes up from the knob (190..290, 620..720).
			HelpScreenManagerTest.slide(lock.get().findViewById(R.id(lock.get(), "screen_saver_layout_ss")), 240, 670, 240, 150);
			assertFalse(lock.get().isLocked());
			ActivityController<ScreenSaverActivity> next;
			// The unpack that the unlock starts waits for the apply lock while the next screen comes up.
			synchronized (RandomScreenManager.getInstance(app).lock) {
				lock.pause().stop();
				next = HelpScreenManagerTest.lockScreen(app);
				assertEquals(ResourcePaths.getRouteDir(app), SaverManager.getInstance(app).getConfigName());
				lock.destroy();
			}
			final int done = n;
			HelpScreenManagerTest.waitFor(() -> finished() == done);
			org.robolectric.shadows.ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			last = Broadcasts.sent().stream().filter(i -> i.getAction().equals("screen_random_finish")).skip(n - 1).findFirst().get().getStringExtra("id");
			lock = next;
		}
		// The next screen shows the own theme, unpacked beside the applied one.
		lock.pause().stop().destroy();
		HelpScreenManagerTest.lockScreen(app);
		assertFalse(ResourcePaths.getApplyDir(app).equals(ResourcePaths.getRouteDir(app)));
		assertEquals(ResourcePaths.getRouteDir(app), SaverManager.getInstance(app).getConfigName());
	}
}
