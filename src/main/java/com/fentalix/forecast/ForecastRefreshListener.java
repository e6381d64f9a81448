/*
 * Listener that ForecastManager installs on its LocationService. When a location is found, it
 * reads the city stored in LocationPrefs and asks the manager's WeatherManager to update that
 * city's weather asynchronously.
 */
package com.fentalix.forecast;

import android.content.Context;

import com.fentalix.weather.location.LocationPrefs;
import com.fentalix.weather.location.WeatherListener;
import com.fentalix.weather.weatherIf.WeatherManager;

/**
 * Updates the weather for the saved city when the location service calls back.
 */
final class ForecastRefreshListener implements WeatherListener {
    private ForecastManager manager;
    private final Context context;

    ForecastRefreshListener(ForecastManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onLocated() {
        WeatherManager weatherManager = manager.updater;
        LocationPrefs prefs = manager.store.getPrefs();
        Context ctx = context;
        weatherManager.updateWeatherAsync(prefs.loadCity().getCityCode());
    }
}
