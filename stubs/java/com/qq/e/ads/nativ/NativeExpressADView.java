// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.NativeExpressADView); no registry serves it.
// The stand-in never delivers one (NativeExpressAD reports no ad), so it holds no ad content.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

	NativeExpressADView(Context context) {
		super(context);
	}

	public void render() {
		requestLayout();
	}

	public void destroy() {
		removeAllViews();
	}
}
