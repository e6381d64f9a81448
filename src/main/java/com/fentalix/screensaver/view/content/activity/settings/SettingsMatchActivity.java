/*
 * Shows the system lock-screen matching settings: a back button, a row opening password settings,
 * a brand-titled row opening notification-listener settings or a web page, and a home-settings
 * row. It sets the shared settings styles before inflating its layout. While alive, it refreshes
 * all three rows on each "action_settings_refresh" broadcast. It passes saved state through
 * ScreenSaverController.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.settings.BaseSettingLayout;
import com.lf.view.tools.settings.SettingsStyle;
import com.fentalix.screensaver.controler.content.ScreenSaverController;
import com.fentalix.screensaver.controler.content.ScreenSaverSetupManager;
import com.fentalix.screensaver.view.content.desktop.PhoneUrlBuilder;
import com.fentalix.tool.R;
import com.fentalix.tool.view.LFWebActivity;
import com.umeng.analytics.MobclickAgent;

public class SettingsMatchActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	BaseSettingLayout matchButton;
	private BaseSettingLayout systemSwitchButton;
	private PhoneUrlBuilder matchHelper;

	BaseSettingLayout homeSettingsButton;
	/**
	 * Registered in onCreate and unregistered in onDestroy, each broadcast passes the same string
	 * extra to all three rows.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// getStringExtra returns null when the extra is absent, as in the broadcast
			// MusicPlugInClickListener sends, so every row then receives null.
			String value = intent.getStringExtra("key_settings_refresh");
			systemSwitchButton.refresh(value);
			matchButton.refresh(value);
			homeSettingsButton.refresh(value);
		}
	};

	/**
	 * Handles the back button, the switcher row and the match row; homeSettingsButton gets no
	 * click listener here, so its taps never reach this method.
	 */
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == systemSwitchButton) {
			ScreenSaverSetupManager.getInstance(this).openPasswordSettings(this);
		} else if (v == matchButton) {
			// The notification listener settings screen exists from API 18 on
			if (android.os.Build.VERSION.SDK_INT >= 18) {
				startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
				Toast.makeText(this, "勾选零花锁屏后按返回键即可。", Toast.LENGTH_LONG).show();
			} else {
				// Older releases get a web page whose address comes from buildQueryUrl, passed
				// under the "showUri" extra.
				Intent intent = new Intent(this, LFWebActivity.class);
				intent.putExtra("showUri", matchHelper.buildQueryUrl());
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// savedInstanceState is null on a fresh start, so processBundle receives null then and a
		// saved Bundle on recreation.
		ScreenSaverController.getInstance(this).processBundle(savedInstanceState);
		// SettingsStyle fields are static. They are set before setContentView so the rows inflated
		// there can use them, and they stay set for any other screen that reads them.
		SettingsStyle.titleTextStyle = R.style(this, "module_1_text_3_3");
		SettingsStyle.summaryTextStyle = R.style(this, "module_1_text_4_3");
		SettingsStyle.valueTextStyle = R.style(this, "module_1_text_4_2");
		SettingsStyle.optionTextStyle = R.style(this, "module_1_text_4_2");
		SettingsStyle.dialogTitleTextStyle = R.style(this, "module_1_text_2_4");
		SettingsStyle.dialogMessageTextStyle = R.style(this, "module_1_text_3_4");
		SettingsStyle.textColors = new int[] { getResources().getColor(R.color(this, "color_text_1")), Color.GRAY };
		SettingsStyle.dialogMessageBackground = R.drawable(this, "dialog_message_bg");
		SettingsStyle.dialogTitleBackground = R.drawable(this, "dialog_title_bg");
		SettingsStyle.checkboxDrawable = R.drawable(this, "settings_checkbox");
		SettingsStyle.radioButtonBackground = R.drawable(this, "radio_button_2_bg");

		SettingsStyle.buttonBackground = R.drawable(this, "button_5_bg");
		SettingsStyle.buttonTextStyle = R.style(this, "main_text_1_4");
		SettingsStyle.arrowDrawable = R.drawable(this, "image_arrow_3_toward_right");
		setContentView(R.layout(this, "activity_setting_match"));

		backButton = (ImageView) this.findViewById(R.id(this, "settings_beautiful_back_imageview"));
		backButton.setOnClickListener(this);

		systemSwitchButton = (BaseSettingLayout) this.findViewById(R.id(this, "setting_match_system_screensaver_switcher"));
		systemSwitchButton.setOnClickListener(this);

		matchButton = (BaseSettingLayout) this.findViewById(R.id(this, "setting_match_system_screensaver_match"));
		// A brand reported as "abc" gives a title of "ABC" followed by the fixed suffix.
		matchButton.setTitle(Build.BRAND.toUpperCase() + " 适配");
		matchButton.setOnClickListener(this);

		homeSettingsButton = (BaseSettingLayout) this.findViewById(R.id(this, "setting_match_home_settings"));

		matchHelper = new PhoneUrlBuilder(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_settings_refresh");
		// Registration comes after all three rows are looked up, because onReceive dereferences
		// each of them.
		this.registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This call must stay paired with the registration in onCreate, because unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		this.unregisterReceiver(refreshReceiver);
	}

	protected void onPause() {
		super.onPause();
		// DataCollector and MobclickAgent are called on both pause and resume, so each pause
		// matches a resume.
		DataCollector.collect(this);
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		DataCollector.collect(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// forwardBundle gets outState before super saves, and that same Bundle comes back to
		// processBundle in onCreate on recreation.
		ScreenSaverController.getInstance(this).forwardBundle(outState);
		super.onSaveInstanceState(outState);
	}
}
