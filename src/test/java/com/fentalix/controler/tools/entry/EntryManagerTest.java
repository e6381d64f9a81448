package com.fentalix.controler.tools.entry;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EntryManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private final List<Intent> heard = new ArrayList<Intent>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
		com.fentalix.tool.Singletons.reset(EntryManager.class);
		IntentFilter filter = new IntentFilter(EntryManager.ACTION_ENTRY_LOADED);
		filter.addAction(EntryManager.ACTION_DOWNLOAD_ERROR);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard.add(intent);
			}
		}, filter);
	}

	/** Waits until a broadcast of the action for the list arrives. */
	private Intent await(String action, String uri) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			for (Intent i : heard) {
				if (i.getAction().equals(action) && uri.equals(i.getStringExtra("uri"))) {
					return i;
				}
			}
			Thread.sleep(20);
		}
		return null;
	}

	@Test
	public void listsLoadFromServerAndAssetsAndCache() throws Exception {
		EntryManager manager = EntryManager.getInstance(app);
		manager.loadLazyEntry("16");
		assertTrue(await(EntryManager.ACTION_ENTRY_LOADED, "16") != null);
		ArrayList<Entry> hot = manager.getEntries("16", -1);
		// The web hot words are the themes' keywords, the most used first.
		assertEquals("纯色", hot.get(0).getText());
		assertEquals("EntryMatcherSearch", hot.get(0).getIntent().getMatch());
		assertTrue(manager.getStorage().isUpToDate("16"));

		ArrayList<Entry> search = manager.fetchEntries(com.fentalix.entrance.search.activity.SearchActivity.SEARCH_URL, -1);
		assertEquals(1, search.size());
		assertEquals(2, search.get(0).getText().split("_").length);

		// The points switch: on, with its multiplier and level limit.
		manager.loadEntry("28");
		assertTrue(await(EntryManager.ACTION_ENTRY_LOADED, "28") != null);
		Entry sw = (Entry) manager.getEntries("28", 1).get(0);
		assertEquals(Entry.STATUS_OPEN, sw.getStatus());
		assertEquals("1", sw.getIntent().getStringExtra("Point"));

		// A picture at a secure address is fetched with its list; one with no scheme leaves the list standing.
		TestServer.use().entries("77", List.of(
				Map.of("id", "s", "text", "s", "status", "1", "intent", "", "image", "https://www.lockscreen.example/res/104/104big.png"),
				Map.of("id", "r", "text", "r", "status", "1", "intent", "", "image", "res/103/103big.png")));
		manager.loadEntry("77");
		assertTrue(await(EntryManager.ACTION_ENTRY_LOADED, "77") != null);
		ArrayList<Entry> pictures = manager.getEntries("77", -1);
		assertEquals(2, pictures.size());
		assertTrue(pictures.get(0).imageIsExist(app));

		// A list the server lacks is a download error, and nothing is cached.
		String missing = TestServer.use().url() + "/entry/none.xml";
		manager.loadEntry(missing);
		assertTrue(await(EntryManager.ACTION_DOWNLOAD_ERROR, missing) != null);
		assertNull(manager.getEntries(missing, 1));
	}

	private void tapNotification(String listId, String entryId) {
		app.sendBroadcast(new Intent("com.lf.entrance.send.tell.goto").setPackage(app.getPackageName())
				.putExtra("list_id", listId).putExtra("entry_id", entryId));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void notificationTapOpensItsEntry() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(20140403, new android.app.Notification());
		String list = com.fentalix.entrance.search.activity.SearchActivity.SEARCH_URL;
		// An id the list lacks opens nothing, and the notification stays.
		tapNotification(list, "nothing");
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());
		assertEquals(1, Shadows.shadowOf(nm).size());

		tapNotification(list, "search_0");
		Intent next = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals("com.fentalix.tool.view.LFWebActivity", next.getComponent().getClassName());
		String text = ((Entry) EntryManager.getInstance(app).getEntries(list, 1).get(0)).getText();
		assertTrue(next.getStringExtra("showUri").endsWith("/search/web.html?key=" + android.net.Uri.encode(text)));
		assertEquals(0, Shadows.shadowOf(nm).size());
	}
}
