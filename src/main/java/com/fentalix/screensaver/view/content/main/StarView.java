/*
 * Runs the home tab: a list of resources, three per row, below a header holding an entrance view
 * and a paged icon grid, with search, settings, back-to-top, local and notification-banner
 * controls. initViews builds everything once, registers the broadcast receiver and calls loadData,
 * which shows the spinner and asks ScreenSaverManager to sync. Broadcasts then drive the screen:
 * "screen_group_loaded" with value "0" builds the icon grid, marks loadState as loaded and
 * requests recommendations, while the error broadcasts replace the content with the closed or
 * error layout. onShow, onHide, onPause and onRelease tie the receiver and the views to the host's
 * lifecycle.
 */
package com.fentalix.screensaver.view.content.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.DialogManager;
import com.fentalix.entrance.view.freedom.FreedomEntranceView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.activity.LSClassActivity;
import com.fentalix.screensaver.view.content.activity.LocalActivity;
import com.fentalix.screensaver.view.content.activity.SearchResourceActivity;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.content.adapter.HomeIconAdapter;
import com.fentalix.screensaver.view.content.adapter.LSAdapter;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;
import com.fentalix.screensaver.view.tools.notification.NotifyEntry;
import com.fentalix.screensaver.view.tools.notification.NotifyManager;
import com.fentalix.tool.R;
import com.fentalix.view.tools.view.HorizontalGridViewPoint;
import com.fentalix.view.tools.view.OnIndexChangeListener;

import java.util.List;

