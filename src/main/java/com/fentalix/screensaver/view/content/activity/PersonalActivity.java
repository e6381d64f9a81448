/*
 * Shows one user's resources as a paged grid list under a collapsing avatar header. onCreate wires
 * the views and reads userId from the intent. It then either shows cached resources through
 * handleLoadStatus("success") or calls loadNextPage, and handleLoadStatus takes each load result
 * as a status string. isLoading gates paging: scrolling and the refresh broadcast only load while
 * it is false, and it is also set true to stop paging once no more resources exist. onScroll
 * shrinks and fades the avatar as the header spacer scrolls away, and onItemClick uses the touch X
 * recorded in onTouch to pick the tapped column.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.designer.DesignerManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.adapter.LSAdapter;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;
import com.fentalix.screensaver.view.content.login.HeaderImageView;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.screensaver.view.content.view.ViewAnimator;
import com.fentalix.screensaver.view.content.view.WebSocketView;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的个人空间类
 */
public class PersonalActivity extends Activity implements View.OnClickListener,View.OnTouchListener, AbsListView.OnScrollListener,AdapterView.OnItemClickListener {

	ListView resourceList;
	LSAdapter resourceAdapter;
	private View loadingView;
	private TextView loadFailText;
	private View headerSpacer;
	/**
	 * list头部的控件布局
	 */
	private View headerLayout;
	TextView titleText;
	/**
	 * 作者头像
	 */
	HeaderImageView headerImage;
	/**
	 * 存储用户个人信息
	 */
	TextView typeText;
	/**
	 * 头部拉下去时，头部的初始高度和宽度
	 */
	private int bigHeaderSize = 0;
	private RelativeLayout.LayoutParams headerImageParams;
	/**
	 * 触屏事件对应的X坐标
	 */
	private int touchX;
	/**
	 * 手机屏幕分辨率宽
	 */
	private int screenWidth;
	/**
	 * 手机屏幕分辨率高
	 */
	private int screenHeight;
	/**
	 * List returned by getResourcesByType(userId) and given to the adapter on the first successful
	 * load; its size is both the paging offset and the total checked against 9.
	 */
	private List resources;

	private View footerView;
	/**
	 * 该用户对应的资源是否还有更多
	 */
	private boolean hasMore = true;
	ImageView progressImage;
	WebSocketView webClosedView;
	TextView serviceErrorText; 
	/**
	 * Set once the adapter is attached; before that, load errors replace the whole list and the
	 * refresh broadcast may retry the first page.
	 */
	boolean listLoaded = false;
	/**
	 * Set in onStop and cleared in onResume so the receiver ignores broadcasts while the screen is
	 * not visible.
	 */
	boolean isStopped = false;
	/**
	 * 资源加载状态记录变量
	 */
	private boolean  isLoading= false;
	/**
	 * Handed to every queryResources call made by loadNextPage.
	 */
	private DownloadListener loadCallback = new PersonalActivityCallback(this);
	private ToastHelper toaster;
	String userId;
	/**
	 * Registered in onCreate for the two actions below and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isStopped) {
				return;
			}
			if (intent.getAction().equals(
					"screen_web_socket_refresh")) {
				if (!listLoaded && !isLoading) {// 重新连接了服务器就要加载数据啦
					// Restores the spinner and hides both error views before retrying the first
					// page.
					progressImage.setVisibility(View.VISIBLE);
					webClosedView.setVisibility(View.GONE);
					serviceErrorText.setVisibility(View.GONE);
					loadNextPage();
				}
			} else if (intent.getAction().equals(
					"screen_s_preview_loaded")) {
				// The adapter is null until the first page is shown, so a preview that arrives
				// earlier is ignored.
				if (resourceAdapter != null) {
					resourceAdapter.notifyDataSetChanged();
				}
			}
		}

	};

	/**
	 * Marks a load in progress and asks ScreenSaverManager for the next range of 36: with 36
	 * resources held it requests 36 to 72, and with none (null or empty) it requests 0 to 36.
	 */
	final void loadNextPage() {
		isLoading = true;
		int offset = 0;
		if (resources != null && resources.size() != 0) {
			// 从上次最后一个项开始加载
			offset = resources.size();
		}
		ScreenSaverManager.getInstance(this).queryResources(this, offset,
				offset + 36, userId, loadCallback);
	}

