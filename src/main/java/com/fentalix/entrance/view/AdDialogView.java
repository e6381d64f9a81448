/*
 * Shows the current ad's name, version, size and info in the dialog layout. These are filled from
 * AdManager when the view is built and rewritten by a receiver whenever AdManager broadcasts an ad
 * change. The host shows getView() and calls release() to stop those updates.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdManager;
import com.fentalix.tool.R;

public final class AdDialogView extends AdView {
	private Context context;
	private View view;
	private BroadcastReceiver receiver;

	private TextView appNameView;
	private TextView versionView;
	private TextView sizeView;
	private TextView infoView;
	
	public AdDialogView(Context hostContext) {
		this.context = hostContext;
		view = View.inflate(context, R.layout(context, "ad_dialog"), null);
		
		view.findViewById(R.id(context, "ad_app_icon"));
		appNameView = (TextView) view.findViewById(R.id(context, "ad_app_name"));
		versionView = (TextView) view.findViewById(R.id(context, "ad_app_version"));
		sizeView = (TextView) view.findViewById(R.id(context, "ad_app_size"));
		infoView = (TextView) view.findViewById(R.id(context, "ad_app_info"));
		
		view.findViewById(R.id(context, "ad_app_down"));
		
		// Only ad changes are listened for; nothing else updates the texts after construction.
		IntentFilter filter = new IntentFilter(AdManager.ACTION_AD_CHANGED);
		// The receiver is kept so that release() can unregister it.
		receiver = new AdChangeReceiver(this);
		context.registerReceiver(receiver, filter);
		
		// AdManager must already hold ad data when this view is built.
		AdData ad = AdManager.getInstance(context).getAdData();
		appNameView.setText(ad.getName());
		versionView.setText(ad.getVersion());
		sizeView.setText(ad.getSize());
		infoView.setText(ad.getInfo());
		
		AdManager.getInstance(context).getImage(0);
	}

	@Override
	public final View getView() {
		return view;
	}

	@Override
	public final void release() {
		// Clearing the field after unregistering makes a second release() do nothing instead of
		// throwing.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * Shows the texts of the new ad when the current ad changes.
	 */
	static final class AdChangeReceiver extends BroadcastReceiver {
		private AdDialogView view;

		AdChangeReceiver(AdDialogView view) {
			this.view = view;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			AdData ad = AdManager.getInstance(context).getAdData();
			// A broadcast that arrives while AdManager has no ad keeps the old texts.
			if (ad == null) {
				return;
			}
			// Views are looked up again through the root on each change rather than kept in
			// fields, and each cast expects the layout to hold a TextView for that id.
			View root = view.getView();
			((TextView) root.findViewById(R.id(context, "ad_app_name"))).setText(ad.getName());
			((TextView) root.findViewById(R.id(context, "ad_app_version"))).setText(ad.getVersion());
			((TextView) root.findViewById(R.id(context, "ad_app_size"))).setText(ad.getSize());
			((TextView) root.findViewById(R.id(context, "ad_app_info"))).setText(ad.getInfo());
		}
	}
}
