/*
 * Settings screen where the user confirms a set of selected entries and a 'lock_other_message'
 * checkbox. onCreate first sets the static SettingsStyle values, then inflates the layout and
 * binds the views. It registers a receiver that refreshes the settings layout by key and posts a
 * RefreshRunnable to run 50 ms later. Helper objects built with this activity (the handler, item
 * click listener and AppListCallback) work on its package-private fields. The confirm button saves
 * selectedItems through SmallPictureCallback, stores the checkbox state and finishes.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.settings.BaseSettingLayout;
import com.lf.view.tools.settings.SettingsStore;
import com.lf.view.tools.settings.SettingsStyle;
import com.fentalix.screensaver.controler.content.ScreenSaverController;
import com.fentalix.screensaver.controler.content.SmallPictureCallback;
import com.fentalix.screensaver.view.content.view.PageShowView;
import com.fentalix.screensaver.view.content.view.ScrollLayout;
import com.fentalix.tool.R;

import java.util.List;

public class IconShow extends Activity implements View.OnClickListener {

	ScrollLayout scrollLayout;
	TextView waitText;
	PageShowView pageView;
	BaseSettingLayout settingsLayout;
	List items;
	List selectedItems;
	private CheckBox onlyShowNumBox;
	/**
	 * These helpers are constructed with this activity; the fields above are package-private, so
	 * classes in the same package can reach them.
	 */
	Handler handler = new IconGridHandler(this);
	AdapterView.OnItemClickListener itemClickListener = new AppItemClickListener(this);
	private Button sureButton;
	private ImageView backButton;

	/**
	 * Starts SmallPictureCallback's notice task; results come back through an AppListCallback
	 * bound to this activity.
	 */
	void loadApps() {
		SmallPictureCallback.startNoticeTask(this, new AppListCallback(this));
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
	 * 4.5 + 0.5 = 5.0, so 5 px.
	 */
	public int Dp2Px(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	@Override
	public void onClick(View v) {
		if (v == sureButton) {
			DataCollector.getInstance(this).recordEvent(this.getResources().getString(R.string(this, "module_message")), "msg", "setsuccess"); //设置气泡统计
			// A non-empty selection is saved as a String array and an empty one as a zero-length
			// array. A null selection saves nothing, but the checkbox is still stored below.
			if (selectedItems != null&& selectedItems.size()!=0) {
				SmallPictureCallback.saveNoticeApps(this, (String[]) selectedItems.toArray(new String[selectedItems.size()]));
			}
			 else if (selectedItems != null&& selectedItems.size()==0) { 
				 SmallPictureCallback.saveNoticeApps(this, new String[0]);
			}  
			SettingsStore.getInstance(this).putBoolean("lock_other_message",onlyShowNumBox.isChecked());
			finish();
		} else if (v == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// savedInstanceState is null on a fresh start and is passed on as it is;
		// onSaveInstanceState fills it through forwardBundle.
		ScreenSaverController.getInstance(this).processBundle(savedInstanceState);
		DataCollector.getInstance(this).recordActivityEvent(this, "class_open"); //所有activity都要 每个init  实例化
		//style
		SettingsStyle.titleTextStyle = R.style(this, "module_1_text_3_3");
		SettingsStyle.summaryTextStyle = R.style(this, "module_1_text_4_3");
		SettingsStyle.valueTextStyle = R.style(this, "module_1_text_4_2");
		SettingsStyle.optionTextStyle = R.style(this, "module_1_text_4_2");
		SettingsStyle.dialogTitleTextStyle = R.style(this, "module_1_text_2_4");
		SettingsStyle.dialogMessageTextStyle = R.style(this, "module_1_text_3_4");
		SettingsStyle.textColors = new int[] { this.getResources().getColor(R.color(this, "color_text_1")), Color.GRAY };
		//bg
		SettingsStyle.dialogMessageBackground = R.drawable(this, "dialog_message_bg");
		SettingsStyle.dialogTitleBackground = R.drawable(this, "dialog_title_bg");
		//checkbox
		SettingsStyle.noticeDrawable = R.drawable(this, "settings_update_notice");
		SettingsStyle.radioDrawable = R.drawable(this, "radio_button_2");
		SettingsStyle.checkboxDrawable = R.drawable(this, "settings_checkbox");
		//editText
		SettingsStyle.editRadioDrawable = R.drawable(this, "radio_button_2");
		SettingsStyle.buttonBackground = R.drawable(this, "button_5_bg");
		SettingsStyle.buttonTextStyle = R.style(this, "main_text_1_4");
		SettingsStyle.arrowDrawable = R.drawable(this, "image_arrow_3_toward_right");

		setContentView(R.layout(this, "activity_icon"));
		scrollLayout = (ScrollLayout) findViewById(R.id(this, "icon_layout_scroll"));
		waitText = (TextView) findViewById(R.id(this, "icon_textview_wait"));
		//显示新产品的个数
		onlyShowNumBox = (CheckBox) findViewById(R.id(this, "icon_image_only_show_num"));
		// The checkbox starts from the stored value, which onClick writes back only when the
		// confirm button is pressed.
		onlyShowNumBox.setChecked(SettingsStore.getInstance(this).getBoolean("lock_other_message"));
		backButton = (ImageView) findViewById(R.id(this, "help_color_image_back"));
		backButton.setOnClickListener(this);
		sureButton = (Button) findViewById(R.id(this, "help_selector_btn_sure"));
		sureButton.setOnClickListener(this);
		pageView = (PageShowView) findViewById(R.id(this, "icon_layout_page"));
		settingsLayout = (BaseSettingLayout) findViewById(R.id(this,"icon_help_function_selector_switcher"));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_settings_refresh");
		// The broadcast's 'key_settings_refresh' extra names the setting to refresh; onDestroy
		// unregisters this receiver.
		this.registerReceiver(refreshReceiver, intentFilter);
		// The new Handler uses the thread running onCreate, so the RefreshRunnable runs 50 ms
		// after onCreate returns, not inside it.
		new Handler().postDelayed(new RefreshRunnable(this), 50);
	}
	
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String key = intent.getStringExtra("key_settings_refresh");
			settingsLayout.refresh(key);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key finishes without saving, the same as the back image.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle icicle) {
		// The controller writes its state into the bundle before the superclass saves; onCreate
		// hands it back through processBundle.
		ScreenSaverController.getInstance(this).forwardBundle(icicle);
		super.onSaveInstanceState(icicle);
	}
}
