package com.lf.mm.control.callback;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known position of the phone, or null when there is none (or no permission).
 */
public final class LocationProvider {

	private static LocationProvider instance;

	private final Context context;

	private LocationProvider(Context context) {
		this.context = context.getApplicationContext();
	}

	public static LocationProvider getInstance(Context context) {
		if (instance == null) {
			instance = new LocationProvider(context);
		}
		return instance;
	}

	public final LocationInfo getLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return new LocationInfo(location.getLongitude(), location.getLatitude());
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}
}
