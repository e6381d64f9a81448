/*
 * Shows the pending audit resources that AuditManager caches and pages through them 36 items per
 * request. reload asks for page 1 when the cache is empty and otherwise rebuilds the list from the
 * cache. Reaching the last row while scrolling calls loadResources, which works out the next page
 * number from the cached count. onPageLoaded and refreshList clear isRequesting and isLoading,
 * update the adapter and re-enable the list. The list, footer, adapter, handler and flags are
 * inherited from LSBaseTypeActivity.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fentalix.audit.AuditManager;
import com.fentalix.screensaver.controler.content.json.ResultCallback;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.adapter.LSAdapter;
import com.fentalix.tool.R;

import java.util.List;

public class CheckResource extends LSBaseTypeActivity implements View.OnTouchListener, AbsListView.OnScrollListener
{
	/**
	 * These callbacks are built once in the constructor and reused for every request. This one is
	 * passed to loadPending for page 1 and the next field for each later page.
	 */
	private ResultCallback firstPageCallback; 
	private ResultCallback nextPageCallback; 
	
	public CheckResource()
	{
		firstPageCallback = new ResourceCheckCallback(this);
		nextPageCallback = new CheckResourceCallback(this);
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		TextView textView = (TextView)findViewById(R.id(this, "class_text_title"));
		textView.setText("待审核作品");
		findViewById(R.id(this, "class_image_back")).setOnClickListener(new CheckResourceCloseListener(this));
		
		findViewById(R.id(this, "class_text_title")).setOnClickListener(new CheckResourceFinishListener(this));
		findViewById(R.id(this, "class_image_search")).setOnClickListener(new CheckResourceSearchListener(this));
		findViewById(R.id(this, "class_grid_icons")).setVisibility(View.GONE);
		
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		listView.addFooterView(footerView);
		listView.setAdapter(resourceAdapter);
		// With fewer than 6 cached items the footer starts hidden. After later loads the footer is
		// hidden at 9 or fewer.
		if (AuditManager.getInstance(this).getPendingResources().size() < 6)
		{
			footerView.setVisibility(View.GONE);
		}
		
		listView.setOnTouchListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
	}
	
	@Override
	protected final String getResourceType()
	{
		return "checkResource";
	}

	@Override
	protected final void registerActions(IntentFilter intentFilter)
	{

	}

	@Override
	protected final void handleBroadcast(Context context, Intent intent)
	{
		
	}

	@Override
	protected final List getResourceList()
	{
		return AuditManager.getInstance(this).getPendingResources();
	}

	@Override
	protected final void reload()
	{
		// An empty cache starts a request for page 1 of 36 items. Otherwise the cached items are
		// shown at once.
		if (AuditManager.getInstance(this).getPendingResources().size() == 0)
		{
			AuditManager.getInstance(this).loadPending(1, 36 , firstPageCallback);
			showContent();
		}
		else
		{
			refreshList();
			progressView.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected final DownloadListener getFirstPageCallback() {
		// No DownloadListener is supplied here. Paging goes through loadPending with the
		// ResultCallback fields.
		return null;
	}

	@Override
	protected final DownloadListener getNextPageCallback() {
		return null;
	}
	
	// Updates the list after a page arrived and schedules a delayed refresh message
	static void onPageLoaded(CheckResource resource)
	{
		if (AuditManager.getInstance(resource).getPendingResources().size() <= 9)
		{
			resource.footerView.setVisibility(View.GONE);
		}
		
		resource.isRequesting = false;
		if (resource.resourceAdapter != null)
		{
			resource.resourceAdapter.notifyDataSetChanged();
		}
		// Sends message what=1 to the inherited messageHandler after 1000 ms. onScrollStateChanged
		// sends the same message at once when scrolling stops.
		Message message = resource.messageHandler.obtainMessage();
		message.what = 1;
		resource.messageHandler.sendMessageDelayed(message, 1000L);
		resource.listView.setEnabled(true);
		resource.isLoading = false;
	}
	
	final void refreshList()
	{
		showProgress();
		if (AuditManager.getInstance(this).getPendingResources().size() <= 9)
		{
			footerView.setVisibility(View.GONE);
		}
		
		isRequesting = false;
		if (resourceAdapter != null)
		{
			resourceAdapter.notifyDataSetChanged();
		}
		else
		{
			// The adapter is created on the first refresh. Its last argument is true when 9 or
			// fewer items are cached.
			resourceAdapter = new LSAdapter(this, screenWidth, screenHeight, AuditManager.getInstance(this).getPendingResources(), AuditManager.getInstance(this).getPendingResources().size() <= 9);
			listView.setAdapter(resourceAdapter);
		}
		listView.setEnabled(true);
		isLoading = false;
	};
	
	@Override
	protected final void loadResources()
	{
		// getResourceType always returns "checkResource", so only resourceLoaded gates the
		// request. Setting isLoading stops scroll events from starting a second request.
		if (!resourceLoaded && getResourceType().equals("checkResource"))
		{
			isLoading = true;
			if (AuditManager.getInstance(this).getPendingResources().size() != 0) //如果有数据发起下页请求
			{
				// Next page = (count - 1) / 36 + 2. For example, 36 cached items give 35 / 36 + 2
				// = 2, and 37 give 36 / 36 + 2 = 3.
				AuditManager.getInstance(this).loadPending( (AuditManager.getInstance(this).getPendingResources().size() - 1 ) / 36 + 2, 36, nextPageCallback);
			}
			else
			{
				AuditManager.getInstance(this).loadPending(1, 36, firstPageCallback);
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Stores the touch x for the base class and returns false, so the list still handles the
		// touch.
		touchX = (int)event.getX();
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Scroll changes are ignored while the progress view is visible.
		if (progressView.getVisibility() == View.VISIBLE)
		{
			return;
		}
		// getCount includes the footer row, so this matches when the footer row becomes visible.
		if ((view.getLastVisiblePosition() == (view.getCount() - 1)) && !isLoading)
		{
			loadResources();
		}
		else
		{
			if (scrollState == SCROLL_STATE_IDLE)
			{	
				Message message = messageHandler.obtainMessage();
				message.what = 1;
				messageHandler.sendMessage(message);
			}
		}
		
	}

}
