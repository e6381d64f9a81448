package com.lf.mm.control.profile;

import android.util.Log;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class QqBindCallback extends ApiCallback {
	private UserProfileManager owner;
	private final ResultCallback callback;

	QqBindCallback(UserProfileManager userprofilemanager, ResultCallback resultcallback) {
		owner = userprofilemanager;
		callback = resultcallback;
	}

	@Override
	public final void onFailure(int i, String s)
	{
		super.onFailure(i, s);
		Log.i("ccc", (new StringBuilder("绑定qq  onErr: ")).append("satus-->").append(i).append("err-->").append(s).toString());
		owner.handler.post(new QqBindFailure(this, callback, i, s));
	}

	@Override
	public final void onSuccess(JSONObject jsonobject)
	{
		super.onSuccess(jsonobject);
		try {
			jsonobject = jsonobject.getJSONObject("data");
			Log.i("ccc", (new StringBuilder("绑定qq  json: ")).append(jsonobject).toString());
			owner.handler.post(new QqBindSuccess(this,callback, jsonobject));
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			owner.handler.post(new QqBindFailure(this, callback, -1, jsonexception.getMessage()));
		}
	}
}