	/**
	 * 该方法主要是处理资源加载完成后的ui更新
	 * 
	 * @param status
	 *            ：加载结果
	 */
	final void handleLoadStatus(String status) {
		// The first success builds the adapter from the manager's list for userId; later successes
		// only notify the adapter, since the list is read from the manager only on the first page.
		if ("success".equals(status)) {// 成功加载资源数据
			isLoading = false;
			if (resourceAdapter == null) { // adapter为空。表示第一屏的数据还没有加载完成。
				resources = ScreenSaverManager.getInstance(this)
						.getResourcesByType(userId);
				// An empty first result means the user has nothing to show, so the screen closes
				// with a toast.
				if (resources == null || resources.size() == 0) {// 无资源
					toaster.showToast(
							PersonalActivity.this,
							getString(R.string(PersonalActivity.this, "toast_no_resource_under_id")), Toast.LENGTH_SHORT);
					finish();
					return;
				}

				resourceAdapter = new LSAdapter(PersonalActivity.this, screenWidth,
						screenHeight, resources, false);
				resourceAdapter
						.setColumnWidth(ScreenResourceManager.dpToPx(this, 5));
				resourceList.setAdapter(resourceAdapter);
				listLoaded = true;

				// 以下界面操作：列表显示，其他ui界面隐藏
				resourceList.setVisibility(View.VISIBLE);
				webClosedView.setVisibility(View.GONE);
				serviceErrorText.setVisibility(View.GONE);
				progressImage.setVisibility(View.GONE);

				((AnimationDrawable) progressImage
						.getBackground()).stop();

			} else {
				resourceAdapter.notifyDataSetChanged();
			}

			// resources.size() is the total held, not the page size: with 7 in all, the footer is
			// removed, the adapter gets an extra row and isLoading stays true, so scrolling never
			// pages again; with 40, paging continues.
			if (resources.size() < 9) { // 如果加载了少于9个表示已经加载完了
				isLoading = true; // 无需继续上拉加载
				resourceList.removeFooterView(footerView);
				resourceAdapter.setHasExtraRow(true);
				resourceAdapter.notifyDataSetChanged();
				hasMore = false;
			}

		} else if ("screen_resource_nomore".equals(status)) {// 无更多资源
			// Here isLoading works as a stop flag rather than a load in progress, so
			// onScrollStateChanged will not request again.
			hasMore = false;
			isLoading = true;
			if (resourceAdapter == null) { // 表示第一屏还未加载完就已经没有资源
				resources = ScreenSaverManager.getInstance(this)
						.getResourcesByType(userId);
				if (resources == null || resources.size() == 0) {// 无资源
					toaster.showToast(
							PersonalActivity.this,
							getString(R.string(PersonalActivity.this, "toast_no_resource_under_id")), Toast.LENGTH_SHORT);
					finish();
					return;
				}

				resourceAdapter = new LSAdapter(PersonalActivity.this, screenWidth,
						screenHeight, resources, true);
				listLoaded = true;
				resourceAdapter
						.setColumnWidth(ScreenResourceManager.dpToPx(this, 5));
				resourceList.setAdapter(resourceAdapter);
				// 以下界面操作：列表显示，其他ui界面隐藏
				resourceList.setVisibility(View.VISIBLE);
				resourceList.removeFooterView(footerView);
				webClosedView.setVisibility(View.GONE);
				serviceErrorText.setVisibility(View.GONE);
				((AnimationDrawable) progressImage.getBackground()).stop();
				progressImage.setVisibility(View.GONE);
			} else { // 有内容
				
				// The list is already shown, so only the footer spinner goes and a toast says the
				// end was reached.
				resourceAdapter.notifyDataSetChanged();
				resourceList.removeFooterView(footerView);
				toaster.showToast(PersonalActivity.this,
						getString(R.string(this, "toast_down_nomore_data")), Toast.LENGTH_SHORT);
			}

		} else if ("download_err".equals(status)) {
			// Once the list is shown, a download error shows the footer failure text, which can be
			// tapped to retry. Otherwise the list is hidden and the socket view is shown. isLoading
			// is then cleared so that a later refresh broadcast or scroll can retry.
			if (listLoaded) {
				loadingView.setVisibility(View.GONE);
				loadFailText.setVisibility(View.VISIBLE);
				return;
			}
			resourceList.setVisibility(View.GONE);
			webClosedView.setVisibility(View.VISIBLE);
			serviceErrorText.setVisibility(View.GONE);
			progressImage.setVisibility(View.GONE);
			isLoading = false;
		} else if ("server_err".equals(status)) {
			// A server error replaces the whole view whether or not the list was loaded.
			resourceList.setVisibility(View.GONE);
			webClosedView.setVisibility(View.GONE);
			progressImage.setVisibility(View.GONE);
			serviceErrorText.setVisibility(View.VISIBLE);
			isLoading = false;
		}
	}

