// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.NativeExpressAD); no registry serves it.
// There is no ad network behind it: every load reports that no ad came.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
	/** GDT's code for "no ad to show". */
	private static final int NO_AD = 5004;

	public interface NativeExpressADListener {
		void onNoAD(AdError error);

		void onADLoaded(List adList);

		void onRenderSuccess(NativeExpressADView adView);

		void onRenderFail(NativeExpressADView adView);

		void onADExposure(NativeExpressADView adView);

		void onADClicked(NativeExpressADView adView);

		void onADClosed(NativeExpressADView adView);

		void onADLeftApplication(NativeExpressADView adView);

		void onADOpenOverlay(NativeExpressADView adView);
	}

	private final NativeExpressADListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
		this.listener = listener;
	}

	public void loadAD(int count) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onNoAD(new AdError(NO_AD, "no ad"));
			}
		});
	}
}
