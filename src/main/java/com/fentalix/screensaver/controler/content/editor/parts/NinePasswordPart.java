package com.fentalix.screensaver.controler.content.editor.parts;

import android.content.Context;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.PasswordStrategy;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;

/**
 * 九宫格密码的策略：9个同样的按钮和连接线
 */
public class NinePasswordPart extends PasswordStrategy
{
	private final Context	context;

	public NinePasswordPart(Context context)
	{
		this.context = context;
	}

	public void buildSkin(ScreenAssembly assembly)
	{
		NineLatticeSkin skin = ((ScreenPasswordSkin) assembly).getNineSkin();
		skin.setSupport(true);
		if (skin.getButtons().isEmpty())
		{
			for (int i = 0; i < 9; i++)
			{
				PasswordButton btn = new PasswordButton();
				btn.setId(String.valueOf(i + 1));
				btn.setText("");
				btn.setColor("#aaffffff");
				btn.setSize(20);
				btn.setPictureNormal(PushUtils.getNineNormalPath(assembly, context));
				btn.setPicturePress(PushUtils.getNinePressPath(assembly, context));
				skin.getButtons().add(btn);
			}
		}
		PromptText prompt = skin.getPromptText();
		if (prompt.getNormalText() == null)
		{
			prompt.setNormalText("请绘制解锁图案");
			prompt.setWrongText("图案错误");
			prompt.setColor("#ffffffff");
			prompt.setSize(20);
		}
		if (skin.getConnectionLine().getLineNormalColor() == null)
		{
			skin.getConnectionLine().setLineNormalColor("#ffffffff");
			skin.getConnectionLine().setLineWrongColor("#ffff0000");
		}
	}

	public Object getSkinObject(ScreenPasswordSkin skin)
	{
		return skin.getNineSkin().getButtons();
	}

	public AssemblyPart getFirstPart(ScreenPasswordSkin skin)
	{
		return skin.getNineSkin().getPartOutLine();
	}

	public AssemblyPart getLastPart(ScreenPasswordSkin skin)
	{
		return skin.getNineSkin().getPromptText();
	}

	/**
	 * 一张图片用于全部九宫格按钮
	 */
	public static void applyPicture(String path, ScreenAssembly assembly)
	{
		for (Object btn : ((ScreenPasswordSkin) assembly).getNineSkin().getButtons())
			((PasswordButton) btn).setPictureNormal(path);
	}
}
