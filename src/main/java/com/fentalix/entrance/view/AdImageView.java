package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.fentalix.controler.tools.entry.ads.AdManager;
import com.fentalix.tool.R;

/**
 * Poster view on the "ad_image" layout. It follows ad changes and requests image 1 when built.
 */
public final class AdImageView extends AdView {
	private Context context;
	private View view;
	private BroadcastReceiver receiver;

	public AdImageView(Context hostContext) {
		this.context = hostContext;
		view = View.inflate(context, R.layout(context, "ad_image"), null);
		view.findViewById(R.id(context, "ad_app_poster"));
		view.findViewById(R.id(context, "ad_app_down"));
		
		IntentFilter filter = new IntentFilter(AdManager.ACTION_AD_CHANGED);
		// The receiver is kept so that release() can unregister it.
		receiver = new AdChangeReceiver(this);
		context.registerReceiver(receiver, filter);
		
		AdManager.getInstance(context).getImage(1);
	}

	@Override
	public final View getView() {
		return view;
	}

	@Override
	public final void release() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * The poster belongs to the ad it was made for: when the current ad changes, the ad screen is
	 * closed.
	 */
	static final class AdChangeReceiver extends BroadcastReceiver {
		private AdImageView view;

		AdChangeReceiver(AdImageView view) {
			this.view = view;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			context.sendBroadcast(new Intent("com.fentalix.entrance.da_activity.reflase"));
		}
	}
}
