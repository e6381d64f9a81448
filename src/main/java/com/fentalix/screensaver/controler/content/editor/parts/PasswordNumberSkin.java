package com.fentalix.screensaver.controler.content.editor.parts;

import java.util.ArrayList;

/**
 * 数字密码皮肤：10个按钮、提示文字和按钮轮廓
 */
public class PasswordNumberSkin
{
	private boolean				mSupport;
	private final PromptText	mPromptText	= new PromptText();
	private final ArrayList		mButtons	= new ArrayList();
	private PartOutLine			mPartOutLine	= new PartOutLine();

	public boolean isSupport()
	{
		return mSupport;
	}

	public void setSupport(boolean support)
	{
		mSupport = support;
	}

	public PromptText getPromptText()
	{
		return mPromptText;
	}

	/**
	 * PasswordButton列表
	 */
	public ArrayList getButtons()
	{
		return mButtons;
	}

	public PartOutLine getPartOutLine()
	{
		return mPartOutLine;
	}

	public void setPartOutLine(PartOutLine partOutLine)
	{
		mPartOutLine = partOutLine;
	}
}
