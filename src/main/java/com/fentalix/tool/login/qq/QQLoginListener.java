package com.fentalix.tool.login.qq;

/**
 * Result of a QQ login.
 */
public interface QQLoginListener {

	public void onCancel();

	public void onError();

	public void onSuccess(QQUserInfo userInfo);
}
