/*
 * Starts and stops location requests through the shared LocationClient. Its answers reach a
 * CityLocationListener that the constructor registers once. The notifier must be set with
 * setCallback before any answer arrives, because that listener calls it directly.
 */
package com.fentalix.weather.location;

import android.content.Context;
import android.util.Log;

/**
 * 位置请求
 * 
 */
public final class LocationRequester {
	
	private LocationClient client;
	
	
	LocationChangeNotifier callback;
	
	Context context;

	public LocationRequester(Context context){
		this.context = context;
		client = LocationClient.getInstance(context);
		client.registerListener(new CityLocationListener(this));
	}
	
	
	
	
	/**
	 * 获取当前位置
	 */
	private void requestLocation() {
		client.requestLocation();
		Log.d("xyzceshi", "requestLocationMsg。。。");
	}

	/**
	 * 启动获取位置
	 */
	public final void startLocating(final Context context) {
		// The context argument is not used; the request goes through the client obtained at
		// construction.
		this.requestLocation();
	}

	/**
	 * 停止获取位置
	 */
	public final void stopLocation(final Context context) {
		client.stop();
	}

	public final void setCallback(LocationChangeNotifier callback) {
		this.callback = callback;
	}

	public final void checkCachedCity(Context context) {
		Log.d("xyzceshi", "startDefine...");
		String memeoryCity;
		LocationPrefs prefs = new LocationPrefs(context);
		memeoryCity = prefs.loadCity().getCityCode();
		Log.d("xyzceshi", "memeoryCityCode是个什么-->" + memeoryCity);
		
		// get cached city info from memery
		if ((memeoryCity == null) || memeoryCity.equals("")) {
			// A request is sent only when no city code is cached. If a code is cached, the saved
			// location is left as it is.
			this.requestLocation();
		}
	}


}
