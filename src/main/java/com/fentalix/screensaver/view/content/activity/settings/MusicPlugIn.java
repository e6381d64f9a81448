/*
 * Dialog-sized screen that offers a choice between the built-in music player and a player taken
 * from the first EntryManager entry for "1065". onCreate uses that entry's package, text and
 * 'ad_id' extra for the install check, labels and base-class download setup, and builds two radio
 * buttons with ids 0 and 1 before calling super.onCreate. A 'welcome_load' broadcast, onResume's
 * install check and the system radio's checked state decide whether the install layout or the
 * confirm layout is visible. Download and install failures are passed to plugInHandler as messages
 * only after the user has clicked.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.view.tools.settings.DrawableRadioButton;
import com.lf.view.tools.settings.DrawableRadioGroup;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.tools.WidgetInstallChecker;
import com.fentalix.tool.R;
import com.fentalix.tool.view.BaseDetailDaActivity;
import com.fentalix.tool.view.DaWidgetActivity;

import java.util.List;

/**
 * 音乐播放器插件
 */
public class MusicPlugIn extends BaseDetailDaActivity {
	public final static String TAG = "MusicPlugIn";
	DrawableRadioButton systemRadio;
	DrawableRadioButton customRadio;
	RelativeLayout installLayout;
	RelativeLayout sureLayout;
	private DrawableRadioGroup radioGroup;
	WidgetInstallChecker widgetManager;
	TextView installText;
	String playerName;
	String packageName;
	/**
	 * Starts true; only onButtonClick changes it, and nothing in this class sets it back to true.
	 */
	private boolean reportDownload = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout and the base-class download hooks below are all set up before super.onCreate,
		// which runs near the end of this method.
		this.setContentView(R.layout(this, "activity_music_plug"));
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lParams = getWindow().getAttributes();
		// The width is 80% of the display width, e.g. 576 px on a 720 px wide display.
		lParams.width = (int) (display.getWidth() * 0.8);
		//获取当前安装的桌面组件
		widgetManager = new WidgetInstallChecker();
		EntryManager instance = EntryManager.getInstance(this);
		List<Entry> entries = instance.getEntries("1065", 1);
		// get(0) needs at least one entry; an empty list throws IndexOutOfBoundsException here.
		Entry entry = entries.get(0);
		packageName = entry.getIntent().getPackage();
		Log.d(TAG, "mPlayerName---》" + entry.getText());
		playerName = entry.getText();
		this.installLayout = (RelativeLayout) findViewById(R.id(this,
				"music_plug_layout_btn"));
		this.sureLayout = (RelativeLayout) findViewById(R.id(this,
				"music_plug_layout_btn_sure"));
		this.installText = (TextView) findViewById(R.id(this,
				"music_plug_install_text"));
		String chooseFormat = this.getResources().getString(
				R.string(this, "music_choose_btn2"));
		// With no player name, the install text keeps the text from the layout.
		if (playerName != null) {
			installText.setText(String.format(chooseFormat, playerName));
		}
		radioGroup = (DrawableRadioGroup) this.findViewById(R.id(this,
				"music_plug_radiogroup"));
		radioGroup.setOrientation(LinearLayout.VERTICAL);
		//默认选择自带播放器
		systemRadio = new DrawableRadioButton(this);
		systemRadio.setTitle(getResources()
				.getString(
						R.string(this, "music_choose_item_choose_system")));
		// The system player starts checked; onResume may change this when the player is installed.
		systemRadio.setRadioChecked(true);
		// Ids 0 and 1 tell the system and custom choices apart within the group.
		systemRadio.setId(0);
		radioGroup.addView(systemRadio, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

		customRadio = new DrawableRadioButton(this);
		customRadio.setTitle(playerName);
		customRadio.setId(1);
		radioGroup.addView(customRadio, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
		//单选按钮监听
		radioGroup.setOnRadioCheckedListener(new MusicStateListener(this));
		sureLayout.setOnClickListener(new MusicPlugInClickListener(this));
		setAutoOpen(false);
		setDownloadListener(null, this);
		setWifiDown(true, this);
		// The entry's 'ad_id' extra identifies what the base class requests data for.
		requestData(entry.getIntent().getStringExtra("ad_id"), this);
		setButtonText(installLayout, installText, this);
		super.onCreate(savedInstanceState);
		//下载完成后找到按钮改变文字状态
		IntentFilter filter = new IntentFilter();
		filter.addAction("welcome_load");
		// Any 'welcome_load' broadcast hides the install layout and shows the confirm layout;
		// onDestroy unregisters the receiver.
		registerReceiver(receiver, filter );
	}
	
	/**
	 * Field initializers run before onCreate, so the handler and the receiver already exist when
	 * onCreate registers and uses them.
	 */
	private Handler plugInHandler = new MusicPlugInHandler(this);
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			installLayout.setVisibility(View.GONE);
			sureLayout.setVisibility(View.VISIBLE);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * The progress callbacks are left empty; this screen reacts only to the click, to the end of
	 * the download and to install.
	 */
	@Override
	public void onDownloadRefresh(int code) {
	}

	@Override
	public void onDownloadStart() {
	}

	@Override
	public void onDownloading() {
	}

	@Override
	public void onDownloadPause() {
	}

	@Override
	public void onButtonClick() {
		// Once the user has clicked, download failures are reported through plugInHandler (what 3 for a
		// download error, 4 for an install error). Before a click they are ignored.
		reportDownload = false;
	}

	@Override
	public void onDownloadOver(int code) {
		Log.d(TAG, "onDownloadOver--->" + code);
		
		// Codes -3 and -5 send messages 3 and 4; any other code sends nothing.
		if(!reportDownload){
			//下载错误
	        if (code == -3) {
	        	Message msg = plugInHandler.obtainMessage();
	        	msg.what = 3;
	        	plugInHandler.sendMessage(msg);
	        }
	        //安装错误
	        else if (code == -5) {
	        	Message msg = plugInHandler.obtainMessage();
	        	msg.what = 4;
	        	plugInHandler.sendMessage(msg);
	        } 
		}
		
	}

	@Override
	public void onInstall() {
		Log.d(TAG, "onInstall()...");
		Intent intent = new Intent();
		// Once the install step is reported, DaWidgetActivity is opened.
		intent.setClass(this, DaWidgetActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A result of 0 is treated as installed. A stored widget id of 1 checks the custom radio
		// and any other id checks the system radio. The confirm layout is then shown.
		if (widgetManager.checkInstalled(getApplicationContext(), packageName) == 0) {
			int id = widgetManager.getWidgetId(getApplicationContext());
			if (id == 1) {
				customRadio.setRadioChecked(true);
				systemRadio.setRadioChecked(false);
			} else {
				customRadio.setRadioChecked(false);
				systemRadio.setRadioChecked(true);
			}
			installLayout.setVisibility(View.GONE);
			sureLayout.setVisibility(View.VISIBLE);
		} else {
			// If the player is not installed, the stored widget id is reset to -1. The commit
			// writes synchronously.
			SharedPreferences.Editor editor = getApplicationContext()
					.getSharedPreferences("widget_info", Context.MODE_PRIVATE).edit();
			editor.putInt("widgetId", -1);
			editor.commit();
			// When the player is not installed, the confirm layout is shown only if the system
			// radio is checked; otherwise the install layout is offered.
			if (systemRadio.isRadioChecked()) {
				installLayout.setVisibility(View.GONE);
				sureLayout.setVisibility(View.VISIBLE);
			} else {
				installLayout.setVisibility(View.VISIBLE);
				sureLayout.setVisibility(View.GONE);
			}
		}
	}

}
