package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.profile.model.User;

/**
 * Saves the updated profile and reports success on the main thread.
 */
final class SuccessRunnable implements Runnable {
	private UserInfoCallback2 owner;
	private final User profile;
	private final ResultCallback callback;

	SuccessRunnable(UserInfoCallback2 owner, User profile, ResultCallback callback) {
		this.owner = owner;
		this.profile = profile;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			owner.owner.saveProfile(profile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (callback != null) {
			callback.onSuccess(Boolean.valueOf(true));
		}
	}
}
