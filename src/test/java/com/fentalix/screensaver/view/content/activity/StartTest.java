package com.fentalix.screensaver.view.content.activity;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.tool.TestServer;
import com.lf.view.tools.activity.BaseWelcomeActivity;
import com.lf.view.tools.settings.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import server.LockServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private LockServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.use();
	}

	@After
	public void tearDown() {
		server.param("gdt_kp", null);
	}

	@Test
	public void appStartListensForScreenOff() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof ScreenSaverApplication);
		SettingsStore settings = SettingsStore.getInstance(app);
		// The lock screen comes up on screen off only while its switch is on.
		settings.putBoolean("screen_switcher", false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());
		settings.putBoolean("screen_switcher", true);
		try {
			app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		} finally {
			settings.putBoolean("screen_switcher", false);
		}
		Intent lock = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(ScreenSaverActivity.class.getName(), lock.getComponent().getClassName());
	}

	@Test
	public void firstRunShowsTheGuide() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitForSteps(welcome);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
		assertEquals("com.lf.view.tools.activity.BaseGuideActivity", next.getComponent().getClassName());
	}

	@Test
	public void secondRunOpensMainAfterThreeSeconds() {
		RuntimeEnvironment.getApplication().getSharedPreferences("base_welcome", 0).edit()
				.putBoolean("guide_shown", true).commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitForSteps(welcome);
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("welcome_activity", next.getStringExtra("com.from.class"));
		assertTrue(welcome.isFinishing());
		// No splash ad was asked for.
		assertNull(welcome.adLayout);
	}

	@Test
	public void splashAdOnlineWithoutAdGoesOn() {
		server.param("gdt_kp", "1");
		RuntimeEnvironment.getApplication().getSharedPreferences("base_welcome", 0).edit()
				.putBoolean("guide_shown", true).commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitForSteps(welcome);
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertNotNull(welcome.adLayout);
		Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Waits (a few seconds at most) until the online step "homeparams" was reported done. */
	@SuppressWarnings("unchecked")
	private static void waitForSteps(WelcomeActivity welcome) {
		try {
			Field f = BaseWelcomeActivity.class.getDeclaredField("loadProgressNames");
			f.setAccessible(true);
			Set<String> steps = (Set<String>) f.get(welcome);
			long deadline = System.currentTimeMillis() + 5000;
			while (steps.contains("homeparams") && System.currentTimeMillis() < deadline) {
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertFalse(steps.contains("homeparams"));
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
