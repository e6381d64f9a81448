// Replacement of the app's own server (hosts *.example and 203.0.113.10 in the code) for runs and tests here.
// The weather of a city code (the PosID of the app's city database), worked out from a small table of
// climates: the temperature follows the season and the hour in China, the sky turns through the
// city's usual weathers day by day. No forecast is fetched from anywhere.
package server;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

final class Weather {
	/** PosID → {city, yearly mean °C, half the yearly swing °C, day-night range °C, usual weathers}. */
	private static final Map<String, Object[]> CLIMATES = new LinkedHashMap<>();

	static {
		CLIMATES.put("101010100", new Object[] { "北京", 12.5, 15.5, 11.0, new String[] { "晴", "晴", "多云", "阴", "霾", "小雨" } });
		CLIMATES.put("101020100", new Object[] { "上海", 16.5, 12.0, 7.0, new String[] { "多云", "阴", "小雨", "晴", "中雨", "雾" } });
		CLIMATES.put("101280101", new Object[] { "广州", 22.5, 8.0, 7.0, new String[] { "多云", "雷阵雨", "晴", "阵雨", "阴" } });
		CLIMATES.put("101280601", new Object[] { "深圳", 23.0, 7.0, 6.0, new String[] { "晴", "多云", "阵雨", "雷阵雨", "多云" } });
		CLIMATES.put("101210101", new Object[] { "杭州", 17.0, 12.5, 8.0, new String[] { "阴", "小雨", "多云", "晴", "雾" } });
		CLIMATES.put("101270101", new Object[] { "成都", 16.0, 10.0, 6.0, new String[] { "阴", "阴", "多云", "小雨", "雾" } });
		CLIMATES.put("101050101", new Object[] { "哈尔滨", 4.5, 21.0, 12.0, new String[] { "晴", "多云", "小雨", "晴", "阴" } });
	}

	private Weather() {
	}

	/** The weather now for the code, or null for a code the table does not hold. */
	static Map<String, Object> of(String code) {
		return of(code, ZonedDateTime.now(ZoneId.of("Asia/Shanghai")));
	}

	static Map<String, Object> of(String code, ZonedDateTime time) {
		Object[] climate = code == null ? null : CLIMATES.get(code);
		if (climate == null) {
			return null;
		}
		int day = time.getDayOfYear();
		// Coldest in mid-January, warmest in mid-July.
		double mean = (Double) climate[1] - (Double) climate[2] * Math.cos(2 * Math.PI * (day - 15) / 365.0);
		String[] skies = (String[]) climate[4];
		String weather = skies[Math.floorMod(day + code.hashCode(), skies.length)];
		if (weather.endsWith("雨") && mean < 2) {
			weather = "小雪";
		}
		// Clouds and rain narrow the day-night range.
		double range = (Double) climate[3] * (weather.equals("晴") ? 1.0 : weather.equals("多云") ? 0.8 : 0.55);
		long high = Math.round(mean + range / 2);
		long low = Math.round(mean - range / 2);
		// Coolest at 3 o'clock, warmest at 15.
		long now = Math.round(low + (high - low) * (1 - Math.cos(2 * Math.PI * (time.getHour() - 3) / 24.0)) / 2);
		return Http.map("city", climate[0], "weather", weather, "label", label(weather), "temp_high", high + "℃",
				"temp_low", low + "℃", "temp_now", now + "℃");
	}

	/** The short form of a weather, as the lock-screen texts show it. */
	private static String label(String weather) {
		if (weather.contains("雷")) {
			return "雷雨";
		} else if (weather.contains("雨")) {
			return "雨";
		} else if (weather.contains("雪")) {
			return "雪";
		} else if (weather.contains("云")) {
			return "云";
		}
		return weather;
	}
}
