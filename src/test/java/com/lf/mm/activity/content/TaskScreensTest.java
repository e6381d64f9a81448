package com.lf.mm.activity.content;

import static com.lf.mm.activity.content.TaskActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.fentalix.weather.location.ScreenShotHelper;
import com.lf.mm.control.money.PushUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.LockServer;

/** The task module's small screens. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private LockServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestServer.use();
	}

	@Test
	public void screenShotHandsTheWindowToTheCaller() {
		Bitmap[] shot = new Bitmap[1];
		// Nothing in the tree asks for a shot yet; a screen would, with itself as the context.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ScreenShotHelper.getInstance(caller).startScreenShot(bitmap -> shot[0] = bitmap);
		ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class,
				Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
		activity.findViewById(R.id(activity, "screen_shot_button")).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(activity.getWindow().getDecorView().getWidth(), shot[0].getWidth());
	}

	@Test
	public void taskImagesAreShownAndAClickCloses() {
		ArrayList<String> urls = new ArrayList<>(List.of(server.url() + "/money/taskImg/a.png", server.url() + "/money/taskImg/b.png"));
		TaskImagePreActivity activity = Robolectric.buildActivity(TaskImagePreActivity.class,
				new Intent(app, TaskImagePreActivity.class).putStringArrayListExtra("image_urls", urls)).setup().get();
		assertEquals(2, activity.imageViews.size());
		waitFor(() -> activity.bitmaps.size() == 2);
		for (ImageView view : activity.imageViews) {
			assertNotNull(view.getDrawable());
		}
		activity.imageViews.get(1).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void timeTestMovesTheInstallDay() {
		TimeTestActivity activity = Robolectric.buildActivity(TimeTestActivity.class).setup().get();
		activity.findViewById(R.id(activity, "time_test_button_add")).performClick();
		activity.findViewById(R.id(activity, "time_test_button_add")).performClick();
		activity.findViewById(R.id(activity, "time_test_button_sub")).performClick();
		assertEquals("第2天", activity.dayText.getText().toString());
		String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(PushUtils.getLastSaveDate(app).getTime() - 24L * 3600L * 1000L));
		assertEquals(Integer.parseInt(yesterday), app.getSharedPreferences("spf_task_info", 0).getInt("spf_task_key_first_install", 0));
	}

	@Test
	public void tomorrowTaskNamesTheTaskAndCloses() {
		TomorryTaskActivity activity = Robolectric.buildActivity(TomorryTaskActivity.class,
				new Intent(app, TomorryTaskActivity.class).putExtra("task_name", "试玩三天")).setup().get();
		assertEquals("试玩三天", ((TextView) activity.findViewById(R.id(activity, "tomorrow_task_text_name"))).getText().toString());
		activity.findViewById(R.id(activity, "tomorrow_task_button_close")).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void webTaskTicksWhileShownOnly() throws Exception {
		String page = server.url() + "/share.html?id=w1";
		// As TaskEngine opens a web task.
		ActivityController<WebTaskActivity> controller = Robolectric.buildActivity(WebTaskActivity.class,
				new Intent(app, WebTaskActivity.class).putExtra("showUri", page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
		String tick = "COM.LF.MM.CONTROL.TASK.TOOL_WEBTASKACTIVITY_BROADCAST_ACTIVITY";
		waitFor(() -> Broadcasts.sent().stream().anyMatch(i -> tick.equals(i.getAction())));
		Intent sent = Broadcasts.sent().stream().filter(i -> tick.equals(i.getAction())).findFirst().get();
		assertEquals(page, sent.getStringExtra("id"));
		assertEquals(app.getPackageName(), sent.getStringExtra("tag"));
		controller.pause();
		Thread thread = controller.get().broadcastThread;
		thread.join(2000);
		assertTrue(!thread.isAlive());
	}
}
