package com.fentalix.ad.wrapper;

/**
 * 开关参数. Until the server's parameters arrive the switch is on, so paid resources cost points.
 */
final class SwitcherParams {
	/** 积分倍数 */
	int spendPointCount = 1;
	/** 1-开关打开 */
	int offersSwitcher = 1;
	int levelLimit = 1;
	/** 服务器没有返回开关配置 */
	boolean unlocked = false;
}
