/*
 * Builds the ad screen from the ad that AdManager currently holds. The constructor inflates the
 * layout and fills the text views at once. It then starts an image cache whose main-thread handler
 * drops each bitmap into its view as it arrives. It also takes the first entry of list "33" as the
 * view's entry, or asks EntryManager to load that list. One registered receiver keeps the stored
 * image values and the entry current afterwards; the host shows getView() and calls release() once
 * when done.
 */
package com.fentalix.entrance.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.tools.AdImageCache;
import com.fentalix.tool.R;

import java.util.ArrayList;

/**
 * Same layout as AdActivityView, but the ad comes from AdManager's current ad, and the image
 * values are kept in adValue fields.
 */
public final class AdActivityPlainView extends AdView {
	
	Context context;
	private View view;
	
	ImageView appIcon;
	private TextView appNameView;
	private TextView appTitleView;
	private TextView versionView;
	private TextView sizeView;
	private TextView infoView;
	
	String adValue0;
	
	String adValue1;
	String adValue2;
	String adValue3;
	
	ImageView image01View;
	ImageView image02View;
	private ImageView moreButton;
	private BroadcastReceiver receiver;
	
	Entry entry;
	AdImageCache adController;
	
	/**
	 * The host context is cast to Activity to read the launching intent, so passing any other kind
	 * of Context throws ClassCastException here.
	 */
	public AdActivityPlainView(Context hostContext) {
		this.context = hostContext;
		
		int adLayoutId = R.layout(context, "ad_activity");
		view = View.inflate(context, adLayoutId, null);
		
		appIcon = (ImageView) view.findViewById(R.id(context, "ad_app_icon"));
		appNameView = (TextView) view.findViewById(R.id(context, "ad_app_name"));
		appTitleView = (TextView) view.findViewById(R.id(context, "ad_app_title"));
		versionView = (TextView) view.findViewById(R.id(context, "ad_app_version"));
		sizeView = (TextView) view.findViewById(R.id(context, "ad_app_size"));
		infoView = (TextView) view.findViewById(R.id(context, "ad_app_info"));
		
		image01View = (ImageView) view.findViewById(R.id(context, "ad_app_image01"));
		image02View = (ImageView) view.findViewById(R.id(context, "ad_app_image02"));
		moreButton = (ImageView) view.findViewById(R.id(context, "ad_dialog_more"));
		
		String where = ((Activity)context).getIntent().getStringExtra("where");
		// Only the exact extra "app_recommend" hides the more button; a missing or different extra
		// leaves it visible.
		if (where != null && where.equals("app_recommend")) {
			moreButton.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.VISIBLE);
		}
		
		moreButton.setOnClickListener(new AdActivityPlainMoreClickListener(this));
		
		view.findViewById(R.id(context, "ad_app_down"));
		int adAppLayoutId = R.id(context, "ad_app_layout");
		LinearLayout moreLayout = (LinearLayout) view.findViewById(adAppLayoutId);
		
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		// The ad app area is made full width and two fifths of the screen height: for a
		// 1920-pixel-high screen, (1920 << 1) / 5 = 3840 / 5 = 768 pixels.
		moreLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (height << 1) / 5));
		
		IntentFilter filter = new IntentFilter(AdManager.ACTION_AD_CHANGED);
		filter.addAction(EntryManager.ACTION_ENTRY_LOADED);
		receiver = new AdChangeReceiver(this);
		// The receiver holds a reference to this view and stays registered until release()
		// unregisters it.
		context.registerReceiver(receiver, filter);
		
		// AdManager must already hold ad data, since its fields are read at once.
		AdData ad = AdManager.getInstance(context).getAdData();
		appNameView.setText(ad.getName());
		versionView.setText(ad.getVersion());
		sizeView.setText(ad.getSize());
		String adInfo = ad.getTitle();
		// Both a null and an empty title fall back to a fixed title, so the title view is never
		// left blank.
		if (adInfo == null || adInfo.equals("")) {
			adInfo = "小编推荐";
		}
		appTitleView.setText(adInfo);
		infoView.setText(ad.getInfo());
		
		// AdChangeReceiver fills these same four fields with the same four calls when the ad
		// changes.
		adValue0 = AdManager.getInstance(context).getMainImage();
		adValue1 = AdManager.getInstance(context).getImage(0);
		adValue2 = AdManager.getInstance(context).getImage(2);
		adValue3 = AdManager.getInstance(context).getImage(3);
		// The icon (0) and the two pictures (2, 3) load as on the details page, each shown as it comes.
		adController = new AdImageCache(ad, new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A null bitmap leaves the view as it is.
				Bitmap bitmap = adController.getAdBitmap(AdActivityPlainView.this.context, msg.what);
				if (bitmap != null) {
					(msg.what == 0 ? appIcon : msg.what == 2 ? image01View : image02View).setImageBitmap(bitmap);
				}
			}
		});
		adController.prefetchAll(context);
        
		// A null list requests a lazy load, and the receiver sets entry when that load is
		// broadcast; a loaded but empty list leaves entry null and requests no load.
		ArrayList entries = EntryManager.getInstance(context).getEntries("33", -1);
		if (entries != null) {
			if (entries.size() > 0) {
				entry = (Entry) entries.get(0);
			}
		} else {
			EntryManager.getInstance(context).loadLazyEntry("33");
		}
	}

	@Override
	public final View getView() {
		return view;
	}

	@Override
	public final void release() {
		recycleImage(appIcon);
		recycleImage(image01View);
		recycleImage(image02View);
		// Call release() only once: there is no guard here, and Android throws
		// IllegalArgumentException when unregistering a receiver that is not registered.
		context.unregisterReceiver(receiver);
	}

	/**
	 * Frees a BitmapDrawable's bitmap, then clears the view so it does not draw the recycled
	 * bitmap; other drawable types skip the recycle through the caught ClassCastException but are
	 * still cleared, and a view with no drawable is left alone.
	 */
	private void recycleImage(ImageView imageView) {
		Drawable bitmap = imageView.getDrawable();
		if (bitmap != null) {
			try{
				Bitmap bm = ((BitmapDrawable)bitmap).getBitmap();
				if (bm != null) {
					bm.recycle();
				}
			} catch (ClassCastException e) {}
			imageView.setImageBitmap(null);
		}
	}

	/**
	 * Keeps the view's images up to date with the current ad, and takes the first entry of list 33
	 * as its "more" entry once that list has loaded.
	 */
	static final class AdChangeReceiver extends BroadcastReceiver {
		private AdActivityPlainView view;

		AdChangeReceiver(AdActivityPlainView view) {
			this.view = view;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// An ad change refreshes only the stored image values; the text and images already
			// shown are not redrawn.
			if (AdManager.ACTION_AD_CHANGED.equals(intent.getAction())) {
				AdManager manager = AdManager.getInstance(context);
				view.adValue0 = manager.getMainImage();
				view.adValue1 = manager.getImage(0);
				view.adValue2 = manager.getImage(2);
				view.adValue3 = manager.getImage(3);
			} else if ("33".equals(intent.getStringExtra("uri"))) {
				ArrayList entries = EntryManager.getInstance(context).getEntries("33", -1);
				if (entries != null && entries.size() > 0) {
					view.entry = (Entry) entries.get(0);
				}
			}
		}
	}
}
