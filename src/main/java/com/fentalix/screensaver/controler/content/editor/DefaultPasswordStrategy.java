package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;

/**
 * 没有选择密码形式时使用，按数字密码取部件，不制作皮肤
 */
final class DefaultPasswordStrategy extends PasswordStrategy
{
	DefaultPasswordStrategy(PasswordSkinManager manager)
	{
	}

	public void buildSkin(ScreenAssembly skin)
	{
	}

	public Object getSkinObject(ScreenPasswordSkin skin)
	{
		return skin.getNumberSkin().getButtons();
	}

	public AssemblyPart getFirstPart(ScreenPasswordSkin skin)
	{
		return skin.getNumberSkin().getPartOutLine();
	}

	public AssemblyPart getLastPart(ScreenPasswordSkin skin)
	{
		return skin.getNumberSkin().getPromptText();
	}
}
