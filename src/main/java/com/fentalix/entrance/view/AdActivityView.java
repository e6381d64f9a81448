/*
 * Builds the same ad screen as AdActivityPlainView, but from an AdData the caller passes in. It
 * hands image loading to an AdImageCache that reports to an AdActivityHandler on the main looper.
 * The texts are set once in the constructor and are not refreshed later, since the only receiver
 * listens for entry loads. The entry field holds the first entry of list "33", taken at once or
 * after the lazy load completes. The host shows getView() and calls release() once to recycle
 * images and unregister.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.tools.AdImageCache;
import com.fentalix.tool.R;

import java.util.ArrayList;

public final class AdActivityView extends AdView {
	Context context;
 	private View view;
    private Handler handler;

	ImageView appIcon;
	private TextView appNameView;
	private TextView appTitleView;
	private TextView versionView;
	private TextView sizeView;
	private TextView infoView;
	
	ImageView image01View;
	ImageView image02View;
	private ImageView moreButton;
	private BroadcastReceiver receiver;
	
	Entry entry;
	AdImageCache adController;
	
	/**
	 * The ad must be non-null and the context must be an Activity, because the constructor reads
	 * both right away.
	 */
	public AdActivityView(Context hostContext, AdData ad) {
		this.context = hostContext;
		// The handler is bound to the main looper, so the messages it gets from the image cache
		// are handled on the UI thread.
		this.handler = new AdActivityHandler(this, context.getMainLooper());
		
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
		if (where != null && where.equals("app_recommend")) {
			moreButton.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.VISIBLE);
		}
		
		moreButton.setOnClickListener(new AdActivityMoreClickListener(this));
		
		int adAppLayoutId = R.id(context, "ad_app_layout");
		LinearLayout moreLayout = (LinearLayout) view.findViewById(adAppLayoutId);
		
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		// Height is two fifths of the screen: a 1280-pixel-high screen gives (1280 << 1) / 5 = 512
		// pixels.
		moreLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (height << 1) / 5));
		
		IntentFilter filter = new IntentFilter(EntryManager.ACTION_ENTRY_LOADED);
		receiver = new MoreEntryReceiver(this);
		context.registerReceiver(receiver, filter);
		
		appNameView.setText(ad.getName());
		versionView.setText(ad.getVersion());
		sizeView.setText(ad.getSize());
		String adInfo = ad.getTitle();
		// A null or empty title is replaced by a fixed fallback title.
		if (adInfo == null || adInfo.equals("")) {
			adInfo = "小编推荐";
		}
		appTitleView.setText(adInfo);
		infoView.setText(ad.getInfo());
		ad.getId();
		
		adController = new AdImageCache(ad, handler);
		adController.prefetchAll(context);

		ArrayList entries = EntryManager.getInstance(context).getEntries("33", -1);
		// Null means list "33" is not loaded yet, so a lazy load is requested and
		// MoreEntryReceiver sets entry when it completes; an empty loaded list leaves entry null.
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
		// Call only once; unregistering has no guard here, and Android throws
		// IllegalArgumentException for a receiver that is no longer registered.
		context.unregisterReceiver(receiver);
	}

	/**
	 * Recycles the bitmap behind a BitmapDrawable and then clears the view so it does not draw the
	 * recycled bitmap; other drawable types are only cleared.
	 */
	private void recycleImage(ImageView imageView) {
		Drawable bitmap = imageView.getDrawable();
		if (bitmap != null) {
			try {
				Bitmap bm = ((BitmapDrawable)bitmap).getBitmap();
				if (bm != null) {
					bm.recycle();
				}
			} catch (ClassCastException e) {
			}
			imageView.setImageBitmap(null);
		}
	}

	/**
	 * When list 33 has loaded, its first entry becomes the view's "more" entry.
	 */
	static final class MoreEntryReceiver extends BroadcastReceiver {
		private AdActivityView view;

		MoreEntryReceiver(AdActivityView view) {
			this.view = view;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// The "uri" extra picks out loads of list "33"; calling equals on the literal makes a
			// missing extra fail the check instead of throwing.
			if ("33".equals(intent.getStringExtra("uri"))) {
				ArrayList entries = EntryManager.getInstance(context).getEntries("33", -1);
				if (entries != null && entries.size() > 0) {
					view.entry = (Entry) entries.get(0);
				}
			}
		}
	}
}
