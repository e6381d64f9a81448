package com.fentalix.ad.wrapper;

/**
 * Told when the point account has been set up.
 */
public interface PayResultListener {
	void onAdInitOver(String curAd);
}
