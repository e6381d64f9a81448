/*
 * Handles the answer to a QQ binding request. It logs each outcome and posts it to the main thread
 * through the owner's handler as QqBindSuccess or QqBindFailure around the caller's
 * ResultCallback.
 */
package com.lf.mm.control.profile;

import android.util.Log;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class QqBindCallback extends ApiCallback {
	private UserProfileManager owner;
	private final ResultCallback callback;

	QqBindCallback(UserProfileManager profileManager, ResultCallback resultCallback) {
		owner = profileManager;
		callback = resultCallback;
	}

	@Override
	public final void onFailure(int code, String message)
	{
		super.onFailure(code, message);
		Log.i("ccc", (new StringBuilder("绑定qq  onErr: ")).append("satus-->").append(code).append("err-->").append(message).toString());
		owner.handler.post(new QqBindFailure(this, callback, code, message));
	}

	@Override
	public final void onSuccess(JSONObject json)
	{
		super.onSuccess(json);
		try {
			json = json.getJSONObject("data");
			Log.i("ccc", (new StringBuilder("绑定qq  json: ")).append(json).toString());
			owner.handler.post(new QqBindSuccess(this,callback, json));
		} catch (JSONException e) {
			e.printStackTrace();
			// A response without a "data" object is reported as a failure with code -1 and the
			// parser's message, so the caller sees it the same way as a server error.
			owner.handler.post(new QqBindFailure(this, callback, -1, e.getMessage()));
		}
	}
}
