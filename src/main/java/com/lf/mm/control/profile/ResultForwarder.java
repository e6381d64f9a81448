package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ResultCallback;

import java.io.File;

final class ResultForwarder implements ResultCallback {

	private AvatarUploadCallback owner;
	private final File file;

	private final File tempFile;

	private final boolean runDirectly;

	private final ResultCallback callback;

	ResultForwarder(AvatarUploadCallback avataruploadcallback, File file1,
			File file2, boolean flag, ResultCallback resultcallback1) {
		owner = avataruploadcallback;
		file = file1;
		tempFile = file2;
		runDirectly = flag;
		callback = resultcallback1;
	}

	@Override
	public final void onFailure(int i, String s) {
		file.delete();
		tempFile.delete();
		if (runDirectly) {
			if (callback != null)
				callback.onFailure(i, s);
		} else {
			owner.owner.handler.post(new ForwardFailure(this, callback, i, s));
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		Boolean boolean1 = (Boolean) obj;
		if (runDirectly) {
			if (callback != null)
				callback.onSuccess(boolean1);
		} else {
			owner.owner.handler.post(new ForwardSuccess(this, callback,
					boolean1));
		}
	}
}
