/*
 * Wires the location pieces together. The constructor prepares the city database, the preferences
 * and the requester, then gives the requester a notifier that calls back into this service's
 * listener. Callers save and read the cached city through the preferences and look up names
 * through the database.
 */
package com.fentalix.weather.location;

import android.content.Context;
import android.util.Log;

import java.util.List;

public final class LocationService {

	/**
	 * LocationChangeNotifier reads this on every true change, so setListener must run before
	 * locating starts.
	 */
	WeatherListener listener;
	/**
	 * 城市数据库操作
	 */
	private CityDatabase cityDb;
	private LocationPrefs prefs;
	/**
	 * 位置请求
	 */
	private LocationRequester locator;

	private Context context;

	public LocationService(Context context) {
		this.context = context;
		this.cityDb = new CityDatabase(context, "city.db");
		this.prefs = new LocationPrefs(context);
		this.locator = new LocationRequester(context);
		this.locator.setCallback(new LocationChangeNotifier(this, context));
	}
	
	

	public final LocationPrefs getPrefs() {
		return this.prefs;
	}

	public final String getCityNameOf(String name) {
		return this.cityDb.getCityName(name);
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public final void setListener(WeatherListener listener) {
		this.listener = listener;
	}




	public final void saveLocation(String mCity, String cityCode) {
		Log.d("xyzceshi", "LocationManager... saveLocation...--->"+ mCity);
		// Only the city and code are set, so both time keys are written as null.
		CityInfo memoryInfo = new CityInfo();
		memoryInfo.setCity(mCity);
		memoryInfo.setCityCode(cityCode);
		LocationPrefs prefs = this.prefs;
		prefs.saveCity(memoryInfo);
		
		
	}







	
	/**
	 * 获取保存的城市
	 */
	public final CityInfo getSavedCity() {
		LocationPrefs prefs = this.prefs;
		Context context = this.context;
		return prefs.loadCity();
	}

	/**
	 * 获取城市列表
	 * 
	 */
	public final List getCities() {
		return this.cityDb.getCities();
	}

	public final LocationRequester getLocator() {
		return this.locator;
	}
}
