/*
 * Shows the user's locally stored screensaver resources in a list, together with the user's
 * avatar, name, resource count and a settings button. initViews builds the page once, normally
 * reached through refresh. If ScreenSaverManager already holds resources, initViews fills the
 * list; otherwise it shows a loading animation, starts a sync and waits for the
 * "screensaver_local_loaded" broadcast before showing the list. A receiver registered in initViews
 * refreshes the avatar, name and list after login and user-data broadcasts, and release drops the
 * view references and unregisters that receiver. A list tap is mapped to a grid cell from its row
 * position and the last x coordinate captured in onTouch.
 */
package com.fentalix.screensaver.view.content.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lf.mm.activity.content.QQWXLoginActivity;
import com.lf.mm.control.constant.Actions;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.profile.model.User;
import com.lf.mm.view.tools.ToolsHelper;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.content.adapter.LocalResourceAdapter;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;
import com.fentalix.screensaver.view.content.login.HeaderImageView;
import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Listens to its own settings button, avatar and list; the touch listener exists only to record
 * the x coordinate that onItemClick needs.
 */
public class LocalView extends BaseMainItemView 
		          implements View.OnClickListener,
		                     View.OnTouchListener,
                             AdapterView.OnItemClickListener {
	
	/**
	 * Created on the first refreshAdapter call and reused afterwards; null before that and after
	 * release.
	 */
	private LocalResourceAdapter adapter;
	
	/** 头像*/
	HeaderImageView headerImage;
	
	/** 用户名*/
	private TextView nameText;
	
	private TextView countText;
	
	private ListView listView;
	
	private View settingsButton;
	
	/**
	 * Built in initViews; this class only cancels it, in the receiver's login-fail branch while
	 * loginWaiting is set.
	 */
	private Dialog waitDialog;
	
	
	/**
	 * Loading animation shown instead of the list while there are no local resources; hidden when
	 * the loaded broadcast arrives.
	 */
	private ImageView loadingImage;
	/**X轴坐标**/
	private int touchX;
	
	/**
	 * Screen size read in initViews before the first refreshAdapter call; the width also sets the
	 * column cut points in onItemClick.
	 */
	private int displayWidth;
	private int displayHeight;
	
	/**
	 * Guards initViews so the layout is inflated and the receiver registered only once.
	 */
	private boolean initialized ;
	
	private boolean loginWaiting;
	/**组件销毁之前是否注销广播*/
	private boolean receiverRegistered;
	
	/**
	 * List captured from ScreenSaverManager on the first refreshAdapter call; later refreshes do
	 * not fetch it again.
	 */
	private List resourceList;
	
	public LocalView(Context context) {
		super(context);
		new LocalViewDialogListener(this);
	}
	

	public LocalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		new LocalViewDialogListener(this);
	}
	
	public static void doNothing(){
		
	}
	
	/**
	 * 刷新Adapter
	 */
	final void refreshAdapter(){
		// On the first call, fetch the resources and create the adapter with the screen size
		// measured in initViews, so displayWidth and displayHeight must already be set.
		if(adapter == null){
			resourceList = ScreenSaverManager.getInstance(getContext()).getAllResources();
			Log.d("LocalView", "本地有多少数据--->"+resourceList.size());
			adapter = new LocalResourceAdapter(getContext(), 
							displayWidth, 
							displayHeight,
							resourceList,
							true);
			listView.setAdapter(adapter);
		} else{
			// Later calls only notify the adapter, so it shows the current contents of the list
			// object fetched on the first call.
			adapter.notifyDataSetChanged();
		}
		updateResCount();
	}
	
	/**
	 * Fills the count string's format placeholder with resourceList's size, so 12 resources puts
	 * 12 into that text; this is skipped until both the list and the text view exist. The avatar
	 * is also reloaded here, so every refreshAdapter call reloads it too.
	 */
	private void updateResCount(){
		if(countText != null && resourceList != null){
			String text = getResources().getString(R.string(getContext(), "home_tab_local_totalres"));
			Log.d("LocalView", String.format(text, resourceList.size()));
			countText.setText(String.format(text, resourceList.size()));
		}
		if(headerImage!=null){
			headerImage.loadSelfAvatar();
		}
	}
	
	@SuppressWarnings({ "rawtypes"  })
	public  final  void initViews(){
		if (!initialized) {
			
			Log.d("LocalView", "LocalView...onCreate");
			Activity activity = (Activity)getContext();
			//绑定layout_main_local.xml文件
			View view = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_main_local"), null);
			loadingImage = (ImageView)view.findViewById(R.id(getContext(), "myslef_res_load"));
			// The animation is started from a pre-draw listener, once the image is about to be
			// drawn.
			loadingImage.getViewTreeObserver().addOnPreDrawListener(new LocalImageAnimationStarter(this, loadingImage));
			countText = (TextView)view.findViewById(R.id(getContext(), "layout_myself_rescount"));
			
			settingsButton = view.findViewById(R.id(getContext(), "home_tab_local_settings_click"));
			settingsButton.setOnClickListener(this);
			
			listView = (ListView)view.findViewById(R.id(getContext(), "myself_list_resource"));
			listView.setOnItemClickListener(this);
			listView.setOnTouchListener(this);
			
			headerImage = (HeaderImageView)view.findViewById(R.id(getContext(), "layout_local_headerimage"));
			headerImage.setOnClickListener(this);;
			
			nameText =  (TextView)view.findViewById(R.id(getContext(), "layout_myslef_name"));
			
			// The name is set only when a user with a non-null name exists; otherwise the text
			// view keeps its layout text.
			User user = UserInfoManager.getInstance(getContext()).getUser();
			if(user!=null){
				if(user.getName()!=null){
					String nameStr = user.getName();
					nameText.setText(nameStr);
				}
			}
			
			
			LinearLayout bview=(LinearLayout)LayoutInflater
					.from(getContext()).inflate(R.layout(getContext(), "layout_dialog_screen_broswer"), null);
			bview.setGravity(Gravity.CENTER);
			
			View wtitle = LayoutInflater.from(getContext()).inflate(
					R.layout(getContext(),"layout_wait_title"), null);
			LinearLayout messageView= (LinearLayout)LayoutInflater
					.from(getContext()).inflate(R.layout(getContext(), "layout_logindialog_wait_message"), null);
			messageView.setGravity(Gravity.CENTER);
			ImageView progress=(ImageView)messageView.findViewById(R.id(getContext(), "wait_message_progress"));
			progress.getViewTreeObserver().addOnPreDrawListener(new LocalImageAnimationStarterAlt(this, progress));
		
			// The dialog combines the inflated title with a message view whose progress image also
			// starts animating on its first draw.
			waitDialog = DialogBuilder.createDialog(getContext(), wtitle, messageView);
			
			
			addView(view);
			
			// Measured before the resource check because refreshAdapter passes these sizes to the
			// adapter.
			displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
			displayHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
			List crList = ScreenSaverManager.getInstance(getContext()).getAllResources();
			
			//本地资源为空时显示加载动画并同步资源
			if(crList!=null && crList.size()!=0){
				Log.d("LocalView", "11111111111111111111111");
				refreshAdapter();
			} else {
				Log.d("LocalView", "22222222222222222222222222");
				// With no local resources, the list is hidden and a sync is started; the
				// receiver's "screensaver_local_loaded" branch later swaps the list back in.
				loadingImage.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				ScreenSaverManager.getInstance(getContext()).syncResources(getContext());
			}
			
			IntentFilter inf = new IntentFilter();
			inf.addAction("com.lf.linghua.user.data.refresh");
			inf.addAction("screensaver_local_loaded");
			inf.addAction(Actions.ACTION_MONEY_CHANGE);
			inf.addAction("user_login_over");
			
			// Registered on the context, so release must unregister it; receiverRegistered records
			// that this happened.
			getContext().registerReceiver(localReceiver, inf );
			receiverRegistered = true;
			initialized=true;
		}
	}
	
	/**
	 * Called when the tab is selected: the first time it builds the page, later it refreshes the
	 * list.
	 */
	public final void refresh(){
		if(initialized){
			refreshAdapter();
		}else{
			initViews();
		}
	}
	
	/**
	 * Paired with onPauseStats around the host's lifecycle: redraws the list, updates the count
	 * and reports the resume to the data collector and Umeng analytics.
	 */
	public final void onResumeStats(){
		Log.d("LocalView", "本地资源个数--->"+ScreenSaverManager.getInstance(getContext()).getAllResources().size());
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		
		DataCollector.collect(getContext());
		MobclickAgent.onResume( getContext() );
		updateResCount();
	}
	
	public final void onPauseStats(){
		DataCollector.collect(getContext());
		MobclickAgent.onPause(getContext());
	}
	
	/**
	 * Drops the view references, clears the resource list and unregisters the receiver if
	 * initViews registered it; initialized is left unchanged.
	 */
	public final void release(){
		
		if(listView!=null){
			listView = null;
		}
		
		if(adapter != null) {
			adapter = null;
		}
		
		if(headerImage != null){
			headerImage.clearAvatar();
			headerImage = null;
		}
		
		if(nameText != null){
			nameText = null;
		}
		
		if(countText != null) {
			countText = null;
		}
		
		if(settingsButton != null){
			settingsButton = null;	
		}
		
		if(resourceList != null) {
			resourceList.clear();
			resourceList = null;
		}
		
		if(loadingImage != null) {
			loadingImage = null;
		}
		
		if(receiverRegistered){
			getContext().unregisterReceiver(localReceiver);
		}
		
		waitDialog = null;
	}
	
	private ToolsHelper toolsHelper = null;
	
	private BroadcastReceiver localReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// After a login finishes or user data changes, reload the avatar, show the current
			// user's name and redraw the list.
			if (action.equals("user_login_over")
					||action.equals("com.lf.linghua.user.data.refresh")) {
				headerImage.loadSelfAvatar();
				//更新用户名和用户头像
				nameText.setText(UserInfoManager.getInstance(
						LocalView.this.getContext()).getUser().getName());
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else if("screensaver_local_loaded".equals(action)){
				// When the sync finishes, swap the loading image for the list and build or update
				// the adapter.
				loadingImage.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				refreshAdapter();
			} else if("user_login_fail".equals(action)){
				// Cancels the wait dialog only while a login wait is flagged, then clears the
				// flag.
				if (loginWaiting) {
					if (waitDialog != null) {
						waitDialog.cancel();
					}
					loginWaiting = false;
				}
			}
		}
	};
	

	/**
	 * The settings button opens settings, and the avatar opens the login screen only when the user
	 * is not logged in; an avatar click by a logged-in user does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (settingsButton == v) {
			Intent intent = new Intent(getContext(), SettingsActivity.class);
			getContext().startActivity(intent);
		} else if (v == headerImage ) {
			//判断是否已经登录
			User user = UserInfoManager.getInstance(getContext()).getUser();
			String phone = user.getPhone();
			String email = user.getEmail();
			boolean ret =false;
			// A user counts as logged in when either the phone or the email is non-null and
			// non-empty.
			if((phone!=null && !phone.equals(""))
			||(email!=null && !email.equals(""))){
				//已登录
				ret =true;
			}
			if(!ret){
				//点击弹出登陆界面
				Intent intent = new Intent(getContext(), QQWXLoginActivity.class);
				getContext().startActivity(intent);
			}
		} 
	}





	/**
	 * Each list row holds COLUMN_NUM cells, so the tapped cell is found from the row position plus
	 * the column of the last touch x recorded by onTouch.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Log.d("zzqceshi", "onItemClick......@#@#@#@#");
		adapter.notifyDataSetChanged();
		Bundle bundle = new Bundle();
		if(this.adapter != null){
			int moveX = 0;
			// The column cut points are width/COLUMN_NUM and twice that, because division binds
			// tighter than the shift. With a width of 720 and a COLUMN_NUM of 3 they are 240 and
			// 480, so a touch at x=500 gives moveX 2 and x=300 gives 1.
			if(touchX < displayWidth/adapter.COLUMN_NUM){
				moveX =0;
			}else if( touchX> displayWidth/adapter.COLUMN_NUM<<1){
				moveX =2;
			}else{
				moveX =1;
			}
			// The flat index is row*COLUMN_NUM + column - EXTRA_ITEM, and taps on cells past the
			// real item count are ignored. Row 1, column 2 with COLUMN_NUM 3 and EXTRA_ITEM 1
			// gives index 4.
			if((position * adapter.COLUMN_NUM + moveX - adapter.EXTRA_ITEM)<adapter.getRealCount()) {
				// The first cell of the first row toggles the random lock-screen setting, tells
				// RandomScreenManager which way it went, then redraws the list to show the new
				// state.
				if(position == 0 && moveX == 0) {
					if(SettingsStore.getInstance(getContext()).getBoolean("lock_screen_random")) {
						SettingsStore.getInstance(getContext()).putBoolean("lock_screen_random", false);
						com.fentalix.screensaver.controler.content.RandomScreenManager.getInstance(getContext()).markRandomClosed();
					} else {
						SettingsStore.getInstance(getContext()).putBoolean("lock_screen_random", true);
						com.fentalix.screensaver.controler.content.RandomScreenManager.getInstance(getContext()).markRandomOpen();
					}
					adapter.notifyDataSetChanged();
				}else{
					// Any other cell opens the detail screen for its resource, passing the
					// resource id and the type string "-2".
					CommonResource cr = (CommonResource) adapter.getItem(position * adapter.COLUMN_NUM + moveX - adapter.EXTRA_ITEM);
					String comResourcePosition= cr.getResourceId();
					bundle.putString("comResourcePosition", comResourcePosition);
					Log.d("zzqceshi", "@#@#@#@#@#传的resourceId--->"+cr.getResourceId());
					bundle.putString("comResourceType", "-2");
					Intent in = new Intent(getContext(),DetailBroadCast.class);
					in.putExtras(bundle);
					getContext().startActivity(in);
				}
			}
		}
	}; 
	/**
	 * Returns false so the list still handles the touch and fires onItemClick; only the x
	 * coordinate is kept.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		int x = (int)event.getX();
		touchX = x;
		return false;
	}
}
