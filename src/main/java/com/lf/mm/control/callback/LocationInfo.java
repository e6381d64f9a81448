package com.lf.mm.control.callback;

public final class LocationInfo {

	private final double longitude;
	private final double latitude;

	public LocationInfo(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final double getLatitude() {
		return latitude;
	}
}
