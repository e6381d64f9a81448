/*
 * Group that picks a weather sub folder from the current weather description. The description is
 * matched against weather keywords and mapped to one of the sub folders: fog, thunderstorm, snow,
 * rain, cloud, sunny, overcast, or "null" as the fallback. Both the constructor and each WEATHER
 * event call loadFolder, which reloads every time without checking whether the path changed.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.WeatherInfo;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.weather.weatherIf.WeatherData;

import org.xmlpull.v1.XmlPullParser;

public class WeatherGroup extends BaseModuleGroup implements InforListener {

	public WeatherGroup(AnimContext2 context, AnimContext parent, XmlPullParser parser) {
		super(context, parent, parser);
		InforCenter.getInstance(null).registerListener(InforCenter.Concern.WEATHER, this, this);
		loadFolder(getFolder(), 0);
	}

	@Override
	public void clear() {
		InforCenter.getInstance(null).unregisterListener(InforCenter.Concern.WEATHER, this);
		super.clear();
	}

	@Override
	public void onInfoChanged(InfoEvent info) {
		loadFolder(getFolder(), 0);
	}

	@Override
	public void loadFolder(String folder, int idx) {
		String weatherPath = folder;
		WeatherData wd = (WeatherData) ((WeatherInfo) InforCenter
				.getInstance(null).getCurrentInfo(InforCenter.Concern.WEATHER))
				.getValue();
		// A missing high temperature counts as no data, and the "null" sub folder is used.
		if (wd != null && wd.getTempHigh() != null) {
			String weather = wd.getWeatherStr();
			if (weather != null && !"".equals(weather)) {
				// The checks run in a fixed order and the first keyword found wins. For example, a
				// description that contains both the snow keyword and the rain keyword goes to
				// "/snow", because snow is checked first.
				if (weather.contains("雾") || weather.contains("霾")) {
					weatherPath += "/" + "fog";
				} else if (weather.contains("雷")) {
					weatherPath += "/" + "thunderstorm";
				} else if (weather.contains("雪")) {
					weatherPath += "/" + "snow";
				} else if (weather.contains("雨")) {
					weatherPath += "/" + "rain";
				} else if (weather.contains("云")) {
					weatherPath += "/" + "cloud";
				} else if (weather.contains("晴")) {
					weatherPath += "/" + "sunny";
				} else if (weather.contains("阴")) {
					weatherPath += "/" + "overcast";
				} else {
					// A description that matches none of the keywords also falls back to the
					// "null" folder.
					weatherPath += "/" + "null";
				}
			} else {
				weatherPath += "/" + "null";
			}
		} else {
			weatherPath += "/" + "null";
		}

		// Unlike the other groups, there is no last-path check here, so every weather event
		// reloads the folder.
		super.loadFolder(weatherPath, idx);
	}

}
