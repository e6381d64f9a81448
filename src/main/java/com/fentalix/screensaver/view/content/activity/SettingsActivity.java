/*
 * Settings screen for the screen saver. onCreate finds each setting row by id, sets up click
 * handling and registers a receiver for refresh, close and update broadcasts. onClick routes each
 * tapped row to a screen, a dialog or a store write. The receiver uses the row fields and the
 * notification manager, so it depends on onCreate having run, and it is unregistered in onDestroy.
 * Saved state passes through ScreenSaverController in onCreate and onSaveInstanceState, and both
 * dialogs shown here share one listener.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lf.mm.control.update.UpdateChecker;
import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.lf.view.tools.settings.BaseSettingLayout;
import com.lf.view.tools.settings.ListSetting;
import com.lf.view.tools.settings.SettingsStyle;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.ad.wrapper.PayManager;
import com.fentalix.entrance.tools.WidgetInstallChecker;
import com.fentalix.forecast.ForecastManager;
import com.fentalix.prefs.NamedPrefValue;
import com.fentalix.screensaver.controler.content.ScreenSaverController;
import com.fentalix.screensaver.controler.content.ScreenSaverSetupManager;
import com.fentalix.screensaver.view.content.activity.settings.IconShow;
import com.fentalix.screensaver.view.content.activity.settings.LockSoundActivity;
import com.fentalix.screensaver.view.content.desktop.PhoneUrlBuilder;
import com.fentalix.tool.view.LFWebActivity;
import com.fentalix.weather.adapter.CityGridAdapter;
import com.fentalix.weather.adapter.GpsAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.List;

/**
 * The activity is also the click listener for its own rows and buttons, which are registered one
 * at a time in onCreate.
 */
