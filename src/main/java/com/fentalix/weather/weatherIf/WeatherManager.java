package com.fentalix.weather.weatherIf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.entry.UriStreamSource;
import com.fentalix.weather.location.LocationPrefs;

import org.json.JSONObject;

/**
 * Fetches the weather of a city code (city.db PosID) from the weather server, keeps the last one
 * in the preferences "weather", and has InforCenter hand it to the lock screen's weather modules
 * whenever it is there to be shown. While broadcasting, the weather of the saved city is fetched
 * again every 3 hours.
 * <p>
 * The server answers GET ...?code=PosID with
 * {"city":"北京","weather":"多云","label":"云","temp_high":"25℃","temp_low":"15℃","temp_now":"20℃"}.
 */
public final class WeatherManager {
	static final String WEATHER_URL = "http://app-server.example/weather/getWeather.json";
	private static final long REFRESH_INTERVAL = 3L * 60 * 60 * 1000;

	private final Context context;
	private final SharedPreferences prefs;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			updateWeatherAsync(new LocationPrefs(context).loadCity().getCityCode());
			handler.postDelayed(this, REFRESH_INTERVAL);
		}
	};

	public WeatherManager(Context context) {
		this.context = context.getApplicationContext();
		this.prefs = this.context.getSharedPreferences("weather", Context.MODE_PRIVATE);
	}

	public final void startBroadcast() {
		handler.removeCallbacks(refreshTask);
		showSavedWeather();
		handler.postDelayed(refreshTask, REFRESH_INTERVAL);
	}

	public final void stopBroadcast() {
		handler.removeCallbacks(refreshTask);
	}

	/**
	 * Shows the saved weather, if there is any.
	 */
	public final void showSavedWeather() {
		if (prefs.contains("temp_high")) {
			InforCenter.getInstance(context).refreshConcern(InforCenter.Concern.WEATHER);
		}
	}

	public final WeatherData getWeather(Context context) {
		if (!prefs.contains("temp_high")) {
			return null;
		}
		return new WeatherData(prefs.getString("city", null), prefs.getString("weather", null),
				prefs.getString("label", null), prefs.getString("temp_high", null),
				prefs.getString("temp_low", null), prefs.getString("temp_now", null));
	}

	/**
	 * A null or empty code does nothing; a failed fetch keeps the saved weather.
	 */
	public final void updateWeatherAsync(final String cityCode) {
		if (cityCode == null || cityCode.equals("")) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Uri uri = Uri.parse(WEATHER_URL).buildUpon().appendQueryParameter("code", cityCode).build();
					String text = PushUtils.readStreamText(new UriStreamSource(uri).openStream(context));
					JSONObject json = new JSONObject(text);
					prefs.edit().putString("code", cityCode)
							.putString("city", json.getString("city"))
							.putString("weather", json.getString("weather"))
							.putString("label", json.optString("label", json.getString("weather")))
							.putString("temp_high", json.getString("temp_high"))
							.putString("temp_low", json.getString("temp_low"))
							.putString("temp_now", json.getString("temp_now"))
							.putLong("time", System.currentTimeMillis())
							.commit();
					handler.post(new Runnable() {
						@Override
						public void run() {
							showSavedWeather();
						}
					});
				} catch (Exception e) {
					Log.e("WeatherManager", "weather for " + cityCode + " failed", e);
				}
			}
		}, "weather-" + cityCode).start();
	}
}
