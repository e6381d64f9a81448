package com.lf.mm.activity.content;

import org.junit.Rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.activity.welcome.GuideActivity;
import com.lf.mm.control.SessionManager;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.profile.UserInfoManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// No money task on offer: the splash's paused task control would load its image.
		TestServer.use().tasks(java.util.Collections.emptyList());
		Singletons.reset(UserInfoManager.class, SessionManager.class, TaskControlManager.class);
	}

	@Test
	public void lockScreenActionOpensTheModule() {
		TaskControlManager.getInstance(app);
		app.sendBroadcast(new Intent("lf.unlock.action.TO_LH_MAIN"));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Intent start = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
	}

	@Test
	public void userWithoutPhoneGoesToTheGuide() {
		assertEquals(GuideActivity.class.getName(), startAndWait().getComponent().getClassName());
	}

	@Test
	public void userWithPhoneGoesToTheModulesHome() throws Exception {
		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", "w1").put("phone", "13800000002"));
		assertEquals(MainActivity.class.getName(), startAndWait().getComponent().getClassName());
	}

	private Intent startAndWait() {
		// The online switch turns the lock-screen part off, so no resource sync is waited for.
		app.getSharedPreferences("mobclick_online_config", 0).edit().putString("screensaver_function_switch", "1").commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Not before the splash has shown for 1.5 s.
		ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
		assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		return Shadows.shadowOf(welcome).getNextStartedActivity();
	}
}
