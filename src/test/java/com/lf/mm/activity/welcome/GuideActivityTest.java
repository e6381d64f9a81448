package com.lf.mm.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.lf.mm.activity.content.MainActivity;
import com.lf.mm.activity.content.QQWXLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void guideLeadsToSignInOrToTheTasks() {
		// The money module's welcome opens it for a user without a bound phone.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id(guide, "guide_button_login")).performClick();
		Intent login = Shadows.shadowOf(guide).getNextStartedActivity();
		assertEquals(QQWXLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("register", login.getStringExtra("jump"));
		assertTrue(guide.isFinishing());

		GuideActivity skip = Robolectric.buildActivity(GuideActivity.class).setup().get();
		skip.findViewById(R.id(skip, "guide_button_skip")).performClick();
		assertEquals(MainActivity.class.getName(), Shadows.shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
	}
}
