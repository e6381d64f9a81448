// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.splash.SplashAD); no registry serves it.
// There is no ad network behind it: every splash request reports that no ad came.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
	/** GDT's code for "no ad to show". */
	private static final int NO_AD = 5004;

	public SplashAD(Activity activity, ViewGroup container, View skipView, String appId, String posId,
			final SplashADListener listener, int fetchDelay) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onNoAD(new AdError(NO_AD, "no ad"));
			}
		});
	}
}
