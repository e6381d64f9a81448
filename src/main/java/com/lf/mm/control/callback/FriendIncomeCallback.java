/*
 * Turns a raw AppParams result into a ResultCallback answer. A null response or a missing
 * "friend_income" object becomes onFailure with code -9 and a fixed message; otherwise the
 * extracted JSONObject goes to onSuccess on the thread that called onResult.
 */
package com.lf.mm.control.callback;

import com.lf.view.tools.imagecache.BitmapCallback;
import com.fentalix.controler.tools.appparams.AppParams;

import org.json.JSONObject;

final class FriendIncomeCallback implements BitmapCallback {
	private final ResultCallback listener;

	FriendIncomeCallback(ResultCallback resultCallback) {
		listener = resultCallback;
	}

	@Override
	public final void onResult(Object result) {
		AppParams apiResponse = (AppParams) result;
		if (apiResponse == null) {
			listener.onFailure(-9, "获取失败");
		} else{
			JSONObject jsonObject = apiResponse.getData("friend_income");
			if(jsonObject == null){
				listener.onFailure(-9, "获取失败");
			}else{
				listener.onSuccess(jsonObject);
			}
		}
	}
}
