package com.fentalix.tool.login.qq;

import com.fentalix.tool.login.platform.PlatformUserInfo;

/**
 * The user data of a QQ login.
 */
public class QQUserInfo extends PlatformUserInfo {
}
