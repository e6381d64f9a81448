package com.fentalix.screensaver.view.tools.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.activity.MainActivity;
import com.fentalix.screensaver.view.content.activity.settings.SettingsMatchActivity;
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

/**
 * The notices of table notify: the featured tab shows the "model" notice; a tap opens its screen and drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	private void store(String mainid, String title, String goclass) {
		SQLiteDatabase db = new NotifyDbHelper(app, "create table notify"
				+ "(mainid string, title string, message string, resource int, goclass string)").getWritableDatabase();
		db.execSQL("insert into notify values (?, ?, ?, ?, ?)",
				new Object[] {mainid, title, "", R.drawable(app, "image_notify"), goclass});
		db.close();
	}

	@Test
	public void theStoredNoticeOpensItsScreenFromTheFeaturedTab() throws Exception {
		store("model", "Set up your phone", SettingsMatchActivity.class.getName());
		Intent intent = new Intent(app, MainActivity.class).putExtra("com.from.class", "welcome_activity");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		View bar = main.findViewById(R.id(main, "home_bountique_model_adaption"));
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals("Set up your phone", ((TextView) bar.findViewById(R.id(main, "notify_text_message"))).getText().toString());
		bar.performClick();
		assertEquals(SettingsMatchActivity.class.getName(),
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertNull(NotifyManager.getInstance(app).getNotification("model"));
		assertEquals(View.GONE, bar.getVisibility());
	}

	/** A notice without a target screen opens nothing; the first open is recorded once. */
	@Test
	public void aNoticeWithoutTargetOpensNothing() throws Exception {
		store("other", "Nothing to open", null);
		NotifyManager manager = NotifyManager.getInstance(app);
		assertEquals("Nothing to open", manager.getNotification("other").getTitle());
		manager.openNotification(app, "other", null);
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());
		assertTrue(app.getSharedPreferences("datacollect_sp", 0).getBoolean("dc_enter_phonematch", false));
	}
}
