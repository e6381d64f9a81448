/*
 * Relays a Boolean result to another ResultCallback. Depending on runDirectly, it calls it on the
 * current thread or posts it through the handler of the upload callback's owner.
 */
package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;

import java.io.File;

final class ResultForwarder implements ResultCallback {

	private AvatarUploadCallback owner;
	private final File file;

	private final File tempFile;

	private final boolean runDirectly;

	private final ResultCallback callback;

	ResultForwarder(AvatarUploadCallback uploadCallback, File firstFile,
			File secondFile, boolean direct, ResultCallback resultCallback) {
		owner = uploadCallback;
		file = firstFile;
		tempFile = secondFile;
		runDirectly = direct;
		callback = resultCallback;
	}

	@Override
	public final void onFailure(int code, String message) {
		// Both files are removed only on failure; a success leaves them in place.
		file.delete();
		tempFile.delete();
		if (runDirectly) {
			// The direct path checks for a null callback; the posted path hands the callback to
			// ForwardFailure as given.
			if (callback != null)
				callback.onFailure(code, message);
		} else {
			owner.owner.handler.post(new ForwardFailure(this, callback, code, message));
		}
	}

	@Override
	public final void onSuccess(Object result) {
		Boolean success = (Boolean) result;
		if (runDirectly) {
			if (callback != null)
				callback.onSuccess(success);
		} else {
			owner.owner.handler.post(new ForwardSuccess(this, callback,
					success));
		}
	}
}
