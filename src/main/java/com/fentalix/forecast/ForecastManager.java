/*
 * Singleton that joins a LocationService, holding the saved city and the locator, with a
 * WeatherManager that fetches and broadcasts weather. The constructor installs a
 * ForecastRefreshListener, so a finished location lookup updates the weather for the saved city.
 * Creating the instance also starts the weather broadcast. Several methods act on a different
 * object than their names suggest, so read each body before reusing it.
 */
package com.fentalix.forecast;

import android.content.Context;

import com.fentalix.weather.location.CityInfo;
import com.fentalix.weather.location.LocationService;
import com.fentalix.weather.weatherIf.WeatherData;
import com.fentalix.weather.weatherIf.WeatherManager;

import java.util.List;

public final class ForecastManager {
    private static ForecastManager instance;
    LocationService store;
    WeatherManager updater;

    private ForecastManager(Context context) {
        this.store = new LocationService(context);
        this.updater = new WeatherManager(context);
        this.store.setListener(new ForecastRefreshListener(this, context));
    }

    public static ForecastManager getInstance(Context context) {
        if (instance == null) {
            // Only the first call starts the broadcast. refresh() starts it again later.
            instance = new ForecastManager(context.getApplicationContext());
            instance.updater.startBroadcast();
        }
        return instance;
    }

    /**
     * Returns the store's city name for the key.
     */
    public final String getSetting(String key) {
        return store.getCityNameOf(key);
    }

    public final List getCities() {
        return store.getCities();
    }

    public final void saveSetting(String cityName, String cityCode) {
        store.saveLocation(cityName, cityCode);
        updater.updateWeatherAsync(cityCode);
    }

    public final void refresh() {
        updater.startBroadcast();
    }

    public final void fetchWeather(Context context) {
        store.getLocator().startLocating(context);
    }

    public final void stopBroadcast() {
        updater.stopBroadcast();
    }

    /**
     * Stops the locator. Nothing is cached here.
     */
    public final void cacheWeather(Context context) {
        store.getLocator().stopLocation(context);
    }

    public final CityInfo getProvider() {
        return store.getSavedCity();
    }

    public final WeatherData getConfig(Context context) {
        return updater.getWeather(context);
    }

    /**
     * Asks the updater to show saved weather. Nothing is stopped.
     */
    public final void stopUpdates() {
        updater.showSavedWeather();
    }

    public final void updateOrFetch(Context context) {
        String cityCode = store.getSavedCity().getCityCode();
        // The else-if is the exact complement, so one branch always runs. A saved code updates
        // weather directly, while a null or empty code starts locating, and the listener then
        // updates the weather.
        if (cityCode != null && !cityCode.equals("")) {
            updater.updateWeatherAsync(store.getSavedCity().getCityCode());
        } else if (cityCode == null || cityCode.equals("")) {
            fetchWeather(context);
        }
    }
}
