package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.edit.EditFixture;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.fentalix.screensaver.view.tools.ResourceLoader;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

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
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PasswordSkinActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private final Application app = RuntimeEnvironment.getApplication();

	/** Picks the skin of this column of the first row on the skin screen and completes. */
	private PasswordSkinActivity install(Intent intent, int column) throws Exception {
		PasswordSkinActivity activity = Robolectric.buildActivity(PasswordSkinActivity.class, intent).setup().get();
		ArrayList<ScreenAssembly> skins = AssemblyCache.getInstance().getOnlineAssemblies("4");
		EditFixture.waitFor(() -> skins.size() == 2);
		new SkinSelectListener(activity).onOffsetChanged(column, 0);
		activity.completeButton.performClick();
		EditFixture.waitFor(activity::isFinishing);
		return activity;
	}

	/** The screen goes off: the lock screen's number pad draws its digits and keys in these colours. */
	private void assertPad(int text, int key) {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		ScreenSaverActivity lock = Robolectric.buildActivity(ScreenSaverActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
		Keyboard keys = keys(lock);
		assertEquals(text, keys.getLineColor());
		ArrayList<ResourceLoader> buttons = ReflectionHelpers.getField(ReflectionHelpers.getField(keys, "previewManager"), "buttons");
		assertEquals(10, buttons.size());
		assertEquals(key, buttons.get(9).getPartBitmap().getPixel(0, 0));
	}

	private static Keyboard keys(Activity a) {
		return ((PasswordKeyboard) a.findViewById(R.id(a, "password_keyboard_main"))).getKeyGroup();
	}

	@Test
	public void skinChosenAfterTheNumberLockIsTheOneItsPadDraws() throws Exception {
		TestServer.use();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id(app, "setting_lock_number")).performClick();
		PasswordNumberActivity pin = Robolectric.buildActivity(PasswordNumberActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
		PasswordSetTest.type(keys(pin), "1379");
		pin.findViewById(R.id(app, "lock_password_set_btn_ok")).performClick();
		PasswordSkinActivity activity = install(Shadows.shadowOf(pin).getNextStartedActivity(), 2); // row 0, column 2: the second skin
		assertEquals(AssemblyCache.getInstance().getOnlineAssemblies("4").get(1), activity.skinAssembly);
		File theme = new File(ResourcePaths.getThemeXmlPath(app));
		assertTrue(new String(Files.readAllBytes(theme.toPath()), "UTF-8").contains("#ff000000")); // skin 702's black keys
		assertPad(0xff000000, 0xfff08a5d);

		// The number row's skin entry, while that lock screen is still up: the first skin.
		settings.findViewById(R.id(app, "setting_lock_number")).performClick();
		PasswordChangeTypeActivity type = Robolectric.buildActivity(PasswordChangeTypeActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
		type.findViewById(R.id(app, "modify_password_skin_layout")).performClick();
		install(Shadows.shadowOf(type).getNextStartedActivity(), 1);
		assertPad(0xffffffff, 0xff3d8bd9);

		// Completed with no skin chosen, the screen closes and the pad keeps its skin.
		type.findViewById(R.id(app, "modify_password_skin_layout")).performClick();
		PasswordSkinActivity none = Robolectric.buildActivity(PasswordSkinActivity.class, Shadows.shadowOf(type).getNextStartedActivity()).setup().get();
		none.completeButton.performClick();
		assertTrue(none.isFinishing());
		assertPad(0xffffffff, 0xff3d8bd9);
	}

	@Test
	public void refreshedSkinListKeepsOneFooter() throws Exception {
		TestServer.use();
		PasswordSkinActivity activity = Robolectric.buildActivity(PasswordSkinActivity.class).setup().get();
		EditFixture.waitFor(() -> AssemblyCache.getInstance().getOnlineAssemblies("4").size() == 2);
		for (int i = 0; i < 2; i++) { // the network is back twice
			activity.sendBroadcast(new Intent("screen_web_not_refresh").putExtra("screen_web_socket_refresh_key", "edit_showskin_refresh"));
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, activity.listView.getFooterViewsCount());
	}
}
