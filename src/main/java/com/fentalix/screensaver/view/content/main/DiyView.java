/*
 * Shows a paged list of resources from the cached "-19" category, optionally topped by a header
 * grid of designers, with a date label, a dismissible notification bar and entries to settings and
 * search. Setup runs once through refresh or initViews, which inflate the layout, wire the
 * listeners and register a broadcast receiver before calling refreshData. refreshData checks the
 * network, then either asks DesignerManager for five designers or goes straight to
 * loadCachedOrFetch, which shows cached items or requests the first page from ScreenSaverManager.
 * Later pages come from loadNextPage, whose offset is the current cache size, and onScrollPosition
 * stops paging once positionTop advances by less than a page. releaseViews drops the view
 * references and unregisters both the adapter's receiver and this view's receiver.
 */
package com.fentalix.screensaver.view.content.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.designer.DesignerManager;
import com.fentalix.designer.UserInfo;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.content.adapter.LSAdapter;
import com.fentalix.screensaver.view.content.activity.PersonalActivity;
import com.fentalix.screensaver.view.content.activity.SearchResourceActivity;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.screensaver.view.tools.notification.NotifyEntry;
import com.fentalix.screensaver.view.tools.notification.NotifyManager;
import com.fentalix.tool.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DiyView extends BaseMainItemView
                implements View.OnClickListener, AdapterView.OnItemClickListener {

    ListView listView;
    GridView rankGrid;
    RelativeLayout timeLayout;
    RelativeLayout headerView;
    
    private TextView timeText;
    private ImageView settingsButton;
    private View searchLayout;

    private ImageView loadingImage;
    private View netDisconnectView;
    TextView footerLoadFailText;
    
    LSAdapter resourceAdapter;
    PraiseRankAdapter praiseAdapter;
    private View modelAdaptionView;
    //消息的关闭按钮
    private ImageView closeImage;
    /**
     * Set in initViews to 115dp converted to pixels.
     */
    int itemHeight;
    private int pageSize = 36;// 一次获取的资源个数
    
    boolean hasPraiseRank = true;// 是否显示热门榜单
    Dialog waitDialog;
    /**
     * Registered in initViews. An intent carrying the refresh-key extra is handled only through
     * that extra, whatever its action. Without the extra, a login failure cancels the wait dialog,
     * but only while waitingLogin is set, and a loaded zip redraws the resource list.
     * "user_login_over" and "connection_third_success" are ignored.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the value "serverdiyres_refresh" reloads; any other value is dropped without
            // looking at the action.
            if (intent.getStringExtra("screen_web_socket_refresh_key") != null) {
                if (intent.getStringExtra("screen_web_socket_refresh_key").equals(
                        "serverdiyres_refresh")) { // 推送信息做出处理
                    refreshData();
                }
            } else if (!intent.getAction().equals("user_login_over")
                    && !intent.getAction().equals("connection_third_success")) {
                if ("user_login_fail".equals(intent.getAction())) {
                    if (waitingLogin && waitDialog != null) {
                        waitDialog.cancel();
                    }
                    waitingLogin = false;
                } else if ("screen_resource_zip_loaded".equals(intent.getAction())) {
                    if (resourceAdapter != null) {
                        resourceAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    private int screenWidth;
    private int screenHeight;
    
    /**
     * Together with hasData, this keeps initViews from running twice. In the code shown, both
     * change only in loadCachedOrFetch, when the cache already holds items.
     */
    boolean initializing;
    boolean hasData;
    
    int touchX;
    /**
     * The previous positionTop seen by onScrollPosition, used to measure how far the next call
     * moved.
     */
    int lastScrollY;

    int timeTopMargin;

    int scrollOffset;

    int maxColumns = 3;
    
    /**
     * Becomes the cache size before each next-page request. For example, with 36 cached items the
     * request starts at 36 and asks for pageSize more.
     */
    private int loadOffset = 0;

    public static void reserveSlot() {
    }

    public static void reserveSlotTwo() {
    }

    public DiyView(Context context) {
        super(context);
    }

    public DiyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Treats a step smaller than pageSize as the end of the data. With lastScrollY at 36 and
     * positionTop at 50, the step is 14, which is less than 36, so the toast shows, the footer is
     * removed and hasMore turns false. lastScrollY is updated whichever way the check goes.
     */
    protected final void onScrollPosition(int positionTop) {
        if (positionTop - lastScrollY < pageSize) {
            ToastHelper toastHelper = new ToastHelper();
            toastHelper.showToast(getContext(), getResources().getString(R.string(getContext(), "toast_resource_hasnot_resource")), Toast.LENGTH_LONG);
            listView.removeFooterView(footerView);
            hasMore=false;
        }
        lastScrollY = positionTop;
    }
    
    boolean loadingMore;
    /**
     * Once false, loadNextPage returns at once. Only onScrollPosition sets it, and nothing shown
     * sets it back.
     */
    private boolean hasMore = true;
    View footerView;
    private View footerLoadingView;
    /**
     * loadingMore stops a second request while one is running. When online, the footer spinner
     * shows and the fail text hides. When offline, the footer shows the fail text instead, and
     * loadingMore stays unchanged.
     */
    public final void loadNextPage() {
        if(loadingMore || !hasMore){
            return;
        }
        if (NetWorkManager.getInstance(getContext()).isNetworkConnected()) {
            // This list goes to the callback together with this view. The offset two lines below
            // comes from a second lookup of the same category.
            ArrayList<CommonResource> cachedResources = ScreenSaverManager.getInstance(getContext()).getCachedResources("-19");
            footerView.setVisibility(View.VISIBLE);
        	footerLoadingView.setVisibility(View.VISIBLE);
        	footerLoadFailText.setVisibility(View.GONE);
        	loadingMore=true;
        	loadOffset = ScreenSaverManager.getInstance(getContext()).getCachedResources("-19").size();
            DiyRefreshCallback recommendedCallback = new DiyRefreshCallback(this, cachedResources);
            Log.d("DiyView", "加载下一页diy广场数据");
            ScreenSaverManager.getInstance(getContext()).loadDiySquare(recommendedCallback, loadOffset, pageSize);
        }else{
        	footerView.setVisibility(View.VISIBLE);
        	footerLoadFailText.setVisibility(View.VISIBLE);
        	footerLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the tab is selected; the page is built once.
     */
    public final void refresh() {
        initViews();
    }

    /**
     * Requires the view to be attached to a Context that can register receivers. The order
     * matters: the receiver is registered and every view field is assigned before refreshData,
     * which reads netDisconnectView, loadingImage, listView and timeLayout.
     */
    public final void initViews() {
        if (hasData) {
            return;
        }
        if (initializing) {
            return;
        }
   
        initializing = true;
        Log.d("DiyView", "DiyView...onCreate");
        // Besides the three actions added below, this action is handled only when its intent
        // carries the refresh-key extra.
        IntentFilter intentFilter = new IntentFilter("screen_web_not_refresh");
        intentFilter.addAction("user_login_over");
        intentFilter.addAction("user_login_fail");
        intentFilter.addAction("screen_resource_zip_loaded");
        getContext().registerReceiver(refreshReceiver, intentFilter);
        // releaseViews checks this flag before unregistering.
        receiverRegistered = true;

        View layout = LayoutInflater.from(getContext()).inflate(
                R.layout(getContext(), "layout_diy_serverres"), null);

        listView = (ListView) layout.findViewById(R.id(getContext(), "serverdiyres_listview"));
        itemHeight = ScreenResourceManager.dpToPx(getContext(), 115.0F);
        // 加载进度条
        loadingImage = (ImageView) layout.findViewById(R.id(getContext(), "serverdiyres_load"));
        startRotate(loadingImage);

        netDisconnectView = layout.findViewById(R.id(getContext(), "serverdiyres_netdisconnect"));

        timeText = (TextView) layout.findViewById(R.id(getContext(), "serverdiyres_time"));

        timeLayout = (RelativeLayout) layout.findViewById(R.id(getContext(),
                "serverdiyres_time_layout"));
        // Both casts are RelativeLayout.LayoutParams, so the margins can be changed in place
        // below.
        LayoutParams layoutParams = (LayoutParams) timeLayout.getLayoutParams();
        LayoutParams listParams = (LayoutParams) listView.getLayoutParams();

        // The header is inflated with a null parent, so it has no LayoutParams. A fallback of
        // 126dp height is set before it is added as the list header. Its time margin is saved in
        // timeTopMargin. Without the header, the time label drops to the top and the list gets a
        // 15dp top margin.
        if (hasPraiseRank) {// 热门榜单
        	headerView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout(getContext(), "layout_diy_headerview"), null);
        	if(headerView.getLayoutParams()==null){
        		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenResourceManager.dpToPx(getContext(), 126.0F));
        		headerView.setLayoutParams(lp);
        	}
        	
        	Log.d("devceshi", "DiyView...头部是多少--->" + headerView.getLayoutParams().height);
            listView.addHeaderView(headerView);

            timeTopMargin = layoutParams.topMargin;
        } else {// 无热门榜单
            layoutParams.topMargin = 0;
            listParams.topMargin = ScreenResourceManager.dpToPx(getContext(), 15.0F);
        }

        Log.d("DiyView", "时间的上边距--->" + timeTopMargin);
        // rankGrid exists only inside the header, so every later use of rankGrid is guarded by
        // hasPraiseRank.
        if (hasPraiseRank) {// 热门榜单
            rankGrid = (GridView) headerView.findViewById(R.id(getContext(),
                    "serverdiyres_praise_rank"));
            rankGrid.setOnItemClickListener(this);
        }

        listView.setOnScrollListener(new DiyScrollListener(this));

        listView.setOnTouchListener(new DiyViewTouchListener(this));

        listView.setOnItemClickListener(new DiyItemClickListener(this));
        
	    // The footer is built once and kept between calls. It is attached and then hidden until
	    // loadNextPage shows it.
	    if (footerView == null) {
	        footerView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_footerview"), null);
	        footerLoadingView = footerView.findViewById(R.id(getContext(), "footview_layout_loading"));
	        footerLoadFailText = (TextView) footerView.findViewById(R.id(getContext(), "footview_load_fail"));
	        // Tapping the fail text goes to a DiyClickListener bound to this view.
	        footerLoadFailText.setOnClickListener(new DiyClickListener(this));
	    }
	    listView.addFooterView(footerView);
	    footerView.setVisibility(View.GONE);
        // The footer spinner gets the same pre-draw start as the main loading image.
        ImageView footerPro = (ImageView)footerView.findViewById(R.id(getContext(), "footerview_pro"));
        startRotate(footerPro);

        modelAdaptionView = layout.findViewById(R.id(getContext(), "home_plaza_model_adaption"));
        modelAdaptionView.setOnClickListener(this);
        closeImage = (ImageView) modelAdaptionView.findViewById(R.id(getContext(), "nofify_image_close"));
        closeImage.setOnClickListener(this);
        
        // 设置按钮和搜索按钮
        settingsButton = (ImageView) layout.findViewById(R.id(getContext(),
                "home_plaza_settings"));
        settingsButton.setOnClickListener(this);
        searchLayout = layout.findViewById(R.id(getContext(), "home_plaza_search_layout"));
        searchLayout.setOnClickListener(this);

        LinearLayout progressLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout(getContext(), "layout_dialog_screen_broswer"), null);
        progressLayout.setGravity(Gravity.CENTER);

        View waitTitle = LayoutInflater.from(getContext())
                .inflate(R.layout(getContext(), "layout_wait_title"), null);
        LinearLayout logWait = (LinearLayout) LayoutInflater.from(getContext()).inflate(
        		R.layout(getContext(), "layout_logindialog_wait_message"), null);
        logWait.setGravity(Gravity.CENTER);
        ImageView waitImage = (ImageView) logWait.findViewById(R.id(getContext(),
                "wait_message_progress"));
        // A ProgressPreDrawStarter bound to this view and the image runs when the image is about
        // to draw, not now.
        waitImage.getViewTreeObserver().addOnPreDrawListener(
        		new ProgressPreDrawStarter(this, waitImage));
        // The receiver cancels this dialog on a login failure.
        waitDialog = DialogBuilder.createDialog(getContext(), waitTitle, logWait);

        // The inflated page fills this RelativeLayout.
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Both sizes are passed to the LSAdapter that loadCachedOrFetch builds.
        screenWidth = PushUtils.getScreenSize(getContext())[0];
        screenHeight = PushUtils.getScreenSize(getContext())[1];

        // 数据
        refreshData();
    }

    /**
     * Read and cleared by refreshReceiver when a login fails.
     */
    boolean waitingLogin;
    
    /**
     * Settings and search record a repeatable event and a one-time event under the same category
     * and action, then open their activity. Tapping the bar opens and removes the "model"
     * notification. Tapping close only removes it. Both taps end by hiding the bar.
     */
    @Override
    public void onClick(View view) {
        if (view == settingsButton) {
            DataCollector.getInstance(getContext()).recordEvent(
        			getContext().getString(R.string(getContext(), "event_main")),
        			getContext().getString(R.string(getContext(), "mainview_click")),
        			getContext().getString(R.string(getContext(), "mainview_click_settings")));
        	DataCollector.getInstance(getContext()).recordOnceEvent(
        			getContext().getString(R.string(getContext(), "event_main")),
        			getContext().getString(R.string(getContext(), "mainview_click")),
        			getContext().getString(R.string(getContext(), "mainview_click_settings_once")));
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            getContext().startActivity(intent);
        } else if (view == searchLayout) {
            DataCollector.getInstance(getContext()).recordEvent(
        			getContext().getString(R.string(getContext(), "event_main")),
        			getContext().getString(R.string(getContext(), "mainview_click")),
        			getContext().getString(R.string(getContext(), "mainview_click_search")));
        	DataCollector.getInstance(getContext()).recordOnceEvent(
        			getContext().getString(R.string(getContext(), "event_main")),
        			getContext().getString(R.string(getContext(), "mainview_click")),
        			getContext().getString(R.string(getContext(), "mainview_click_search_once")));
            Intent intent = new Intent(getContext(), SearchResourceActivity.class);
            getContext().startActivity(intent);
        }else if(view == modelAdaptionView){  //点击通知跳转
            if (NotifyManager.getInstance(getContext()).getNotification("model") != null) {

                NotifyManager.getInstance(getContext()).openNotification(getContext(), "model", null);
                //点击后移除通知
                NotifyManager.getInstance(getContext()).removeNotification("model");
            }
            // This runs the closeImage branch below, which hides the bar. The notification is
            // already gone, so no second removal happens.
            closeImage.performClick();
        }else if(view == closeImage){    //点击关闭按钮
            if (NotifyManager.getInstance(getContext()).getNotification("model") != null) {
                NotifyManager.getInstance(getContext()).removeNotification("model");
            }
            modelAdaptionView.setVisibility(View.GONE);

        }
    }

    /**
     * Only rankGrid uses this listener. The grid has no header rows, so position indexes
     * praiseAdapter directly and its item is read as a UserInfo.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(getContext(), PersonalActivity.class);
        intent.putExtra("userId", ((UserInfo) praiseAdapter.getItem(position)).getUserId());
        getContext().startActivity(intent);
    }

    private boolean receiverRegistered;
    
    /**
     * Adapters and views are set to null, but the inflated layout stays attached to this view. The
     * refreshReceiver is unregistered only if initViews registered it.
     */
    public final void releaseViews() {
        if (netDisconnectView != null) {            
            netDisconnectView = null;
        }
        if (headerView!=null){
        	headerView = null;        	
        }
        if (footerView!=null){
        	footerView = null;        	
        }
        if (footerLoadingView!=null){
        	footerLoadingView = null;        	
        }
        if (footerLoadFailText!=null){
        	footerLoadFailText = null;        	
        }
        
        if (timeLayout != null) {
            timeLayout = null;
        }

        if (timeText != null) {
            timeText = null;
        }

        if (rankGrid != null) {
            rankGrid = null;
        }

        if(settingsButton!=null){
            settingsButton = null;
        }
        
        if (searchLayout != null) {
            searchLayout = null;
        }

        if (resourceAdapter != null) {
            // The adapter's own receiver is released before the reference is dropped.
            resourceAdapter.unregisterReceiver();
            resourceAdapter = null;
        }

        if (praiseAdapter != null) {
            praiseAdapter = null;
        }
        
        // 释放消息通知bar空间
        if(modelAdaptionView != null){
        	modelAdaptionView = null;
        }
        if(closeImage != null){
        	closeImage = null;
        }
        if (listView != null) {
            listView = null;
        }
        
        if (loadingImage != null) {
            loadingImage = null;
        }
        
       
        if (receiverRegistered) {
            getContext().unregisterReceiver(refreshReceiver);
        }
        
   }


    /**
     * Used while loading and on network errors. rankGrid is touched only when the header exists.
     */
    private void hideContent() {
        listView.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        if (hasPraiseRank) {// 热门榜单
            rankGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Needs initViews to have set the view fields. When online, it shows the spinner and hides the
     * content. With the praise rank enabled, it starts by asking for 5 designers, with a callback
     * bound to this view. Without it, it goes straight to the resources. When offline, it shows
     * the disconnect view.
     */
    final void refreshData() {
        if (NetWorkManager.getInstance(getContext()).isNetworkConnected()) {

            netDisconnectView.setVisibility(View.GONE);
            loadingImage.setVisibility(View.VISIBLE);
            hideContent();

            if (hasPraiseRank) {// 请求资源和请求热门榜单
                DiyDataCallback rankCallback = new DiyDataCallback(this);

                DesignerManager.getInstance(DiyView.this.getContext()).loadDesigners(5, rankCallback);

            } else {// 只请求资源
                loadCachedOrFetch();
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * The adapter wraps the cached list, and the same list goes to the load callback when the
     * cache is empty. A non-empty cache marks the page as built and shows it at once, with the
     * date label taken from item 0. An empty cache asks for the first page at loadOffset, which is
     * 0 unless a next-page load has already moved it.
     */
    final void loadCachedOrFetch() {

        ArrayList<CommonResource> cachedResources = ScreenSaverManager.getInstance(getContext())
                .getCachedResources("-19");

        resourceAdapter = new LSAdapter(DiyView.this.getContext(), screenWidth, screenHeight,
                cachedResources, false);
        listView.setAdapter(resourceAdapter);
        if (cachedResources.size() > 0) {
            hasData = true;
            initializing = false;
            timeLayout.setVisibility(View.VISIBLE);
            updateTimeLabel(0);
            showContentView();
        } else {
            DiyLoadCallback recommendedCallback = new DiyLoadCallback(this, cachedResources);
            Log.d("DiyView", "一开始加载diy广场数据");
            ScreenSaverManager.getInstance(getContext()).loadDiySquare(recommendedCallback,
                    loadOffset, pageSize);
        }

    }

    /**
     * Hides the spinner and reveals the list, the time label and, if present, the rank grid.
     */
    final void showContentView() {
        loadingImage.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.VISIBLE);

        if (hasPraiseRank) {
            rankGrid.setVisibility(View.VISIBLE);
        }
    }

    final void showNetworkError() {
        netDisconnectView.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        hideContent();
    }

    /**
     * Does nothing if the adapter is null or if position is past the current cache size. Otherwise
     * the label shows that item's last operation time, passed through formatTime. For example,
     * position 0 shows the newest item's day.
     */
    public final void updateTimeLabel(int position) {
         ArrayList<CommonResource> cachedResources = ScreenSaverManager
         .getInstance(getContext()).getCachedResources("-19");

         if (resourceAdapter != null && position < cachedResources.size()) {
         CommonResource resource = (CommonResource)resourceAdapter.getItem(position);

         if (resource != null) {
             String timeText = formatTime(resource.getLastOperationTime());
             Log.d("devceshi", "显示的时间是-->"+timeText);
             this.timeText.setText(timeText);
             this.timeText.invalidate();
         }
         }
    }

    /**
     * Expects "yy-MM-dd HH:mm:ss", such as "15-03-08 14:20:00". Unparseable input gives an empty
     * label.
     */
    private String formatTime(String inputTime) {
    	Log.d("devceshi", "匹配的时间是--->"+inputTime);
        // "yy" reads two-digit years into the century window SimpleDateFormat picks around the
        // current date.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        java.util.Date d = null;// 时间
        Calendar c = null;
        try {
            d = sdf.parse(inputTime);
            c = Calendar.getInstance();
            c.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        java.util.Date now = new Date(System.currentTimeMillis());
        Calendar todayss = Calendar.getInstance();
        todayss.setTime(now);

        // Subtracting a day lets Calendar roll across month and year ends. On January 1, yesterday
        // is December 31 of the previous year, which is why the year is compared as well as the
        // day of the year.
        Calendar yestoday = Calendar.getInstance();
        yestoday.add(Calendar.DAY_OF_MONTH, -1);

        SimpleDateFormat sdfSS = new SimpleDateFormat("yy/MM/dd");

        String showTimeText = "";
        // Days are compared by local year and day of year, so the boundary falls at local
        // midnight. Anything older than yesterday is shown as
        // "yy/MM/dd", such as "15/03/08".
        if (c.get(Calendar.YEAR) == todayss.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == todayss.get(Calendar.DAY_OF_YEAR)) {
            showTimeText = "今天";
        } else if (c.get(Calendar.YEAR) == yestoday.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == yestoday.get(Calendar.DAY_OF_YEAR)) {
            showTimeText = "昨天";
        } else {
            showTimeText = sdfSS.format(d);
        }
        return showTimeText;
    }

    /**
     * Redraws both adapters if present. It then shows the notification bar with the "model"
     * notification's title and icon when one exists, and hides the bar otherwise. After
     * releaseViews, the null checks make this do nothing.
     */
    public final void refreshAll() {
    	if(resourceAdapter!=null){
    		resourceAdapter.notifyDataSetChanged();
    	}
        if (praiseAdapter != null) {
            praiseAdapter.notifyDataSetChanged();
        }
        NotifyEntry notify = NotifyManager.getInstance(getContext()).getNotification(
        		"model");
        if (notify != null) {
            if (modelAdaptionView != null) {
                modelAdaptionView.setVisibility(View.VISIBLE);
                TextView text = (TextView) modelAdaptionView.findViewById(R.id(getContext(),
                		"notify_text_message"));
                text.setText(notify.getTitle());
                ImageView image = (ImageView) modelAdaptionView.findViewById(R.id(getContext(),
                		"notify_image"));
                image.setImageResource(notify.getResource());
            }
        } else {
            if (modelAdaptionView != null) {
                modelAdaptionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers an ImagePreDrawStarter for the image on its view tree's pre-draw pass, so nothing
     * happens until the image is about to draw.
     */
    private void startRotate(ImageView image) {
        ViewTreeObserver treeObserver = image.getViewTreeObserver();
        treeObserver.addOnPreDrawListener(new ImagePreDrawStarter(this, image));
    }
}
