package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.activity.settings.IconShow;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.view.tools.settings.SettingsStore;
import com.lf.view.tools.settings.TitleTextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen as the home's settings button opens it. (Its update check: UpdateCheckerTest.) */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private ActivityController<SettingsActivity> controller;
	private SettingsActivity settings;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
		controller = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup();
		settings = controller.get();
	}

	private Intent click(String row) {
		settings.findViewById(R.id(app, row)).performClick();
		return Shadows.shadowOf(settings).getNextStartedActivity();
	}

	private static String screen(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void lockRowsGoByTheStoredLockType() {
		SettingsStore store = SettingsStore.getInstance(app);
		// No lock yet: pattern and number rows set a new one; "none" has nothing to do.
		assertNull(click("setting_lock_no"));
		assertEquals(LockPatternSetActivity.class.getName(), screen(click("setting_lock_nine")));
		assertEquals(PasswordNumberActivity.class.getName(), screen(click("setting_lock_number")));
		// A pattern lock: its own row offers a change, the others ask for the pattern first.
		store.putString("lock_password_group", "lock_password_nine");
		assertEquals(PasswordChangeTypeActivity.class.getName(), screen(click("setting_lock_nine")));
		Intent intent = click("setting_lock_number");
		assertEquals(LockPatternSetActivity.class.getName(), screen(intent));
		assertEquals("lock_password_nine", intent.getStringExtra("lock_has_password"));
		assertEquals("lock_password_number", intent.getStringExtra("lock_go"));
		// A number lock likewise.
		store.putString("lock_password_group", "lock_password_number");
		assertEquals(PasswordChangeTypeActivity.class.getName(), screen(click("setting_lock_number")));
		intent = click("setting_lock_no");
		assertEquals(PasswordNumberActivity.class.getName(), screen(intent));
		assertEquals("lock_password_no", intent.getStringExtra("lock_go"));
	}

	@Test
	public void helpSelectorAsksForNoticeAccessThenOpensTheAppChooser() {
		SettingsStore.getInstance(app).putBoolean("help_function_selector", true);
		assertNull(click("setting_help_function_selector"));
		assertFalse(SettingsStore.getInstance(app).getBoolean("help_function_selector"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertLightCard(dialog, "消息提醒", "为示例锁屏打开通知权限，即可在锁屏界面显示消息。", "取消", "去设置");
		dialog.findViewById(R.id(app, "dailog_secondbtn")).performClick();
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
				Shadows.shadowOf(settings).getNextStartedActivity().getAction());
		assertFalse(dialog.isShowing());
		// Back from the system screen with access granted: the app chooser opens.
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				app.getPackageName() + "/com.fentalix.screensaver.controler.content.HighVersionNotifyCenter");
		controller.pause().resume();
		assertEquals(IconShow.class.getName(), screen(Shadows.shadowOf(settings).getNextStartedActivity()));
		// Later clicks go there at once.
		assertEquals(IconShow.class.getName(), screen(click("setting_help_function_selector")));
	}

	/** The dialog shows as one light card of its title, its message and its two buttons, with these words. */
	public static void assertLightCard(Dialog dialog, String... words) {
		String[] ids = {"dialog_title", "dialog_messege", "dailog_firstbtn", "dailog_secondbtn"};
		Context context = dialog.getContext();
		View card = (View) dialog.findViewById(R.id(context, ids[0])).getParent();
		assertTrue(Color.luminance(((ColorDrawable) card.getBackground()).getColor()) > 0.8f);
		assertEquals(ids.length, ((ViewGroup) card).getChildCount());
		for (int i = 0; i < ids.length; i++) {
			TextView view = (TextView) dialog.findViewById(R.id(context, ids[i]));
			assertEquals(words[i], view.getText().toString());
			assertTrue(view.isShown());
		}
	}

	private static String title(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TitleTextView) {
				return ((TextView) child).getText().toString();
			}
			String text = child instanceof ViewGroup ? title((ViewGroup) child) : null;
			if (text != null) {
				return text;
			}
		}
		return null;
	}

	@Test
	public void feedbackAndPhoneAdaptationOpenTheirPages() {
		Intent feedback = click("setting_feedback_info");
		assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		// The row is named after the phone's brand.
		assertEquals(Build.BRAND.toUpperCase() + " 适配",
				title((ViewGroup) settings.findViewById(R.id(app, "setting_system_screensaver_match"))));
		Intent adapt = click("setting_system_screensaver_match");
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", adapt.getAction());
		assertEquals("勾选示例锁屏后按返回键即可。", ShadowToast.getTextOfLatestToast());
	}
}
