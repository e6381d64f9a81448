package com.fentalix.weather.weatherIf;

/**
 * One city's weather: the condition in words (晴, 多云, 雨 ...), its short form, and the
 * temperatures, e.g. "25℃".
 */
public final class WeatherData {
	private final String city;
	private final String weatherStr;
	private final String weatherLabel;
	private final String tempHigh;
	private final String tempLow;
	private final String tempNow;

	WeatherData(String city, String weatherStr, String weatherLabel, String tempHigh, String tempLow, String tempNow) {
		this.city = city;
		this.weatherStr = weatherStr;
		this.weatherLabel = weatherLabel;
		this.tempHigh = tempHigh;
		this.tempLow = tempLow;
		this.tempNow = tempNow;
	}

	public final String getCity() {
		return city;
	}

	public final String getWeatherStr() {
		return weatherStr;
	}

	public final String getWeatherLabel() {
		return weatherLabel;
	}

	public final String getTempHigh() {
		return tempHigh;
	}

	public final String getTempLow() {
		return tempLow;
	}

	public final String getTempNow() {
		return tempNow;
	}
}
