// Stand-in for the "UMi" offer-wall SDK (aga.fdf.grd.os.df.DiyOfferWallManager); no registry serves it.
// There is no offer wall behind it: every list it loads is empty, allows no installs and earns nothing.
package aga.fdf.grd.os.df;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DiyOfferWallManager {
	private static DiyOfferWallManager instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean launched;

	private DiyOfferWallManager(Context context) {
		this.context = context;
	}

	public static synchronized DiyOfferWallManager getInstance(Context context) {
		if (instance == null) {
			instance = new DiyOfferWallManager(context.getApplicationContext());
		}
		return instance;
	}

	public void onAppLaunch() {
		launched = true;
	}

	public void loadOfferWallAdList(int adType, int page, int count, final AppSummaryDataInterface listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onLoadAppSumDataSuccess(context, new AppSummaryObjectList(0, 0));
			}
		});
	}

	public AppDetailObject getAppDetailData(AppSummaryObject summary) {
		return new AppDetailObject(summary.getTaskSteps());
	}
}
