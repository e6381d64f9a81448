/*
 * Base screen for one resource category, shown three per row in a paged list. onCreate looks up
 * the views and registers one ActionReceiver for fixed actions plus any a subclass adds, then
 * calls reload. Subclasses supply the type, the backing list and the page callbacks. loadResources
 * asks for 36-item pages, and the footer switches between a spinner and a tap-to-retry message.
 * The show methods choose which views are visible, and onStop and onResume compare list sizes.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.adapter.LSAdapter;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.screensaver.view.content.view.WebSocketView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class LSBaseTypeActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	protected int screenWidth;
	protected int screenHeight;
	protected LSAdapter resourceAdapter = null;
	protected ImageView progressView;
	protected ListView listView;
	protected WebSocketView closedView;
	protected RelativeLayout contentLayout;
	protected TextView errorView;
	protected View footerView;

	/**
	 * loadResources raises both flags; onNoResource clears isRequesting, and onResume or a
	 * matching change broadcast clears isLoading.
	 */
	protected boolean isLoading = false;
	protected boolean isRequesting = false;
	/**
	 * Inverted into the need_load_resource extra when a detail screen opens.
	 */
	protected boolean resourceLoaded = false;
	/**
	 * Gates socket-refresh reloads in ActionReceiver; set in onResume, cleared in onStop.
	 */
	protected boolean isResumed = true;

	protected int touchX;
	/**
	 * List size saved in onStop; onResume compares it with the current size, and zero skips the
	 * comparison.
	 */
	private int lastCount = 0;

	protected View loadingView;
	protected TextView loadFailView;

	/**
	 * ActionReceiver posts what=1 here when a preview has loaded.
	 */
	protected Handler messageHandler = new LSBaseTypeHandler(this);
	private ToastHelper toastHelper;

	private BroadcastReceiver actionReceiver = new ActionReceiver(this);

	/**
	 * Shows the layout and progressView and hides the footer; showProgress differs only by
	 * swapping those two.
	 */
	protected final void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
		this.progressView.setVisibility(View.VISIBLE);
		this.closedView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.footerView.setVisibility(View.GONE);
	}

	protected final void showProgress() {
		contentLayout.setVisibility(View.VISIBLE);
		this.progressView.setVisibility(View.GONE);
		this.closedView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.footerView.setVisibility(View.VISIBLE);
	}

	protected final void showWebView() {
		contentLayout.setVisibility(View.GONE);
		this.progressView.setVisibility(View.GONE);
		this.closedView.setVisibility(View.VISIBLE);
		this.errorView.setVisibility(View.GONE);
		this.footerView.setVisibility(View.GONE);
	}

	protected final void showError() {
		contentLayout.setVisibility(View.GONE);
		this.progressView.setVisibility(View.GONE);
		this.closedView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.VISIBLE);
		this.footerView.setVisibility(View.GONE);
	}

	/**
	 * Acts only when the empty result is for this screen's type. It stops paging by dropping the
	 * adapter's extra row and the footer, then shows a long toast. Exceptions are printed, not
	 * thrown.
	 */
	protected final void onNoResource(String resourceType) {
		if (resourceType.equals(getResourceType())) {
			try {
				isRequesting = false;
				if (resourceAdapter != null) {
					resourceAdapter.setHasExtraRow(false);
					resourceAdapter.notifyDataSetChanged();
				}
				toastHelper.showToast(this, getResources().getString(
						com.fentalix.tool.R.string(this,
								"toast_resource_hasnot_resource")), Toast.LENGTH_LONG);
				this.listView.removeFooterView(this.footerView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An empty list asks for page 1 through the first-page callback. Otherwise it asks for the
	 * next page through the next-page callback. For example, 1 item gives 0/36+2 = 2, 36 items
	 * give 35/36+2 = 2, and 72 items give 71/36+2 = 3.
	 */
	protected void loadResources() {
		isLoading = true;
		isRequesting = true;
		// pages hold 36 resources each
		if (getResourceList().size() != 0) {
			ScreenSaverManager.getInstance(this).queryResourcesInCategory(
					getResourceType(),
					(getResourceList().size() - 1) / 36
							+ 2, 36, null,
					getNextPageCallback());
		} else {
			ScreenSaverManager.getInstance(this).queryResourcesInCategory(
					getResourceType(), 1, 36, null,
					getFirstPageCallback());
		}
	}

	@Override
	public void onClick(View v) {
		// Only the footer's retry text is handled; it puts the spinner back and repeats the page
		// request.
		if (loadFailView == v) {
			loadingView.setVisibility(View.VISIBLE);
			loadFailView.setVisibility(View.GONE);
			loadResources();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.fentalix.tool.R.layout(this, "activity_class"));
		this.closedView = ((WebSocketView) findViewById(com.fentalix.tool.R.id(
				this, "class_layout_web_closed")));
		this.errorView = ((TextView) findViewById(com.fentalix.tool.R.id(this,
				"class_text_service_err")));
		this.contentLayout = ((RelativeLayout) findViewById(com.fentalix.tool.R.id(
				this, "calss_layout_inside")));
		this.progressView = ((ImageView) findViewById(com.fentalix.tool.R.id(this,
				"class_progress_wait")));
		this.listView = ((ListView) findViewById(com.fentalix.tool.R.id(this,
				"class_list_resource")));
		this.footerView = LayoutInflater.from(this).inflate(
				com.fentalix.tool.R.layout(this, "layout_footerview"), null);
		ImageView footerSpinner = (ImageView) this.footerView
				.findViewById(com.fentalix.tool.R.id(this, "footerview_pro"));
		footerSpinner
				.getViewTreeObserver()
				.addOnPreDrawListener(
						new LSBaseTypePreDrawListener(this, footerSpinner));
		this.loadingView = this.footerView.findViewById(com.fentalix.tool.R.id(
				this, "footview_layout_loading"));
		this.loadFailView = ((TextView) this.footerView.findViewById(com.fentalix.tool.R
				.id(this, "footview_load_fail")));
		this.loadFailView.setOnClickListener(this);

		this.toastHelper = new ToastHelper();
		getSharedPreferences("bgs_choose_xml", Context.MODE_PRIVATE);
		// Read once here; onItemClick splits screenWidth into thirds.
		this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		IntentFilter filter = new IntentFilter();
		filter.addAction("screen_s_preview_loaded");
		filter.addAction("screen_resource_deleted");
		filter.addAction("screen_resource_zip_loaded");
		filter.addAction("server_err");
		filter.addAction("download_err");
		filter.addAction("screen_resource_nomore");
		filter.addAction("screen_web_socket_refresh");
		filter.addAction("screen_resource_changed");
		// Subclass actions are added before the single registerReceiver call, so one receiver
		// serves both sets; onDestroy unregisters it.
		registerActions(filter);
		registerReceiver(this.actionReceiver, filter);
		reload();
	}

	protected abstract void registerActions(IntentFilter filter);

	protected abstract void handleBroadcast(Context context,
			Intent intent);

	protected abstract void reload();

	protected abstract String getResourceType();

	protected abstract List getResourceList();

	protected abstract DownloadListener getFirstPageCallback();

	protected abstract DownloadListener getNextPageCallback();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.actionReceiver);
		this.closedView.release();
		if (this.resourceAdapter != null) {
			this.resourceAdapter.removeCurrentView();
			this.resourceAdapter.unregisterReceiver();
			this.resourceAdapter = null;
		}
		// Listener and footer removal sits in a catch-all, so a failure here does not stop
		// destruction.
		if (this.listView != null) {
			try {
				this.listView.setOnTouchListener(null);
				this.listView.setOnItemClickListener(null);
				this.listView.setOnScrollListener(null);
				this.listView.removeFooterView(this.footerView);
				this.listView.removeAllViewsInLayout();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With screenWidth 1080, touchX 200 is column 0, and 900 is column 2 because it is above
		// 360<<1 = 720. 500 is column 1. Row 4, column 2 gives item 14.
		int realIndex = 0;
		Bundle config = new Bundle();
		// each row shows three resources; pick the column from the touch position
		if (touchX < screenWidth / 3) {
			realIndex = 0;
		} else {
			if (touchX > (screenWidth / 3 << 1)) {
				realIndex = 2;
			} else {
				realIndex = 1;
			}
		}
		// Ignores taps on empty cells of a short last row, where the index reaches the list size.
		if (position * 3 + realIndex < getResourceList().size()) {
			config.putString(
					"comResourcePosition",
					((CommonResource) this.resourceAdapter
							.getItem(position * 3 + realIndex))
							.getResourceId());
			config.putString("comResourceType", getResourceType());
			config.putBoolean("need_load_resource", !resourceLoaded);
			Intent intent = new Intent(this, DetailBroadCast.class);
			intent.putExtras(config);
			// For type "-4" the detail screen is launched through the parent activity.
			if (getResourceType().equals("-4")) {
				getParent().startActivity(intent);
			} else {
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For types other than "-4", Menu is consumed and Back finishes the activity. For "-4",
		// both keys and every other key return false, so the system handles them.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (!getResourceType().equals("-4")) {
				return true;
			} else {
				return false;
			}
		case KeyEvent.KEYCODE_BACK:
			if (!getResourceType().equals("-4")) {
				finish();
				return false;
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCollector.getInstance(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.progressView
				.getViewTreeObserver()
				.addOnPreDrawListener(new LSBaseTypePreDrawAnimListener(this));
		DataCollector.getInstance(this);
		MobclickAgent.onResume(this);
		this.isResumed = true;
		// Hidden content with a network connection is shown and loaded. Otherwise the list is
		// refreshed, and a size that differs from the nonzero onStop count resets the footer to
		// loading. For example, 36 items at stop and 72 at resume reset the footer.
		if ((this.contentLayout != null)
				&& (this.contentLayout.getVisibility() != View.VISIBLE)
				&& (NetWorkManager.getInstance(this).isNetworkConnected())) {
			showContent();
			loadResources();
		} else if (this.resourceAdapter != null) {
			this.resourceAdapter.notifyDataSetChanged();
			if ((lastCount == 0) || (getResourceList().size() == 0)
					|| (lastCount == getResourceList().size())) {
				return;
			}
			lastCount = getResourceList().size();
			isLoading = false;
			this.loadingView.setVisibility(View.VISIBLE);
			this.loadFailView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.isResumed = false;
		lastCount = getResourceList().size();
	}

}
