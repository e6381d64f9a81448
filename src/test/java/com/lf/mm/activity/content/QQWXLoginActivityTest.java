package com.lf.mm.activity.content;

import static com.lf.mm.activity.content.TaskActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.ServerUrl;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.control.SessionManager;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.profile.model.User;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.LockServer;

@RunWith(RobolectricTestRunner.class)
public class QQWXLoginActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private LockServer server;
	private final UMSocialService social = UMServiceFactory.getUMSocialService("com.umeng.login");

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestServer.use();
	}

	@After
	public void tearDown() {
		social.setPlatformInfo(SHARE_MEDIA.QQ, null);
		social.setPlatformInfo(SHARE_MEDIA.WEIXIN, null);
	}

	static boolean sent(Application app, String action) {
		List<Intent> sent = Broadcasts.sent();
		return sent.stream().anyMatch(i -> action.equals(i.getAction()));
	}

	@Test
	public void sessionLoginSignsInWithThePhoneCode() throws Exception {
		assertFalse(SessionManager.getInstance(app).isLoggedIn());
		// The themes' upload asks the session to log in: the login screen opens, and it goes on to the phone.
		SessionManager.getInstance(app).login();
		Intent open = Shadows.shadowOf(app).getNextStartedActivity();
		QQWXLoginActivity login = Robolectric.buildActivity(QQWXLoginActivity.class, open).setup().get();
		login.findViewById(R.id(login, "login_phone")).performClick();
		assertTrue(login.isFinishing());
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
				Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
		assertFalse(bind.skipVerify);

		String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
		((EditText) bind.findViewById(R.id(bind, "edit_phone"))).setText(phone);
		bind.findViewById(R.id(bind, "button_send_code")).performClick();
		waitFor(() -> server.codeFor(phone) != null);
		String code = server.codeFor(phone);

		// A wrong code is refused and the screen stays.
		bind.codeInput.setText(code.equals("000000") ? "111111" : "000000");
		bind.findViewById(R.id(bind, "button_submit")).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bind.isFinishing());

		bind.lastClickTime = 0;
		bind.codeInput.setText(code);
		bind.findViewById(R.id(bind, "button_submit")).performClick();
		waitFor(bind::isFinishing);
		assertTrue(sent(app, "user_login_over"));
		assertTrue(SessionManager.getInstance(app).isLoggedIn());
		assertEquals(phone, UserInfoManager.getInstance(app).getUser().getPhone());
	}

	@Test
	public void qqSignInStoresTheUserAndGoesOnToBindThePhone() throws Exception {
		Map<String, Object> qq = new HashMap<>();
		qq.put("openid", "qq" + System.nanoTime());
		qq.put("screen_name", "小红");
		qq.put("gender", "2");
		social.setPlatformInfo(SHARE_MEDIA.QQ, qq);
		QQWXLoginActivity login = Robolectric.buildActivity(QQWXLoginActivity.class,
				new Intent(app, QQWXLoginActivity.class).putExtra("jump", "BindPhoneActivity")).setup().get();

		// WeChat hands over no user data here: the sign-in fails and the screen stays.
		login.findViewById(R.id(login, "login_wechat")).performClick();
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		login.findViewById(R.id(login, "login_qq")).performClick();
		waitFor(login::isFinishing);
		User user = UserInfoManager.getInstance(app).getUser();
		assertEquals("小红", user.getName());
		assertTrue(user.getUserId().length() > 0);
		assertTrue(sent(app, "user_login_over"));
		assertEquals(BindPhoneActivity.class.getName(),
				Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedSignInClosesAndTellsWhoWaits() throws Exception {
		Map<String, Object> wx = new HashMap<>();
		wx.put("openid", "wx" + System.nanoTime());
		wx.put("unionid", "u" + System.nanoTime());
		social.setPlatformInfo(SHARE_MEDIA.WEIXIN, wx);
		QQWXLoginActivity login = Robolectric.buildActivity(QQWXLoginActivity.class).setup().get();
		Field base = ServerUrl.class.getDeclaredField("base");
		base.setAccessible(true);
		base.set(null, "http://127.0.0.1:1");
		try {
			login.findViewById(R.id(login, "login_wechat")).performClick();
			waitFor(login::isFinishing);
		} finally {
			TestServer.use();
		}
		assertTrue(sent(app, "user_login_fail"));
		assertFalse(sent(app, "user_login_over"));
		assertFalse(SessionManager.getInstance(app).isLoggedIn());
	}
}
