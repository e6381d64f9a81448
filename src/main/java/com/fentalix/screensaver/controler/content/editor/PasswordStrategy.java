package com.fentalix.screensaver.controler.content.editor;

import android.graphics.Bitmap;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.content.editor.parts.PromptText;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceButton;

/**
 * 密码策略：按密码形式（数字、九宫格、语音）制作皮肤并取出其中的部件
 * 
 * 部件的名称、id、标记和状态：按钮是文字、id、颜色和字号；提示文字是正常提示、错误提示、颜色和字号
 */
public abstract class PasswordStrategy
{
	/**
	 * 当前绑定的皮肤，所有策略共用
	 */
	protected static ScreenPasswordSkin	boundSkin;

	/**
	 * 为编辑准备皮肤：打开本形式，补上默认的按钮和提示
	 */
	public abstract void buildSkin(ScreenAssembly skin);

	/**
	 * 本形式在皮肤中的部件：数字、九宫格是PasswordButton列表，语音是VoiceButton
	 */
	public abstract Object getSkinObject(ScreenPasswordSkin skin);

	/**
	 * 本形式的轮廓部件
	 */
	public abstract AssemblyPart getFirstPart(ScreenPasswordSkin skin);

	/**
	 * 本形式的提示文字
	 */
	public abstract AssemblyPart getLastPart(ScreenPasswordSkin skin);

	public void bindSkin(ScreenPasswordSkin skin)
	{
		boundSkin = skin;
	}

	public Bitmap getPartBitmap(AssemblyPart part, int width, int height)
	{
		return PushUtils.loadBitmapSized(getNormalPicture(part), width, height);
	}

	public Bitmap getPartPressBitmap(AssemblyPart part, int width, int height)
	{
		return PushUtils.loadBitmapSized(getPressPicture(part), width, height);
	}

	public String getPartId(AssemblyPart part)
	{
		if (part.getPartType().equals("prompt_text"))
			return ((PromptText) part).getWrongText();
		return part.getId();
	}

	public String getPartName(AssemblyPart part)
	{
		if (part.getPartType().equals("password_button"))
			return ((PasswordButton) part).getText();
		if (part.getPartType().equals("prompt_text"))
			return ((PromptText) part).getNormalText();
		return part.getResourceName();
	}

	public String getPartSign(AssemblyPart part)
	{
		if (part.getPartType().equals("password_button"))
			return ((PasswordButton) part).getColor();
		if (part.getPartType().equals("prompt_text"))
			return ((PromptText) part).getColor();
		return part.getSign();
	}

	public int getPartState(AssemblyPart part)
	{
		if (part.getPartType().equals("password_button"))
			return ((PasswordButton) part).getSize();
		if (part.getPartType().equals("prompt_text"))
			return ((PromptText) part).getSize();
		return 0;
	}

	public static void release()
	{
		boundSkin = null;
	}

	private static String getNormalPicture(AssemblyPart part)
	{
		if (part.getPartType().equals("password_button"))
			return ((PasswordButton) part).getPictureNormal();
		if (part.getPartType().equals("out_line"))
			return ((PartOutLine) part).getPictureNormal();
		if (part.getPartType().equals("voice_button"))
			return ((VoiceButton) part).getPictureNormal();
		return null;
	}

	private static String getPressPicture(AssemblyPart part)
	{
		if (part.getPartType().equals("password_button"))
			return ((PasswordButton) part).getPicturePress();
		if (part.getPartType().equals("out_line"))
			return ((PartOutLine) part).getPicturePress();
		if (part.getPartType().equals("voice_button"))
			return ((VoiceButton) part).getPicturePress();
		return null;
	}
}