	@Override
	public void onClick(View v) {
		// 点击back按扭返回
		if (v == backButton) {
			PersonalActivity.this.finish();
		}
		else if(v== loadFailText)
		{
			// Tapping the footer failure text swaps back to the spinner and requests again from
			// the current size of resources.
			loadingView.setVisibility(View.VISIBLE);
			loadFailText.setVisibility(View.GONE);
			loadNextPage();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout(this, "activity_personal"));
		PersonalActivity.this.screenWidth = PersonalActivity.this
				.getWindowManager().getDefaultDisplay().getWidth();
		PersonalActivity.this.screenHeight = PersonalActivity.this
				.getWindowManager().getDefaultDisplay().getHeight();
		toaster = new ToastHelper();
		IntentFilter filter = new IntentFilter();
		filter.addAction("screen_s_preview_loaded");
		filter.addAction("screen_web_socket_refresh");
		PersonalActivity.this.registerReceiver(receiver, filter);

		// 返回按扭
		backButton = (ImageView) findViewById(R.id(this, "personal_image_back"));
		backButton.setOnClickListener(this);
		resourceList = (ListView) findViewById(R.id(this, "personal_list_resource"));
		resourceList.setOnItemClickListener(this);
		resourceList.setOnTouchListener(this);
		titleText = (TextView) findViewById(R.id(this, "personal_text_title"));
		findViewById(R.id(this, "personal_text_like_time"));

		// A blank header row 125 dp tall sits at list position 0; its getTop() drives the avatar
		// animation in onScroll, and onItemClick skips its position.
		headerSpacer = new View(this);
		headerLayout = findViewById(R.id(this, "personal_layout_header"));

		headerImage = (HeaderImageView) findViewById(R.id(this, "layout_personal_headerimage"));
		headerImageParams = (RelativeLayout.LayoutParams) headerImage
				.getLayoutParams();
		bigHeaderSize = (int) getResources().getDimension(R.dimen(this, "header_on_big_size"));

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				ScreenResourceManager.dpToPx(this, 125));
		headerSpacer.setLayoutParams(params);
		resourceList.addHeaderView(headerSpacer);
		resourceList.setOnScrollListener(this);

		bigHeaderSize = (int) getResources().getDimension(R.dimen(this, "header_on_big_size"));
		typeText = (TextView) findViewById(R.id(this, "layout_personal_text_type"));

		webClosedView = (WebSocketView) findViewById(R.id(this, "personal_layout_web_closed"));
		serviceErrorText = (TextView) findViewById(R.id(this, "personal_text_service_err"));

		// listView底部footer
		footerView = LayoutInflater.from(this).inflate(
				R.layout(this, "layout_footerview"), null);

		ImageView footerProgressImage = (ImageView) footerView
				.findViewById(R.id(this, "footerview_pro"));
		footerProgressImage.getViewTreeObserver().addOnPreDrawListener(
				new AnimationStartListener2(this, footerProgressImage));

		loadingView = footerView.findViewById(R.id(this, "footview_layout_loading"));
		loadFailText = (TextView) footerView.findViewById(R.id(this, "footview_load_fail"));
		loadFailText.setOnClickListener(this);
		// Added after the header spacer; handleLoadStatus removes it when paging ends.
		resourceList.addFooterView(footerView);

		progressImage = (ImageView) findViewById(R.id(this, "personal_image_progress_wait"));
		progressImage.getViewTreeObserver().addOnPreDrawListener(
				new PersonalAnimationStartListener(this));

		// 通过intent传进来的用户id查询相应的资源列表和信息
		Intent intent = getIntent();
		// userId selects whose resources and profile are loaded; ProfileLoadListener also uses it
		// to load the avatar.
		userId = intent.getStringExtra("userId");
		resources = ScreenSaverManager.getInstance(this).getResourcesByType(
				userId);
		DesignerManager.getInstance(this).getUserInfo(userId,
				new ProfileLoadListener(this));

		// Cached resources skip the request and go straight through the success path, which builds
		// the adapter and ends paging if fewer than 9 are cached.
		if (resources == null || resources.size() == 0) {
			loadNextPage();
		} else {
			handleLoadStatus("success");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (headerImage != null) {
			headerImage.clearAvatar();
		}
		// Pairs with registerReceiver in onCreate.
		PersonalActivity.this.unregisterReceiver(receiver);
	}

