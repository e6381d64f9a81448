// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient); no registry serves it.
// There is no positioning behind it: the place comes from a setting, the preferences file
// "location_standin" (keys city, province, district, address, latitude, longitude). Unset, the
// location has no city, as when the SDK fails to locate.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private static final String PREFS = "location_standin";

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Like the SDK, answers 0 when the request was taken and 6 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 6;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = readLocation();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}

	private BDLocation readLocation() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		BDLocation location = new BDLocation();
		location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		location.setLatitude(Double.parseDouble(prefs.getString("latitude", "0")));
		location.setLongitude(Double.parseDouble(prefs.getString("longitude", "0")));
		if (option.isNeedAddress()) {
			location.setProvince(prefs.getString("province", null));
			location.setCity(prefs.getString("city", null));
			location.setDistrict(prefs.getString("district", null));
			location.setAddrStr(prefs.getString("address", null));
		}
		return location;
	}
}
