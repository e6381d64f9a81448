package com.fentalix.screensaver.view.content.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.StoragePathHelper;
import com.fentalix.entrance.tools.WidgetInstallChecker;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.settings.ListSetting;
import com.lf.view.tools.settings.SettingsStore;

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

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
		File list = new File(new StoragePathHelper(EntryManager.loveTag).getStoragePath(app) + "/.entry/"
				+ PushUtils.md5("1065") + "/list.xml");
		list.getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(list)) {
			w.write("<entrys id=\"1065\"><entry id=\"mp\" text=\"Partner Player\" status=\"1\" "
					+ "intent=\"#Intent;package=org.partner.player;end\"><extra key=\"ad_id\" value=\"7\"/></entry></entrys>");
		}
		EntryManager.getInstance(app).fetchEntries("1065", 1);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		View row = settings.findViewById(R.id(app, "setting_music_plug"));
		assertEquals(View.VISIBLE, row.getVisibility());
		String local = app.getString(R.string(app, "setting_media_player_local"));
		assertEquals(Arrays.asList(local, "Partner Player"),
				((ListSetting) SettingsStore.getInstance(app).getSetting("music_plug_in")).getItems());

		// The partner is not installed: its radio shows the install button instead of confirm.
		MusicPlugIn plug = open();
		assertEquals("Use Partner Player", plug.installText.getText().toString());
		plug.customRadio.performClick();
		assertEquals(View.VISIBLE, plug.buttonLayout2.getVisibility());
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
