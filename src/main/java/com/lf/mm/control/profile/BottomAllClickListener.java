package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;

final class BottomAllClickListener implements Runnable {
	private AvatarUploadCallback owner;
	private final ResultCallback callback;

	BottomAllClickListener(AvatarUploadCallback owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onFailure(-5, "更新头像失败");
		}
	}
}
