package com.lf.mm.activity.content;

import org.junit.Rule;
import static com.lf.mm.activity.content.TaskActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.profile.UserInfoManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.LockServer;

@RunWith(RobolectricTestRunner.class)
public class BindInvitationCodeActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void inviterCodeIsTakenOnceWithResult150416() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LockServer server = TestServer.use();
		Singletons.reset(UserInfoManager.class, MoneyManager.class, TaskControlManager.class);
		String inviter = "inviter" + System.nanoTime();
		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", inviter));
		TaskActivityTest.pay(server, app, inviter, "0.1");
		Singletons.reset(UserInfoManager.class);
		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", "invitee" + System.nanoTime()));

		BindInvitationCodeActivity first = Robolectric.buildActivity(BindInvitationCodeActivity.class).setup().get();
		first.inviteCodeInput.setText(inviter);
		first.findViewById(R.id(first, "button_submit")).performClick();
		waitFor(first::isFinishing);
		assertEquals(150416, Shadows.shadowOf(first).getResultCode());
		assertEquals(inviter, UserInfoManager.getInstance(app).getUser().getInvitationCode());

		// A second code is refused: the input is cleared and the screen stays.
		BindInvitationCodeActivity second = Robolectric.buildActivity(BindInvitationCodeActivity.class).setup().get();
		second.inviteCodeInput.setText(inviter);
		second.findViewById(R.id(second, "button_submit")).performClick();
		waitFor(() -> second.inviteCodeInput.getText().length() == 0);
		assertEquals(false, second.isFinishing());
	}
}
