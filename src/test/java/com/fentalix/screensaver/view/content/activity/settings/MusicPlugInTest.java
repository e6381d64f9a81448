package com.fentalix.screensaver.view.content.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.entrance.tools.WidgetInstallChecker;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.content.activity.WelcomeActivity;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.view.tools.settings.ListSetting;
import com.lf.view.tools.settings.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MusicPlugInTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	@After
	public void tearDown() throws Exception {
		TestServer.use().entries("1065", null);
	}

	/** The server lists a partner player (list 1065), which the launcher loads. */
	public static void partnerListed(String name, String pkg) throws Exception {
		TestServer.use().entries("1065", List.of(Map.of("id", "mp", "text", name, "status", "1", "intent",
				"intent:#Intent;package=" + pkg + ";end", "extras", Map.of("ad_id", "7", "widget_name", pkg))));
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		long end = System.currentTimeMillis() + 10000;
		while (EntryManager.getInstance(RuntimeEnvironment.getApplication()).getEntries("1065", 1) == null) {
			assertTrue("list 1065 not loaded", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	private MusicPlugIn open() {
		MusicPlugIn plug = Robolectric.buildActivity(MusicPlugIn.class, new Intent().setClass(app, MusicPlugIn.class))
				.setup().get();
		ShadowLooper.idleMainLooper();
		return plug;
	}

	private static void confirm(MusicPlugIn plug, View radio) {
		radio.performClick();
		assertEquals(View.VISIBLE, plug.sureLayout.getVisibility());
		plug.sureLayout.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(plug.isFinishing());
	}

	/** The built-in player (0) or the partner player of list 1065 (1): stored, told, and shown by the settings row. */
	@Test
	public void choosesTheBuiltInOrThePartnerPlayer() throws Exception {
		partnerListed("Partner Player", "org.partner.player");
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		View row = settings.findViewById(R.id(app, "setting_music_plug"));
		assertEquals(View.VISIBLE, row.getVisibility());
		String local = app.getString(R.string(app, "setting_media_player_local"));
		assertEquals(Arrays.asList(local, "Partner Player"),
				((ListSetting) SettingsStore.getInstance(app).getSetting("music_plug_in")).getItems());

		// The partner is not installed: its radio shows the install button instead of confirm.
		MusicPlugIn plug = open();
		assertEquals(String.format(app.getString(R.string(app, "music_choose_btn2")), "Partner Player"),
				plug.installText.getText().toString());
		plug.customRadio.performClick();
		assertEquals(View.VISIBLE, plug.installLayout.getVisibility());
		assertEquals(View.GONE, plug.sureLayout.getVisibility());

		PackageInfo info = new PackageInfo();
		info.packageName = "org.partner.player";
		Shadows.shadowOf(app.getPackageManager()).installPackage(info);
		plug = open();
		assertTrue(plug.systemRadio.isRadioChecked());
		confirm(plug, plug.customRadio);
		assertEquals(1, SettingsStore.getInstance(app).getInt("music_plug_in"));
		assertEquals(1, WidgetInstallChecker.getPlugInState(app));
		assertEquals("Partner Player", summary(row));

		plug = open();
		assertTrue(plug.customRadio.isRadioChecked());
		confirm(plug, plug.systemRadio);
		assertEquals(0, SettingsStore.getInstance(app).getInt("music_plug_in"));
		assertEquals(0, WidgetInstallChecker.getPlugInState(app));
		assertEquals(local, summary(row));

		List<String> told = new ArrayList<>();
		for (Intent i : Broadcasts.sent()) {
			if ("action_settings_refresh".equals(i.getAction())) {
				told.add("refresh");
			} else if ("com.fentalix.music.plugin.ENABLED".equals(i.getAction())) {
				told.add(String.valueOf(i.getBooleanExtra("enabled", false)));
			}
		}
		assertEquals(Arrays.asList("true", "refresh", "false", "refresh"), told);
	}

	private static String summary(View row) {
		return ((TextView) ReflectionHelpers.getField(row, "summaryView")).getText().toString();
	}
}