public class SettingsActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Download notification built by initNotification. Until that runs it is null, and the
	 * receiver ignores progress broadcasts while it is null.
	 */
	Notification updateNotification;
	/**
	 * Assigned in onCreate before the receiver is registered. The download branches of the
	 * receiver and initNotification call it without a null check.
	 */
	NotificationManager notificationManager = null;

	private BaseSettingLayout systemScreensaverMatch;

	/**
	 * Each of these rows is found by id in onCreate and refreshed together when a settings-refresh
	 * broadcast arrives.
	 */
	BaseSettingLayout screensaverSwitcher;
	BaseSettingLayout shakeSwitcher;
	BaseSettingLayout soundSwitcher;
	BaseSettingLayout musicSetting;
	BaseSettingLayout weatherCity;
	BaseSettingLayout closeScreen;
	BaseSettingLayout lockScreenRandom;
	BaseSettingLayout systemScreensaverSwitcher;
	BaseSettingLayout statusBar;
	BaseSettingLayout helpFunctionSelector;
	BaseSettingLayout lockNo;
	BaseSettingLayout lockNine;
	BaseSettingLayout lockNumber;
	BaseSettingLayout musicPlug;

	/**
	 * Holds "auto" or "user", set when an update-available broadcast arrives. It forms part of the
	 * statistics label for that event.
	 */
	String updateType;

	private BaseSettingLayout feedbackInfo;
	private BaseSettingLayout updateSetting;
	private PhoneUrlBuilder webHelper;
	private View weixinButton;
	private View weiboButton;
	/**
	 * One-shot flag checked in onResume: when true, it is reset and IconShow opens if the assist
	 * check passes.
	 */
	boolean resumeIconShow = false;

	private ImageView backButton;
	/**
	 * Runs on the main thread for the actions added to the filter in onCreate. Each branch
	 * compares the action string, and unmatched actions are ignored.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The welcome_load action closes this screen.
			if ("welcome_load".equals(intent.getAction())) {
				finish();
			}else if ("action_settings_refresh".equals(intent
					.getAction())) {
				// The same changed key goes to every row, and each row's refresh decides what to
				// do with it.
				String key = intent.getStringExtra("key_settings_refresh");
				screensaverSwitcher.refresh(key);
				shakeSwitcher.refresh(key);
				soundSwitcher.refresh(key);
				musicSetting.refresh(key);
				weatherCity.refresh(key);
				closeScreen.refresh(key);
				lockScreenRandom.refresh(key);
				systemScreensaverSwitcher.refresh(key);
				statusBar.refresh(key);
				helpFunctionSelector.refresh(key);
				lockNo.refresh(key);
				lockNine.refresh(key);
				lockNumber.refresh(key);
				musicPlug.refresh(key);

				String lockPasswordGroup = SettingsStore
						.getInstance(context).getString("lock_password_group");
				if (lockPasswordGroup != null) {
					if ("lock_password_no".equals(lockPasswordGroup)) {
					}
				}

			} else if ("screen_no_update".equals(intent.getAction())) {// 无更新
				// isauto defaults to true here, so the "already latest" toast shows only when the
				// broadcast explicitly carries false.
				boolean isAuto = intent.getBooleanExtra("isauto", true);
				if (!isAuto) {
					Toast.makeText(
							context,
							getResources().getString(
									com.fentalix.tool.R.string(context, "about_update_is_new")),
							Toast.LENGTH_SHORT).show();
				}
			} else if ("screen_check_uodate_fail".equals(intent
					.getAction())) {// 更新失败
				// This uses the same default as the no-update branch: the failure toast shows only
				// for a broadcast with isauto set to false, and it stays up longer.
				boolean isAuto = intent.getBooleanExtra("isauto", true);
				if (!isAuto) {
					Toast.makeText(
							context,
							getResources().getString(
									com.fentalix.tool.R.string(context, "about_update_fail")),
							Toast.LENGTH_LONG).show();
				}

			} else if ("screen_has_update".equals(intent.getAction())) {// 有更新
				// Without extras there is nothing to show, so the broadcast is dropped. A null id
				// extra is skipped the same way.
				if (intent.getExtras() == null)
					return;
				String id = intent.getExtras().getString("id");
				if (id != null) {
					String packageName = context.getPackageName();
					// The publish package logs the plain label "show". Other packages prefix the
					// update type, giving auto_show or user_show.
					boolean isYmy = packageName
							.equals("com.fentalix.screensaver.publish");
					// Here isauto defaults to false, so a broadcast without the extra counts as a
					// user check.
					boolean isAuto = intent.getBooleanExtra("isauto", false);
					if (isAuto)
						updateType = "auto";
					else
						updateType = "user";
					if (isYmy) {
						DataCollector.getInstance(context).recordEvent(
								context.getString(com.fentalix.tool.R.string(
										context, "module_updata_statistics")),
								"version", "show");
					} else {
						DataCollector.getInstance(context).recordEvent(
								context.getString(com.fentalix.tool.R.string(
										context, "module_updata_statistics")),
								"version", updateType + "_show");
					}
					// The dialog's views are filled from a map of view id to text. The id extra is
					// used as the message body, and the two buttons get the cancel and update
					// labels.
					View view = LayoutInflater.from(SettingsActivity.this)
							.inflate(com.fentalix.tool.R.layout(SettingsActivity.this, "layout_dialog"), null);
					HashMap<Integer, Object> map = new HashMap<Integer, Object>();
					map.put(com.fentalix.tool.R.id(SettingsActivity.this, "dialog_title"),
							getResources().getString(com.fentalix.tool.R.string(SettingsActivity.this, "check_update_title")));
					map.put(com.fentalix.tool.R.id(SettingsActivity.this, "dialog_messege"), intent.getExtras().getString("id"));
					map.put(com.fentalix.tool.R.id(SettingsActivity.this, "dailog_firstbtn"),
							getResources().getString(com.fentalix.tool.R.string(SettingsActivity.this, "check_update_btn_cancel")));
					map.put(com.fentalix.tool.R.id(SettingsActivity.this, "dailog_secondbtn"),
							getString(com.fentalix.tool.R.string(SettingsActivity.this, "check_update_btn_update")));
					// The dialog is shown with the tag dialog_update through the shared
					// dialogListener, which also receives the help-guide dialog tagged
					// dialog_qqserver.
					DialogManager.getInstance().showDialog(
							SettingsActivity.this, view, map, "dialog_update",
							dialogListener);

				}
			} else if (intent.getAction().equals(
					"screen_update_progress")) {// 下载进度改变action
				// Progress is applied only after initNotification has created the notification.
				// The value extra gets a percent sign, so "42" is shown as 42%.
				if (intent.getExtras() == null)
					return;
				if (updateNotification == null)
					return;
				updateNotification.contentView
						.setTextViewText(com.fentalix.tool.R.id(context, "nofification_text_download"), intent
								.getExtras().getString("value")
								+ "%");
				// Posting again with id 0 replaces the notification already shown under that id.
				notificationManager.notify(0, updateNotification);
			} else if ("screen_download_end".equals(intent
					.getAction())) {
				// Id 0 is the id initNotification posts under, so this removes the download
				// notification.
				notificationManager.cancel(0);
			} else if ("screen_update_download_err"
					.equals(intent.getAction())) {
				// On a download error, the notification is removed as well, and then the setup
				// manager's launchCloseScreen runs.
				notificationManager.cancel(0);
				ScreenSaverSetupManager.getInstance(context).launchCloseScreen();
			}
		}
	};
	/**
	 * The single listener for both dialogs on this screen, built with a reference to this
	 * activity.
	 */
	DialogListener dialogListener = new DialogClickListener(this);

	/**
	 * Builds the download notification with the text 0% and posts it under id 0, the id the
	 * progress, end and error broadcasts update or cancel. It uses notificationManager, so it must
	 * not run before onCreate. FLAG_INSISTENT makes its sound repeat until the notification is
	 * cancelled or opened.
	 */
	public void initNotification() {
		updateNotification = new Notification(com.fentalix.tool.R.drawable(this, "icon"),
				"开始下载", System.currentTimeMillis());
		updateNotification.flags = Notification.FLAG_INSISTENT;
		updateNotification.contentView = new RemoteViews(getApplication()
				.getPackageName(), com.fentalix.tool.R.layout(this, "layout_notification"));// 设置RemoteView
		updateNotification.contentView.setTextViewText(com.fentalix.tool.R.id(this, "nofification_text_download"), "0%");// 设置初始值
		Intent intent = new Intent("");
		PendingIntent pd = PendingIntent.getActivity(this, 0, intent, 0);
		updateNotification.contentIntent = pd;

		notificationManager.notify(0, updateNotification);// 发送
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state goes to ScreenSaverController before any view is built. This pairs with
		// forwardBundle in onSaveInstanceState.
		ScreenSaverController.getInstance(this).processBundle(savedInstanceState);
		DataCollector.getInstance(this).recordActivityEvent(this, "class_open");
		DataCollector.getInstance(this).recordEvent(
				getResources().getString(com.fentalix.tool.R.string(this, "module_settings")),
				"set", "open");

		// These are assigned on the SettingsStyle class itself and before setContentView, so the
		// values are in place when the layout's setting rows are inflated. Because they are
		// class-wide, they stay set after this screen closes.
		SettingsStyle.titleTextStyle = com.fentalix.tool.R.style(this, "module_1_text_3_3");
		SettingsStyle.summaryTextStyle = com.fentalix.tool.R.style(this, "module_1_text_4_3");
		SettingsStyle.valueTextStyle = com.fentalix.tool.R.style(this, "module_1_text_4_2");
		SettingsStyle.optionTextStyle = com.fentalix.tool.R.style(this, "module_1_text_4_2");
		SettingsStyle.dialogTitleTextStyle = com.fentalix.tool.R.style(this, "module_1_text_2_4");
		SettingsStyle.dialogMessageTextStyle = com.fentalix.tool.R.style(this, "module_1_text_3_4");
		// There are two colours: the module text colour first, then gray.
		SettingsStyle.textColors = new int[] {
				getResources().getColor(com.fentalix.tool.R.color(this, "module_1_text_3")), Color.GRAY };
		SettingsStyle.textSize = 16;
		SettingsStyle.dialogMessageBackground = com.fentalix.tool.R.drawable(this, "dialog_message_bg");
		SettingsStyle.dialogTitleBackground = com.fentalix.tool.R.drawable(this, "dialog_title_bg");
		SettingsStyle.noticeDrawable = com.fentalix.tool.R.drawable(this, "settings_update_notice");
		SettingsStyle.radioDrawable = com.fentalix.tool.R.drawable(this, "radio_button_2");
		SettingsStyle.checkboxDrawable = com.fentalix.tool.R.drawable(this, "settings_checkbox");
		SettingsStyle.editRadioDrawable = com.fentalix.tool.R.drawable(this, "radio_button_2");
		SettingsStyle.buttonTextStyle = com.fentalix.tool.R.style(this, "main_text_1_4");
		SettingsStyle.buttonBackground = com.fentalix.tool.R.drawable(this, "button_2_bg");
		SettingsStyle.arrowDrawable = com.fentalix.tool.R.drawable(this, "image_arrow_3_toward_right");

		// Every findViewById below depends on this layout having been set first.
		setContentView(com.fentalix.tool.R.layout(this, "activity_settings"));
		backButton = (ImageView) findViewById(com.fentalix.tool.R.id(this, "settings_back_imageview"));
		backButton.setOnClickListener(this);
		// This is fetched before registerReceiver further down, so no broadcast handled by the
		// receiver can find it null.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		screensaverSwitcher = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_screensaver_switcher"));
		shakeSwitcher = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_shake_switcher"));
		soundSwitcher = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_sound_switcher"));
		soundSwitcher.setOnClickListener(this);
		musicSetting = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_music"));
		weatherCity = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_weather_city"));
		weatherCity.setOnClickListener(this);
		closeScreen = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_close_screen"));
		lockScreenRandom = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_lock_screen_random"));
		systemScreensaverSwitcher = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_system_screensaver_switcher"));
		systemScreensaverSwitcher.setOnClickListener(this);
		statusBar = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_status_bar"));
		helpFunctionSelector = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_help_function_selector"));
		helpFunctionSelector.setOnClickListener(this);
		lockNo = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_lock_no"));
		feedbackInfo = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_feedback_info"));
		feedbackInfo.setOnClickListener(this);
		lockNo.setOnClickListener(this);
		lockNine = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_lock_nine"));
		lockNine.setOnClickListener(this);
		lockNumber = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_lock_number"));
		lockNumber.setOnClickListener(this);
		musicPlug = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_music_plug"));
		systemScreensaverMatch = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_system_screensaver_match"));
		// The title is the device brand in upper case followed by a fixed label, for example "xyz"
		// gives "XYZ 适配".
		systemScreensaverMatch.setTitle(android.os.Build.BRAND.toUpperCase()
				+ " 适配");
		systemScreensaverMatch.setOnClickListener(this);
		updateSetting = (BaseSettingLayout) findViewById(com.fentalix.tool.R.id(this, "setting_update"));
		findViewById(com.fentalix.tool.R.id(this, "settings_layout_offical_app"));
		weiboButton = findViewById(com.fentalix.tool.R.id(this, "settings_btn_image_weibo"));
		weiboButton.setOnClickListener(this);
		weixinButton = findViewById(com.fentalix.tool.R.id(this, "settings_btn_image_weixin"));
		weixinButton.setOnClickListener(this);
		// If the package lookup fails, version stays null and string concatenation prints it as
		// "null" in the summary. The same happens with a missing UMENG_CHANNEL value.
		String version = null;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String chennel = null;
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			chennel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// For version 2.1 and channel store the summary reads "当前版本:2.1 store".
		updateSetting.setSummary("当前版本:" + version + " " + chennel);
		updateSetting.setOnClickListener(this);
		// Every action added here has a branch in the receiver. An action handled there but not
		// added here would never be delivered.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_settings_refresh");
		filter.addAction("welcome_load");
		filter.addAction("screen_no_update");
		filter.addAction("screen_check_uodate_fail");
		filter.addAction("screen_has_update");// 有更新信息
		filter.addAction("screen_update_progress");
		filter.addAction("screen_download_end");
		filter.addAction("screen_update_download_err");
		this.registerReceiver(receiver, filter);
		webHelper = new PhoneUrlBuilder(this);

		String packagename = getPackageName();

		// The random-lock row is shown for the two named packages, or when PayManager reports type
		// 3. Otherwise it is GONE and takes no space.
		if (packagename.equals("com.fentalix.screensaver.publish")
				|| packagename.equals("com.fentalix.screensaver.velnemex")
				|| PayManager.getInstance(this).getType() == 3) {
			lockScreenRandom.setVisibility(View.VISIBLE);
		} else {
			lockScreenRandom.setVisibility(View.GONE);
		}
		List<Entry> entries = EntryManager.getInstance(this).getEntries(
				"1065", 1);
		// The music plug-in row is shown only when EntryManager returns at least one entry for
		// these arguments. With null or an empty list, the row is GONE.
		if (entries != null && entries.size() > 0) {
			musicPlug.setVisibility(View.VISIBLE);
			ListSetting setting = (ListSetting) SettingsStore
					 .getInstance(this).getSetting("music_plug_in");
			List<String> items = setting.getItems();
			// Each pass adds the local-player label and the first entry's text only if items lacks
			// them. With an empty items list the body never runs and nothing is added.
			for (int j = 0; j < items.size(); j++) {
				if(!items.contains(getResources().getString(com.fentalix.tool.R.string(this, "setting_media_player_local")))){
					 setting.addItem(getResources().getString(com.fentalix.tool.R.string(this, "setting_media_player_local")));
				}
				List<Entry> latestEntries = EntryManager.getInstance(this).getEntries(
						"1065", 1);
				if (latestEntries != null && latestEntries.size() > 0 && !items.contains(latestEntries.get(0).getText()))
					setting.addItem(latestEntries.get(0).getText());
			}
		} else {
			musicPlug.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with registerReceiver in onCreate, so the receiver does not outlive the
		// activity.
		this.unregisterReceiver(receiver);
	}

	/**
	 * Works out the tapped control by comparing the view with each stored field. Rows that got no
	 * listener in onCreate, such as shakeSwitcher or musicSetting, never reach this method.
	 */
	@Override
	public void onClick(View v) {

		if (backButton == v) {
			finish();
		} else if (soundSwitcher == v) {
			// The sound row opens LockSoundActivity with the key sound_switcher_choose.
			startActivity(new Intent(this, LockSoundActivity.class).putExtra("key", "sound_switcher_choose"));
		} else if (systemScreensaverSwitcher == v) {
			ScreenSaverSetupManager.getInstance(this).openPasswordSettings(this);
		} else if (lockNo == v) {
			// Turning the lock off goes through the screen for the current lock type. That screen
			// gets the current group and lock_go set to lock_password_no. When the stored group is
			// already lock_password_no, nothing happens.
			String passwordGroup = SettingsStore.getInstance(this).getString(
					"lock_password_group");
			if (passwordGroup.equals("lock_password_number")) {
				Intent numIntent = new Intent();
				numIntent.setClass(this, PasswordNumberActivity.class);
				numIntent.putExtra("lock_has_password", passwordGroup);
				numIntent.putExtra("lock_go", "lock_password_no");
				startActivity(numIntent);
			} else if (passwordGroup.equals("lock_password_nine")) {
				Intent intent = new Intent(this, LockPatternSetActivity.class);
				intent.putExtra("lock_has_password", passwordGroup);
				intent.putExtra("lock_go", "lock_password_no");
				startActivity(intent);
			}
		} else if (systemScreensaverMatch == v) {
			// On API 18 and above, the notification-listener system settings open along with a
			// hint toast. Older versions open a web page whose address PhoneUrlBuilder builds.
			if (android.os.Build.VERSION.SDK_INT >= 18) {
				startActivity(new Intent(
						"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));

				Toast.makeText(this, "勾选示例锁屏后按返回键即可。",
						Toast.LENGTH_LONG).show();
			} else {
				Intent webIntent = new Intent(this, LFWebActivity.class);
				webIntent.putExtra("showUri", webHelper.buildQueryUrl());
				startActivity(webIntent);
			}

		} else if (weiboButton == v) {
			Intent intent = new Intent();
			// Opens the page in whatever app handles a VIEW intent for that address.
			intent.setData(Uri.parse("http://weibo.example/screenlock"));
			intent.setAction("android.intent.action.VIEW");
			startActivity(intent);
		} else if (weixinButton == v) {

			// If the app checked by package name is missing, only a toast is shown. Otherwise
			// LFWebActivity gets a title, button text, page address and the package to open.
			if (!PushUtils.isAppInstalled(this, "com.tencent.mm")) {
				Toast.makeText(this, "需要先安装微信才可以使用！",
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("title", "微信关注");
				bundle.putString("goToText", "前往微信 加关注");
				bundle.putString("showUri",
						"http://app.example/ApkUpload/GetHtmlPath.Html?version=focus-weixin");
				bundle.putString("goToApp", "com.tencent.mm");
				intent.putExtras(bundle);
				intent.setClass(this, LFWebActivity.class);
				startActivity(intent);
			}
		} else if (lockNine == v) {
			// The choice is logged first. With no lock, pattern setup opens directly. With a
			// number lock, the number screen opens with the current group and lock_go set to
			// lock_password_nine. With a pattern already set, PasswordChangeTypeActivity opens.
			String module = getResources().getString(com.fentalix.tool.R.string(this, "module_content"));
			String event = getResources().getString(
					com.fentalix.tool.R.string(this, "event_password_selected"));
			String label = getResources()
					.getString(
							com.fentalix.tool.R.string(this, "password_selected_pattern"));
			DataCollector.getInstance(this)
					.recordEvent(module, event, label);

			String passwordGroup = SettingsStore.getInstance(this).getString(
					"lock_password_group");
			if (passwordGroup.equals("lock_password_no")) {
				Intent nineIntent = new Intent();
				nineIntent.setClass(this, LockPatternSetActivity.class);
				startActivity(nineIntent);
			} else if (passwordGroup.equals("lock_password_number")) {
				Intent numIntent = new Intent();
				numIntent.setClass(this, PasswordNumberActivity.class);
				numIntent.putExtra("lock_has_password", passwordGroup);
				numIntent.putExtra("lock_go", "lock_password_nine");
				startActivity(numIntent);
			} else if (passwordGroup.equals("lock_password_nine")) {
				Intent intent = new Intent();
				intent.setClass(this, PasswordChangeTypeActivity.class);
				startActivity(intent);
			}
		} else if (lockNumber == v) {
			// This mirrors the pattern row. With no lock, number setup opens. With a pattern lock,
			// the pattern screen opens with lock_go set to lock_password_number. With a number
			// lock already set, the change-type screen opens.
			String module = getResources().getString(com.fentalix.tool.R.string(this, "module_content"));
			String event = getResources().getString(
					com.fentalix.tool.R.string(this, "event_password_selected"));
			String label = getResources().getString(
					com.fentalix.tool.R.string(this, "password_selected_number"));
			DataCollector.getInstance(this)
					.recordEvent(module, event, label);

			String passwordGroup = SettingsStore.getInstance(this).getString(
					"lock_password_group");
			if (passwordGroup.equals("lock_password_no")) {
				Intent numIntent = new Intent();
				numIntent.setClass(this, PasswordNumberActivity.class);
				startActivity(numIntent);
			} else if (passwordGroup.equals("lock_password_nine")) {
				Intent shortCutIntent = new Intent();
				shortCutIntent.setClass(this, LockPatternSetActivity.class);
				shortCutIntent.putExtra("lock_has_password", passwordGroup);
				shortCutIntent.putExtra("lock_go", "lock_password_number");
				startActivity(shortCutIntent);
			} else if (passwordGroup.equals("lock_password_number")) {
				Intent intent = new Intent();
				intent.setClass(this, PasswordNumberActivity.class);
				// The second setClass replaces the first, so PasswordChangeTypeActivity is the
				// screen that opens.
				intent.setClass(this, PasswordChangeTypeActivity.class);
				startActivity(intent);
			}
		} else if (this.updateSetting == v) {
			// The "checking" toast is shown before the check starts. The check runs with both
			// boolean arguments false and the product_version string.
			Toast.makeText(
					this,
					getResources().getString(
							com.fentalix.tool.R.string(this, "toast_about_check_lastest_version")),
					Toast.LENGTH_SHORT).show();

			UpdateChecker checker = new UpdateChecker(this);
			checker.checkUpdate(false, false, getString(com.fentalix.tool.R.string(this, "product_version")));
		}
		else if (helpFunctionSelector == v) {

			DataCollector.getInstance(this).recordEvent(
					getResources().getString(
							com.fentalix.tool.R.string(this, "module_message")),
					"msg", "setting_set");
			// The help-guide flag is cleared on every tap, before the assist check.
			SettingsStore.getInstance(this).putBoolean("help_function_selector", false);
			if (!PushUtils.checkIsAssist(SettingsActivity.this)) {
				String messageKey;
				// API 19 and above use the notify wording. Every @ in the text is then replaced by
				// the app name, so "open @" becomes "open" followed by that name.
				if (Build.VERSION.SDK_INT >= 19) {
					messageKey = "settings_open_help_guide_notify";
				} else {
					messageKey = "settings_open_help_guide_message";
				}
				String content = this.getString(com.fentalix.tool.R.string(this, messageKey));
				content = content.replace("@",
						this.getString(com.fentalix.tool.R.string(this, "app_name")));
				View dialogView = LayoutInflater.from(this).inflate(
						com.fentalix.tool.R.layout(this, "layout_dialog"), null);

				HashMap<Integer, Object> map = new HashMap<Integer, Object>();
				map.put(com.fentalix.tool.R.id(this, "dialog_title"),
						getResources().getString(
								com.fentalix.tool.R.string(this,
										"settings_open_help_guide_title")));
				map.put(com.fentalix.tool.R.id(this, "dialog_messege"), content);
				map.put(com.fentalix.tool.R.id(this, "dailog_firstbtn"),
						getResources().getString(
								com.fentalix.tool.R.string(this,
										"settings_open_help_guide_nagitive")));
				map.put(com.fentalix.tool.R.id(this, "dailog_secondbtn"), this.getString(com.fentalix.tool.R.string(this,
										"settings_open_help_guide_sure")));
				DialogManager.getInstance().showDialog(this, dialogView, map,
						"dialog_qqserver", dialogListener);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, IconShow.class);
				startActivity(intent);
			}
		} else if (weatherCity == v) {
			// The weather city: "current location" locates again, a hot city is saved as chosen.
			final List cities = ForecastManager.getInstance(this).getCities();
			CityGridAdapter cityAdapter = new CityGridAdapter(this);
			cityAdapter.setCities(cities);
			final GridView gpsGrid = new GridView(this);
			gpsGrid.setAdapter(new GpsAdapter(this));
			GridView cityGrid = new GridView(this);
			cityGrid.setNumColumns(4);
			cityGrid.setAdapter(cityAdapter);
			LinearLayout picker = new LinearLayout(this);
			picker.setOrientation(LinearLayout.VERTICAL);
			picker.addView(gpsGrid);
			picker.addView(cityGrid);
			// The dialog is shown before the listener is attached. Both grids share one listener,
			// which tells them apart by the parent view and dismisses the dialog after either
			// choice.
			final AlertDialog dialog = new AlertDialog.Builder(this).setView(picker).show();
			AdapterView.OnItemClickListener choice = new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ForecastManager forecast = ForecastManager.getInstance(SettingsActivity.this);
					if (parent == gpsGrid) {
						forecast.fetchWeather(SettingsActivity.this);
					} else {
						NamedPrefValue city = (NamedPrefValue) cities.get(position);
						forecast.saveSetting(city.getName(), city.getValue());
					}
					dialog.dismiss();
				}
			};
			gpsGrid.setOnItemClickListener(choice);
			cityGrid.setOnItemClickListener(choice);
		} else if (feedbackInfo == v) {
			// The feedback row hands off to FeedbackAgent's own feedback screen.
			FeedbackAgent agent = new FeedbackAgent(this);
            agent.startFeedbackActivity();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCollector.getInstance(this);
		// MobclickAgent.onPause here and onResume below are paired so the analytics library can
		// time this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DataCollector.getInstance(this);
		MobclickAgent.onResume(this);
		// The flag is reset before the check, so IconShow opens at most once per setting of the
		// flag.
		if (resumeIconShow) {
			resumeIconShow = false;
			if (!PushUtils.checkIsAssist(SettingsActivity.this)) {

			} else {
				Intent intent = new Intent();
				intent.setClass(this, IconShow.class);
				startActivity(intent);
			}
		}

		// When the widget is reported INSTALLED, music_plug_in is set to 1. The inequality test
		// skips the write when it is already 1.
		WidgetInstallChecker checker = new WidgetInstallChecker();
		if (checker.checkInstalled(getApplicationContext()) == checker.INSTALLED
				&& SettingsStore.getInstance(this).getInt("music_plug_in") != 1) {
			SettingsStore.getInstance(this).putInt("music_plug_in", 1);
		}

		String lockPasswordGroup = SettingsStore.getInstance(this)
				.getString("lock_password_group");
		if (!"lock_password_no".equals(lockPasswordGroup)
				&& "lock_password_no".equals(lockPasswordGroup)
				&& !SettingsStore.getInstance(this).getString("lock_password_group")
						.equals("lock_password_no")) {
			SettingsStore.getInstance(this).putString("lock_password_group",
					"lock_password_no");
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The controller writes its state into outState before the superclass saves, and onCreate
		// hands the same bundle back through processBundle.
		ScreenSaverController.getInstance(this).forwardBundle(outState);
		super.onSaveInstanceState(outState);
	}

}
