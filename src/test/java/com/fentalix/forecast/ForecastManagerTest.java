package com.fentalix.forecast;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.HelpScreenManagerTest;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.saver.SaverManager;
import com.fentalix.screensaver.view.saver.DisplayScaler;
import com.fentalix.screensaver.view.saver.modules.WeatherModule;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.weather.location.LocationClient;
import com.fentalix.weather.weatherIf.WeatherData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Weather by location, as the application starts it: ForecastManager.fetchWeather → Baidu stand-in
 * (a place from the prefs "location_standin") → city.db code → replacement server → InforCenter →
 * the lock screen's weather module.
 */
@RunWith(RobolectricTestRunner.class)
public class ForecastManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private ShownWeather module;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
		// The process-wide singletons outlive a test's Application: they start again on this one,
		// the lock screen's InforCenter first, then the weather through fetchWeather as the
		// Application calls it.
		reset(ForecastManager.class, "instance");
		reset(LocationClient.class, "instance");
		reset(InforCenter.class, "instance");
		InforCenter.getInstance(app);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader("<weather text=\"city weather low/high now\"/>"));
		parser.nextTag();
		module = new ShownWeather(new DisplayScaler(null, app), parser);
	}

	@Test
	public void eachFetchShowsTheWeatherOfTheLocatedCity() {
		locate("上海市");
		WeatherData shanghai = fetch();
		assertEquals("上海", shanghai.getCity());
		assertEquals("101020100", app.getSharedPreferences("location", 0).getString("CityCode", null));
		assertEquals(shown(shanghai), module.shown());
		assertTrue(Integer.parseInt(shanghai.getTempLow().replace("℃", ""))
				<= Integer.parseInt(shanghai.getTempHigh().replace("℃", "")));

		// A second fetch in the same process follows the place to another city.
		locate("广州");
		WeatherData guangzhou = fetch();
		assertEquals("广州", guangzhou.getCity());
		assertEquals(shown(guangzhou), module.shown());
	}

	@Test
	public void withoutACityBeijingIsShownAndAnUnknownCityKeepsTheLastOne() {
		// The location service found no city: the code falls back to Beijing.
		assertEquals("北京", fetch().getCity());

		// A city that city.db does not hold saves nothing and changes nothing.
		locate("拉萨");
		ForecastManager.getInstance(app).fetchWeather(app);
		ShadowLooper.idleMainLooper();
		assertEquals("101010100", app.getSharedPreferences("location", 0).getString("CityCode", null));
		assertEquals("北京", ForecastManager.getInstance(app).getConfig(app).getCity());
	}

	@Test
	public void theSettingsRowChoosesACityByHandOrLocatesAgain() {
		locate("上海市");
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
				new Intent(app, SettingsActivity.class)).setup().get();
		// A hot city of city.db, picked in the row's dialog, is saved and its weather shown.
		GridView[] grids = openCityChoice(settings);
		assertEquals("北京", ((TextView) grids[1].getAdapter().getView(0, null, grids[1])
				.findViewById(R.id(app, "griditem_city_name"))).getText().toString());
		String before = module.shown();
		grids[1].performItemClick(null, 3, 3);
		assertEquals("深圳", app.getSharedPreferences("location", 0).getString("City", null));
		assertEquals("深圳", await(before).getCity());
		// "Current location" shows as a cell; a tap on it finds the place again and saves it.
		grids = openCityChoice(settings);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		dialog.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		dialog.layout(0, 0, 480, dialog.getMeasuredHeight());
		TextView here = (TextView) grids[0].getChildAt(0);
		assertEquals(app.getString(R.string(app, "locale_city")), here.getText().toString());
		assertTrue(here.getHeight() > 0);
		before = module.shown();
		long t = SystemClock.uptimeMillis();
		grids[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, here.getLeft() + 10, here.getTop() + 10, 0));
		grids[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, here.getLeft() + 10, here.getTop() + 10, 0));
		assertEquals("上海", await(before).getCity());
		assertEquals("上海", app.getSharedPreferences("location", 0).getString("City", null));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theServersWeatherThemeShowsTheWeatherOnTheLockScreen() throws Exception {
		CommonResource theme = HelpScreenManagerTest.downloaded(app, "103");
		ScreenSaverManager.getInstance(app).applyWallpaper(theme, app);
		HelpScreenManagerTest.waitFor(() -> Broadcasts.sent().stream().anyMatch(i -> i.getAction().equals("screen_set_finish")));
		// The line shows the city's weather, its icon by the sky; a city that city.db lacks leaves the last one.
		String[][] skies = {{"雾", "fog"}, {"雷", "storm"}, {"雪", "snow"}, {"雨", "rain"}, {"云", "cloud"}, {"晴", "sun"}, {"阴", "overcast"}};
		for (String city : new String[] {"上海市", "广州"}) {
			locate(city);
			WeatherData data = fetch();
			String[] shown = shownOnLockScreen();
			assertEquals(data.getCity() + " " + data.getWeatherStr() + " " + data.getTempLow().replace("℃", "") + "/"
					+ data.getTempHigh().replace("℃", "") + "°C", shown[0].trim());
			String sky = "unknow";
			for (int i = skies.length - 1; i >= 0; i--) {
				sky = data.getWeatherStr().contains(skies[i][0]) ? skies[i][1] : sky;
			}
			assertEquals(sky, shown[1]);
		}
		locate("拉萨");
		ForecastManager.getInstance(app).fetchWeather(app);
		ShadowLooper.idleMainLooper();
		assertTrue(shownOnLockScreen()[0].trim().startsWith("广州 "));
	}

	/** Turns the screen off; returns the lock screen's weather text (after its icon) and the icon's sky. */
	private String[] shownOnLockScreen() {
		for (Object m : SaverManager.getInstance(HelpScreenManagerTest.screenOff(app)).getModules()) {
			if (m instanceof WeatherModule) {
				return new String[] {ReflectionHelpers.getField(m, "text5"), ReflectionHelpers.getField(m, "currentColorKey")};
			}
		}
		throw new AssertionError("no weather module");
	}

	/** Clicks the settings row and returns the grids of its dialog: "current location", then the hot cities. */
	private GridView[] openCityChoice(SettingsActivity settings) {
		settings.findViewById(R.id(app, "setting_weather_city")).performClick();
		ShadowLooper.idleMainLooper();
		List<GridView> grids = new ArrayList<>();
		grids(ShadowDialog.getLatestDialog().getWindow().getDecorView(), grids);
		return grids.toArray(new GridView[0]);
	}

	private static void grids(View view, List<GridView> found) {
		if (view instanceof GridView) {
			found.add((GridView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				grids(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	private void locate(String city) {
		app.getSharedPreferences("location_standin", Context.MODE_PRIVATE).edit().putString("city", city).commit();
	}

	/** Calls fetchWeather as the application does and waits until the module shows a new weather. */
	private WeatherData fetch() {
		String before = module.shown();
		ForecastManager.getInstance(app).fetchWeather(app);
		return await(before);
	}

	/** Waits until the module shows another weather than before. */
	private WeatherData await(String before) {
		long deadline = System.currentTimeMillis() + 10000;
		while (module.shown().equals(before) && System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.yield();
		}
		return ForecastManager.getInstance(app).getConfig(app);
	}

	private static String shown(WeatherData data) {
		return data.getCity() + " " + data.getWeatherStr() + " " + data.getTempLow().replace("℃", "") + "/"
				+ data.getTempHigh().replace("℃", "") + " " + data.getTempNow();
	}

	private static void reset(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** The lock screen's weather text, in a theme without pictures. */
	private static final class ShownWeather extends WeatherModule {
		ShownWeather(DisplayScaler scaler, XmlPullParser parser) {
			super(new NoFiles(), scaler, parser);
		}

		String shown() {
			return getText();
		}
	}

	private static final class NoFiles implements AnimContext2 {
		public Bitmap loadBitmap(String name) {
			return null;
		}

		public Bitmap loadBitmap(String folder, int frame) {
			return null;
		}

		public InputStream getStream(String name, String dir) {
			return null;
		}

		public File getFile(String name, String dir) {
			return null;
		}
	}
}
