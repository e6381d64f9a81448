package com.fentalix.screensaver.controler.content.editor.parts;

import java.util.ArrayList;

/**
 * 九宫格密码皮肤：9个按钮、提示文字、连接线和按钮轮廓
 */
public class NineLatticeSkin
{
	private boolean				mSupport;
	private final PromptText	mPromptText	= new PromptText();
	private final ArrayList		mButtons	= new ArrayList();
	private PartOutLine			mPartOutLine	= new PartOutLine();
	private final ConnectionLine	mConnectionLine	= new ConnectionLine();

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

	public ConnectionLine getConnectionLine()
	{
		return mConnectionLine;
	}
}
