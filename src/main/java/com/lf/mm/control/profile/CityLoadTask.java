/*
 * Background job started by AddressManager.loadCities. It picks the source of the city data and
 * feeds it to parseCities, which posts the parsed maps to the main thread.
 */
package com.lf.mm.control.profile;

import com.lf.mm.cache.image.TaskImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

final class CityLoadTask implements Runnable {
	private AddressManager manager;
	private final CitiesCallback callback;

	CityLoadTask(AddressManager addressManager, CitiesCallback citiesCallback) {
		manager = addressManager;
		callback = citiesCallback;
	}

	// Prefers the downloaded city file and falls back to the bundled asset
	@Override
	public final void run() {
		synchronized (this) {
			// The file at TaskImageRequest's cache path is taken as the downloaded city data.
			String cachePath = new TaskImageRequest(manager.context).getCachePath();
			File file = new File(cachePath);
			try {
				if (file.exists()) {
					FileInputStream fileStream = new FileInputStream(file);
					manager.parseCities(fileStream, callback);
				} else {
					InputStream assetStream = manager.context.getAssets().open("city.json");
					manager.parseCities(assetStream, callback);
				}
			} catch (Exception e) {
				// Any error while opening, reading or decoding is posted as CitiesFailed on the
				// main thread.
				manager.handler.post(new CitiesFailed(this, callback));
			}
		}
	}
}
