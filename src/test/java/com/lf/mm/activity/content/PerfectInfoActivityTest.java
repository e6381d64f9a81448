package com.lf.mm.activity.content;

import static com.lf.mm.activity.content.TaskActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.profile.model.User;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void profileIsCompletedOnTheServerAndKept() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestServer.use();
		String id = "perfect" + System.nanoTime();
		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", id).put("phone", "13800000002").put("sex", "1"));

		// The module's home opens it by its profile button.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id(main, "main_button_profile")).performClick();
		PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class,
				Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
		EditText nick = activity.findViewById(R.id(activity, "edit_nick"));
		activity.findViewById(R.id(activity, "button_submit")).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		nick.setText("小明");
		((EditText) activity.findViewById(R.id(activity, "edit_birthday"))).setText("1990-01-02");
		// One sex replaces the other.
		RadioButton male = activity.findViewById(R.id(activity, "radio_male"));
		assertTrue(male.isChecked());
		activity.findViewById(R.id(activity, "radio_female")).performClick();
		assertFalse(male.isChecked());
		activity.findViewById(R.id(activity, "button_submit")).performClick();
		waitFor(activity::isFinishing);
		assertEquals("com.lf.linghua.user.data.refresh",
				Shadows.shadowOf(app).getBroadcastIntents().get(Shadows.shadowOf(app).getBroadcastIntents().size() - 1).getAction());

		Singletons.reset(UserInfoManager.class);
		User user = UserInfoManager.getInstance(app).getUser();
		assertEquals("小明", user.getName());
		assertEquals("2", user.getSex());
		assertEquals("1990-01-02", user.getBirthday());
	}
}
