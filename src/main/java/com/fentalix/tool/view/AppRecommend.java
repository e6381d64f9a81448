/*
 * Shows a grid of entries for uri "24" and reacts to loader broadcasts. onCreate registers one
 * receiver for the loader actions, connectivity changes and two reload actions, then starts
 * loadLazyEntry("24"). The entry-loaded branch builds the adapter, and image fetches refresh it.
 * The error and no-network branches replace the content with an error view. Both reload actions
 * show the progress bar and load again. The receiver is unregistered in onDestroy, and every
 * intent started through this activity gets a "where" extra.
 */
package com.fentalix.tool.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lf.controler.tools.NetWorkManager;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.entrance.tools.EntranceAdapter;
import com.fentalix.tool.R;

import java.util.ArrayList;

/**
 * app推荐
 * 
 */
public class AppRecommend extends Activity {
	/**
	 * Set to this activity in onCreate; the receiver uses AppRecommend.this.context rather than
	 * its own context parameter.
	 */
	Context context;
	ArrayList entries;
	/**
	 * Null until entries first load; the image branches check it before use.
	 */
	EntranceAdapter adapter;
	GridView gridView;
	private BroadcastReceiver receiver;
	LinearLayout contentLayout;
	ProgressBar progressBar;

	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layouts and ids are looked up by name at runtime through R.layout/R.id.
		setContentView(R.layout(this, "mobi_h_das_activity"));
		context = this;
		gridView = (GridView) findViewById(R.id(this, "das_gridview"));
		contentLayout = (LinearLayout) findViewById(R.id(context, "das_content"));
		progressBar = (ProgressBar) findViewById(R.id(context, "das_progress"));
		// 监听广播
		IntentFilter filter = new IntentFilter(
				EntryManager.ACTION_ENTRY_LOADED);
		filter.addAction(EntryManager.ACTION_DOWNLOAD_ERROR);
		filter.addAction(EntryManager.ACTION_BATCH_IMAGE_REST);
		filter.addAction(EntryManager.ACTION_NO_NETWORK);
		// The system connectivity broadcast is included so images can be fetched once the network
		// type becomes 2.
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("com.fentalix.entrance.data.reflase");
		filter.addAction("com.fentalix.entrance.appRecommend.reflash");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, Intent intent) {
				String action = intent.getAction();

				if (action.equals(EntryManager.ACTION_ENTRY_LOADED)) { // 初始加载完成
					// Only loads for uri "24" are handled; broadcasts for other uris are ignored.
					if (intent.getStringExtra("uri").equals("24".toString())) {
						entries = EntryManager.getInstance(context).getEntries(
								"24", 1);
						// An empty result leaves the grid empty and adapter null, which disables
						// the later image refresh branches.
						if (entries != null && entries.size() > 0) {
							adapter = new EntranceAdapter(entries, AppRecommend.this.context);
							gridView.setAdapter(adapter);
							// Images are batch-loaded only when the network type is 2, the value
							// BaseDetailDaActivity treats as wifi.
							if (NetWorkManager.getInstance(AppRecommend.this.context).getNetworkType() == 2) {
								EntryManager.getInstance(AppRecommend.this.context).batchLoadImages("24", 6);
							}
						}
					}
				} else if (action
						.equals(EntryManager.ACTION_DOWNLOAD_ERROR)) { // 下载数据时发生错误
					// The error view replaces the whole content area, and the progress bar is
					// hidden.
					contentLayout.removeAllViews();
					progressBar.setVisibility(View.GONE);
					contentLayout
							.addView(new WebSocketView(AppRecommend.this.context));
				} else if (action
						.equals(EntryManager.ACTION_BATCH_IMAGE_REST)) { // 批量加载图片完成
					// The adapter exists only once ENTRY_LOADED has shown entries.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else if (action.equals(EntryManager.ACTION_NO_NETWORK)) { // 没有网络
					contentLayout.removeAllViews();
					progressBar.setVisibility(View.GONE);
					contentLayout.addView(new WebDisconnectView(
							AppRecommend.this.context, true));
				} else if (action
						.equals("com.fentalix.entrance.data.reflase")) { // 重新加载数据
					// A reload starts another lazy load; its result comes back through the
					// ENTRY_LOADED branch above.
					contentLayout.removeAllViews();
					progressBar.setVisibility(View.VISIBLE);
					EntryManager.getInstance(AppRecommend.this.context).loadLazyEntry("24");
				} else if (action
						.equals("android.net.conn.CONNECTIVITY_CHANGE")) { // 网络状态改变
					if (NetWorkManager.getInstance(AppRecommend.this.context)
							.getNetworkType() == 2) {
						if (adapter != null) { // 加载过条目后，如果用户有网络则加载图片
							EntryManager.getInstance(AppRecommend.this.context).batchLoadImages("24", 6);
						}
					}
				}else if (action
						.endsWith("com.fentalix.entrance.appRecommend.reflash")) {
					contentLayout.removeAllViews();
					progressBar.setVisibility(View.VISIBLE);
					EntryManager.getInstance(AppRecommend.this.context)
							.loadLazyEntry("24");
				}
			}
		};
		// Registered before the first load so the ENTRY_LOADED broadcast is not missed; onDestroy
		// must unregister it.
		context.registerReceiver(receiver, filter);
		EntryManager.getInstance(context).loadLazyEntry("24"); // 加载慢行条目

		findViewById(R.id(this, "das_dialog_close"))
				.setOnClickListener(new ActivityFinishListener(this));
		findViewById(R.id(this, "ad_dialog_appsearch"))
				.setOnClickListener(new AppSearchClickListener(this));
	};

	@Override
	protected void onDestroy() {
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void startActivity(Intent intent) {
		// Each intent launched through this activity's startActivity carries where=app_recommend.
		intent.putExtra("where", "app_recommend");
		super.startActivity(intent);
	}
}
