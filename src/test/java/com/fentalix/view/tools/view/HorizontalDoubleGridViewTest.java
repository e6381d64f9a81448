package com.fentalix.view.tools.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.view.content.activity.LSClassActivity;
import com.fentalix.screensaver.view.content.activity.MainActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HorizontalDoubleGridViewTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Before
	public void setUp() throws Exception {
		TestServer.use();
	}

	/** The home's category icons, in two rows, open the tapped category. */
	@Test
	public void homeCategoryIconsOpenTheTappedCategory() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		start.putExtra("com.from.class", "welcome_activity");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
		await(() -> main.findViewById(R.id(main, "home_header_gridview_icons")) != null
				&& homeGrid(main).getGrid().getAdapter() != null);
		GridView icons = homeGrid(main).getGrid();
		int count = icons.getAdapter().getCount();
		assertTrue(count > 1);
		// Two rows: the grid is as wide as half the icons (rounded up), and as high as two of them.
		int spacing = homeGrid(main).getHorSpacing();
		int size = (icons.getLayoutParams().height - com.velnemex.entrance.tools.push.ScreenResourceManager.dpToPx(main, 10)) / 2;
		assertEquals(((count + 1) / 2) * (size + spacing) - spacing, icons.getLayoutParams().width);

		ScreenGroup second = (ScreenGroup) icons.getAdapter().getItem(1);
		icons.performItemClick(null, 1, 1);
		Intent open = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(LSClassActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(second.getTypeId(), open.getStringExtra("comResourceType"));
	}

	private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static HorizontalDoubleGridView homeGrid(MainActivity main) {
		return (HorizontalDoubleGridView) ((HorizontalGridViewPoint) main.findViewById(R.id(main, "home_header_gridview_icons"))).getChildAt(0);
	}
}
