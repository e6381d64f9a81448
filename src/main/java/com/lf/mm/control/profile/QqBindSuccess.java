package com.lf.mm.control.profile;

import org.json.JSONObject;
import com.lf.mm.control.callback.ResultCallback;

final class QqBindSuccess implements Runnable {
	private QqBindCallback owner;
	private final ResultCallback callback;
	private final JSONObject data;

	QqBindSuccess(QqBindCallback owner, ResultCallback callback, JSONObject data) {
		this.owner = owner;
		this.callback = callback;
		this.data = data;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onSuccess(data);
		}
	}
}
