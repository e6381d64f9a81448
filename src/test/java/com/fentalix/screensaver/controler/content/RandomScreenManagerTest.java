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

	private int finished() {
		return (int) Broadcasts.sent().stream().filter(i -> i.getAction().equals("screen_random_finish")).count();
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
}
