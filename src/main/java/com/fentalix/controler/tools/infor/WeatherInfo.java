package com.fentalix.controler.tools.infor;

import com.fentalix.weather.weatherIf.WeatherData;

/**
 * The last weather known, or null before the first forecast.
 */
public class WeatherInfo extends InfoEvent {

	public WeatherInfo(WeatherData data) {
		super(data);
	}

	public Object getValue() {
		return getInfo();
	}
}
