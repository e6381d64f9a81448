package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheGuide() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ScreenSaverApplication);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
		assertEquals("com.lf.view.tools.activity.BaseGuideActivity", next.getComponent().getClassName());
	}
}
