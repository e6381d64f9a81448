/*
 * Shows outline parts of type "6" in a ListView whose rows each hold several parts, and hands a
 * tapped part to the editor manager. The list comes from the online cache when the network is
 * connected and from the local cache otherwise. fromWhere records that choice, and onItemClick,
 * loadNextPage and the restore path in onCreate all branch on it. Online results come in pages of
 * 21, with a footer row that shows loading or a retry label, and reaching the end of the list asks
 * for the next page. A broadcast with action "screen_web_not_refresh" reloads the list.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.tools.log.LogRecordManager;
import com.velnemex.entrance.tools.push.FileIo;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyTypeXmlParser;
import com.fentalix.screensaver.controler.content.editor.EditorInstanceStateManager;
import com.fentalix.screensaver.controler.content.ResourceStateSaver;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.view.content.adapter.voice.OutlineAdapter;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.R;

import java.util.ArrayList;

public class EditOutlineActivity extends Activity implements View.OnClickListener, View.OnTouchListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	ListView listView;
	View footerView;
	/**
	 * True while a next-page request is running; loadNextPage sets it and refuses to start another
	 * request while it is set, and nothing in this class clears it.
	 */
	boolean loading;
	private View loadingLayout;
	private TextView loadFailView;
	private Dialog waitDialog;
	OutlineAdapter adapter;
	private ImageView backButton;
	private boolean restored;
	/**
	 * Last requested online page; loadNextPage advances it before requesting, and showLoadError
	 * steps it back so a retry asks for the same page again.
	 */
	private int page = 1;
	/**
	 * Number of parts per list row; onItemClick turns a row position and a touched column into a
	 * data index with it.
	 */
	private int columnCount = 2;
	/**
	 * Last X coordinate touched on the list, recorded by onTouch so onItemClick can tell which
	 * column of a row was hit.
	 */
	private int touchX;
	private int fromWhere; // 0 : from online , 1: from local.
	/**
	 * Whether more online pages may exist; the end-of-list check only requests a page while this
	 * is true, and showNoResource clears it after its one toast.
	 */
	boolean hasMore = true;
	ImageView loadProgress;
	/**
	 * Reloads through loadData, so online or local is chosen again by the network state at that
	 * moment; registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("screen_web_not_refresh")) {
				loadData();
			}
		}
	};

	/**
	 * Builds a new dialog with a progress image on every show call and keeps it in waitDialog; a
	 * hide call dismisses whichever dialog was shown last.
	 */
	final void showWaitDialog(final boolean isShow) {
		if (isShow) {
			final View titleView = LayoutInflater.from(this).inflate(R.layout(this, "layout_wait_title"), null);
			final LinearLayout messageLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout(this, "layout_wait_message"), null);
			final ImageView progressView = (ImageView) messageLayout.findViewById(R.id(this, "wait_message_progress"));
			progressView.getViewTreeObserver().addOnPreDrawListener(new WaitDialogAnimStarter(this, progressView));
			waitDialog = DialogBuilder.createDialog(this, titleView, messageLayout);
			waitDialog.show();
		} else {
			waitDialog.dismiss();
		}
	}

	/**
	 * Records the chosen source in fromWhere before loading, so later clicks, paging and saved
	 * state all refer to the same list.
	 */
	final void loadData() {
		if (NetWorkManager.getInstance(this).isNetworkConnected()) {
			fromWhere = 0;
			loadOnlineData();
		} else {
			fromWhere = 1;
			loadLocalData();
		}
	}

	private void loadLocalData() {
		// Local data never pages, so hasMore is cleared here; loadNextPage is also blocked because
		// fromWhere is 1.
		this.hasMore = false;
		AssemblyEditorManager.getInstance(this);
		final ArrayList<AssemblyPart> data = AssemblyCache.getInstance().getLocalParts("6");
		this.adapter = new OutlineAdapter(this, this.listView, data, columnCount);
		this.listView.setAdapter(adapter);
		// An empty cache shows the progress image and gives the loader the same list instance the
		// adapter wraps. A non-empty cache calls showNoResource, which shows no toast because
		// hasMore is already false, and only removes any footer row.
		if (data.size() == 0) {
			showProgress();
			EditOutlineLoadListener resultListener = new EditOutlineLoadListener(this, data);
			AssemblyEditorManager.getInstance(this).loadPart("6", this, resultListener);
		} else {
			showNoResource();
		}
	}

	private void loadOnlineData() {
		if (footerView == null) {
			footerView = LayoutInflater.from(this).inflate(R.layout(this, "layout_footerview"), null);
			loadingLayout = footerView.findViewById(R.id(this, "footview_layout_loading"));
			loadFailView = (TextView) footerView.findViewById(R.id(this, "footview_load_fail"));
			loadFailView.setOnClickListener(this);
		}
		// The footer is inflated once and re-added on every online load, never twice. It stays
		// hidden until loadNextPage shows it.
		this.listView.removeFooterView(footerView);
		this.listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE); // Don't show refreshing on
		// footerview.
		final ImageView progressView = (ImageView) loadingLayout.findViewById(R.id(this, "footerview_pro"));
		progressView.getViewTreeObserver().addOnPreDrawListener(new FooterAnimStarter(this, progressView));
		this.hasMore = true;
		AssemblyEditorManager.getInstance(this);
		ArrayList<AssemblyPart> data = AssemblyCache.getInstance().getOnlineParts("6");

		adapter = new OutlineAdapter(this, listView, data, columnCount);
		listView.setAdapter(adapter);
		// Progress is shown even when cached data exists, because hideProgress reads loadProgress,
		// which only showProgress assigns.
		showProgress();

		if (data.size() > 0) {
			hideProgress();
			final DataCache dataCache = DataCache.getInstance();
			if (dataCache.isFinished("6")) {
				this.hasMore = false;
				showNoResource();
			} else {
				// Pages already held come from the cache size by integer division: 42 cached parts
				// give page 2, so the next loadNextPage asks for page 3; 30 parts give page 1.
				this.page = data.size() / 21;
				adapter.notifyDataSetChanged();
			}
		} else {
			EditOutlineDownloadListener downloadListener = new EditOutlineDownloadListener(this, data);
			PartOutLine outlinePart = new PartOutLine();
			// An empty cache starts a download of page 1 with 21 parts, into the listener that
			// holds the adapter's list.
			AssemblyEditorManager.getInstance(this).startPartOutLine(this, outlinePart, 1, 21, downloadListener);
		}
	}
	/**
	 * Hides the disconnected notice and shows the central progress image, keeping it in
	 * loadProgress for hideProgress.
	 */
	private void showProgress() {
		findViewById(R.id(this, "edit_outline_netdisconnect")).setVisibility(View.GONE);
		// Progress.
		this.loadProgress = (ImageView) this.findViewById(R.id(this, "eidt_outline_load"));
		this.loadProgress.getViewTreeObserver().addOnPreDrawListener(new EditOutlineAnimationStarter(this));
		this.loadProgress.setVisibility(View.VISIBLE);
	}
	final void hideProgress() {
		// The progress image's background must be an AnimationDrawable for this cast.
		final AnimationDrawable animation = (AnimationDrawable) this.loadProgress.getBackground();
		animation.stop();
		this.loadProgress.setVisibility(View.GONE);
	}
	private void loadNextPage() {
		// Ignored while a request is running or when the list came from local data. Otherwise the
		// footer switches to its loading state before the next 21 parts are requested.
		if ((!loading) && (fromWhere != 1)) {
			this.footerView.setVisibility(View.VISIBLE);
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.loadFailView.setVisibility(View.GONE);
			this.loading = true;
			this.page++;
			
			final EditOutlineResultListener resultListener = new EditOutlineResultListener(this);
			PartOutLine partOutline = new PartOutLine();
			AssemblyEditorManager.getInstance(this).startPartOutLine(this, partOutline, this.page, 21, resultListener);
		}
	}

	final void showNoResource() {
		final ToastHelper toastHelper = new ToastHelper();
		// The toast appears only while hasMore is still true, so repeated calls show it once.
		if (this.hasMore) {
			toastHelper.showToast(this, this.getResources().getString(R.string(this, "toast_resource_hasnot_resource")),
					Toast.LENGTH_LONG);
			this.hasMore = false;
		}
		// The footer is removed every time, so no loading or retry row stays under a finished
		// list.
		if (this.footerView != null) {
			this.listView.removeFooterView(this.footerView);
		}
	}

	protected final void showLoadError() {
		if (this.listView != null) {
			// Switches the footer to its retry label; with page stepped back, a click on the label
			// re-requests the failed page through loadNextPage.
			this.footerView.setVisibility(View.VISIBLE);
			this.loadFailView.setVisibility(View.VISIBLE);
			this.loadingLayout.setVisibility(View.GONE);
			this.page--;
		}
	}


	@Override
	public void onClick(final View v) {
		if (v == this.loadFailView) {
			loadNextPage();
		}
		if (v == this.backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout(this, "activity_edit_outline"));	
		// After recreation the saved source is reused instead of checking the network again, and
		// the shared editor singletons read back their state from the same bundle.
		if (savedInstanceState != null) {
			this.restored = true;
			ResourceStateSaver.getInstance(this).restoreState(savedInstanceState);
			AssemblyTypeXmlParser.getInstance(this).restoreState(savedInstanceState, this);
			EditorInstanceStateManager.getInstance(this).restoreState(savedInstanceState);
			FileIo.restoreState(savedInstanceState);
	        fromWhere = savedInstanceState.getInt("bundle_data_from_where");
		}
		this.findViewById(R.id(this, "edit_outline_content_layout"));
		this.listView = (ListView) findViewById(R.id(this, "edit_outline_listview"));
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(this);
		listView.setOnScrollListener(this);
		this.backButton = (ImageView) this.findViewById(R.id(this, "edit_outline_back"));
		backButton.setOnClickListener(this);
		//title . 
		final AssemblyEditorManager assemblyEditorManager = AssemblyEditorManager.getInstance(this);
		// The title text is set only for password types "2", "3" and "1"; any other type keeps the
		// layout's own title.
		if(assemblyEditorManager.getPasswordType().equals("2")){
			((TextView)findViewById(R.id(this, "edit_outline_layout_title"))).setText("选择九宫格按钮图案");
		}else if(assemblyEditorManager.getPasswordType().equals("3")){
			((TextView)findViewById(R.id(this, "edit_outline_layout_title"))).setText("选择语音密码形状");
		}else if(assemblyEditorManager.getPasswordType().equals("1")){
			((TextView)findViewById(R.id(this, "edit_outline_layout_title"))).setText("选择数字按钮图形");
		}
		final IntentFilter filter = new IntentFilter("screen_web_not_refresh");
		this.registerReceiver(this.refreshReceiver, filter);
		if (!restored) {
			loadData();
		} else {
			if (fromWhere == 0) {
				loadOnlineData();
			}else if(fromWhere == 1){
				loadLocalData();
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		// The footer is detached and dropped first, then the adapter's images are recycled and the
		// list and adapter references cleared; the receiver from onCreate is unregistered before
		// the superclass call.
		if (this.footerView != null) {
			if (this.listView != null) {
				if (this.footerView != null) {
					this.listView.removeFooterView(this.footerView);
				}
			}
			this.footerView = null;
		}
		if (adapter != null) {
			if (listView != null) {
				adapter.recycleImages();
				listView.setAdapter(null);
				listView = null;
				adapter = null;
			}
		}
		this.unregisterReceiver(this.refreshReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// A tap that comes too soon after the previous call, as judged by isRapidCall, is ignored.
		final boolean isValidClick = !LogRecordManager.isRapidCall();
		if (isValidClick) {

			// The column comes from touchX against equal slices of the list width. With 3 columns
			// on a 720-pixel list, w is 240: x 100 gives column 0, x 400 gives column 1 (up to
			// 480, which is w << 1), and x 600 gives column 2.
			int columnNum = 0;
			if (columnCount == 3) {
				final int w = listView.getWidth() / 3;
				if (touchX < w) {
					columnNum = 0;
				} else if (touchX <= (w << 1)) {
					// Touch center.
					columnNum = 1;
				} else {
					// Touch right.
					columnNum = 2;
				}
			} else if (columnCount == 2) {
				final int w = listView.getWidth() / 2;
				if (touchX < w) {
					columnNum = 0;
				} else {
					columnNum = 1;
				}
			} else {
				// Any other column count gives -1.
				columnNum = -1;
			}
			ArrayList<AssemblyPart> data;
			if (fromWhere == 0) {
				AssemblyEditorManager.getInstance(this);
				data = AssemblyCache.getInstance().getOnlineParts("6");
			} else {
				AssemblyEditorManager.getInstance(this);
				data = AssemblyCache.getInstance().getLocalParts("6");
			}
			// Example with 2 columns: row 3, column 1 gives index 7, which is used only if the
			// list holds at least 8 parts, so a tap on an empty cell in a short last row does
			// nothing.
			if ((position * columnCount + columnNum) <= (data.size() - 1)) {
				this.showWaitDialog(true);
				AssemblyPart partOutline = (AssemblyPart) adapter.getItem(position * columnCount + columnNum);
				EditOutlinePartListener mListener = new EditOutlinePartListener(this, partOutline);
				AssemblyEditorManager.getInstance(this).editPart(this, partOutline, mListener);
			}
		}
	}
	// lifecycle.
	@Override
	protected void onResume() {
		// The adapter is set in onCreate by one of the load paths; this redraws the rows each time
		// the activity comes back to the front.
		this.adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// Saving the source lets onCreate reload the same list after recreation.
		outState.putInt("bundle_data_from_where", this.fromWhere);
		EditorInstanceStateManager.getInstance(this).saveState(outState);
		AssemblyTypeXmlParser.getInstance(this).saveState(outState);
		ResourceStateSaver.getInstance(this).saveState(outState);
		FileIo.saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// getCount includes the footer while it is attached, so with a footer the check passes
		// once the footer row is on screen when the scroll state changes.
		if ((view.getLastVisiblePosition() == (view.getCount() - 1)) && this.hasMore) {
			loadNextPage();
		}
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		touchX = (int) event.getX();
		// Returning false lets the list go on handling the touch, so onItemClick later fires with
		// this X.
		return false;
	}

}
