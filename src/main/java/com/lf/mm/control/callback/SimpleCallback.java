/*
 * Adapts a BitmapCallback result to a ResultCallback: null becomes onFailure with code -9 and a
 * fixed message, and any other result is cast to AppParams and passed whole to onSuccess.
 */
package com.lf.mm.control.callback;

import com.lf.view.tools.imagecache.BitmapCallback;
import com.fentalix.controler.tools.appparams.AppParams;

final class SimpleCallback implements BitmapCallback {
	private final ResultCallback listener;

	SimpleCallback(ResultCallback resultCallback) {
		listener = resultCallback;
	}

	@Override
	public final void onResult(Object result) {
		AppParams apiResponse = (AppParams) result;
		if (apiResponse == null) {
			listener.onFailure(-9, "获取失败");
		} else{
			listener.onSuccess(apiResponse);
		}
	}
}
