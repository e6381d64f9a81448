package com.fentalix.ad.wrapper;

/**
 * 获得开关参数后的回调
 */
interface ParamsCallback {
	void onParamsReady();
}
