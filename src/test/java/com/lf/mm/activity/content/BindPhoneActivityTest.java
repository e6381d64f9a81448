package com.lf.mm.activity.content;

import static com.lf.mm.activity.content.TaskActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.control.profile.UserInfoManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.LockServer;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void signedInUserBindsThePhoneWithItsCode() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LockServer server = TestServer.use();
		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", "bind" + System.nanoTime()));
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		assertTrue(bind.skipVerify);
		EditText phoneInput = bind.findViewById(R.id(bind, "edit_phone"));

		// A number that is not a mobile number gets no code.
		phoneInput.setText("1380000");
		bind.findViewById(R.id(bind, "button_send_code")).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertNull(server.codeFor("1380000"));

		String phone = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
		phoneInput.setText(phone);
		bind.findViewById(R.id(bind, "button_send_code")).performClick();
		waitFor(() -> server.codeFor(phone) != null);
		bind.codeInput.setText(server.codeFor(phone));
		bind.findViewById(R.id(bind, "button_submit")).performClick();
		waitFor(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		Singletons.reset(UserInfoManager.class);
		assertEquals(phone, UserInfoManager.getInstance(app).getUser().getPhone());
	}
}
