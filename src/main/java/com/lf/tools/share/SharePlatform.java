package com.lf.tools.share;

/**
 * The platforms a share can go to.
 */
public enum SharePlatform {
	WEIXIN, WEIXIN_FRIEND, QQ, QQ_ZONE, SINA, TENCENT, SMS
}
