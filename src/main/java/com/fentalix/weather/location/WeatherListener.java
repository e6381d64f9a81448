package com.fentalix.weather.location;

/**
 * Told when the located city has changed.
 */
public interface WeatherListener {
	void onLocated();
}
