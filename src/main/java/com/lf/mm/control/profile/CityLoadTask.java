package com.lf.mm.control.profile;

import com.lf.mm.cache.image.TaskImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

final class CityLoadTask implements Runnable {
	private AddressManager manager;
	private final CitiesCallback callback;

	CityLoadTask(AddressManager addressmanager, CitiesCallback citiescallback1) {
		manager = addressmanager;
		callback = citiescallback1;
	}

	// Prefers the downloaded city file and falls back to the bundled asset
	@Override
	public final void run() {
		synchronized (this) {
			String s = new TaskImageRequest(manager.context).getCachePath();
			File file = new File(s);
			try {
				if (file.exists()) {
					FileInputStream fileinputstream = new FileInputStream(file);
					manager.parseCities(fileinputstream, callback);
				} else {
					InputStream inputstream = manager.context.getAssets().open("city.json");
					manager.parseCities(inputstream, callback);
				}
			} catch (Exception exception) {
				manager.handler.post(new CitiesFailed(this, callback));
			}
		}
	}
}
