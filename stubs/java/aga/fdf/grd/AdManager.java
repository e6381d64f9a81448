// Stand-in for the "UMi" offer-wall SDK (aga.fdf.grd.AdManager); no registry serves it.
// It keeps the app id and key it is given; there is no ad network behind it.
package aga.fdf.grd;

import android.content.Context;

public class AdManager {
	private static AdManager instance;
	private static boolean downloadTipsOnNotification = true;
	private static boolean installationTipsOnNotification = true;

	private String appId;
	private String appSecret;

	private AdManager() {
	}

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public static void setIsDownloadTipsDisplayOnNotification(boolean display) {
		downloadTipsOnNotification = display;
	}

	public static void setIsInstallationSuccessTipsDisplayOnNotification(boolean display) {
		installationTipsOnNotification = display;
	}
}