	// 每行三个
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		resourceAdapter.notifyDataSetChanged();
		// Position 0 is the header spacer; the other positions are grid rows, so one is subtracted
		// to get the row index.
		if (position == 0) {
			return;
		}
		position = position - 1;
		Bundle extras = new Bundle();
		int columIndex = 0;
		if (resourceAdapter != null) {
			// The column comes from the X of the last touch, split into thirds: on a 1080 px wide
			// screen, X below 360 is column 0, above 720 is column 2, and 360 to 720 is column 1.
			if (touchX < screenWidth / 3) {
				columIndex = 0;
			} else if (touchX > (screenWidth / 3) << 1) {
				columIndex = 2;
			} else {
				columIndex = 1;
			}

		}
		// The flat index is row times COLUMNS plus column, e.g. row 2, column 1 gives 7 with three
		// columns; a tap on an empty cell of the last row lands past getRawCount and opens
		// nothing.
		if ((position * resourceAdapter.COLUMNS + columIndex) < resourceAdapter
				.getRawCount()) {
			CommonResource currentResource = (CommonResource) resourceAdapter
					.getItem((position * resourceAdapter.COLUMNS + columIndex));
			extras.putString("comResourcePosition",
					currentResource.getResourceId());

			// resourceType 为userResource加作者id
				extras.putString("comResourceType", "userResource"+ currentResource.getResourceAuthorId()	);
			// Tells the detail screen whether more resources remain to be loaded.
			extras.putBoolean("need_load_resource", hasMore);
			Intent intent = new Intent(this, DetailBroadCast.class);
			intent.putExtras(extras);
			startActivity(intent);

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCollector.collect(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lets the receiver act again after onStop.
		isStopped = false;
		DataCollector.collect(this);
		MobclickAgent.onResume(this);
		if (resourceAdapter != null) {
			resourceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 头部的动画。
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs only once the list has children; the header spacer's top goes negative as the list
		// scrolls up.
		if (resourceList.getChildAt(0) != null) {
			int top = headerSpacer.getTop();// 每次划动对应的top的坐标系是不同的
			// The avatar shrinks by as much as the spacer has moved: with header_on_big_size at
			// 200 px and top at -50, the avatar is 150 px and its alpha below is 0.75.
			int avatarSize = bigHeaderSize + top;
			// avatarSize是头部图标的长宽
			if (Math.abs(top) < 20
					&& resourceList.getFirstVisiblePosition() == 0) {
				titleText.setVisibility(View.INVISIBLE);
				titleText.clearAnimation();
				titleText.setTag(null);
			}
			// 当头部图标的长宽小于等于5的时候，标题titleText以动画出现
			if (avatarSize <= 5
					|| resourceList.getFirstVisiblePosition() != 0) {
				// 改变header的边距
				RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerLayout
						.getLayoutParams();
				// Layout params are set only when they change: setting them lays the list out
				// again, which calls onScroll.
				boolean changed = headerLayoutParams.topMargin != -headerLayout.getHeight()
						|| headerImageParams.width != avatarSize;
				// Pushes the header up by its full height, keeping it out of view while the title
				// shows.
				headerLayoutParams.topMargin = -headerLayout.getHeight();
				headerLayoutParams.bottomMargin = headerLayout.getHeight();
				if (changed)
					headerLayout.setLayoutParams(headerLayoutParams);
				// 改变图标的长宽
				headerImageParams.width = avatarSize;
				headerImageParams.height = avatarSize;
				if (changed)
					headerImage.setLayoutParams(headerImageParams);
				if (titleText.getVisibility() != View.VISIBLE) {
					ViewAnimator.showWithAnimation(titleText);
				}
			} else {
				// 改变header的边距
				RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerLayout
						.getLayoutParams();
				boolean changed = headerLayoutParams.topMargin != top || headerImageParams.width != avatarSize;
				// The header follows the spacer, so its top margin moves with the scroll.
				headerLayoutParams.topMargin = top;
				headerLayoutParams.bottomMargin = -top;
				if (changed)
					headerLayout.setLayoutParams(headerLayoutParams);
				// 改变图标的长宽
				headerImageParams.width = avatarSize;
				headerImageParams.height = avatarSize;
				if (changed)
					headerImage.setLayoutParams(headerImageParams);

				headerImage.setAvatarSize(avatarSize);

				// 是android3.0以后的版本以后设置透明度
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// Fades the avatar and type text by size, from 1 at full size toward 0 as it
					// collapses.
					float alpha = (float) avatarSize / bigHeaderSize;
					headerImage.setAlpha(alpha);
					typeText.setAlpha(alpha);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到最后一排的时候再加载
		if ((view.getLastVisiblePosition() == (view.getCount() - 1))&&!isLoading) {

			// Loads only when the last list item (the footer while paging) is visible as the
			// scroll state changes, and no load is running or paging has not been stopped.
			loadNextPage();
		}

	}	@Override
	protected void onStop() {
		super.onStop();
		// Makes the receiver skip broadcasts; the adapter's own receiver is released here too.
		isStopped = true;
		
		if(resourceAdapter!=null)
			resourceAdapter.unregisterReceiver();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only records X for onItemClick; returning false leaves the touch to the list, so item
		// clicks still fire.
		touchX = (int) event.getX();
		return false;
	}

	/**
	 * 左上角的返回键
	 */
	private ImageView backButton;
}
