package com.fentalix.screensaver.view.saver.extend;

import android.os.Binder;

final class UnlockBinder extends Binder {
	private UnlockService service;

	UnlockBinder(UnlockService service) {
		this.service = service;
	}

	final UnlockService getService() {
		return service;
	}
}
