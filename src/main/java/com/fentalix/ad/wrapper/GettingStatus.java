package com.fentalix.ad.wrapper;

/**
 * 开关参数的获取状态
 */
enum GettingStatus {
	NEVER_GOT, GETTING, HAVE_GOT, GET_FAILED
}
