package com.fentalix.screensaver.controler.content.editor;

import android.os.Bundle;

/**
 * 密码形式的设置
 * 
 * 用户在PasswordTypeActivity中选择了密码形式（还没有设置密码）时，getPasswordType()返回它，
 * 编辑皮肤之后要先设置密码
 */
public final class LockPasswordConfig
{
	private static LockPasswordConfig	instance;

	// 选择了但还没有设置密码的形式："lock_password_nine"、"lock_password_number"或null
	private String						passwordType;

	private LockPasswordConfig()
	{
	}

	public static LockPasswordConfig getInstance()
	{
		if (instance == null)
			instance = new LockPasswordConfig();
		return instance;
	}

	/**
	 * 没有选择密码形式时使用的形式
	 */
	public String getDefaultGroup()
	{
		return "lock_password_number";
	}

	public String getPasswordType()
	{
		return passwordType;
	}

	public void setPasswordType(String type)
	{
		passwordType = type;
	}

	public void reset()
	{
		passwordType = null;
	}

	public void release()
	{
		passwordType = null;
		instance = null;
	}

	public void saveState(Bundle outState)
	{
		outState.putString("lock_password_config_type", passwordType);
	}

	public void restoreState(Bundle savedInstanceState)
	{
		passwordType = savedInstanceState.getString("lock_password_config_type");
	}
}
