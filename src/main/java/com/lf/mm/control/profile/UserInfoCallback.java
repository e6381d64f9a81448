package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends ApiCallback {
	private UserProfileManager owner;
	private final ResultCallback callback;

	UserInfoCallback(UserProfileManager userprofilemanager,
			ResultCallback resultcallback) {
		owner = userprofilemanager;
		callback = resultcallback;
	}

	@Override
	public final void onFailure(int i, String s) {
		super.onFailure(i, s);
		owner.handler.post(new UserInfoFailure(this, callback, i, s));
	}

	@Override
	public final void onSuccess(JSONObject jsonobject) {
		super.onSuccess(jsonobject);
		try {
			jsonobject = jsonobject.getJSONObject("data");
			owner.handler.post(new UserInfoSuccess(this, callback, jsonobject));
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}

	@Override
	public final boolean onRawResponse(JSONObject jsonobject) {
		owner.handler.post(new UserInfoRaw(this, callback, jsonobject));
		return true;
	}
}
