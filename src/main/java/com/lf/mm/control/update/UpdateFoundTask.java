package com.lf.mm.control.update;

import com.lf.mm.control.callback.ResultCallback;

final class UpdateFoundTask implements Runnable {
	private UpdateCallback owner;
	private final ResultCallback callback;
	private final UpdateInfo info;

	UpdateFoundTask(UpdateCallback owner, ResultCallback callback, UpdateInfo info) {
		this.owner = owner;
		this.callback = callback;
		this.info = info;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onSuccess(info);
		}
	}
}
