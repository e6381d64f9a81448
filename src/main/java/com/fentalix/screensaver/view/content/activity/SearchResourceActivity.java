/*
 * Runs a keyword search screen for screen-saver resources. It shows a flow of hot keywords. When
 * the search button is pressed, it opens a wait dialog, clears ScreenSaverManager's cached list
 * for type "-11" and requests the first 36 results. Later pages come from loadNextPage whenever
 * the list is scrolled to its last row. The static handlers and onItemClick all read that shared
 * "-11" list. A broadcast receiver and the scroll and touch flags decide when the adapter is
 * redrawn, holding redraws back while the user scrolls, touches or a search is running.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.content.adapter.LSAdapter;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;
import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.screensaver.view.content.view.SearchFlow;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Random;

public class SearchResourceActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	public static final String TAG = "SearchResourceActivity";

	private ImageView backButton;
	ImageView searchButton;

	private ImageView clearButton;
	View footerView;

	View loadingLayout;

	TextView loadFailView;
	ImageView noResultImage;

	ToastHelper toastHelper;
	LSAdapter resourceAdapter;
	ListView resultList;
	SearchFlow keywordFlow;
	private EditText searchInput;
	public String[] keywords;

	private SharedPreferences prefs;

	/**
	 * Pages requested after the first one; 0 for a fresh search, so page n starts at offset n*36.
	 */
	int pageIndex = 0;

	private int offset;

	/**
	 * True while a page request is in flight; onScrollStateChanged asks for another page only when
	 * this is false. A "-11" screen_resource_changed broadcast sets it back to false.
	 */
	boolean loading = false;

	/**
	 * While true, preview broadcasts and idle scroll states defer adapter refreshes.
	 * onNoMoreResults clears it.
	 */
	boolean searching = false;

	/**
	 * False during touch scrolling or a fling, and true once the list settles.
	 */
	boolean scrollIdle = true;

	/**
	 * Set false on ACTION_DOWN and true on ACTION_UP in onTouch, so refreshes wait until the
	 * finger lifts.
	 */
	boolean touchReleased = true;

	/**
	 * Counts preview refreshes deferred since the last real notifyDataSetChanged; each immediate
	 * refresh resets it to 0.
	 */
	int pendingRefreshCount = 0;

	/**
	 * Guards waitDialog so it is shown once per search and dismissed only if it was shown.
	 */
	boolean dialogShowing = false;

	/**
	 * Rotates through the entries of list "30" each time a search starts, picking which one fills
	 * the wait dialog.
	 */
	private int entryIndex = 0;

	int lastPosition = 0;
	/** 当前搜索已无更多资源 **/
	boolean noResultsFound = false;

	/**
	 * Receives the what=2 messages that the receiver posts with a 3000 ms delay for deferred
	 * refreshes.
	 */
	Handler refreshHandler = new SearchResourceHandler(this);

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		private SearchResourceActivity activity = SearchResourceActivity.this;

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A web-socket refresh tagged "-11" hides the retry text and requests the next page
			// again.
			if (action.equals("screen_web_socket_refresh")) {
				if (intent.getExtras() != null) {
					String type = intent.getExtras().getString("value");
					if (type.equals("-11")) {

						activity.loadFailView.setVisibility(View.GONE);
						activity.loadNextPage();
					}

				}

			} else if (action.equals("screen_s_preview_loaded")) {
				// Redraws at once only when the list is idle, no search is running and no finger
				// is down. Otherwise it counts the refresh and posts message 2 to retry in 3
				// seconds.
				if (activity.scrollIdle && !searching && touchReleased) {
					activity.pendingRefreshCount = 0;
					if (activity.resourceAdapter != null) {
						activity.resourceAdapter.notifyDataSetChanged();
					}
				} else {
					activity.pendingRefreshCount++;
					Message message = activity.refreshHandler.obtainMessage();
					message.what = 2;
					activity.refreshHandler.sendMessageDelayed(message, 3000);
				}
			} else if (action.equals("screen_resource_deleted")) {

				activity.pendingRefreshCount = 0;
				if (activity.resourceAdapter != null) {
					activity.resourceAdapter.notifyDataSetChanged();
				}
			} else if (action.equals("screen_resource_zip_loaded")) {
				activity.pendingRefreshCount = 0;
				if (activity.resourceAdapter != null) {
					activity.resourceAdapter.notifyDataSetChanged();
				}
			} else if (action.equals("screen_resource_changed")) {
				String type = intent.getStringExtra("value");
				if (type != null && type.equals("-11")) {
					if (activity.resourceAdapter != null) {
						activity.resourceAdapter.notifyDataSetChanged();
					}
					// A change on the search list ends the current load, so scrolling to the
					// bottom can request the next page again.
					activity.loading = false;
					activity.loadFailView.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Example: after the first search pageIndex is 0, so the first call makes it 1 and requests 36
	 * items from offset 36. The next call uses offset 72. It always searches with the text
	 * currently in searchInput, not the text of the first search.
	 */
	final void loadNextPage() {
		loading = true;
		searching = true;
		pageIndex++;
		offset = (pageIndex * 36);
		Log.d(TAG, "当前访问下标---->" + offset);
		this.loadingLayout.setVisibility(View.VISIBLE);
		ScreenSaverManager.getInstance(this).loadResourcesByKeyword(
				searchInput.getText().toString(), offset, 36,
				new SearchCompleteCallback(this));
	}

	/** 搜索结果已全部加载，无结果时显示空提示 **/
	static void onNoMoreResults(SearchResourceActivity activity, String type) {
		// Only events for the search type "-11" are handled.
		if (type != null && type.equals("-11")) {
			activity.noResultsFound = true;
			if (activity.resourceAdapter != null) {
				// Dropping the adapter's extra row and the footer ends paging for this search.
				activity.resourceAdapter.setHasExtraRow(false);
				activity.resourceAdapter.notifyDataSetChanged();
			}
			activity.searching = false;
			// An empty cached list means the search found nothing at all, so the list is swapped
			// for the no-result image. Otherwise the results stay and a toast says there are no
			// more.
			if (ScreenSaverManager.getInstance(activity)
					.getCachedResources("-11").size() == 0) {
				activity.toastHelper.showToast(activity, activity
						.getResources().getString(
								R.string(activity, "toast_search_for_nothing")),
						Toast.LENGTH_LONG);
				activity.resultList.setVisibility(View.GONE);
				activity.noResultImage.setVisibility(View.VISIBLE);
			} else {
				activity.toastHelper.showToast(activity, activity
						.getResources().getString(
								R.string(activity,
										"toast_resource_hasnot_resource")), Toast.LENGTH_LONG);
			}
			activity.resultList.removeFooterView(activity.footerView);
		}
	}

	/**
	 * Same as refreshKeywordFlow except that it leaves the flow in mode 1 instead of mode 2. It
	 * does nothing until keywords holds at least one word.
	 */
	final void showKeywordFlow() {
		if (keywords != null && keywords.length != 0) {
			keywordFlow.clear();
			fillFlowWithKeywords(this.keywordFlow, keywords);
			keywordFlow.setMode(1);
		}
	}

	/** 加载失败时关闭等待框并显示重试 **/
	static void onLoadFailed(SearchResourceActivity activity, String type) {
		// Dismisses the wait dialog if it is up, then shows the footer's retry text. A click on
		// that text goes to loadNextPage through onClick.
		if (type != null && type.equals("-11")) {
			if (activity.dialogShowing) {
				activity.dialogShowing = false;
				activity.waitDialog.dismiss();
			}
			if (activity.resourceAdapter != null) {
				activity.resourceAdapter.notifyDataSetChanged();
			}
			if (activity.loadFailView != null) {
				activity.loadFailView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Fed every touch on keywordFlow from onTouch.
	 */
	private GestureDetector gestureDetector = new GestureDetector(
			new SearchGestureListener(this));

	/**
	 * Fills the flow with ten accepted keywords, each picked at random. When addKeyword returns
	 * false, another random word is drawn until one is accepted, so the same word may be drawn
	 * more than once.
	 */
	static void fillFlowWithKeywords(SearchFlow flow, String[] keywords) {
		Random random = new Random();
		for (int i = 0; i < 10; i++) {
			boolean ok = flow.addKeyword(keywords[random
					.nextInt(keywords.length)]);
			while (!ok) {
				ok = flow.addKeyword(keywords[random.nextInt(keywords.length)]);
			}
		}
	}

	static void visibilityHeaderView(SearchResourceActivity activity, boolean visible) {
		activity.keywordFlow.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	static void visibilityFooterView(SearchResourceActivity activity, boolean visible) {
		if (!visible) {
			activity.resultList.removeFooterView(activity.footerView);
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps the footer's height while the spinner is hidden.
	 */
	static void setFooterLoading(SearchResourceActivity activity, boolean loading) {
		activity.loadingLayout.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
	}

	static void refreshKeywordFlow(SearchResourceActivity activity) {
		if (activity.keywords != null && activity.keywords.length != 0) {
			activity.keywordFlow.clear();
			fillFlowWithKeywords(activity.keywordFlow, activity.keywords);
			activity.keywordFlow.setMode(2);
		}
	}

	public void onClick(View v) {
		if (v == searchButton) {

			// Empty input gets one toast. Input made only of spaces passes this check, and the
			// trim test below catches it.
			if (searchInput.getText() == null
					|| searchInput.getText().toString().equals("")) {
				toastHelper.showToast(this,
						getString(R.string(this, "search_no_input")),
						Toast.LENGTH_LONG);
			} else {
				try {
					if (searchInput.getText().toString().trim().length() == 0) {
						toastHelper.showToast(
								this,
								getString(R.string(this,
										"toast_input_unillegal_space")),
								Toast.LENGTH_LONG);
						return;
					}
				} catch (Exception e) {
				}
				LinearLayout view = (LinearLayout) LayoutInflater.from(this)
						.inflate(
								R.layout(this, "layout_dialog_screen_broswer"),
								null);
				TextView textView = (TextView) view.findViewById(R.id(this,
						"content_dialog_screen_broswer_wait"));
				textView.setText(getString(R.string(this, "dialog_search_title")));

				view.setGravity(Gravity.CENTER);

				View title = LayoutInflater.from(this).inflate(
						R.layout(this, "layout_wait_title"), null);

				LinearLayout message = (LinearLayout) LayoutInflater.from(this)
						.inflate(R.layout(this, "layout_wait_message"), null);

				ImageView messageScreen = (ImageView) message.findViewById(R
						.id(this, "wait_message_progress"));

				messageScreen.getViewTreeObserver().addOnPreDrawListener(new AnimationPreDrawListener(this, messageScreen));

				message.setGravity(Gravity.CENTER);

				TextView bottomText = (TextView) message.findViewById(R.id(this,
						"content_dialog_screen_broswer_wait"));
				bottomText.setText(getString(R.string(this, "dialog_search_title")));

				EntranceItemView entryView = null;

				// With 3 entries and entryIndex 0, successive searches show entries 1, 2, 0, 1,
				// and so on, because the index is increased before it is used. With a single entry
				// it wraps back to 0 every time.
				List<Entry> entrance = EntryManager.getInstance(this).getEntries(
						"30", -1);
				if (entrance != null && entrance.size() > 0) {
					if (entryIndex < 0) {
						entryIndex = 0;
					}
					entryIndex++;
					if (entryIndex >= entrance.size()) {
						entryIndex = 0;
					}
					entryView = new EntranceItemView(this, entrance
							.get(entryIndex), "mobi_h_entrance_item_gg_pop");
				}

				// Without an entry view, the dialog uses the plain title and spinner layout. With
				// one, it pairs the text layout with the entry's view.
				popupView = entryView == null ? null : entryView.getView();
				if (popupView == null) {
					waitDialog = DialogBuilder.createDialog(this, title,
							message);
				} else {
					waitDialog = DialogBuilder.createDialog(this, view,
							popupView);
				}

				if (!dialogShowing && waitDialog != null) {
					waitDialog.show();
					dialogShowing = true;
				}

				// A new search restarts paging at offset 0 and hides the keyword flow while
				// results load.
				offset = 0;
				pageIndex = 0;
				keywordFlow.setVisibility(View.GONE);

				loading = true;
				searching = true;

				// The shared "-11" list is emptied before the request, so results from the
				// previous query are not mixed with the new ones.
				ScreenSaverManager.getInstance(this).getCachedResources("-11")
						.clear();
				// The query is saved so that onCreate can put it back into the input next time.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("search_resource_last", searchInput.getText()
						.toString());
				editor.commit();

				// The first page uses SearchResultCallback. Later pages go through loadNextPage
				// with SearchCompleteCallback.
				ScreenSaverManager.getInstance(this).loadResourcesByKeyword(
						searchInput.getText().toString(), offset, 36,
						new SearchResultCallback(this));
			}
		} else if (loadFailView == v) {
			// Retry from the footer: hides the failure text and asks again for the next page.
			loadFailView.setVisibility(View.GONE);

			loadNextPage();
		} else if (v instanceof TextView) {// 热门搜索
			String hotKey = ((TextView) v).getText().toString();

			searchInput.setText(hotKey);
			searchInput.setSelection(searchInput.getText().toString().length());
			searchButton.performClick();
		} else if (v == clearButton) {// 清空搜索内容
			// Clearing returns the screen to the keyword flow with a fresh set of words and opens
			// the soft keyboard.
			resultList.setVisibility(View.GONE);
			keywordFlow.setVisibility(View.VISIBLE);
			noResultImage.setVisibility(View.GONE);
			searchInput.setText(null);
			showKeywordFlow();

			InputMethodManager imm = (InputMethodManager) searchInput
					.getContext().getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchInput, 0);

		} else if (v == backButton) {
			this.finish();
		}

	}

	private View popupView;

	Dialog waitDialog;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout(this, "activity_search"));

		// Turns on hardware acceleration for this window only.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		DataCollector.getInstance(this).recordEvent(
				getString(R.string(this, "module_content")),
				getString(R.string(this, "event_enter_classification")),
				getString(R.string(this, "enter_classification_Search")));

		backButton = (ImageView) findViewById(R.id(this, "search_image_back"));
		backButton.setOnClickListener(this);
		resultList = (ListView) findViewById(R.id(this, "search_list"));
		searchInput = (EditText) findViewById(R.id(this, "search_edit_word"));
		searchButton = (ImageView) findViewById(R.id(this, "search_image_go"));

		keywordFlow = (SearchFlow) findViewById(R.id(this, "search_flow"));
		keywordFlow.setDuration(800);
		// keywordFlow is filled once SearchKeywordCallback delivers the keywords.
		ScreenSaverManager.getInstance(this).loadLockKeywords(
				new SearchKeywordCallback(this));
		keywordFlow.setMode(1);

		keywordFlow.setCallback(this);

		keywordFlow.setOnTouchListener(this);
		searchButton.setOnClickListener(this);

		resultList.setOnScrollListener(this);
		resultList.setOnTouchListener(this);
		resultList.setOnItemClickListener(this);

		toastHelper = new ToastHelper();

		footerView = LayoutInflater.from(this).inflate(
				R.layout(this, "layout_footerview"), null);

		ImageView footerProgress = (ImageView) footerView.findViewById(R.id(
				this, "footerview_pro"));

		footerProgress.getViewTreeObserver().addOnPreDrawListener(
				new AnimationStartListener3(this, footerProgress));

		loadingLayout = footerView.findViewById(R.id(this,
				"footview_layout_loading"));

		loadFailView = (TextView) footerView.findViewById(R.id(this,
				"footview_load_fail"));
		loadFailView.setOnClickListener(this);
		noResultImage = (ImageView) findViewById(R.id(this, "search_image_no_result"));

		clearButton = (ImageView) findViewById(R.id(this, "search_image_close"));
		clearButton.setOnClickListener(this);
		// Read once here. onItemClick divides it into columns to decide which cell of a row was
		// tapped.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		prefs = getSharedPreferences("bgs_choose_xml", Context.MODE_PRIVATE);
		// With no saved query, the hint string itself becomes the initial input text.
		String lastWord = prefs.getString("search_resource_last", getString(R
				.string(this, "search_hint_text")));

		IntentFilter homeFilter = new IntentFilter();
		homeFilter.addAction("screen_web_socket_refresh");
		homeFilter.addAction("screen_s_preview_loaded");
		homeFilter.addAction("screen_resource_zip_loaded");
		homeFilter.addAction("screen_resource_deleted");
		homeFilter.addAction("screen_resource_changed");
		// Registered for five actions. onDestroy unregisters it.
		this.registerReceiver(refreshReceiver, homeFilter);

		searchInput.setFocusableInTouchMode(true);
		searchInput.setFocusable(true);
		searchInput.requestFocus();
		if (lastWord != null) {
			searchInput.setText(lastWord);
			searchInput.setSelection(lastWord.length());

		}
		// Added after the saved text is set, so restoring that text does not reach the watcher.
		searchInput.addTextChangedListener(textWatcher);

		searchInput.setOnKeyListener(new EnterKeyListener(this));
	}

	private TextWatcher textWatcher = new SearchTextWatcher(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (resourceAdapter != null) {
			resourceAdapter.unregisterReceiver();
		}
		resourceAdapter = null;

		this.unregisterReceiver(refreshReceiver);
		// Empties the shared search list so it is not kept after the screen closes.
		ScreenSaverManager.getInstance(this).getCachedResources("-11").clear();
	}

	private int touchX;
	private int screenWidth;

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		Bundle data = new Bundle();
		// 每行三列，按触摸位置确定点击的列
		if (touchX < (screenWidth / resourceAdapter.COLUMNS)) {
			position = (3 * position) + 0;
		} else if (touchX > (screenWidth / resourceAdapter.COLUMNS) * 2) {
			position = (3 * position) + 2;
		} else {
			position = (3 * position) + 1;
		}
		List<CommonResource> list = ScreenSaverManager.getInstance(this)
				.getCachedResources("-11");
		// A row that is not full, or the footer row, can produce an index past the end; such taps
		// are ignored.
		if (position < list.size()) {
			data.putString("comResourcePosition", list.get(position)
					.getResourceId());
			data.putString("comResourceType", "-11");
			data.putString("searchValues", searchInput.getText().toString());
			// 无结果的情况下不再发送加载请求
			data.putBoolean("need_load_resource", !noResultsFound);
			Intent intent = new Intent(this, DetailBroadCast.class);
			intent.putExtras(data);
			Log.d(TAG, "要startActivity....");

			this.startActivity(intent);
		}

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
		DataCollector.getInstance(this);
		MobclickAgent.onResume(this);
		if (resourceAdapter != null) {
			// Coming back from the detail screen hides any stale retry text and redraws the list.
			loadFailView.setVisibility(View.GONE);
			resourceAdapter.notifyDataSetChanged();
		}

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Reaching the last row, the footer included, loads the next page whatever the scroll
		// state is. In that case scrollIdle is not updated by this call.
		if (view.getLastVisiblePosition() == view.getCount() - 1 && !loading) {

			loadNextPage();

		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			scrollIdle = true;
			if (resourceAdapter != null && !searching && touchReleased) {
				pendingRefreshCount = 0;
				resourceAdapter.notifyDataSetChanged();
			}

		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			scrollIdle = false;
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			scrollIdle = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchReleased = false;
		} else {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				touchReleased = true;
			}
		}
		// Every touch on the flow or the list updates touchX, which onItemClick uses to choose the
		// column.
		touchX = (int) event.getX();
		if (v == keywordFlow) {
			// The gesture detector always sees the event, but the flow consumes every touch. List
			// touches return false so the ListView still scrolls and clicks.
			return gestureDetector.onTouchEvent(event) || true;
		} else {
			return false;
		}
	}

}
