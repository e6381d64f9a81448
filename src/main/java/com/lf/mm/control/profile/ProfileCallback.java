/*
 * Turns a profile response into a ProfileData and hands both outcomes to the main thread through
 * the owner's handler, as ProfileReady or ProfileFailure runnables wrapping the caller's
 * ResultCallback.
 */
package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.profile.model.ProfileData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProfileCallback extends ApiCallback {
	/**
	 * Assigned before ProfileReady is posted, both when parsing works and when it fails.
	 */
	ProfileData result;
	private UserProfileManager owner;
	private final ResultCallback callback;

	ProfileCallback(UserProfileManager profileManager,
			ResultCallback resultCallback) {
		owner = profileManager;
		callback = resultCallback;
	}

	@Override
	public final void onFailure(int code, String message) {
		super.onFailure(code, message);
		owner.handler.post(new ProfileFailure(this, callback, code, message));
	}

	// ProfileReady is posted in every case, also when parsing failed
	@Override
	public final void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			JSONArray data = json.getJSONArray("data");
			// Only the first element of the "data" array is used; an empty array throws and yields
			// an empty ProfileData.
			json = data.getJSONObject(0);
			result = new ProfileData(json);
		} catch (JSONException e) {
			e.printStackTrace();
			result = new ProfileData();
			return;
		} finally {
			owner.handler.post(new ProfileReady(this, callback));
		}
	}
}
