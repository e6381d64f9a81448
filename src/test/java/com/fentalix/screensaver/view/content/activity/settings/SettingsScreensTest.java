package com.fentalix.screensaver.view.content.activity.settings;

import org.junit.Rule;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.screensaver.controler.content.SmallPictureCallback;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.controler.tools.CloseSystemScreenActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;
import com.lf.view.tools.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		Shadows.shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Ticked apps and "only show the number" are saved where the notice services read them. */
	@Test
	public void iconShowSavesTheChosenApps() {
		install("com.tencent.mm");
		install("org.example.mail");
		IconShow icons = Robolectric.buildActivity(IconShow.class, new Intent().setClass(app, IconShow.class)).setup().get();
		waitFor(() -> icons.scrollLayout.getChildCount() > 0);
		GridView page = (GridView) icons.scrollLayout.getChildAt(0);
		page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 480, 800);
		assertEquals("com.tencent.mm", ((ApplicationInfo) page.getAdapter().getItem(0)).packageName);
		page.getChildAt(0).performClick();
		((CheckBox) icons.findViewById(R.id(app, "icon_image_only_show_num"))).setChecked(true);
		icons.findViewById(R.id(app, "help_selector_btn_sure")).performClick();
		assertTrue(icons.isFinishing());
		List apps = SmallPictureCallback.getNoticeApps(app);
		assertTrue(apps.contains("com.tencent.mm"));
		assertFalse(apps.contains("org.example.mail"));
		assertTrue(SettingsStore.getInstance(app).getBoolean("lock_other_message"));
	}

	/** A chosen app unticked leaves no app chosen; back closes without saving. */
	@Test
	public void iconShowUntickedAppsAreClearedAndBackSavesNothing() {
		install("com.tencent.mm");
		SmallPictureCallback.saveNoticeApps(app, "com.tencent.mm");
		IconShow icons = Robolectric.buildActivity(IconShow.class, new Intent().setClass(app, IconShow.class)).setup().get();
		waitFor(() -> icons.scrollLayout.getChildCount() > 0);
		GridView page = (GridView) icons.scrollLayout.getChildAt(0);
		page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 480, 800);
		assertTrue(((CheckBox) page.getChildAt(0).findViewById(R.id(app, "icon_item_selector_checkbox"))).isChecked());
		page.getChildAt(0).performClick();
		icons.findViewById(R.id(app, "help_selector_btn_sure")).performClick();
		assertEquals("[]", SmallPictureCallback.getNoticeApps(app).toString());

		IconShow again = Robolectric.buildActivity(IconShow.class, new Intent().setClass(app, IconShow.class)).setup().get();
		waitFor(() -> again.scrollLayout.getChildCount() > 0);
		((CheckBox) again.findViewById(R.id(app, "icon_image_only_show_num"))).setChecked(true);
		again.findViewById(R.id(app, "help_color_image_back")).performClick();
		assertTrue(again.isFinishing());
		assertFalse(SettingsStore.getInstance(app).getBoolean("lock_other_message"));
	}

	@Test
	public void settingsMatchOpensTheListenerSettings() {
		SettingsMatchActivity match = Robolectric.buildActivity(SettingsMatchActivity.class,
				new Intent().setClassName(app, SettingsMatchActivity.class.getName())).setup().get();
		match.matchButton.performClick();
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", Shadows.shadowOf(match).getNextStartedActivity().getAction());
		match.findViewById(R.id(app, "setting_match_system_screensaver_switcher")).performClick();
		assertEquals(CloseSystemScreenActivity.class.getName(), Shadows.shadowOf(match).getNextStartedActivity().getComponent().getClassName());
		match.findViewById(R.id(app, "settings_beautiful_back_imageview")).performClick();
		assertTrue(match.isFinishing());
	}

	/** Mode "always" lists the server's sounds; a tapped sound is downloaded and becomes the unlock sound. */
	@Test
	public void lockSoundChoosesAServerSound() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// The unlock-sound row of the settings screen opens it.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id(app, "setting_sound_switcher")).performClick();
		Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
		assertEquals(LockSoundActivity.class.getName(), intent.getComponent().getClassName());
		LockSoundActivity sound = Robolectric.buildActivity(LockSoundActivity.class, intent).setup().get();
		ViewGroup modes = (ViewGroup) sound.findViewById(R.id(app, "lock_sound_mode_group"));
		assertEquals(View.VISIBLE, sound.listView.getVisibility());
		modes.getChildAt(0).performClick();
		assertEquals(0, com.lf.view.tools.settings.SettingsStore.getInstance(app).getInt("sound_switcher_choose"));
		assertEquals(View.GONE, sound.listView.getVisibility());
		modes.getChildAt(2).performClick();
		assertEquals(2, com.lf.view.tools.settings.SettingsStore.getInstance(app).getInt("sound_switcher_choose"));
		waitFor(() -> sound.assemblies != null && sound.assemblies.size() > 1 && sound.listView.isEnabled());
		assertEquals(View.VISIBLE, sound.listView.getVisibility());

		ListView list = sound.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 10, 0));
		list.performItemClick(list.getChildAt(0), 0, 0);
		ScreenAssembly chosen = (ScreenAssembly) sound.assemblies.get(1);
		waitFor(() -> chosen.getId().equals(com.fentalix.screensaver.view.content.adapter.SettingsStore.getSetting(app, "password_sound")));
		assertEquals(chosen.getId(), com.fentalix.screensaver.view.content.adapter.SettingsStore.getSetting(app, "password_sound"));
		assertFalse(SettingsStore.getInstance(app).getBoolean("screen_unlock_voice"));
	}

	/** Offline the list holds the local sounds, the default one first; a tap on it makes it the unlock sound. */
	@Test
	public void lockSoundOfflineListsTheDefaultSound() {
		Shadows.shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SettingsStore.getInstance(app).putInt("sound_switcher_choose", 2);
		LockSoundActivity sound = Robolectric.buildActivity(LockSoundActivity.class,
				new Intent(app, LockSoundActivity.class).putExtra("key", "sound_switcher_choose")).setup().get();
		waitFor(() -> sound.listView.getVisibility() == View.VISIBLE && sound.footerView == null);
		assertFalse(sound.onlineMode);
		ScreenAssembly first = (ScreenAssembly) sound.assemblies.get(0);
		assertEquals("diy_default_sound", first.getId());
		ListView list = sound.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("diy_default_sound", com.fentalix.screensaver.view.content.adapter.SettingsStore.getSetting(app, "password_sound"));
		assertTrue(SettingsStore.getInstance(app).getBoolean("screen_unlock_voice"));
	}

	/** Dragging at the end of a full page asks for the next; with none left it says so and the list still takes taps. */
	@Test
	public void lockSoundEndOfTheListKeepsItUsable() throws Exception {
		TestServer.use().sounds(20);
		SettingsStore.getInstance(app).putInt("sound_switcher_choose", 2);
		LockSoundActivity sound = Robolectric.buildActivity(LockSoundActivity.class,
				new Intent(app, LockSoundActivity.class).putExtra("key", "sound_switcher_choose")).setup().get();
		waitFor(() -> sound.assemblies != null && sound.assemblies.size() == 21 && sound.listView.isEnabled());
		ListView list = sound.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		list.setSelection(list.getCount() - 1);
		list.layout(0, 0, 480, 800);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
		String none = app.getString(R.string(app, "toast_resource_hasnot_resource"));
		waitFor(() -> none.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) && sound.footerView == null);
		assertEquals(none, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(21, sound.assemblies.size());
		assertTrue(list.isEnabled());
	}

	/** The music player row is shown only when the server lists the partner player (entry "1065"); it lists none. */
	@Test
	public void musicPlugInRowStaysHiddenWithoutThePartnerEntry() {
		EntryManager.getInstance(app).loadEntry("1065");
		waitFor(() -> Broadcasts.sent().stream().anyMatch(i -> "1065".equals(i.getStringExtra("uri"))
				&& (i.getAction().startsWith(EntryManager.ACTION_ENTRY_LOADED) || i.getAction().startsWith(EntryManager.ACTION_DOWNLOAD_ERROR))));
		java.util.ArrayList entries = EntryManager.getInstance(app).getEntries("1065", 1);
		assertTrue(entries == null || entries.isEmpty());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(View.GONE, settings.findViewById(R.id(app, "setting_music_plug")).getVisibility());
	}
}
