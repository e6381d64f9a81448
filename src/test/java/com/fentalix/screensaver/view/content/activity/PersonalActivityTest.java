package com.fentalix.screensaver.view.content.activity;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static com.fentalix.screensaver.view.content.activity.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Before
	public void setUp() throws Exception {
		TestServer.use();
	}

	private static PersonalActivity open(String userId) {
		// As the DIY square's designer ranking starts it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
		intent.putExtra("userId", userId);
		return Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
	}

	@Test
	public void designersThemesAreListed() throws Exception {
		PersonalActivity page = open("0");
		await(() -> page.resourceAdapter != null);
		assertEquals(12, page.resourceAdapter.getRawCount());
		page.resourceList.performItemClick(null, 1, 0);
		Intent detail = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals("userResource0", detail.getStringExtra("comResourceType"));
	}

	@Test
	public void designerWithoutThemesClosesThePage() throws Exception {
		PersonalActivity page = open("no-such-user");
		await(page::isFinishing);
		assertEquals(page.getString(R.string(page, "toast_no_resource_under_id")), ShadowToast.getTextOfLatestToast());
		assertTrue(page.resourceAdapter == null);
	}
}
