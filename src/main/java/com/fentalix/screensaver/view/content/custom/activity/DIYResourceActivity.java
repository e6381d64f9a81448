/*
 * Base for screens that list downloadable resources two to a row. It chooses between an online
 * path that pages through results and an offline path that shows only cached items. Subclasses
 * supply the class id, list, loading view, adapter and queries. loadData picks a path from the
 * network state, and the download callbacks in this package reach into its package-private fields
 * to stop loading, end paging or show errors. page holds the last page loaded: reaching the end of
 * the list raises it and requests the next page, and loadErr lowers it again if that request
 * fails.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lf.controler.tools.NetWorkManager;
import com.lf.view.tools.DialogListener;
import com.fentalix.screensaver.controler.content.ResourceStateSaver;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.AssemblyTypeXmlParser;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.adapter.voice.BaseGridAdapter;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.R;

import java.util.ArrayList;

public abstract class DIYResourceActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	/**
	 * Set when the activity is rebuilt from saved state; onCreate then skips the network check
	 * that loadData makes.
	 */
	private boolean restoring;
	boolean networkConnected = true;
	/**
	 * The last touch x in list pixels, which onItemClick uses to tell the left column from the
	 * right.
	 */
	private int touchX;
	/**
	 * The last page loaded in online mode; each next-page request raises it by one first.
	 */
	private int page = 1;
	int pageSize = 20;
	/**
	 * Cleared when offline or when a short or final page comes back; while false, reaching the end
	 * of the list requests nothing.
	 */
	boolean hasMore = true;
	/**
	 * Blocks a second page request while one is in flight; MoreLoadCallback clears it.
	 */
	boolean loadingMore;
	View netDisconnectView;

	View footerView;
	private View footerLoading;
	ImageView footerProgress;
	private TextView footerError;
	String refreshKey;
	/**
	 * Reloads only when the broadcast carries a refresh key equal to the one set through
	 * setRefreshView, so broadcasts meant for other screens are ignored.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getStringExtra("screen_web_socket_refresh_key") != null
					&& intent.getStringExtra("screen_web_socket_refresh_key").equals(refreshKey)) {
				loadData();
			}
		}
	};
	DialogListener refreshDialogListener = new RefreshDialogListener(this);
	protected abstract String getClassId();

	protected abstract void updateHeader();

	protected abstract BaseGridAdapter getAdapter();

	/**
	 * Must be called by a subclass before the base onCreate starts loading, because showLoading
	 * and ResourceLoadCallback use the disconnect view.
	 */
	protected final void setRefreshView(View viewCached, String key) {
		netDisconnectView = viewCached;
		refreshKey = key;
	}

	protected abstract ListView getListView();

	protected abstract View getLoadingView();

	protected abstract Object queryLocal(String classId);

	protected abstract Object queryCached(String classId);

	protected abstract void createAdapter(ArrayList hitemArrayList,
			ScreenAssembly screenAssembly);

	protected abstract boolean hasItems(boolean local);

	protected abstract void selectItem(int column, int rowPos, boolean local);

	/**
	 * Set to 1 when the refresh dialog sends the user to system settings; onResume then reloads
	 * once and resets it to 0.
	 */
	int pendingReload;
	/**
	 * Shows the retry text in the footer and moves page back by one so a retry asks for the same
	 * page again. For example, page 2 becomes 3 on scrolling, falls back to 2 on failure, and the
	 * retry asks for 3 again. Returns early when there is no list or adapter, or when the device
	 * is online with no items.
	 */
	public void loadErr() {
		if (getListView() == null || getAdapter() == null
				|| (networkConnected && !hasItems(networkConnected))) {
			return;
		}
		footerView.setVisibility(View.VISIBLE);
		footerError.setVisibility(View.VISIBLE);
		footerLoading.setVisibility(View.GONE);
		page--;
	}

	protected final void removeFooter() {
		new ToastHelper();
		if (hasMore) {
			hasMore = false;
		}
		if (footerView != null) {
			getListView().removeFooterView(footerView);
		}
	}

	protected void showLoading() {
		netDisconnectView.setVisibility(View.GONE);
		getLoadingView().setVisibility(View.VISIBLE);
		getListView().setVisibility(View.GONE);
	}

	protected void showList() {
		getLoadingView().setVisibility(View.GONE);
		getListView().setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing until both the list and the adapter exist.
	 */
	final void refreshAdapter() {
		if (getListView() == null || getAdapter() == null) {
			return;
		}
		getAdapter().enableLoadMore();
		getAdapter().notifyDataSetChanged();
	}

	/**
	 * Registers a LoadingPreDrawListener on the loading view after showing it.
	 */
	private void startLoading() {
		showLoading();
		getLoadingView().getViewTreeObserver().addOnPreDrawListener(
						new LoadingPreDrawListener(this));
	}

	/**
	 * The loading view's background must be an AnimationDrawable, or the cast fails.
	 */
	final void stopLoading() {
		showList();
		((AnimationDrawable) getLoadingView().getBackground()).stop();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returns false so the touch still reaches the list for scrolling and item clicks.
		touchX = ((int) event.getX());
		return false;
	}
	
	@Override
	protected void onResume() {
		if (pendingReload == 1) {
			loadData();
			pendingReload = 0;
		}
		super.onResume();
	}

	/**
	 * Records the network state that later callbacks and hasItems checks read, then takes the
	 * online or offline path.
	 */
	void loadData() {
		if (NetWorkManager.getInstance(this).isNetworkConnected()) {
			networkConnected = true;
			loadOnline();
		} else {
			networkConnected = false;
			loadOffline();
		}
	}

	/**
	 * The footer is inflated only once and reused; each online load takes it off the list before
	 * adding it again, so the list holds it once.
	 */
	private void loadOnline() {
		hasMore = true;
		startLoading();
		if (footerView == null) {
			footerView = LayoutInflater.from(this).inflate(
					R.layout(this, "layout_footerview"), null);
			footerLoading = footerView.findViewById(R.id(this,
					"footview_layout_loading"));
			footerError = (TextView) footerView.findViewById(R.id(this,
					"footview_load_fail"));
			footerError.setOnClickListener(this);
		}
		getListView().removeFooterView(footerView);
		getListView().addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		footerProgress = (ImageView) footerView.findViewById(R.id(this,
				"footerview_pro"));
		footerProgress
				.getViewTreeObserver()
				.addOnPreDrawListener(
						new FooterPreDrawListener(this));
		// Builds the adapter from local items first; if it already has items, they are shown at
		// once without a request.
		createAdapter((ArrayList) queryLocal(getClassId()), null);
		getListView().setAdapter(getAdapter());
		if (hasItems(networkConnected)) {
			stopLoading();
			AssemblyDownloader.getInstance();
			String key = getClassId();
			// Continue paging after the items that are already cached
			int cachedCount = AssemblyCache.getInstance().getOnlineAssemblies(key).size();
			// With pageSize 20, 40 cached items give page 2, 25 give page 2, and 0 give page 1, so
			// the next scroll request asks for page 3, 3 or 2.
			if (cachedCount % this.pageSize == 0) {
				if (cachedCount / this.pageSize > 0){
					this.page = (cachedCount / this.pageSize);
				} else {
					this.page = 1;
				}
				
			} else {
				this.page = (1 + cachedCount / this.pageSize);
			}
			getAdapter().notifyDataSetChanged();
			updateHeader();
		} else {
			// Nothing is available locally, so page 1 is fetched and ResourceLoadCallback
			// completes the display.
			DownloadListener loadCallback = new ResourceLoadCallback(this);
			AssemblyDownloader.getInstance().loadPage(this,
					getClassId(), 1, pageSize, loadCallback);
		}
	}


	/**
	 * Offline mode never pages. Cached items are shown at once; if there are none, local resources
	 * are loaded and LocalLoadCallback either fills the list or offers the network dialog.
	 */
	private void loadOffline() {
		hasMore = false;
		createAdapter((ArrayList) queryCached(getClassId()), null);
		getListView().setAdapter(getAdapter());
		if (!hasItems(networkConnected)) { // 没有缓存数据
			startLoading();
			DownloadListener loadCallback = new LocalLoadCallback(this);
			AssemblyDownloader
					.getInstance()
					.loadLocal(
							getClassId(),
							this,
							loadCallback);
		} else {
			refreshAdapter();
			removeFooter();
		}
		updateHeader();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the state that onSaveInstanceState saved for both singletons before any load
		// runs.
		if (savedInstanceState != null) {
			restoring = true;
			ResourceStateSaver.getInstance(this).restoreState(savedInstanceState);
			AssemblyTypeXmlParser.getInstance(this).restoreState(savedInstanceState, this);
		}
		// getListView must already return the subclass's list here, so subclasses set up their
		// views before calling super.onCreate.
		getListView().setOnItemClickListener(this);
		getListView().setOnScrollListener(this);
		getListView().setOnTouchListener(this);
		IntentFilter filter = new IntentFilter(
				"screen_web_not_refresh");
		registerReceiver(refreshReceiver, filter);
		if (!restoring) {
			loadData();
		} else {
			if (networkConnected) {
				loadOnline();
			} else {
				loadOffline();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The column is 0 when the touch was in the left half of the list, else 1. One is
		// subtracted from the position when the list has header views, so row 0 is the first data
		// row.
		if (getAdapter() != null) {
			selectItem(touchX < getListView().getWidth() / 2 ? 0 : 1,
					getListView().getHeaderViewsCount() != 0 ? position - 1 : position,
					networkConnected);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the class id and both singletons' state, which onCreate restores.
		outState.putString("intent_classId", getClassId());
		AssemblyTypeXmlParser.getInstance(this).saveState(outState);
		ResourceStateSaver.getInstance(this).saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		// The footer counts as the last item, so this fires when the footer comes into view and
		// more pages may exist. Images are turned back on, and a next-page request starts unless
		// one is already running or the device is offline.
		if ((listView.getLastVisiblePosition() == listView.getCount() - 1) && (this.hasMore)) {
			if (getAdapter() != null) {
				getAdapter().setNoImages(false);
			}
			getAdapter().refresh();
			if (!this.loadingMore && this.networkConnected) {
				footerView.setVisibility(View.VISIBLE);
				footerLoading.setVisibility(View.VISIBLE);
				footerError.setVisibility(View.GONE);
				loadingMore = true;
				page = (1 + this.page);
				ArrayList items = (ArrayList) queryLocal(getClassId());
				// The item count taken before the request lets MoreLoadCallback work out how many
				// items the new page added.
				MoreLoadCallback callback = new MoreLoadCallback(this, items, items.size());
				AssemblyDownloader.getInstance().loadPage(this,
						getClassId(), page, pageSize, callback);
			}
		} else {
			// An idle list loads images. Touch scrolling and flinging suppress images while the
			// list moves.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (getAdapter() != null) {
					getAdapter().setNoImages(false);
				}
				getAdapter().refresh();
			}
			if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) || (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)) {
				if (getAdapter() != null) {
					getAdapter().setNoImages(true);
				}
			}
		}
	}
}
