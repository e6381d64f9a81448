package com.lf.mm.activity.content;

import org.junit.Rule;
import static com.lf.mm.activity.content.TaskActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.rank.RankController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LockServer;

@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void incomePageRanksTheUsersByIncome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LockServer server = TestServer.use();
		Singletons.reset(UserInfoManager.class, MoneyManager.class, RankController.class);
		String userId = "rank" + System.nanoTime();
		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", userId));
		// More than anyone earned in the other tests of this run.
		TaskActivityTest.pay(server, app, userId, "1000");

		RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class).setup().get();
		ListView incomes = (ListView) activity.pageViews.get(2).findViewById(R.id(activity, "ranking_list"));
		waitFor(() -> incomes.getAdapter() != null && incomes.getAdapter().getCount() > 0);
		ListAdapter adapter = incomes.getAdapter();
		View first = adapter.getView(0, null, incomes);
		assertEquals("用户" + userId, ((TextView) first.findViewById(R.id(activity, "ranking_item_name"))).getText().toString());
		assertTrue(((TextView) first.findViewById(R.id(activity, "ranking_item_value"))).getText().toString().startsWith("1000"));
	}
}
