package com.fentalix.screensaver.controler.content.editor.parts;

import android.content.Context;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.PasswordStrategy;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;

/**
 * 数字密码的策略：10个按钮（1-9、0）
 */
public class NumberPasswordPart extends PasswordStrategy
{
	private final Context	context;

	public NumberPasswordPart(Context context)
	{
		this.context = context;
	}

	public void buildSkin(ScreenAssembly assembly)
	{
		PasswordNumberSkin skin = ((ScreenPasswordSkin) assembly).getNumberSkin();
		skin.setSupport(true);
		if (skin.getButtons().isEmpty())
		{
			for (int i = 1; i < 11; i++)
			{
				PasswordButton btn = new PasswordButton();
				btn.setId(String.valueOf(i));
				btn.setText(String.valueOf(i % 10));
				btn.setColor("#ffffffff");
				btn.setSize(24);
				btn.setPictureNormal(PushUtils.getNumberButtonPath(assembly, btn, context));
				btn.setPicturePress(PushUtils.getNumberButtonPath(assembly, btn, context));
				skin.getButtons().add(btn);
			}
		}
		PromptText prompt = skin.getPromptText();
		if (prompt.getNormalText() == null)
		{
			prompt.setNormalText("请输入密码");
			prompt.setWrongText("密码错误");
			prompt.setColor("#ffffffff");
			prompt.setSize(20);
		}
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

	/**
	 * 一张截图用于全部数字按钮
	 */
	public static void applyScreenshot(ScreenAssembly assembly, String path)
	{
		for (Object btn : ((ScreenPasswordSkin) assembly).getNumberSkin().getButtons())
		{
			((PasswordButton) btn).setPictureNormal(path);
			((PasswordButton) btn).setPicturePress(path);
		}
	}
}
