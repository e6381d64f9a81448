package com.fentalix.screensaver.controler.content.editor.parts;

import android.content.Context;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.PasswordStrategy;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;

/**
 * 语音密码的策略：一个语音按钮和照片
 */
public class VoicePasswordPart extends PasswordStrategy
{
	private final Context	context;

	public VoicePasswordPart(Context context)
	{
		this.context = context;
	}

	public void buildSkin(ScreenAssembly assembly)
	{
		VoiceSkin skin = ((ScreenPasswordSkin) assembly).getVoiceSkin();
		skin.setSupport(true);
		if (skin.getPhoto() == null)
			skin.setPhoto(PushUtils.getVoicePhotoPath(assembly, context));
		// 按钮前景用轮廓解压到皮肤目录的图片，背景和等待图沿用皮肤目录中的文件名
		VoiceButton button = skin.getButton();
		if (button.getPictureNormal() == null)
		{
			String dir = PushUtils.getAssemblyDir(assembly, context) + "/";
			button.setPictureNormal(dir + "btn_normal_fg.png");
			button.setPicturePress(dir + "btn_pressed_fg.png");
			button.setBackGroundPictureNormal(dir + "btn_normal_bg.png");
			button.setBackGroundPicturePress(dir + "btn_pressed_bg.png");
			button.setWaitPicture(dir + "wait.png");
		}
		PromptText prompt = skin.getPromptText();
		if (prompt.getNormalText() == null)
		{
			prompt.setNormalText("请说出密码");
			prompt.setWrongText("密码错误");
			prompt.setColor("#ffffffff");
			prompt.setSize(20);
		}
	}

	public Object getSkinObject(ScreenPasswordSkin skin)
	{
		return skin.getVoiceSkin().getButton();
	}

	public AssemblyPart getFirstPart(ScreenPasswordSkin skin)
	{
		return skin.getVoiceSkin().getPhotoOutLine();
	}

	public AssemblyPart getLastPart(ScreenPasswordSkin skin)
	{
		return skin.getVoiceSkin().getPromptText();
	}
}
