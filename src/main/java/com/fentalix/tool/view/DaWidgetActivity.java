/*
 * Lets the user attach a player widget that matches the first entry of list "1065". onCreate loads
 * that entry. If an installed widget provider's description contains the entry's package, it shows
 * the chooser screen; otherwise it opens TTPlayerActivity with the entry's ad id and package and
 * finishes. Request 1 returns a picked widget id and opens the widget's configure activity
 * (request 2), or goes straight to request 2 when there is none. Request 2 checks that the
 * provider matches, saves it to "widget_info" and broadcasts "com.entry.appwidget.addtoview", the
 * action DefaultView listens for.
 */
package com.fentalix.tool.view;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.R;

import java.util.List;

/**
 * 自动播放器设置activity
 * 
 */
public class DaWidgetActivity extends Activity {
	/**
	 * Set in onCreate; onActivityResult reads its intent to check the chosen widget.
	 */
	Entry entry;
	private AppWidgetManager widgetManager;
	/**
	 * Uses the same host id literal as DefaultView.
	 */
	AppWidgetHost widgetHost;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED skips all handling, including the call to super.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case 1:// 选择挂件返回
				// A missing id defaults to 0, which is treated as nothing picked.
				int widgetId = data.getIntExtra(
						AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
				if (widgetId != 0) {
					AppWidgetProviderInfo appWidgetInfo = widgetManager
							.getAppWidgetInfo(widgetId);
					if (appWidgetInfo.configure != null) {
						Intent intent = new Intent(
								"android.appwidget.action.APPWIDGET_CONFIGURE");
						intent.setComponent(appWidgetInfo.configure);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
								widgetId);
						startActivityForResult(intent, 2);
					} else {
						// With no configure activity, it re-enters as request 2 with RESULT_OK,
						// reusing the same intent that carries the widget id.
						onActivityResult(2, -1, data);
					}
				}
				break;

			case 2:
				int extraAppWidgetId = data.getExtras().getInt(
						AppWidgetManager.EXTRA_APPWIDGET_ID,
						-1);
				// -1 means no widget id came back, and the addition is reported as failed.
				if (extraAppWidgetId == -1) {
					// 取消了挂件高速的添加
					Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
				} else {
					AppWidgetProviderInfo appWidgetInfo = this.widgetManager
							.getAppWidgetInfo(extraAppWidgetId);
					String packagename = entry.getIntent().getStringExtra("widget_name");
					// Substring match of the provider's toString against the entry's "widget_name"
					// extra.
					if (appWidgetInfo.toString().contains(packagename)) {
						// 选取的是相同的播放器的广告挂件
						SharedPreferences preference = getSharedPreferences(
								"widget_info", 0);
						SharedPreferences.Editor edit = preference.edit();
						// These keys are the ones DefaultView reads to decide between a widget and
						// its music view.
						edit.putInt("widgetId", extraAppWidgetId);
						edit.putBoolean("player_switch", true);
						edit.putString("widget_name", packagename);
						edit.commit();
						this.sendBroadcast(new Intent(
								"com.entry.appwidget.addtoview"));
						Toast.makeText(this, "设置成功^-^", Toast.LENGTH_SHORT).show();
						// Shows the choice button with the disabled background once a widget is
						// set.
						findViewById(
								R.id(this, "widget_choice_player"))
								.setBackgroundResource(
										R.drawable(this,
												"button_5_bg_disable"));
						// 统计设置成功
						DataCollector.getInstance(DaWidgetActivity.this).recordEvent("widget", "_ttplay", "success");
					} else {
						Toast.makeText(this, "选择了错误的规格播放器", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 收集广告查看次数
		DataCollector.getInstance(DaWidgetActivity.this).recordEvent("widget", "_ttplay", "open");
		// 读取播放器条目
		List items = EntryManager.getInstance(this).getEntries("1065", 1);
		// Falls back to fetchEntries when nothing is cached; with no entry at all the activity
		// closes.
		if (items != null && items.size() > 0) {
			entry = (Entry) items.get(0);
		} else {
			// Used only when nothing is cached; with no entry either way, the activity finishes
			// right away.
			items = EntryManager.getInstance(this).fetchEntries("1065", 1);
			if (items == null || items.isEmpty()) {
				// super.onCreate is still called on the early-exit path, as Activity requires.
				super.onCreate(savedInstanceState);
				finish();
				return;
			}
			entry = (Entry) items.get(0);
		}
		boolean install = false;
		List<AppWidgetProviderInfo> widgetInfos = AppWidgetManager.getInstance(
				this).getInstalledProviders();
		// A provider counts as installed when its toString contains the entry's intent package.
		for (AppWidgetProviderInfo widgetInfo : widgetInfos) {
			if (widgetInfo.toString().contains(
					entry.getIntent().getPackage())) {
				install = true;
				break;
			}
		}
		if (install) {// 如果存在播放器广告挂件,则直接添加到
			setContentView(R.layout(this, "mobi_h_widget_activity"));
			// The host starts listening here so the chosen widget's views can update.
			widgetHost = new AppWidgetHost(this, 20140428);
			widgetManager = AppWidgetManager.getInstance(this);
			widgetHost.startListening();
			// 设置监听事件
			findViewById(R.id(this, "das_dialog_close"))
					.setOnClickListener(new ActivityFinishListener(this));
			findViewById(R.id(this, "widget_choice_player"))
					.setOnClickListener(new PickWidgetClickListener(this));
			findViewById(R.id(this, "widget_open_player"))
					.setOnClickListener(new OpenPlayerClickListener(this));
		} else {
			// 直接跳转到start
			Intent intent_tt = new Intent();
			// Without a matching provider, the user is sent to TTPlayerActivity and this screen
			// closes.
			intent_tt.setClass(this, TTPlayerActivity.class);
			intent_tt.putExtra("ad_id", entry.getIntent()
					.getStringExtra("ad_id"));
			intent_tt.putExtra("package_name", entry.getIntent().getPackage());
			startActivity(intent_tt);
			finish();
		}
		super.onCreate(savedInstanceState);
	}
}
