package com.lf.mm.control.update;

import com.lf.mm.control.callback.ResultCallback;

final class UpdateErrorTask implements Runnable {
	private UpdateCallback owner;
	private final ResultCallback callback;

	UpdateErrorTask(UpdateCallback owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onFailure(-5, "数据解析失败");
		}
	}
}
