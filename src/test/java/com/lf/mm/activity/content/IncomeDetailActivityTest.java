package com.lf.mm.activity.content;

import org.junit.Rule;
import static com.lf.mm.activity.content.TaskActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.money.bean.Income;
import com.lf.mm.control.money.bean.IncomeGroup;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.task.model.SideTask;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.LockServer;

@RunWith(RobolectricTestRunner.class)
public class IncomeDetailActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private LockServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestServer.use();
		Singletons.reset(UserInfoManager.class, MoneyManager.class);
		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", "inc" + System.nanoTime()));
	}

	@Test
	public void paidTasksShowAsTodaysIncome() throws Exception {
		TaskActivityTest.pay(server, app, "a" + System.nanoTime());
		TaskActivityTest.pay(server, app, "b" + System.nanoTime());
		IncomeDetailActivity activity = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
		waitFor(() -> activity.groups != null);
		assertEquals(1, activity.groups.size());
		IncomeGroup today = (IncomeGroup) activity.groups.get(0);
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), today.getKey());
		assertEquals(1.0, today.getTotal(), 1e-9);
		waitFor(() -> activity.listView.getAdapter() != null);
		assertEquals(2, activity.listView.getAdapter().getCount());
		View row = activity.listView.getAdapter().getView(0, null, activity.listView);
		assertEquals(((SideTask) ((Income) today.getRecords().get(0)).getSideTask()).getName(),
				((TextView) row.findViewById(R.id(activity, "income_title"))).getText().toString());
	}

	@Test
	public void noIncomeShowsTheEmptyView() {
		IncomeDetailActivity activity = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
		waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.errorView.getVisibility());
	}

	@Test
	public void groupsAreDaysOldestFirstWithTheirTotals() {
		List<Income> records = new ArrayList<>();
		records.add(income("2016-07-06", 0.5, 3));
		records.add(income("2016-07-05", 0.2, 1));
		records.add(income("2016-07-06", 0.1, 2));
		List groups = PushUtils.buildIncomeGroups(records);
		assertEquals(2, groups.size());
		assertEquals("2016-07-05", ((IncomeGroup) groups.get(0)).getKey());
		IncomeGroup last = (IncomeGroup) groups.get(1);
		assertEquals("2016-07-06", last.getKey());
		assertEquals(0.6, last.getTotal(), 1e-9);
		assertEquals(3L, ((Income) last.getRecords().get(0)).getTime());
	}

	private static Income income(String day, double amount, long time) {
		Income income = new Income();
		income.setGroupKey(day);
		income.setTitle(day);
		income.setIncome(amount);
		income.setTime(time);
		return income;
	}
}
