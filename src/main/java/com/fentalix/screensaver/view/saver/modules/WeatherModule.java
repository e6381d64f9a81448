/*
 * Text-and-image module that shows weather. Its initial text is kept as a template with
 * placeholders such as high, low, city, weather_short, weather and now. The template is filled
 * from the current WeatherData in the constructor and on each WEATHER event. When the rendered
 * text contains "image", a weather icon is also chosen from the module's folder. Saving writes the
 * unrendered template rather than the rendered text.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.WeatherInfo;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.TextImageModule;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;
import com.fentalix.weather.weatherIf.WeatherData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class WeatherModule extends TextImageModule implements InforListener {

	private String template;
	/**
	 * Kept separate for saveText, so saving preserves the placeholders instead of the rendered
	 * values.
	 */
	private String textTemplate;

	public WeatherModule(AnimContext2 context, AnimContext parent, XmlPullParser parser) {
		super(context, parent,parser);
		InforCenter.getInstance(null).registerListener(InforCenter.Concern.WEATHER, this, this);
		template = getText();
		textTemplate = template;

		WeatherData wd = (WeatherData) ((WeatherInfo) InforCenter
				.getInstance(null).getCurrentInfo(InforCenter.Concern.WEATHER))
				.getValue();
		// The text is filled in before the image is chosen, because applyWeatherImage reads the
		// rendered text. A missing high temperature blanks the text.
		if (wd != null && wd.getTempHigh() != null) {
			applyWeatherText(wd);
			applyWeatherImage(wd);
		} else {
			setText("");
		}
	}

	private void applyWeatherText(WeatherData wd) {
		// Both degree forms are stripped so that the unit can be added once; for example, "12℃"
		// and "20°C" become "12" and "20".
		String low = wd.getTempLow().replace("℃", "");
		String high = wd.getTempHigh().replace("℃", "");
		low = low.replace("°C", "");
		high = high.replace("°C", "");
		if ("".equals(template)) {
			// With no template, the text becomes, for example, "image 12~20°C". The leading
			// "image" word then makes applyWeatherImage set an icon.
			setText("image " + low + "~" + high + "°C");
			return;
		}
		String text = template;
		String weatherStr = wd.getWeatherStr() == null ? "" : wd.getWeatherStr();
		// "weather_short" is replaced before "weather"; in the other order, "weather" would match
		// inside "weather_short" and leave "_short" behind. When there is no short label, the full
		// description is used for it.
		text = text.replace("high", high).replace("low", low).replace("city", wd.getCity())
				.replace("weather_short", wd.getWeatherLabel() == null ? weatherStr : wd.getWeatherLabel()).replace("weather", weatherStr)
				.replace("now", wd.getTempNow());
		setText(text);
	}

	private void applyWeatherImage(WeatherData wd) {
		// Checks the rendered text, not the template, for the "image" marker.
		String text = getText();
		if (text.contains("image")) {
			String weather = wd.getWeatherStr();
			if (weather != null && !"".equals(weather)) {
				Bitmap map;
				String weatherid;
				// First match wins, in the same keyword order as WeatherGroup; an empty or null
				// description leaves the current bitmap unchanged.
				if (weather.contains("雾") || weather.contains("霾")) {
					weatherid = "fog";
					map = getParent().loadBitmap(getFolder()+ "/fog_day.png");
				} else if (weather.contains("雷")) {
					weatherid = "storm";
					map = getParent().loadBitmap(getFolder()+ "/thunderstorm.png");
				} else if (weather.contains("雪")) {
					weatherid = "snow";
					map = getParent().loadBitmap(getFolder()+ "/snow_day.png");
				} else if (weather.contains("雨")) {
					weatherid = "rain";
					map = getParent().loadBitmap(getFolder()+ "/rain_day.png");
				} else if (weather.contains("云")) {
					weatherid = "cloud";
					map = getParent().loadBitmap(getFolder()+ "/cloudy_day.png");
				} else if (weather.contains("晴")) {
					weatherid = "sun";
					map = getParent().loadBitmap(getFolder()+ "/sunny_day.png");
				} else if (weather.contains("阴")) {
					weatherid = "overcast";
					map = getParent().loadBitmap(getFolder()+ "/overcast_day.png");
				} else {
					weatherid = "unknow";
					map = getParent().loadBitmap(getFolder()+ "/null.png");
				}

				// The id string is passed along with the bitmap so the icon kind can be
				// identified.
				setBitmap(map, weatherid);
			}
		}
	}

	@Override
	public void clear() {
		InforCenter.getInstance(null).unregisterListener(InforCenter.Concern.WEATHER, this);
		super.clear();
	}

	@Override
	public void onInfoChanged(InfoEvent info) {
		// The event itself is ignored; the latest weather is always read from InforCenter again.
		WeatherData wd = (WeatherData) ((WeatherInfo) InforCenter
				.getInstance(null).getCurrentInfo(InforCenter.Concern.WEATHER))
				.getValue();
		if (wd != null && wd.getTempHigh() != null) {
			applyWeatherText(wd);
			applyWeatherImage(wd);
		} else {
			setText("");
		}
	}

	@Override
	protected void saveText(XmlSerializer ser) {
		ModuleFileUtil.writeAttribute(ser, "text", textTemplate);
	}
}
