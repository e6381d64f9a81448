/*
 * Handles the server's answer to an update check for UpdateChecker, posting the outcome through
 * its main-looper handler as UpdateFoundTask, UpdateFailedTask or UpdateErrorTask around the
 * caller's ResultCallback.
 */
package com.lf.mm.control.update;

import android.util.Log;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class UpdateCallback extends ApiCallback {
	private UpdateChecker updater;
	private final ResultCallback callback;

	UpdateCallback(UpdateChecker checker, ResultCallback resultCallback) {
		updater = checker;
		callback = resultCallback;
	}

	@Override
	public final void onFailure(int code, String message) {
		super.onFailure(code, message);
		Log.d("UpdateImpl", (new StringBuilder("checkUpdate--->onErr")).append(
				code).append("String-->").append(message).toString());
		// The server's code and message are passed on unchanged.
		updater.handler.post(new UpdateFailedTask(this, callback, code, message));
	}

	@Override
	public final void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			Object data = (new StringBuilder("checkUpdate--->onSuccess"))
					.append(json.toString()).toString();
			Log.d("UpdateImpl", ((String) (data)));
			data = json.getJSONArray("data");
			// Only the first build in "data" is read; a missing or empty array or bad fields end
			// in UpdateErrorTask, which carries no code or message.
			json = ((JSONArray) (data)).getJSONObject(0);
			UpdateInfo info = new UpdateInfo(json);
			updater.handler.post(new UpdateFoundTask(this, callback,
					info));
		} catch (Exception e) {
			e.printStackTrace();
			updater.handler.post(new UpdateErrorTask(this, callback));
			return;
		}
	}
}
