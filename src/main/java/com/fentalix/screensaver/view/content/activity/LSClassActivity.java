/*
 * Shows one category of screensaver resources as a three-per-row list, headed by a banner and,
 * when the category matches a loaded group, a horizontal icon grid. The category id is read from
 * the "comResourceType" extra until a "screen_resource_type_change" broadcast replaces it; that
 * broadcast rebuilds the adapter, banner and footer for the new id. Resource data is always read
 * from ScreenSaverManager's cache for the current type, so every refresh path shows whatever that
 * cache holds. The listeners built in the constructor are handed out by getFirstPageCallback and
 * getNextPageCallback, and the static onFirstPageLoaded and onNextPageLoaded update the views once
 * pages arrive.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.imagecache.ImageLoader;
import com.fentalix.entrance.view.freedom.BannerEntranceView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.adapter.HomeIconAdapter;
import com.fentalix.screensaver.view.content.adapter.LSAdapter;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;
import com.fentalix.screensaver.view.content.push.PushClassMap;
import com.fentalix.tool.R;
import com.fentalix.view.tools.view.GridListener;
import com.fentalix.view.tools.view.HeaderScrollHelper;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;

import java.util.List;

public class LSClassActivity extends LSBaseTypeActivity
{
    private RelativeLayout frameLayout;
    HorizontalDoubleGridView iconGrid;
    HeaderScrollHelper gridBinder;
    /**
     * Group list fetched under id "0"; it decides whether the icon grid is shown, and when it is
     * empty reload, onResume and onFirstPageLoaded request it again.
     */
    List groups;
    private LinearLayout bannerContainer;
    private ImageView searchImage;
    private ImageView backImage;
    ImageView topImage;
    /**
     * Current category id: null until getResourceType reads the intent extra, later replaced by
     * each type-change broadcast carrying a different id.
     */
    private String resourceType;
    /**
     * Title from the latest type-change broadcast; while it is null, reload falls back to the
     * intent's "comResourceName" extra.
     */
    private String resourceName;
    private BannerEntranceView bannerView;
    private HomeIconAdapter iconAdapter;
    private GridListener gridListener;
    private DownloadListener resourceLoadListener;
    private DownloadListener groupLoadListener;

	/**
	 * Listeners are built here, before onCreate runs, so gridBinder already exists when onCreate
	 * attaches it and the load listeners exist before any query is issued.
	 */
	public LSClassActivity()
    {
        bannerContainer = null;
        gridBinder = new LSClassScrollListener(this, this);
        gridListener = new LSClassItemClickListener(this);
        resourceLoadListener = new LSClassResourceCallback(this);
        groupLoadListener = new LSClassDownloadCallback(this);
    }

    /**
     * Chooses between two layouts: with no groups the list is hidden while footer and progress
     * show and the groups are requested again; otherwise the list shows and progress hides. Then
     * the adapter is either notified or, on first use, built from the cache for the current type
     * and set on the list.
     */
    static void onFirstPageLoaded(LSClassActivity activity)
    {
        if(activity.groups.size() == 0)
        {
            activity.loadingView.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.loadFailView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
            activity.footerView.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.VISIBLE);
            // The returned list is not kept here.
            ScreenSaverManager.getInstance(activity).getResourceList("0");
        } else
        {
            activity.loadingView.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.loadFailView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.footerView.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.GONE);
        }
        // Rows hold three items, so 9 or fewer items fit in at most three rows and no "more"
        // footer is shown: 9 items hides it, 10 keeps it.
        if(activity.getResourceList().size() <= 9)
            activity.footerView.setVisibility(View.GONE);
        activity.isRequesting = false;
        if(activity.resourceAdapter != null)
            activity.resourceAdapter.notifyDataSetChanged();
        else
        {
            activity.resourceAdapter = new LSAdapter(activity, activity.screenWidth, activity.screenHeight,
                    ScreenSaverManager.getInstance(activity).getCachedResources(activity.getResourceType()), false);
            activity.listView.setAdapter(activity.resourceAdapter);
        }
        // The list is re-enabled and isLoading cleared only after the adapter has the new data.
        activity.listView.setEnabled(true);
        activity.isLoading = false;
    }

    /**
     * Unlike onFirstPageLoaded, this does not touch the adapter directly; it hands the refresh to
     * a delayed message.
     */
    static void onNextPageLoaded(LSClassActivity activity)
    {
        if(activity.getResourceList().size() <= 9)
            activity.footerView.setVisibility(View.GONE);
        activity.isRequesting = false;
        // message 1 is handled by the base activity's handler one second later
        Message message = activity.messageHandler.obtainMessage();
        message.what = 1;
        activity.messageHandler.sendMessageDelayed(message, 1000L);
        activity.isLoading = false;
    }
	
	/**
	 * Builds the container and banner only when they are null, so after a type change
	 * handleBroadcast must null bannerView first to get a banner for the new category. The banner
	 * loads this category's class items from PushClassMap, or uses its no-argument load when there
	 * are none.
	 */
	private void setupBanner()
    {
        if(bannerContainer == null)
            bannerContainer = (LinearLayout)LayoutInflater.from(this).inflate(R.layout(this, "layout_entranceview"), null);
        if(bannerView == null)
            bannerView = new BannerEntranceView(this, "1069", "translate");
        // Added before reading the layout params so that, if the banner has none yet, the
        // container's default LinearLayout params exist to be cast and given 5 dp margins on every
        // side.
        bannerContainer.addView(bannerView);
        android.widget.LinearLayout.LayoutParams bannerParams = (android.widget.LinearLayout.LayoutParams)bannerView.getLayoutParams();
        bannerParams.topMargin = ScreenResourceManager.dpToPx(this, 5F);
        bannerParams.bottomMargin = ScreenResourceManager.dpToPx(this, 5F);
        bannerParams.leftMargin = ScreenResourceManager.dpToPx(this, 5F);
        bannerParams.rightMargin = ScreenResourceManager.dpToPx(this, 5F);
        bannerView.setLayoutParams(bannerParams);
        List classConfigs = PushClassMap.getInstance(this).getClassItems(getResourceType());
        if(classConfigs == null || classConfigs.size() == 0)
            bannerView.load();
        else
            bannerView.load((String[])classConfigs.toArray(new String[classConfigs.size()]));
    }

    @Override
    protected final void handleBroadcast(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Handles the two actions added in registerActions; any other action falls through without
        // effect.
        if("screen_group_loaded".equals(action))
        {
            if(iconAdapter != null)
                iconAdapter.notifyDataSetChanged();
            // Resources already cached go straight to showProgress; an empty cache calls
            // showContent and starts loadResources.
            if(getResourceList().size() != 0)
                showProgress();
            else
            {
                showContent();
                loadResources();
            }
            return;
        }
        if("screen_resource_type_change".equals(action))
        {
            // Assumes the broadcast carries extras with "key_id" and "key_name".
            String id = intent.getExtras().getString("key_id");
            resourceName = intent.getExtras().getString("key_name");
            // A broadcast for the category already shown changes nothing, so repeats do not reset
            // the list.
            if(!getResourceType().equals(id))
            {
                resourceType = id;
                // Marks the new category as unloaded, which onItemClick passes on as
                // "need_load_resource".
                resourceLoaded = false;
                DataCollector.getInstance(this).recordEvent(getString(R.string(this, "module_content")), getString(R.string(this, "event_enter_classification")), resourceType);
                ((TextView)findViewById(R.id(context, "class_text_title"))).setText(resourceName);
                // Both removals are wrapped so a failure in either does not stop the rebuild.
                try
                {
                    listView.removeFooterView(footerView);
                }
                catch(Exception e) { }
                try
                {
                    listView.removeAllViews();
                }
                catch(Exception e) { }
                List bannerList = getResourceList();
                topImage.setVisibility(View.GONE);
                resourceAdapter = new LSAdapter(context, screenWidth, screenHeight, bannerList, false);
                // Only an empty cache for the new category triggers a query, with
                // resourceLoadListener receiving the result.
                if(bannerList != null && bannerList.size() == 0)
                    ScreenSaverManager.getInstance(context).queryResourcesInCategory(getResourceType(), 1, 36, null, resourceLoadListener);
                gridBinder.bindListeners();
                // The old banner is released and its container emptied before setupBanner, which
                // would otherwise reuse the same banner view.
                if(bannerContainer != null && bannerView != null)
                {
                    bannerView.release();
                    bannerContainer.removeAllViews();
                    bannerView = null;
                }
                setupBanner();
                // The footer is re-added hidden and shown only when more than 9 items, over three
                // rows, are cached.
                footerView.setVisibility(View.GONE);
                listView.addFooterView(footerView);
                listView.setAdapter(resourceAdapter);
                showProgress();
                if(bannerList != null && bannerList.size() > 9)
                    footerView.setVisibility(View.VISIBLE);
                // Both flags are cleared so paging for the new category can start fresh.
                isLoading = false;
                isRequesting = false;
                iconGrid.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected final void registerActions(IntentFilter intentFilter)
    {
        intentFilter.addAction("screen_resource_type_change");
        intentFilter.addAction("screen_group_loaded");
    }

    @Override
    protected final void reload()
    {
        TextView titleView = (TextView)findViewById(R.id(this, "class_text_title"));
        // Before any type-change broadcast, resourceName is null and the title comes from the
        // intent.
        if(resourceName != null)
            titleView.setText(resourceName);
        else
            titleView.setText(getIntent().getExtras().getString("comResourceName"));
        List bannerList = getResourceList();
        if(resourceAdapter == null)
            resourceAdapter = new LSAdapter(this, screenWidth, screenHeight, bannerList, false);
        // Empty groups are requested again; otherwise the icon grid, if created, is made visible.
        if(groups != null && groups.size() == 0)
            ScreenSaverManager.getInstance(this).getResourceList("0");
        else
        if(iconGrid != null)
            iconGrid.setVisibility(View.VISIBLE);
        // An empty cache starts a query and calls showContent; cached data calls showProgress.
        if(bannerList != null && bannerList.size() == 0)
        {
            ScreenSaverManager.getInstance(this).queryResourcesInCategory(getResourceType(), 1, 36, null, resourceLoadListener);
            showContent();
        } else
        {
            showProgress();
        }
    }

    @Override
    protected final String getResourceType()
    {
        // Lazily reads the intent extra once; afterwards the field is returned, including any id
        // set by a type change.
        if(resourceType == null)
            resourceType = getIntent().getStringExtra("comResourceType");
        return resourceType;
    }

    @Override
    protected final List getResourceList()
    {
        // Every caller reads the manager's cache afresh, so the list follows the current type with
        // no local copy.
        return ScreenSaverManager.getInstance(this).getCachedResources(getResourceType());
    }

    @Override
    protected final DownloadListener getFirstPageCallback()
    {
        return resourceLoadListener;
    }

    @Override
    protected final DownloadListener getNextPageCallback()
    {
        return groupLoadListener;
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if(view == backImage)
        {
            finish();
            return;
        }
        if(view == searchImage)
        {
            startActivity(new Intent(this, SearchResourceActivity.class));
            resourceAdapter.notifyDataSetChanged();
            return;
        }
        if(view == topImage)
        {
            // Estimates how far the list has scrolled: header height plus the rows and dividers
            // above the first visible one, adjusted by that row's top. Example: header 200,
            // divider 2, first visible position 5, top -30, row height 100 gives (200 + 2*4) + 30
            // + 100*4 = 638, so it scrolls by -1914 px over 300 ms. A runnable then finishes the
            // move after 280 ms.
            View topView = listView.getChildAt(0);
            int firstViewHeight = topView.getHeight();
            int firstViewTop = topView.getTop();
            int headerHeight = iconGrid.getHeight();
            int topItemIndex = listView.getFirstVisiblePosition();
            int distance = (headerHeight + listView.getDividerHeight() * (topItemIndex - 1)) - firstViewTop + firstViewHeight * (topItemIndex - 1);
            listView.smoothScrollBy(-distance * 3, 300);
            (new Handler()).postDelayed(new LSClassScrollToTopRunnable(this, topView), 280L);
            topImage.setVisibility(View.GONE);
            return;
        } else
        {
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DataCollector.getInstance(this).recordEvent(getString(R.string(this, "module_content")), getString(R.string(this, "event_enter_classification")), getResourceType());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        backImage = (ImageView)findViewById(R.id(this, "class_image_back"));
        backImage.setOnClickListener(this);
        searchImage = (ImageView)findViewById(R.id(this, "class_image_search"));
        searchImage.setOnClickListener(this);
        topImage = (ImageView)findViewById(R.id(this, "class_image_top"));
        topImage.setOnClickListener(this);
        iconGrid = (HorizontalDoubleGridView)findViewById(R.id(this, "class_grid_icons"));
        frameLayout = (RelativeLayout)findViewById(R.id(this, "class_frame"));
        setupBanner();
        // Kept in groups so later code can check its size and the icon adapter can show it.
        groups = ScreenSaverManager.getInstance(this).getResourceList("0");
        // Four icons across with three gaps: a 1080 px screen with 20 px spacing gives (1080 - 60)
        // / 4 = 255 px squares.
        int imageSize = (screenWidth - iconGrid.getHorSpacing() * 3) / 4;
        boolean hasIconGroup = false;
        // Looks for a group whose type id equals this category; the first match ends the search.
        for(int i = 0; i < groups.size(); i++)
        {
            if(!getResourceType().equals(((ScreenGroup)groups.get(i)).getTypeId()))
                continue;
            hasIconGroup = true;
            break;
        }

        // With a match, the banner and icon grid become list headers; without one, the banner sits
        // directly in the frame layout above the list.
        if(hasIconGroup)
        {
            iconAdapter = new HomeIconAdapter(this, imageSize, imageSize, groups);
            iconGrid.layoutGrid(iconAdapter, imageSize, imageSize, 1);
            gridBinder.attachWithHeader(bannerContainer, iconGrid, listView, true);
        } else
        {
            bannerContainer.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            frameLayout.addView(bannerContainer);
            gridBinder.attach(bannerContainer, listView, false);
        }
        gridBinder.bindListeners();
        // Footer is added before setAdapter, which older Android versions require for footer
        // views.
        listView.addFooterView(footerView);
        listView.setAdapter(resourceAdapter);
        if(getResourceList().size() <= 9)
            footerView.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        iconGrid.setListener(gridListener);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ImageLoader.getInstance(this).release(this);
        if(bannerContainer != null && bannerView != null)
            bannerView.release();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Maps a tapped row back to a resource: header rows are subtracted, and the touch x picks
        // the column (left third 0, middle 1, right 2). Example: width 1080, touchX 500, position
        // 4 with one header gives row 3, column 1, index 3*3+1 = 10.
        int realIndex = position - listView.getHeaderViewsCount();
        Bundle bundle = new Bundle();
        int colIndex = touchX >= screenWidth / 3 ? touchX <= (screenWidth / 3 << 1) ? 1 : 2 : 0;
        // Skips taps on empty cells past the end of a last row that is not full.
        if(realIndex * 3 + colIndex < getResourceList().size())
        {
            bundle.putString("comResourcePosition", ((CommonResource)resourceAdapter.getItem(realIndex * 3 + colIndex)).getResourceId());
            bundle.putString("comResourceType", getResourceType());
            bundle.putBoolean("need_load_resource", !resourceLoaded);
            Intent intent = new Intent(this, DetailBroadCast.class);
            intent.putExtras(bundle);
            // For types "-4" and "-3" the parent activity starts the detail screen; other types
            // start it from here.
            if(getResourceType().equals("-4") || getResourceType().equals("-3"))
                getParent().startActivity(intent);
            else
                startActivity(intent);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each resume re-requests the groups while none have arrived.
        if(groups.size() == 0)
        {
            showContent();
            ScreenSaverManager.getInstance(this).getResourceList("0");
        }
    }
}