public class StarView extends BaseMainItemView implements
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	ListView resourceList;
	View closedLayout;
	View errorLayout;
	ImageView progressView;
	private View headerView;
	HorizontalGridViewPoint iconGrid;
	HomeIconAdapter iconAdapter;
	List resources;
	List groups;
	private View searchLayout;
	private View modelLayout;
	private ImageView modelCloseButton;
	private View moreFooter;
	int screenWidth;
	int screenHeight;
	/**
	 * X of the latest touch on the list, written by onTouch and read by onItemClick to choose the
	 * column.
	 */
	private int touchX;
	LSAdapter listAdapter;
	private ImageView topButton;
	private FreedomEntranceView entranceView;
	private ImageView settingsButton;
	private boolean initialized = false;
	private boolean receiverRegistered;
	/**
	 * Cleared when a "user_login_fail" broadcast arrives.
	 */
	boolean loginPending;
	/**
	 * While true, the receiver ignores every broadcast. onPause sets it and onShow clears it.
	 */
	boolean paused = false;
	/**
	 * 0 means the icon groups have not loaded yet. onRefresh compares loadState with stateLoaded
	 * to choose between a full reload and a recommendations request only.
	 */
	int loadState = 0;
	int stateLoaded = 1;
	int stateError = 2;
	
	/**
	 * Both are passed to fetchRecommendations: loginCallback by addLoginListener and dataCallback
	 * by requestData.
	 */
	private DownloadListener loginCallback = new StarViewLoadCallback(this);
	private DownloadListener dataCallback = new StarViewLoadCallbackWithError(this);

	/**
	 * Dispatches on the intent action; the actions are the ones registered in registerReceivers.
	 * "connection_third_success" passes through every branch without doing anything.
	 */
	private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (paused) {
				return;
			}

			if (intent.getAction().equals("screen_group_loaded")) {
				String value = intent.getStringExtra("value");
				// Only the value "0" builds the icon grid. Any other value is ignored.
				if ("0".equals(value)) {
					// Icon cell size: a quarter of the screen width after the grid lines and padding
					int width = (screenWidth - ScreenResourceManager.dpToPx(context, 1.0F) * 3 - ScreenResourceManager
							.dpToPx(getContext(), 10.0F)) / 4;
					// Example: if dpToPx returns 3 for 1 dp and 30 for 10 dp, a 1080 px screen
					// gives (1080 - 9 - 30) / 4 = 260 px square cells.
					iconAdapter = new HomeIconAdapter(context, width, width, groups);
					iconGrid.bindData(iconAdapter, width, width, 2, R.drawable(context, "image_point_unselected"), R.drawable(context, "image_point_selected"), screenWidth);
					loadState = stateLoaded;
					// Recommendations are requested only after the icon grid has been bound.
					requestData();
				}
			} else {
				if (intent.getAction().equals("download_err")) {
					// showContent runs first to stop the spinner and hide the progress view.
					// hideContent then hides the list and grid again, so only the closed layout is
					// left visible.
					showContent();
					hideContent();
					closedLayout.setVisibility(View.VISIBLE);
					errorLayout.setVisibility(View.GONE);
				} else {
					if (intent.getAction().equals("server_err")) {
						showContent();
						hideContent();
						closedLayout.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
					} else {
						if ("screen_web_socket_refresh".equals(intent.getAction())) {
							onRefresh();
						} else {
							if (intent.getAction().equals("user_login_over")) {
								addLoginListener();
							} else {
								if (!intent.getAction().equals("connection_third_success")) {
									if ("user_login_fail".equals(intent.getAction())) {
										if (loginPending) {
											loginPending = false;
										}
									} else {
										if ("screensaver_local_loaded".equals(intent.getAction())) {
											ScreenSaverManager ssm = ScreenSaverManager.getInstance(getContext());
											// When local screensavers finish loading, the "0"
											// group is removed from ScreenSaverManager.
											ssm.removeResource("0");
										} else {
											if ("screen_resource_zip_loaded".equals(intent.getAction())
													&& listAdapter != null) {
												listAdapter.notifyDataSetChanged();
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	};
	/**
	 * Receives index changes from the icon grid; it is attached to the grid in initViews.
	 */
	private OnIndexChangeListener gridCallback = new StarViewItemClickListener(
			this);

	public StarView(Context context) {
		super(context);
	}

	public StarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The receiverRegistered flag stops initViews and onShow from registering the same receiver
	 * twice. onHide and onRelease reset it when they unregister.
	 */
	private void registerReceivers() {
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("user_login_over");
			filter.addAction("connection_third_success");
			filter.addAction("screen_group_loaded");
			filter.addAction("download_err");
			filter.addAction("server_err");
			filter.addAction("screen_web_socket_refresh");
			filter.addAction("screensaver_local_loaded");
			filter.addAction("screen_resource_zip_loaded");
			filter.addAction("user_login_fail");
			getContext().registerReceiver(connectionReceiver, filter);
			receiverRegistered = true;
		}
	}

	/**
	 * Each list is read from ScreenSaverManager only while it is still null, so a reload keeps
	 * lists already held. The loading state is shown before syncResources is called.
	 */
	private void loadData() {
		if (resources == null) {
			ScreenSaverManager ssm = ScreenSaverManager.getInstance(getContext());
			resources = ssm.getCachedResources("home_page_resources");
		}
		if (groups == null) {
			ScreenSaverManager ssm = ScreenSaverManager.getInstance(getContext());
			groups = ssm.getResourceList("0");
		}
		showLoading();
		ScreenSaverManager ssm = ScreenSaverManager.getInstance(getContext());
		ssm.syncResources(getContext());
	}

	/**
	 * Called by the receiver once the groups load, and by onRefresh after a successful load.
	 */
	final void requestData() {
		ScreenSaverManager ssm = ScreenSaverManager.getInstance(getContext());
		ssm.fetchRecommendations(dataCallback);
	}

	/**
	 * Leaves only the progress view visible and starts its animation. The cast requires
	 * progressView's background to be an AnimationDrawable.
	 */
	private void showLoading() {
		progressView.setVisibility(View.VISIBLE);
		AnimationDrawable animationDrawable = (AnimationDrawable) progressView
				.getBackground();
		animationDrawable.start();

		hideContent();
		closedLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * Stops the spinner and shows the list and grid, with both error layouts hidden. The error
	 * handlers call it first and then hide the content again.
	 */
	final void showContent() {
		progressView.setVisibility(View.GONE);
		AnimationDrawable animationDrawable = (AnimationDrawable) progressView.getBackground();
		animationDrawable.stop();

		resourceList.setVisibility(View.VISIBLE);
		iconGrid.setVisibility(View.VISIBLE);

		closedLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * Same as the receiver's "server_err" branch.
	 */
	final void onServerError() {
		showContent();
		hideContent();
		closedLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as the receiver's "download_err" branch.
	 */
	final void onDownloadError() {
		showContent();
		hideContent();
		closedLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * Hides only the list and grid; the progress and error views are left unchanged.
	 */
	final void hideContent() {
		resourceList.setVisibility(View.GONE);
		iconGrid.setVisibility(View.GONE);
	}

	/**
	 * Runs once per instance, guarded by initialized. Every view is found and every listener
	 * attached before registerReceivers and loadData, because showLoading and the receiver's
	 * branches use progressView, closedLayout, errorLayout, the list and the grid without null
	 * checks.
	 */
	public final void initViews() {
		if (!initialized) {
			initialized = true;

			View contentView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_main_star"), null);
			resourceList = (ListView) contentView.findViewById(R.id(
					getContext(), "main_star_list_resource"));
			resourceList.setOnScrollListener(this);
			closedLayout = contentView.findViewById(R.id(getContext(), "main_star_layout_website_closed")); 
			errorLayout = contentView.findViewById(R.id(getContext(), "main_star_text_website_service_err"));
			progressView = (ImageView) contentView.findViewById(R.id(
					getContext(), "main_star_progress"));

			headerView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_home_header"), null);
			entranceView = (FreedomEntranceView) headerView.findViewById(R.id(
					getContext(), "home_header_entrance"));

			iconGrid = (HorizontalGridViewPoint) headerView.findViewById(R.id(getContext(), "home_header_gridview_icons"));
			iconGrid.setListener(gridCallback);
			
			// The header takes list position 0, which onItemClick accounts for by decrementing the
			// position.
			resourceList.addHeaderView(headerView);

			moreFooter =  LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_footerview_more"), null);
			moreFooter.setOnClickListener(this);
			resourceList.addFooterView(this.moreFooter);
			resourceList.setOnTouchListener(this);
			resourceList.setOnItemClickListener(this);
			// The screen width is read once here; the icon cell size and the column choice in
			// onItemClick both depend on it.
			screenWidth = PushUtils.getScreenSize(getContext())[0];
			screenHeight = PushUtils.getScreenSize(getContext())[1];
			modelLayout = contentView.findViewById(R.id(getContext(), "home_bountique_model_adaption"));
			modelLayout.setOnClickListener(this);
			modelCloseButton = (ImageView) modelLayout.findViewById(R.id(getContext(), "nofify_image_close"));
			modelCloseButton.setOnClickListener(this);
			searchLayout = contentView.findViewById(R.id(getContext(), "home_bountique_search_layout"));
			searchLayout.setOnClickListener(this);
			topButton = (ImageView) contentView.findViewById(R.id(getContext(), "home_image_top"));
			topButton.setOnClickListener(this);
			settingsButton = (ImageView) contentView.findViewById(R.id(getContext(), "home_star_settings"));
			settingsButton.setOnClickListener(this);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			progressView.getViewTreeObserver().addOnPreDrawListener(new StarViewPreDrawListener(this));

			registerReceivers();
			addView(contentView, layoutParams);
			loadData();
		}
	}

	/**
	 * Called on the "user_login_over" broadcast. It fetches recommendations through loginCallback
	 * rather than dataCallback.
	 */
	public final void addLoginListener() {
		ScreenSaverManager ssm = ScreenSaverManager.getInstance(getContext());
		ssm.fetchRecommendations(loginCallback);
	}

	/**
	 * With loadState 0 the full loadData path runs again. Once the groups have loaded, only the
	 * spinner and a recommendations request follow. Any other loadState value only hides the
	 * closed layout.
	 */
	protected final void onRefresh() {
		closedLayout.setVisibility(View.GONE);
		if (loadState == 0) {
			loadData();
		} else {
			if (loadState == stateLoaded) {
				showLoading();
				requestData();
			}
		}
	}

	/**
	 * Re-registers the receiver and resumes broadcast handling, then refreshes whichever adapters
	 * exist. If a "model" notification is pending, the banner shows its title and image; otherwise
	 * the banner is hidden. modelLayout is null before initViews and after onRelease, which is why
	 * it is checked.
	 */
	public final void onShow() {
		registerReceivers();
		paused = false;
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		if (iconAdapter != null) {
			iconAdapter.notifyDataSetChanged();
		}
		NotifyEntry notification = NotifyManager.getInstance(getContext()).getNotification("model");
		if (notification != null) {
			if (modelLayout != null) {
				modelLayout.setVisibility(View.VISIBLE);

				TextView textView = (TextView) modelLayout.findViewById(R.id(
						getContext(), "notify_text_message"));
				textView.setText(notification.getTitle());

				ImageView imageView = (ImageView) modelLayout.findViewById(R.id(
						getContext(), "notify_image"));
				imageView.setImageResource(notification.getResource());
			}
		} else {
			if (modelLayout != null) {
				modelLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Unregistering means broadcasts sent while hidden are never received. onPause, by contrast,
	 * keeps the receiver registered and only ignores them.
	 */
	public final void onHide() {
		if (receiverRegistered) {
			getContext().unregisterReceiver(connectionReceiver);
			receiverRegistered = false;
		}
	}

	public final void onPause() {
		paused = true;
	}

	/**
	 * Dismisses both dialogs, releases the entrance view, drops the view references, empties and
	 * drops the resource and group lists, and unregisters the list adapter's receiver and this
	 * view's receiver. entranceView is used without a check, so initViews must have run first.
	 */
	public final void onRelease() {
		DialogManager.getInstance().dismissDialog("Dialog_refresh");
		DialogManager.getInstance().dismissDialog("dialog_usenotify_set");
		entranceView.release();

		if (resourceList != null) {
			resourceList = null;
		}
		if (closedLayout != null) {
			closedLayout = null;
		}
		if (errorLayout != null) {
			errorLayout = null;
		}
		if (progressView != null) {
			progressView = null;
		}
		if (headerView != null) {
			headerView = null;
		}
		if (iconGrid != null) {
			iconGrid = null;
		}
		if (resources != null) {
			resources.clear();
			resources = null;
		}
		if (groups != null) {
			groups.clear();
			groups = null;
		}
		if (searchLayout != null) {
			searchLayout = null;
		}
		if (modelLayout != null) {
			modelLayout = null;
		}
		if (modelCloseButton != null) {
			modelCloseButton = null;
		}
		if (headerView != null) {
			headerView.setOnTouchListener(null);
		}
		if (listAdapter != null) {
			listAdapter.unregisterReceiver();
			listAdapter = null;
		}
		if (receiverRegistered) {
			getContext().unregisterReceiver(connectionReceiver);
			receiverRegistered = false;
		}
	}

	public void onClick(View v) {
		if (v == this.moreFooter) {
			// With no groups, a tap on the footer does nothing; otherwise the class screen opens
			// for the first group's name and type id.
			if (groups.size() != 0) {
				Intent intent = new Intent(getContext(),
						LSClassActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("comResourceName",
						((ScreenGroup) groups.get(0)).getTypeName());
				bundle.putString("comResourceType",
						((ScreenGroup) groups.get(0)).getTypeId());
				intent.putExtras(bundle);
				getContext().startActivity(intent);
			}
		} else if (v == searchLayout) {
			// Two events are recorded: one for every search tap and one through recordOnceEvent.
			DataCollector
					.getInstance(getContext())
					.recordEvent(getContext().getString(R.string(getContext(), "event_main")),
							getContext().getString(R.string(getContext(), "mainview_click")),
							getContext().getString(R.string(getContext(), "mainview_click_search")));
			DataCollector
					.getInstance(getContext())
					.recordOnceEvent(getContext().getString(R.string(getContext(), "event_main")),
							getContext().getString(R.string(getContext(), "mainview_click")),
							getContext().getString(R.string(getContext(), "mainview_click_search_once")));
			Intent intent = new Intent(getContext(), SearchResourceActivity.class);
			getContext().startActivity(intent);
		} else if (v == modelLayout) {
			// Tapping the banner opens and removes the notification, then reuses the close
			// button's click to hide the banner.
			if (NotifyManager.getInstance(getContext()).getNotification("model") != null) {
				NotifyManager.getInstance(getContext()).openNotification(getContext(), "model", null);
				NotifyManager.getInstance(getContext()).removeNotification("model");
			}
			modelCloseButton.performClick();
		} else if (v == modelCloseButton) {
			if (NotifyManager.getInstance(getContext()).getNotification("model") != null) {
				NotifyManager.getInstance(getContext()).removeNotification("model");
			}
			modelLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id(getContext(), "home_bountique_local")) {
			Intent intent = new Intent(getContext(), LocalActivity.class);
			getContext().startActivity(intent);
		} else if (v == topButton) {
			resourceList.smoothScrollToPosition(0);
		} else if (v == settingsButton) {
			Intent intent = new Intent(getContext(), SettingsActivity.class);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Position 1 is the first resource row because of the header, so position is decremented
	 * first. Example: screenWidth 1080 gives 360 px columns, and a tap at x 800 (past 720) on list
	 * position 2 selects index 2 + 3 * 1 = 5. Footer taps give an index of at least
	 * resources.size() and open nothing.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		position--;
		Bundle bundle = new Bundle();
		if (resourceList.getAdapter() != null) {
			// Because the list has a header and a footer, ListView wraps the adapter in a
			// HeaderViewListAdapter, so the LSAdapter is unwrapped to read items.
			LSAdapter adapter = (LSAdapter) ((HeaderViewListAdapter) resourceList.getAdapter()).getWrappedAdapter();
			// Each row holds three items; the last touch x picks the column
			int column;
			if (touchX < screenWidth/ 3) {
				column = 0;
			} else if (touchX > (screenWidth / 3) << 1) {
				column = 2;
			} else {
				column = 1;
			}

			if (position >= 0 && (column + 3 * position) < resources.size()) {
				CommonResource resource = (CommonResource) adapter
						.getItem(column + 3 * position);
				bundle.putString("comResourcePosition", resource.getResourceId());
				bundle.putString("comResourceType", "home_page_resources");
				Intent intent = new Intent(getContext(), DetailBroadCast.class);
				intent.putExtras(bundle);
				getContext().startActivity(intent);
			}
		}
	}

	/**
	 * Registered as the list's scroll listener in initViews, but it reacts to nothing.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Records x for onItemClick and returns false, so the list still handles the touch and fires
	 * its item click.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		touchX = ((int) event.getX());
		return false;
	}
}
