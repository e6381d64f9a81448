package com.lf.mm.control.profile;

import static com.lf.mm.activity.content.TaskActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.profile.model.ProfileData;
import com.lf.mm.control.profile.model.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	/** Keeps what a ResultCallback got: the result, or the failure code. */
	static final class Result implements ResultCallback {
		Object value;
		Integer failure;

		@Override
		public void onSuccess(Object result) {
			value = result;
		}

		@Override
		public void onFailure(int code, String message) {
			failure = code;
		}

		Result await() {
			waitFor(() -> value != null || failure != null);
			return this;
		}
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	private User signIn(String id) throws Exception {
		Singletons.reset(UserInfoManager.class);
		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", id).put("name", id));
		return UserInfoManager.getInstance(app).getUser();
	}

	@Test
	public void avatarIsUploadedAndKeptWithTheProfile() throws Exception {
		signIn("avatar" + System.nanoTime());
		Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		avatar.eraseColor(Color.RED);
		Result result = new Result();
		UserInfoManager.getInstance(app).uploadAvatar(avatar, result);
		assertEquals(Boolean.TRUE, result.await().value);

		Singletons.reset(UserInfoManager.class);
		User user = UserInfoManager.getInstance(app).getUser();
		assertTrue(new File(user.getLocalIconPath()).isFile());
		try (InputStream in = new URL(user.getIconUrl()).openStream()) {
			assertEquals(8, BitmapFactory.decodeStream(in).getWidth());
		}

		// A recycled bitmap is refused before anything is sent.
		avatar.recycle();
		Result refused = new Result();
		UserInfoManager.getInstance(app).uploadAvatar(avatar, refused);
		assertEquals(Integer.valueOf(-9), refused.failure);
	}

	@Test
	public void invitedFriendsAndTheirIncomeAreListed() throws Exception {
		User inviter = signIn("inviter" + System.nanoTime());
		assertEquals(0, friendCount());
		String friend = signIn("friend" + System.nanoTime()).getUserId();
		Result added = new Result();
		UserInfoManager.getInstance(app).addInvitationCode(inviter.getUserId(), added);
		assertNotNull(added.await().value);

		Result friends = new Result();
		new FriendsLoader(app).loadFriends(inviter, 0, 20, friends);
		JSONArray list = (JSONArray) friends.await().value;
		assertEquals(1, list.length());
		assertEquals(friend, list.getJSONObject(0).getString("user_id"));
		signIn(inviter.getUserId());
		assertEquals(1, friendCount());

		// Without a user there is nobody to list friends for.
		Result none = new Result();
		new FriendsLoader(app).loadFriends(null, 0, 20, none);
		assertEquals(Integer.valueOf(-9), none.await().failure);
	}

	private int friendCount() throws Exception {
		Result income = new Result();
		UserInfoManager.getInstance(app).fetchFriendsIncome(income);
		return ((ProfileData) income.await().value).getData().getInt("friend_num");
	}

	@Test
	public void profileComesFromItsBackupAndABrokenOneIsDropped() throws Exception {
		String id = "backup" + System.nanoTime();
		signIn(id);
		File profile = new File(PushUtils.getProfilePath(app));
		File backup = new File(PushUtils.getProfileBackupPath(app));
		assertTrue(profile.delete());
		Singletons.reset(UserInfoManager.class);
		assertEquals(id, UserInfoManager.getInstance(app).getUser().getUserId());

		try (FileWriter out = new FileWriter(backup)) {
			out.write("{broken");
		}
		Singletons.reset(UserInfoManager.class);
		User guest = UserInfoManager.getInstance(app).getUser();
		assertTrue(guest.getUserId() == null || guest.getUserId().isEmpty());
		assertTrue(!backup.exists());
	}
}
