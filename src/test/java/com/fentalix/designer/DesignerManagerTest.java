package com.fentalix.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.activity.PersonalActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditFixture;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.LockServer;

@RunWith(RobolectricTestRunner.class)
public class DesignerManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private final Context context = RuntimeEnvironment.getApplication();
	private LockServer server;
	private Object[] answer;

	@Before
	public void setUp() throws Exception {
		server = TestServer.use();
	}

	private Object[] await(java.util.function.Consumer<com.fentalix.screensaver.controler.content.json.ResultCallback> call) throws Exception {
		answer = null;
		call.accept((success, data) -> answer = new Object[] {success, data});
		EditFixture.waitFor(() -> answer != null);
		return answer;
	}

	@Test
	public void rankingGivesTheBestDesignersUpToFive() throws Exception {
		server.designerTheme("d1", 3);
		server.designerTheme("d2", 9);
		// as the DIY square asks for its ranking: fewer designers than asked (these and the server's own) gives all
		List three = (List) await(cb -> DesignerManager.getInstance(context).loadDesigners(5, cb))[1];
		assertEquals(3, three.size());
		assertEquals("d2", ((UserInfo) three.get(0)).getUserId());
		assertEquals(9, ((UserInfo) three.get(0)).getGoodNum());

		for (int i = 3; i <= 7; i++) {
			server.designerTheme("d" + i, i);
		}
		List five = (List) await(cb -> DesignerManager.getInstance(context).loadDesigners(5, cb))[1];
		assertEquals(5, five.size());
		for (int i = 1; i < 5; i++) {
			assertTrue(((UserInfo) five.get(i - 1)).getGoodNum() >= ((UserInfo) five.get(i)).getGoodNum());
		}
	}

	@Test
	public void profileIsShownThenCachedAndAnUnknownUserIsRefused() throws Exception {
		server.designerTheme("d8", 4);
		// as the designer ranking opens a designer's page
		Intent intent = new Intent(context, PersonalActivity.class).putExtra("userId", "d8");
		PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
		TextView title = page.findViewById(R.id(page, "personal_text_title"));
		EditFixture.waitFor(() -> "用户d8".equals(title.getText().toString()));

		UserInfo cached = UserStore.getInstance().findUserById("d8");
		answer = null;
		DesignerManager.getInstance(context).getUserInfo("d8", (success, data) -> answer = new Object[] {success, data});
		assertSame(cached, answer[1]); // from the store, at once

		Object[] refused = await(cb -> DesignerManager.getInstance(context).getUserInfo("nobody", cb));
		assertFalse((Boolean) refused[0]);
		assertEquals("用户不存在", refused[1]);
		assertEquals(null, UserStore.getInstance().findUserById("nobody"));
	}
}
