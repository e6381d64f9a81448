package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.entrance.view.DaDetailsActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.fentalix.tool.view.AppRecommend;
import com.fentalix.tool.view.LFWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import server.LockServer;

/** The help list, the what's-new page, the web page they open and the app wall. */
@RunWith(RobolectricTestRunner.class)
public class ShellPagesTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private LockServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestServer.use();
	}

	private static View find(ViewGroup group, Class<?> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (type.isInstance(child)) {
				return child;
			}
		}
		return null;
	}

	/** Opens the web page of the intent; returns the address it loaded. */
	private static String load(Intent intent) {
		LFWebActivity web = Robolectric.buildActivity(LFWebActivity.class, intent).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		return Shadows.shadowOf((WebView) find(root, WebView.class)).getLastLoadedUrl();
	}

	/** The status and text the server answers a page's address with. */
	private static String fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream()) {
			return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void helpItemsOpenTheirPageFromTheServer() throws Exception {
		HelpProject help = Robolectric.buildActivity(HelpProject.class, new Intent(app, HelpProject.class)).setup().get();
		ListView list = (ListView) help.findViewById(R.id(help, "help_list"));
		assertEquals(2, list.getAdapter().getCount());
		String[] pages = {"set_lock_screen", "set_password"};
		for (int i = 0; i < pages.length; i++) {
			list.performItemClick(null, i, i);
			Intent page = Shadows.shadowOf(help).getNextStartedActivity();
			String url = load(page);
			assertEquals(server.url() + "/help/" + pages[i] + ".html", url);
			// The server has the page, under the item's title.
			assertTrue(fetch(url).startsWith("200 "));
			assertTrue(fetch(url).contains("<h3>" + page.getStringExtra("title") + "</h3>"));
		}
		assertTrue(fetch(server.url() + "/help/none.html").startsWith("404 "));
	}

	@Test
	public void whatsNewPageGoesOnOrToTheUpdatesPage() {
		Intent intent = new Intent(app, ScreenMainActivity.class).putExtra("goToClass", MainActivity.class.getName())
				.putExtra("com.from.class", "welcome_activity");
		ScreenMainActivity page = Robolectric.buildActivity(ScreenMainActivity.class, intent).setup().get();
		page.findViewById(R.id(page, "screen_main_image_start")).performClick();
		Intent next = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("welcome_activity", next.getStringExtra("com.from.class"));
		assertTrue(page.isFinishing());

		page = Robolectric.buildActivity(ScreenMainActivity.class, intent).setup().get();
		page.findViewById(R.id(page, "screen_main_image_look_for_news")).performClick();
		Intent web = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(LFWebActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(load(web).startsWith(server.url() + "/ApkUpload/GetHtmlPath.Html?version="));
		// Its button goes on to the page after.
		LFWebActivity updates = Robolectric.buildActivity(LFWebActivity.class, web).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) updates.findViewById(android.R.id.content)).getChildAt(0);
		find(root, Button.class).performClick();
		assertEquals(MainActivity.class.getName(), Shadows.shadowOf(updates).getNextStartedActivity().getComponent().getClassName());
	}

	@After
	public void tearDown() {
		server.entries("24", null);
	}

	/** Opens the app wall and waits for its list (24) from the server. */
	private AppRecommend wall() throws InterruptedException {
		AppRecommend wall = Robolectric.buildActivity(AppRecommend.class, new Intent(app, AppRecommend.class)).setup().get();
		long end = System.currentTimeMillis() + 5000;
		while (EntryManager.getInstance(app).getEntries("24", 1) == null && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return wall;
	}

	private static Map<String, Object> app(String id, String name, String match) {
		return Map.of("id", "app" + id, "text", name, "status", "1", "match", match, "intent", "", "extras", Map.of("ad_id", id));
	}

	@Test
	public void appWallShowsTheAppsTheServerListsAndOpensTheirAd() throws Exception {
		// An entry whose match names no matcher is left out.
		server.entries("24", List.of(app("7", "天气通", "EntryMatcherMyAds"), app("9", "未知", "NoSuchMatcher"),
				app("8", "相机宝", "EntryMatcherMyAds")));
		AppRecommend wall = wall();
		GridView grid = (GridView) wall.findViewById(R.id(wall, "das_gridview"));
		assertEquals(2, grid.getAdapter().getCount());
		String[][] apps = {{"天气通", "7"}, {"相机宝", "8"}};
		for (int i = 0; i < apps.length; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(apps[i][0], ((TextView) cell.findViewById(R.id(wall, "entrance_item_text"))).getText().toString());
			cell.performClick();
			Intent ad = Shadows.shadowOf(wall).getNextStartedActivity();
			assertEquals(DaDetailsActivity.class.getName(), ad.getComponent().getClassName());
			assertEquals(apps[i][1], ad.getStringExtra("ad_id"));
		}
	}

	@Test
	public void appWallOfTheServerHoldsNoAd() throws Exception {
		AppRecommend wall = wall();
		assertEquals(0, EntryManager.getInstance(app).getEntries("24", 1).size());
		assertNull(((GridView) wall.findViewById(R.id(wall, "das_gridview"))).getAdapter());
		wall.findViewById(R.id(wall, "das_dialog_close")).performClick();
		assertTrue(wall.isFinishing());
	}
}
