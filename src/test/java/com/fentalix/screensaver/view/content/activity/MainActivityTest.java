package com.fentalix.screensaver.view.content.activity;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Before
	public void setUp() throws Exception {
		TestServer.use();
	}

	/** Runs the main looper until the condition holds, for a few seconds at most. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void threeTabsLoadFromTheServer() throws Exception {
		// As the splash starts it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("com.from.class", "welcome_activity");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(3, main.viewPager.getAdapter().getCount());

		// Featured: the home list of the server's themes, in rows of three.
		ListView home = (ListView) main.findViewById(R.id(main, "main_star_list_resource"));
		await(() -> home.getAdapter() != null && home.getAdapter().getCount() > 2);

		// DIY square: set up when its tab is shown; after the designer ranking the server's DIY themes load, a row of
		// three, and the time label names the first one's day.
		assertEquals(null, main.diyView.findViewById(R.id(main, "serverdiyres_listview")));
		main.viewPager.setCurrentItem(1);
		ListView diyList = (ListView) main.diyView.findViewById(R.id(main, "serverdiyres_listview"));
		await(() -> diyList.getAdapter() != null && diyList.getVisibility() == View.VISIBLE);
		assertEquals(1, ((HeaderViewListAdapter) diyList.getAdapter()).getWrappedAdapter().getCount());
		assertEquals("16/06/30", ((TextView) main.diyView.findViewById(R.id(main, "serverdiyres_time"))).getText().toString());

		// Local: set up when its tab is shown.
		assertEquals(null, main.localView.findViewById(R.id(main, "myself_list_resource")));
		main.viewPager.setCurrentItem(2);
		assertTrue(main.localView.findViewById(R.id(main, "myself_list_resource")) != null);

		// Back on the DIY tab, its list settles: its time label is laid out again only when it moves.
		main.viewPager.setCurrentItem(1);
		org.robolectric.shadows.ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 100 && !looper.isIdle(); i++) {
			looper.runOneTask();
		}
		assertTrue(looper.isIdle());

		main.findViewById(R.id(main, "home_temp_diy")).performClick();
		assertEquals(DIYEditorActivity.class.getName(),
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id(main, "fragment_image_check")).performClick();
		assertEquals(CheckResource.class.getName(),
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
