package com.fentalix.entrance.search.activity;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;
import com.fentalix.tool.view.LFWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private String server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestServer.use().url();
		com.fentalix.tool.Singletons.reset(EntryManager.class);
	}

	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Opened by an entry intent; for_what "app" picks the app tab. */
	private SearchActivity open(String forWhat) throws InterruptedException {
		Intent intent = new Intent(app, SearchActivity.class);
		if (forWhat != null) {
			intent.putExtra("for_what", forWhat);
		}
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		waitFor(() -> search.hotWordLayout.getChildCount() > 0 && search.searchEntry != null);
		return search;
	}

	private Intent search(SearchActivity search, String query) throws InterruptedException {
		Thread.sleep(510);
		search.searchInput.setText(query);
		search.searchButton.performClick();
		return Shadows.shadowOf(search).getNextStartedActivity();
	}

	@Test
	public void webQueryOpensInWebPage() throws Exception {
		SearchActivity search = open(null);
		TextView first = (TextView) ((ViewGroup) search.hotWordLayout.getChildAt(0)).getChildAt(0)
				.findViewById(R.id(app, "search_item_text"));
		assertEquals("纯色", first.getText().toString());
		assertEquals("搜索网页", search.searchInput.getHint().toString());

		// A query holding a hot word opens that hot word.
		Intent page = search(search, "纯色壁纸");
		assertEquals(LFWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server + "/search/web.html?key=" + Uri.encode("纯色"), page.getStringExtra("showUri"));
		// Any other query goes through the search config, and the page comes from the server of the setting.
		page = search(search, "活力");
		assertTrue(page.getStringExtra("showUri").endsWith("/search/web.html?key=" + Uri.encode("活力")));
		LFWebActivity web = Robolectric.buildActivity(LFWebActivity.class, page).setup().get();
		assertEquals(server + "/search/web.html?key=" + Uri.encode("活力"),
				Shadows.shadowOf(findWebView((ViewGroup) web.getWindow().getDecorView())).getLastLoadedUrl());
	}

	@Test
	public void spacesAloneSearchTheHint() throws Exception {
		SearchActivity search = open(null);
		Intent page = search(search, "   ");
		assertTrue(page.getStringExtra("showUri").endsWith("/search/web.html?key=" + Uri.encode("搜索网页")));
	}

	@Test
	public void appTabSearchesTheMarketOrTheServerAndNoNetworkShowsTheDialog() throws Exception {
		SearchActivity search = open("app");
		assertEquals("搜索应用", search.searchInput.getHint().toString());
		Intent market = search(search, "天气预报");
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=" + Uri.encode("天气"), market.getDataString());
		// A query without a hot word goes through the search config to the server of the setting.
		for (String query : new String[] {"地图", "阅读 器"}) {
			Intent found = search(search, query);
			assertEquals(Intent.ACTION_VIEW, found.getAction());
			assertEquals(server + "/search/web.html?key=" + Uri.encode(query.replace(" ", "")), found.getDataString());
		}

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(search(search, "相机"));
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Its first button opens the network settings.
		findButton((ViewGroup) dialog.getWindow().getDecorView(), app.getString(R.string(app, "content_web_settings"))).performClick();
		assertEquals("android.settings.WIRELESS_SETTINGS", Shadows.shadowOf(search).getNextStartedActivity().getAction());
		Shadows.shadowOf(cm).setActiveNetworkInfo(net);
	}

	private static android.view.View findButton(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			android.view.View child = group.getChildAt(i);
			if (child instanceof android.widget.Button && text.equals(((TextView) child).getText().toString())) {
				return child;
			}
			if (child instanceof ViewGroup) {
				android.view.View found = findButton((ViewGroup) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static android.webkit.WebView findWebView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof android.webkit.WebView) {
				return (android.webkit.WebView) group.getChildAt(i);
			}
			if (group.getChildAt(i) instanceof ViewGroup) {
				android.webkit.WebView found = findWebView((ViewGroup) group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
