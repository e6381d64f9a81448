package com.lf.mm.control.profile;

import android.content.Context;
import android.graphics.Bitmap;

import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.profile.model.User;

import org.json.JSONObject;

/**
 * Holds the current user, read from and written to the profile file by UserProfileManager.
 */
public final class UserInfoManager {

	private static UserInfoManager instance;

	private UserProfileManager profileManager;
	private User user;

	private UserInfoManager(Context context) {
		profileManager = new UserProfileManager(context.getApplicationContext());
	}

	public static UserInfoManager getInstance(Context context) {
		if (instance == null) {
			instance = new UserInfoManager(context);
		}
		return instance;
	}

	public final User getUser() {
		if (user == null) {
			user = profileManager.loadProfile();
		}
		return user;
	}

	/**
	 * Stores the user JSON returned by the server as the current user.
	 */
	public final void saveUserInfo(JSONObject userJson) {
		User newUser = new User(userJson);
		try {
			profileManager.saveProfile(newUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		user = newUser;
	}

	public final void updateUserInfo(ResultCallback callback) {
		profileManager.updateUserInfo(getUser(), callback, false);
	}

	public final void uploadAvatar(Bitmap bitmap, ResultCallback callback) {
		profileManager.uploadAvatar(getUser(), bitmap, 220, 220, callback, true);
	}

	public final void addInvitationCode(String code, ResultCallback callback) {
		profileManager.addInvitationCode(getUser(), code, callback, false);
	}

	public final void bindPhone(String phone, String code, ResultCallback callback) {
		profileManager.bindPhone(getUser().getUserId(), phone, code, callback);
	}

	public final void fetchFriendsIncome(ResultCallback callback) {
		profileManager.fetchFriendsIncome(getUser(), callback);
	}
}
