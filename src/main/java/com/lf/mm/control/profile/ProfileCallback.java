package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.profile.model.ProfileData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProfileCallback extends ApiCallback {
	ProfileData result;
	private UserProfileManager owner;
	private final ResultCallback callback;

	ProfileCallback(UserProfileManager userprofilemanager,
			ResultCallback resultcallback) {
		owner = userprofilemanager;
		callback = resultcallback;
	}

	@Override
	public final void onFailure(int i, String s) {
		super.onFailure(i, s);
		owner.handler.post(new ProfileFailure(this, callback, i, s));
	}

	// ProfileReady is posted in every case, also when parsing failed
	@Override
	public final void onSuccess(JSONObject jsonobject) {
		super.onSuccess(jsonobject);
		try {
			JSONArray jsonarray = jsonobject.getJSONArray("data");
			jsonobject = jsonarray.getJSONObject(0);
			result = new ProfileData(jsonobject);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			result = new ProfileData();
			return;
		} finally {
			owner.handler.post(new ProfileReady(this, callback));
		}
	}
}
