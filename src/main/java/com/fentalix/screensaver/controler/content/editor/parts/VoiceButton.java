package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 语音按钮：前景、背景、等待和按下动画图片
 */
public class VoiceButton extends AssemblyPart
{
	public static final Parcelable.Creator<VoiceButton> CREATOR = new Parcelable.Creator<VoiceButton>()
	{
		public VoiceButton createFromParcel(Parcel source)
		{
			VoiceButton part = new VoiceButton();
			part.readFromParcel(source);
			return part;
		}

		public VoiceButton[] newArray(int size)
		{
			return new VoiceButton[size];
		}
	};

	private String	mPictureNormal;
	private String	mPicturePress;
	private String	mBackGroundPictureNormal;
	private String	mBackGroundPicturePress;
	private String	mWaitPicture;
	private ArrayList<String>	mPressAnim = new ArrayList<String>();

	public VoiceButton()
	{
		super("voice_button");
	}

	public String getPictureNormal()
	{
		return mPictureNormal;
	}

	public void setPictureNormal(String pictureNormal)
	{
		mPictureNormal = pictureNormal;
	}

	public String getPicturePress()
	{
		return mPicturePress;
	}

	public void setPicturePress(String picturePress)
	{
		mPicturePress = picturePress;
	}

	public String getBackGroundPictureNormal()
	{
		return mBackGroundPictureNormal;
	}

	public void setBackGroundPictureNormal(String backGroundPictureNormal)
	{
		mBackGroundPictureNormal = backGroundPictureNormal;
	}

	public String getBackGroundPicturePress()
	{
		return mBackGroundPicturePress;
	}

	public void setBackGroundPicturePress(String backGroundPicturePress)
	{
		mBackGroundPicturePress = backGroundPicturePress;
	}

	public String getWaitPicture()
	{
		return mWaitPicture;
	}

	public void setWaitPicture(String waitPicture)
	{
		mWaitPicture = waitPicture;
	}

	public ArrayList<String> getPressAnim()
	{
		return mPressAnim;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(mPictureNormal);
		dest.writeString(mPicturePress);
		dest.writeString(mBackGroundPictureNormal);
		dest.writeString(mBackGroundPicturePress);
		dest.writeString(mWaitPicture);
		dest.writeStringList(mPressAnim);
	}

	protected void readFromParcel(Parcel source)
	{
		super.readFromParcel(source);
		mPictureNormal = source.readString();
		mPicturePress = source.readString();
		mBackGroundPictureNormal = source.readString();
		mBackGroundPicturePress = source.readString();
		mWaitPicture = source.readString();
		mPressAnim = source.createStringArrayList();
	}
}
