package com.fentalix.screensaver.controler.content.editor.parts;

/**
 * 语音密码皮肤：语音按钮、提示文字、照片和照片轮廓
 */
public class VoiceSkin
{
	private boolean				mSupport;
	private final PromptText	mPromptText		= new PromptText();
	private VoiceButton			mButton			= new VoiceButton();
	private String				mPhoto;
	private PartOutLine			mPhotoOutLine	= new PartOutLine();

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

	public VoiceButton getButton()
	{
		return mButton;
	}

	public void setButton(VoiceButton button)
	{
		mButton = button;
	}

	public String getPhoto()
	{
		return mPhoto;
	}

	public void setPhoto(String photo)
	{
		mPhoto = photo;
	}

	public PartOutLine getPhotoOutLine()
	{
		return mPhotoOutLine;
	}

	public void setPhotoOutLine(PartOutLine photoOutLine)
	{
		mPhotoOutLine = photoOutLine;
	}
}
