/*
 * Splash screen that prepares storage and resources, starts several loaders and sets MainActivity
 * as the next screen through BaseWelcomeActivity. onCreate draws the background, plus a market
 * image from assets when one is available. It registers a receiver for load broadcasts, starts
 * resource sync and entry loading, counts launches, warns when storage is low, and sets the target
 * and guide classes. Finished loading steps are reported through loadProgressDone under names such
 * as ad and showAdTime, and under names sent by the receiver. The countdown is a chain:
 * CountdownRunnable lowers countdownMillis one second per tick and calls startCountdown again.
 * onDestroy unregisters the receiver and recycles both bitmaps.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.StartupHelper;
import com.lf.mm.control.SessionManager;
import com.lf.mm.control.task.tool.TaskConfigCenter;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.activity.BaseWelcomeActivity;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.ad.wrapper.PayManager;
import com.fentalix.ad.wrapper.PayResultListener;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.content.storage.StorageInfo;
import com.fentalix.screensaver.view.content.data.StorageManager;
import com.fentalix.screensaver.view.content.welcome.bean.MarketInfo;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import java.io.InputStream;

public class WelcomeActivity extends BaseWelcomeActivity implements PayResultListener {

	/**
	 * Package-private so that WelcomeBroadcastReceiver can add entry views to it.
	 */
	RelativeLayout entranceLayout;
	RelativeLayout adLayout;
	/**
	 * Time left in milliseconds. Each tick removes 1000, so 2000 gives two delayed ticks before
	 * showAdTime is reported.
	 */
	int countdownMillis = 2 * 1000 ;

	public WelcomeActivity() {
		new WelcomeWebLinkListener(this);
		// The splash ad listener is created when the activity is constructed, before onCreate
		// runs.
		splashListener = new WelcomeSplashAdListener(this);
	}

	/**
	 * Builds a SplashAD from the given activity, container, app id, position id and listener; the
	 * new object is not stored.
	 */
	static void fetchSplashAd(WelcomeActivity welcomeActivity, Activity activity, ViewGroup container,
			View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
		new SplashAD(activity, container, null, appId, posId, listener, 0);
	}

	private ImageView marketImage;
	private Bitmap marketBitmap;
	private RelativeLayout backgroundLayout;
	private Bitmap backgroundBitmap;
	
	/**
	 * Created on the thread that builds the activity and tied to that thread's looper, so
	 * countdown ticks run on the UI thread.
	 */
	private Handler handler = new Handler();
	
	/**
	 * While time remains, posts the next tick one second later; at zero or below, reports
	 * showAdTime instead. It does nothing if handler is null.
	 */
	protected final void startCountdown() {
		if (this.handler != null) {
			if (this.countdownMillis > 0) {
				this.handler.postDelayed(this.countdownTask, 1000L);
			} else
				loadProgressDone("showAdTime");
		}
	}

	/**
	 * One CountdownRunnable instance is reused for every tick.
	 */
	private Runnable countdownTask = new CountdownRunnable(this);

	SplashADListener splashListener;

	/**
	 * PayManager.init receives this activity as its listener; the end of ad setup is reported as
	 * the ad step, whatever curAd holds.
	 */
	@Override
	public void onAdInitOver(String curAd) {
		loadProgressDone("ad");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.fentalix.tool.R.layout(this, "activity_welcome"));

		backgroundLayout = (RelativeLayout) findViewById(com.fentalix.tool.R.id(this, "welcome_bg"));
		// If opening the asset fails, the error is logged and the background is not set; the inner
		// finally closes the stream even when decoding throws.
		try {
			InputStream bgStream = getAssets().open("welcome/welcome_activity_bg.jpg");
			try {
				backgroundBitmap = BitmapFactory.decodeStream(bgStream);
			} finally {
				bgStream.close();
			}
			BitmapDrawable bd = new BitmapDrawable(backgroundBitmap);
			backgroundLayout.setBackgroundDrawable(bd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		marketImage = (ImageView) findViewById(com.fentalix.tool.R.id(this, "welcome_image_market"));
		MarketInfo welcomeMarketEntry = NetWorkManager.loadMarketMessage(this,
				"market");
		// The market image is loaded only when market info with a first picture exists; otherwise
		// the view is set to GONE.
		if ((welcomeMarketEntry != null) && (welcomeMarketEntry.getFirstPicture() != null)) {
			InputStream is = null;
			try {
				is = getAssets().open(welcomeMarketEntry.getFirstPicture());
				marketBitmap = BitmapFactory.decodeStream(is);
				int width = getWindowManager().getDefaultDisplay().getWidth();
				int bmpWidth = marketBitmap.getWidth();
				// Scales to the screen width and keeps the aspect ratio: a width of 1080 and a
				// 540×300 bitmap give a ratio of about 0.5556 and a height of 600. The zero check
				// avoids dividing by zero.
				if (bmpWidth != 0) {
					marketImage.setScaleType(ImageView.ScaleType.FIT_XY);
					RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) marketImage.getLayoutParams();
					rp.width = width;
					float pic = marketBitmap.getHeight() / (float) bmpWidth;
					rp.height = (int) (width * pic);
				}
				marketImage.setImageBitmap(marketBitmap);
				marketImage.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			marketImage.setVisibility(View.GONE);
		}

		entranceLayout = (RelativeLayout) findViewById(com.fentalix.tool.R.id(this, "welcome_layout_entrance"));

		// The application context is stored rather than the activity, so the static field does not
		// keep this screen alive after it is destroyed.
		StorageManager.context = getApplicationContext();

		StorageManager.getInstance().prepareStorage();
		new StartupHelper(getApplicationContext());

		// The receiver is registered before syncResources and the entry loads start, so it can
		// catch their broadcasts; it is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("screensaver_local_loaded");
		filter.addAction("finish_welcome");
		filter.addAction("screensaver_assets_loaded");
		filter.addAction(EntryManager.ACTION_ENTRY_LOADED);
		registerReceiver(receiver, filter);
		ScreenSaverManager.getInstance(this).syncResources(getApplicationContext());
		// The music plug-in list, which the settings, the plug-in screen and the player widget read, and
		// the welcome entry list, which the receiver shows in welcome_layout_entrance.
		EntryManager.getInstance(this).loadLazyEntry("1065");
		EntryManager.getInstance(this).loadLazyEntry("1078");

		DataCollector.getInstance(this).recordEvent(getString(com.fentalix.tool.R.string(this, "module_retained")) // 数据采集
				, getString(com.fentalix.tool.R.string(this, "event_operate_product")),
				getString(com.fentalix.tool.R.string(this, "operate_product_welcome")));
		// homeparams is registered as a pending step before its config load starts.
		addLoadProgressName("homeparams");
		TaskConfigCenter.getInstance(this).loadConfig(new WelcomeHomeParamsCallback(this));
		SharedPreferences preference = getApplicationContext().getSharedPreferences("normalLoadCheck", Context.MODE_PRIVATE); // 启动计数
		SharedPreferences.Editor editor = preference.edit();
		String app = preference.getString("appname", "no");
		long timeapp = System.currentTimeMillis();
		// The launch count goes up only when the stored application-context string differs from
		// the current one, as it does after a process restart. Reopening this screen in the same
		// process does not count, but weltime is updated every time.
		if (!app.equals(getApplicationContext().toString())) {
			int num = preference.getInt("welloadnum", 0);
			editor.putInt("welloadnum", num + 1);
			editor.putString("appname", getApplicationContext().toString());
		}
		editor.putLong("weltime", timeapp);
		editor.commit();

		SharedPreferences share = getSharedPreferences("about_xml", Context.MODE_PRIVATE); // 4.0以上默认打开硬件加速
		// The animation_acceleration_set flag makes this default apply only once, so a later
		// change to the setting is not overwritten.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (!share.getBoolean("animation_acceleration_set", false))) {

			SettingsStore.getInstance(this).putBoolean("animation_view_acceleration", true);
			SharedPreferences.Editor shareEditor = share.edit();
			shareEditor.putBoolean("animation_acceleration_set", true);
			shareEditor.commit();
		}

		long availInter = StorageInfo.getExternalAvailableBytes(); // 内存空间不足提示
		long totalInter = StorageInfo.getExternalTotalBytes();
		if (totalInter > 0L) {
			// The threshold is 10485760 bytes, which is 10 × 1024 × 1024. When the external total
			// is 0 or less, the data partition is checked instead.
			if (availInter < 10485760L) {
				Toast.makeText(this, getResources().getString(
						com.fentalix.tool.R.string(this, "toast_welcome_internal_memory_lacking")), Toast.LENGTH_LONG)
						.show();
			}
		} else {
			long availIO = StorageInfo.getDataAvailableBytes();
			if (availIO < 10485760L) {
				Toast.makeText(this, getResources().getString(
						com.fentalix.tool.R.string(this, "toast_welcome_external_memory_lacking")), Toast.LENGTH_LONG)
						.show();
			}
		}

		Bundle launchExtras = new Bundle();

		launchExtras.putString("com.from.class", "welcome_activity");

		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			appInfo.metaData.getString("versiontype");
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// This activity is passed as both the context and the result listener, so the end of setup
		// comes back through onAdInitOver.
		PayManager.getInstance(this).init(this, this);

		Intent intent = new Intent();
		intent.setAction("welcome_load");
		sendBroadcast(intent);

		String pkg = getPackageName();
		// This fixed key is used when the package lookup fails; otherwise the key is the meta-data
		// update integer as a string.
		String updateKey = "1411271200";
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
			int updateNum = appInfo.metaData.getInt("update");
			updateKey = updateNum + "";
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Every branch targets MainActivity with the same extras. Only the publish package has a
		// first-run path: it adds goToClass to the extras and saves both the update key and the
		// package name as flags in about_xml, so later runs take the plain branch.
		if ("com.fentalix.screensaver.publish".equals(pkg)) {
			if (!share.getBoolean(pkg, false)) {
				launchExtras.putString("goToClass", "com.fentalix.screensaver.view.content.activity.MainActivity");
				setGoToClass("com.fentalix.screensaver.view.content.activity.MainActivity", launchExtras);
				SharedPreferences.Editor shareEditor = share.edit();
				shareEditor.putBoolean(updateKey, true);
				shareEditor.putBoolean(pkg, true);
				shareEditor.commit();
			} else {
				setGoToClass("com.fentalix.screensaver.view.content.activity.MainActivity", launchExtras);
			}
		} else {
			setGoToClass("com.fentalix.screensaver.view.content.activity.MainActivity", launchExtras);
		}
		// 设置首次启动时的引导界面
		setGuideClass("com.lf.view.tools.activity.BaseGuideActivity");

		SessionManager.getInstance(getApplicationContext()).init();

		this.setLongTime(3000);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered. Both bitmaps are then recycled and
		// their fields set to null, with super called last.
		unregisterReceiver(this.receiver);
		if (marketBitmap != null && !marketBitmap.isRecycled()) {
			marketBitmap.recycle();
			marketBitmap = null;
		}
		
		if(backgroundBitmap != null && !backgroundBitmap.isRecycled()){
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		super.onDestroy();
	}

	/**
	 * Created with the activity, so the same instance is registered in onCreate and unregistered
	 * in onDestroy.
	 */
	private BroadcastReceiver receiver = new WelcomeBroadcastReceiver(this);
}
