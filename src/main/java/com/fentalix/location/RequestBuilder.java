package com.fentalix.location;

import android.content.Context;
import android.net.Uri;

import com.fentalix.screensaver.controler.content.json.ResultCallback;
import com.fentalix.weather.location.CityInfo;
import com.fentalix.weather.location.LocationPrefs;

/**
 * Builds the location part of a request's query from the saved city, e.g.
 * "city=北京&city_code=101010100" (URL-encoded); an unknown city gives empty values.
 */
public final class RequestBuilder {

	public final void buildQuery(Context context, ResultCallback callback) {
		CityInfo city = new LocationPrefs(context).loadCity();
		String name = city.getCity() == null ? "" : city.getCity();
		String code = city.getCityCode() == null ? "" : city.getCityCode();
		callback.onResult(true, "city=" + Uri.encode(name) + "&city_code=" + Uri.encode(code));
	}
}
