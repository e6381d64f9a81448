package com.fentalix.weather.location;

import android.content.Context;

/**
 * Looks a city name up in city.db and keeps the city with its code as the saved location.
 */
final class CityCodeResolver {
    private final Context context;

    CityCodeResolver(Context context) {
        this.context = context;
    }

    /**
     * Returns the city's PosID, or null when city.db does not know the name (nothing is saved
     * then).
     */
    final String resolveCityCode(String cityName) {
        CityInfo info = new CityInfo();
        info.setCity(cityName);
        String cityCode = new CityDatabase(context, "city.db").getCityName(info.getCity());
        if (cityCode != null && !cityCode.equals("")) {
            info.setCityCode(cityCode);
            new LocationPrefs(context).saveCity(info);
        }
        return cityCode;
    }
}
