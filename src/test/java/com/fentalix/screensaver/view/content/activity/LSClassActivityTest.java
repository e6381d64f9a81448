package com.fentalix.screensaver.view.content.activity;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static com.fentalix.screensaver.view.content.activity.MainActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.view.content.adapter.AdapterCellsTest;
import com.fentalix.screensaver.view.content.adapter.LSAdapter;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LSClassActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Before
	public void setUp() throws Exception {
		TestServer.use();
	}

	@Test
	public void categoryListAndTypeChange() throws Exception {
		// As a category icon of the home starts it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LSClassActivity.class);
		intent.putExtra("comResourceName", "自然");
		intent.putExtra("comResourceType", "32");
		LSClassActivity list = Robolectric.buildActivity(LSClassActivity.class, intent).setup().get();
		await(() -> list.getResourceList().size() == 3);
		assertEquals("102", ((CommonResource) list.getResourceList().get(0)).getResourceId());
		// Its list shows the row of three, each cell the picture of its theme.
		LSAdapter themes = (LSAdapter) ((HeaderViewListAdapter) list.listView.getAdapter()).getWrappedAdapter();
		assertEquals(1, themes.getCount());
		View row = themes.getView(0, null, list.listView);
		String[] pics = {"item_pic", "item_pic2", "item_pic3"};
		for (int i = 0; i < 3; i++) {
			AdapterCellsTest.assertShows(AdapterCellsTest.COLOURS.get(((CommonResource) list.getResourceList().get(i)).getResourceId()), row, pics[i]);
		}

		list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
		Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(DetailBroadCast.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("comResourcePosition"));
		assertEquals("32", detail.getStringExtra("comResourceType"));

		// Another category's icon.
		Intent change = new Intent("screen_resource_type_change");
		change.putExtra("key_id", "31");
		change.putExtra("key_name", "简约");
		list.sendBroadcast(change);
		await(() -> "31".equals(list.getResourceType()) && list.getResourceList().size() == 3);
		assertEquals("101", ((CommonResource) list.getResourceList().get(0)).getResourceId());
		assertEquals("简约", ((TextView) list.findViewById(R.id(list, "class_text_title"))).getText().toString());
		// The dropped banner stops listening: only the new one waits for entry lists.
		assertEquals(1, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.intentFilter.hasAction(EntryManager.ACTION_ENTRY_LOADED)).count());
	}

	@Test
	public void auditListShowsThePendingThemes() throws Exception {
		audit("104", 0);
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckResource.class);
			CheckResource check = Robolectric.buildActivity(CheckResource.class, intent).setup().get();
			await(() -> check.getResourceList().size() == 1 && check.resourceAdapter != null);
			assertEquals("104", ((CommonResource) check.getResourceList().get(0)).getResourceId());
			check.listView.performItemClick(null, check.listView.getHeaderViewsCount(), 0);
			Intent detail = Shadows.shadowOf(check).getNextStartedActivity();
			assertEquals("104", detail.getStringExtra("comResourcePosition"));
			assertEquals("checkResource", detail.getStringExtra("comResourceType"));
		} finally {
			audit("104", 1);
		}
	}

	/** Sets a theme's audit state on the server, as an auditor does. */
	private static void audit(String id, int state) throws Exception {
		URL url = new URL(TestServer.use().url() + "/manager/lockResServlet.json?method=update_res&lock_id=" + id
				+ "&is_audit=" + state);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		assertEquals(200, connection.getResponseCode());
		connection.disconnect();
	}
}
