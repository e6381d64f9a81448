package com.lf.mm.activity.content;

import org.junit.Rule;
import static com.lf.mm.activity.content.TaskActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.activity.welcome.GuideActivity;
import com.lf.mm.control.SessionManager;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.profile.UserInfoManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.LockServer;

@RunWith(RobolectricTestRunner.class)
public class BindInvitationCodeActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private final UMSocialService social = UMServiceFactory.getUMSocialService("com.umeng.login");

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Tries a code on the invitation screen that the module's home opens; returns the screen. */
	private static BindInvitationCodeActivity enter(MainActivity home, String code) {
		home.findViewById(R.id(home, "main_button_invitation")).performClick();
		BindInvitationCodeActivity screen = next(home, BindInvitationCodeActivity.class);
		screen.inviteCodeInput.setText(code);
		screen.findViewById(R.id(screen, "button_submit")).performClick();
		waitFor(() -> screen.isFinishing() || screen.inviteCodeInput.getText().length() == 0);
		return screen;
	}

	@After
	public void tearDown() {
		social.setPlatformInfo(SHARE_MEDIA.QQ, null);
	}

	@Test
	public void newUsersTakeOneInvitationCode() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LockServer server = TestServer.use();
		Singletons.reset(UserInfoManager.class, MoneyManager.class, SessionManager.class, TaskControlManager.class);

		// A new user signs in with the phone from the module's start: its guide, the login screen, the phone screen.
		app.getSharedPreferences("mobclick_online_config", 0).edit().putString("screensaver_function_switch", "1").commit();
		com.lf.mm.activity.content.WelcomeActivity welcome = Robolectric.buildActivity(
				com.lf.mm.activity.content.WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
		GuideActivity guide = next(welcome, GuideActivity.class);
		guide.findViewById(R.id(guide, "guide_button_login")).performClick();
		QQWXLoginActivity login = next(guide, QQWXLoginActivity.class);
		login.findViewById(R.id(login, "login_phone")).performClick();
		BindPhoneActivity bind = next(login, BindPhoneActivity.class);
		String phone = "136" + String.valueOf(System.nanoTime()).substring(0, 8);
		((EditText) bind.findViewById(R.id(bind, "edit_phone"))).setText(phone);
		bind.findViewById(R.id(bind, "button_send_code")).performClick();
		waitFor(() -> server.codeFor(phone) != null);
		bind.codeInput.setText(server.codeFor(phone));
		bind.findViewById(R.id(bind, "button_submit")).performClick();
		waitFor(bind::isFinishing);
		String inviter = UserInfoManager.getInstance(app).getUser().getUserId();
		assertEquals("", UserInfoManager.getInstance(app).getUser().getInvitationCode());

		// Another new user signs in with QQ on the login screen as the guide opens it.
		social.setPlatformInfo(SHARE_MEDIA.QQ, new HashMap<>(Map.of("openid", "qq" + System.nanoTime(), "screen_name", "小明")));
		login = Robolectric.buildActivity(QQWXLoginActivity.class, new Intent(app, QQWXLoginActivity.class)
				.putExtra("jump", "register")).setup().get();
		login.findViewById(R.id(login, "login_qq")).performClick();
		waitFor(login::isFinishing);
		assertNotEquals(inviter, UserInfoManager.getInstance(app).getUser().getUserId());
		assertEquals("", UserInfoManager.getInstance(app).getUser().getInvitationCode());

		// A code of no user is refused and can be tried again; the first user's code is taken.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		BindInvitationCodeActivity screen = enter(home, "nobody" + System.nanoTime());
		assertFalse(screen.isFinishing());
		assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
		screen = enter(home, inviter);
		assertEquals(150416, Shadows.shadowOf(screen).getResultCode());
		assertEquals(inviter, UserInfoManager.getInstance(app).getUser().getInvitationCode());

		// A second code is refused: the input is cleared and the screen stays.
		screen = enter(home, inviter);
		assertFalse(screen.isFinishing());
		assertEquals("请勿重复添加邀请码", ShadowToast.getTextOfLatestToast());
	}
}
