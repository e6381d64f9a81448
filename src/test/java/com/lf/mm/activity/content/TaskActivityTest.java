package com.lf.mm.activity.content;

import org.junit.Rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.control.FlowRecordStore;
import com.lf.mm.control.SessionManager;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.task.TaskSyncManager;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.tool.ReportCenter;
import com.lf.mm.control.task.tool.TaskPlatformManager;
import com.lf.mm.control.task.tool.TaskRecordManager;
import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.LockServer;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private LockServer server;
	private Application app;
	private String userId;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestServer.use();
		Singletons.reset(UserInfoManager.class, MoneyManager.class, SessionManager.class, TaskControlManager.class,
				TaskPlatformManager.class, TaskSyncManager.class, FlowRecordStore.class, TaskRecordManager.class,
				ReportCenter.class);
		userId = "task" + System.nanoTime();
		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", userId).put("phone", "13800000001"));
	}

	/** A web task on the server's list: browse its page for a second, earn 0.5. */
	public static Map<String, Object> webTask(LockServer server, String id) {
		return webTask(server, id, "0.5");
	}

	static Map<String, Object> webTask(LockServer server, String id, String reward) {
		Map<String, Object> side = new LinkedHashMap<>();
		side.put("id", "s" + id);
		side.put("type", "60");
		side.put("reward", reward);
		side.put("duration", 1000);
		side.put("info", "{\"link\":\"" + server.url() + "/share.html?id=" + id + "\"}");
		Map<String, Object> task = new LinkedHashMap<>();
		task.put("id", id);
		task.put("name", "浏览网页" + id);
		task.put("type", 4);
		task.put("reward", 0.5);
		task.put("display_mode", 1);
		task.put("side_tasks", new ArrayList<>(List.of(side)));
		server.tasks(List.of(task));
		return task;
	}

	/** Puts a task on the server's list and has its reward recorded, as the task engine does. */
	public static void pay(LockServer server, android.content.Context app, String id) throws Exception {
		pay(server, app, id, "0.5");
	}

	/** Puts a task on the server's list and has its reward recorded, as the task engine does. */
	public static void pay(LockServer server, android.content.Context app, String id, String reward) throws Exception {
		Map<String, Object> task = TaskActivityTest.webTask(server, id, reward);
		SideTask side = new SideTask(new JSONObject((Map) ((List) task.get("side_tasks")).get(0)));
		side.setMainTaskId(id);
		boolean[] done = new boolean[1];
		MoneyManager.getInstance(app).recordReward(side, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				done[0] = true;
			}

			@Override
			public void onFailure(int code, String message) {
			}
		});
		waitFor(() -> done[0]);
	}

	public static void waitFor(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void webTasksAreOpenedBrowsedAndPaidAndTheToastNamesTheFinishedOne() throws Exception {
		String id = "web" + System.nanoTime();
		Map<String, Object> first = webTask(server, id);
		Map<String, Object> second = webTask(server, id + "b", "1.2");
		second.put("reward", 1.2);
		server.tasks(List.of(first, second));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TaskControlManager manager = TaskControlManager.getInstance(app);
		waitFor(manager::isTasksReady);
		main.findViewById(R.id(main, "main_button_task")).performClick();
		Intent open = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(TaskActivity.class.getName(), open.getComponent().getClassName());

		TaskActivity activity = Robolectric.buildActivity(TaskActivity.class, open).setup().get();
		assertEquals(id, activity.currentTaskId);
		TextView name = (TextView) activity.taskCard.getView().findViewById(R.id(activity, "task_card_name"));
		assertEquals("浏览网页" + id, name.getText().toString());
		browse(activity, id);
		waitFor(() -> "0.5".equals(MoneyManager.getInstance(app).getAccount().getMoney()));
		waitFor(() -> activity.moneyText.getText().toString().startsWith("¥ 0.5"));
		assertNotNull(activity.finishCard);
		assertTrue(TaskControlManager.getPendingTasks().isEmpty());
		// The toast names the task just done, while the card shows the next one.
		assertEquals("完成任务“浏览网页" + id + "”，获得 ¥0.5", ShadowToast.getTextOfLatestToast());
		assertEquals(id + "b", activity.currentTaskId);
		browse(activity, id + "b");
		waitFor(() -> ("完成任务“浏览网页" + id + "b”，获得 ¥1.2").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(id, activity.currentTaskId);

		// The server keeps the record of the task taken up.
		List<TaskInfo> records = new ArrayList<>();
		TaskRecordManager.getInstance(app).loadRecords(new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				records.addAll((List<TaskInfo>) result);
			}

			@Override
			public void onFailure(int code, String message) {
			}
		});
		waitFor(() -> records.size() == 2);
		assertEquals(id, records.get(0).getTaskId());
	}

	/** Starts the task of the card and has its page shown for the task's second. */
	private void browse(TaskActivity activity, String id) {
		activity.taskCard.getView().findViewById(R.id(activity, "task_card_button")).performClick();
		Intent web = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(WebTaskActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.url() + "/share.html?id=" + id, web.getStringExtra("showUri"));
		// The page ticks once a second while shown; one second is the task's duration.
		Intent tick = new Intent("COM.LF.MM.CONTROL.TASK.TOOL_WEBTASKACTIVITY_BROADCAST_ACTIVITY");
		tick.putExtra("tag", app.getPackageName());
		tick.putExtra("id", web.getStringExtra("showUri"));
		app.sendBroadcast(tick);
	}

	@Test
	public void withNoTaskOnOfferTheTaskButtonOpensTheNoTaskView() throws Exception {
		server.tasks(new ArrayList<>());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(TaskControlManager.getInstance(app)::isTasksReady);
		main.findViewById(R.id(main, "main_button_task")).performClick();
		Intent open = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(TaskActivity.class.getName(), open.getComponent().getClassName());
		TaskActivity activity = Robolectric.buildActivity(TaskActivity.class, open).setup().get();
		assertNull(activity.currentTaskId);
		assertEquals(0, activity.taskContainer.getChildCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id(activity, "task_layout_no_task")).getVisibility());
	}
}
