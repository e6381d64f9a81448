package com.fentalix.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import java.io.File;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.StoragePathHelper;
import com.fentalix.screensaver.view.content.activity.settings.MusicPlugInTest;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.control.money.PushUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The music player widget on the lock screen: its setup screen, the player's download page, the player area. */
@RunWith(RobolectricTestRunner.class)
public class PlayerWidgetTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private static final String PLAYER = "com.example.player";

	private Application app;
	private ShadowAppWidgetManager widgets;
	private int lastId;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
		widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
		MusicPlugInTest.partnerListed("天天动听", PLAYER);
	}

	@After
	public void tearDown() throws Exception {
		TestServer.use().entries("1065", null);
	}

	private ComponentName provider(String pkg) {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(pkg, pkg + ".Widget");
		info.providerInfo = new ActivityInfo();
		info.providerInfo.packageName = pkg;
		info.providerInfo.applicationInfo = new ApplicationInfo();
		info.providerInfo.applicationInfo.packageName = pkg;
		widgets.addInstalledProvider(info);
		return info.provider;
	}

	@Test
	public void withoutThePlayerItsDownloadPageOpens() {
		DaWidgetActivity setup = Robolectric.buildActivity(DaWidgetActivity.class, new Intent(app, DaWidgetActivity.class)).setup().get();
		Intent page = Shadows.shadowOf(setup).getNextStartedActivity();
		assertEquals(TTPlayerActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("7", page.getStringExtra("ad_id"));
		assertEquals(PLAYER, page.getStringExtra("package_name"));
		assertTrue(setup.isFinishing());

		TTPlayerActivity player = Robolectric.buildActivity(TTPlayerActivity.class, page).setup().get();
		String text = ((TextView) player.findViewById(R.id(player, "ttplayer_text"))).getText().toString();
		assertTrue(text, text.equals("升级音乐插件") || text.equals("马上下载"));
	}

	@Test
	public void thePickedPlayerWidgetReplacesTheDefaultPlayer() {
		DefaultView area = new DefaultView(app);
		assertNotNull(area.musicView);
		ComponentName widget = provider(PLAYER);
		ComponentName other = provider("com.example.other");

		DaWidgetActivity setup = Robolectric.buildActivity(DaWidgetActivity.class, new Intent(app, DaWidgetActivity.class)).setup().get();
		// A widget of another app is refused.
		assertEquals("选择了错误的规格播放器", pick(setup, other));
		assertEquals(-1, app.getSharedPreferences("widget_info", 0).getInt("widgetId", -1));
		assertEquals("设置成功^-^", pick(setup, widget));
		assertTrue(app.getSharedPreferences("widget_info", 0).getBoolean("player_switch", false));
		ShadowLooper.idleMainLooper();
		assertNull(area.musicView);
		assertTrue(area.adjustLayout.getChildAt(0) instanceof AppWidgetHostView);
	}

	@Test
	public void withNoPlayerToBeHadTheSetupScreenCloses() throws Exception {
		// Offline, with no list kept from an earlier load.
		Singletons.reset(EntryManager.class);
		PushUtils.deleteRecursively(new File(new StoragePathHelper(EntryManager.loveTag).getStoragePath(app), ".entry"));
		DaWidgetActivity setup = Robolectric.buildActivity(DaWidgetActivity.class, new Intent(app, DaWidgetActivity.class)).setup().get();
		assertTrue(setup.isFinishing());
		assertNull(Shadows.shadowOf(setup).getNextStartedActivity());
	}

	/** Picks a widget of the provider in the system's picker; returns the toast. */
	private String pick(DaWidgetActivity setup, ComponentName provider) {
		Shadows.shadowOf(setup.widgetHost).setAppWidgetIdToAllocate(++lastId);
		setup.findViewById(R.id(setup, "widget_choice_player")).performClick();
		ShadowActivity.IntentForResult picker = Shadows.shadowOf(setup).getNextStartedActivityForResult();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, picker.intent.getAction());
		int id = picker.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		widgets.bindAppWidgetId(id, provider);
		Shadows.shadowOf(setup).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		return ShadowToast.getTextOfLatestToast();
	}
}
