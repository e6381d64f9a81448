package com.lf.mm.control;

import aga.fdf.grd.AdManager;

import android.content.Context;
import android.util.Log;

import com.fentalix.tool.R;

/**
 * Starts the offer-wall SDKs behind the money tasks when the app opens.
 */
public final class AdSdk {

	private Context context;

	public AdSdk(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * downloadTips and installTips choose whether the offer wall shows its download and install
	 * notices in the notification bar.
	 */
	public final void init(boolean downloadTips, boolean installTips, String version) {
		Log.i("AdSdk", "init " + version);
		AdManager.getInstance(context).init(context.getString(R.string(context, "ssmm_ad_key_ym_id")),
				context.getString(R.string(context, "ssmm_ad_key_ym_key")));
		AdManager.setIsDownloadTipsDisplayOnNotification(downloadTips);
		AdManager.setIsInstallationSuccessTipsDisplayOnNotification(installTips);
		TaskControlManager.getInstance(context).initWalls(context);
	}
}
