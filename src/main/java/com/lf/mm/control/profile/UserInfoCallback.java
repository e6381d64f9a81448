/*
 * Passes a user info response to the caller on the main thread through the owner's handler:
 * failures as UserInfoFailure, the "data" object as UserInfoSuccess, and the whole raw response as
 * UserInfoRaw.
 */
package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends ApiCallback {
	private UserProfileManager owner;
	private final ResultCallback callback;

	UserInfoCallback(UserProfileManager profileManager,
			ResultCallback resultCallback) {
		owner = profileManager;
		callback = resultCallback;
	}

	@Override
	public final void onFailure(int code, String message) {
		super.onFailure(code, message);
		owner.handler.post(new UserInfoFailure(this, callback, code, message));
	}

	@Override
	public final void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			json = json.getJSONObject("data");
			owner.handler.post(new UserInfoSuccess(this, callback, json));
		} catch (JSONException e) {
			// A response without a "data" object is only printed; no runnable is posted for it
			// from here.
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onRawResponse(JSONObject json) {
		owner.handler.post(new UserInfoRaw(this, callback, json));
		return true;
	}
}
