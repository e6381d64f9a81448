package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.tool.R;

/**
 * Home-key settings: a banner that explains the lock screen's home launcher, and a panel whose
 * buttons clear this app as the home launcher, set it again, or pick which home app the lock
 * screen opens. Any change is announced with "action_settings_refresh" when the screen closes.
 */
public class SettingsHomesActivity extends Activity {

	View bannerView;
	View settingsPanel;
	ImageView clearLauncherButton;
	ImageView setLauncherButton;
	private boolean settingChanged = false;

	static void setSettingChanged(SettingsHomesActivity activity, boolean changed) {
		activity.settingChanged = changed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "activity_settings_homes"));
		bannerView = findViewById(R.id(this, "settings_homes_banner"));
		settingsPanel = findViewById(R.id(this, "settings_homes_panel"));
		findViewById(R.id(this, "settings_homes_hide_banner")).setOnClickListener(new HideBannerClickListener(this));
		clearLauncherButton = (ImageView) findViewById(R.id(this, "settings_homes_clear_launcher"));
		clearLauncherButton.setOnClickListener(new ClearLauncherClickListener(this));
		setLauncherButton = (ImageView) findViewById(R.id(this, "settings_homes_set_launcher"));
		setLauncherButton.setOnClickListener(new SetLauncherClickListener(this));
		findViewById(R.id(this, "settings_homes_choose_desktop")).setOnClickListener(new ShowDialogClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if (settingChanged) {
			Intent intent = new Intent("action_settings_refresh");
			intent.putExtra("key_settings_refresh", "false_desktop");
			sendBroadcast(intent);
		}
		super.onDestroy();
	}
}
