package com.fentalix.entrance.view;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import com.fentalix.controler.tools.entry.ads.AdManager2;
import com.fentalix.tool.R;

/**
 * Poster view on the "ad_image" layout. It follows ad changes and requests image 1 when built.
 */
public final class AdImageView extends AdView {
	private Context context;
	private View view;

	public AdImageView(Context context2) {
		this.context = context2;
		view = View.inflate(context, R.layout(context, "ad_image"), null);
		view.findViewById(R.id(context, "ad_app_poster"));
		view.findViewById(R.id(context, "ad_app_down"));
		
		IntentFilter filter = new IntentFilter(AdManager2.ACTION_AD_CHANGED);
		// No reference to this receiver is kept, and release() unregisters nothing.
		context.registerReceiver(new EntranceDaImageView$1(this), filter);
		
		AdManager2.getInstance(context).getImage(1);
	}

	@Override
	public final View getView() {
		return view;
	}

	@Override
	public final void release() {
	}
}
