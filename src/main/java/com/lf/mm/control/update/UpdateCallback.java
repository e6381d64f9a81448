package com.lf.mm.control.update;

import android.util.Log;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class UpdateCallback extends ApiCallback {
	private UpdateChecker updater;
	private final ResultCallback callback;

	UpdateCallback(UpdateChecker updatechecker, ResultCallback resultcallback1) {
		updater = updatechecker;
		callback = resultcallback1;
	}

	@Override
	public final void onFailure(int i, String s) {
		super.onFailure(i, s);
		Log.d("UpdateImpl", (new StringBuilder("checkUpdate--->onErr")).append(
				i).append("String-->").append(s).toString());
		updater.handler.post(new UpdateFailedTask(this, callback, i, s));
	}

	@Override
	public final void onSuccess(JSONObject jsonobject) {
		super.onSuccess(jsonobject);
		try {
			Object obj = (new StringBuilder("checkUpdate--->onSuccess"))
					.append(jsonobject.toString()).toString();
			Log.d("UpdateImpl", ((String) (obj)));
			obj = jsonobject.getJSONArray("data");
			jsonobject = ((JSONArray) (obj)).getJSONObject(0);
			UpdateInfo updateinfo = new UpdateInfo(jsonobject);
			updater.handler.post(new UpdateFoundTask(this, callback,
					updateinfo));
		} catch (Exception exception) {
			exception.printStackTrace();
			updater.handler.post(new UpdateErrorTask(this, callback));
			return;
		}
	}
}
