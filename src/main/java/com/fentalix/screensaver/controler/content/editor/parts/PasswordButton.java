package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 密码按钮：文字、文字颜色和大小、普通和按下时的图片
 */
public class PasswordButton extends AssemblyPart
{
	public static final Parcelable.Creator<PasswordButton> CREATOR = new Parcelable.Creator<PasswordButton>()
	{
		public PasswordButton createFromParcel(Parcel source)
		{
			PasswordButton part = new PasswordButton();
			part.readFromParcel(source);
			return part;
		}

		public PasswordButton[] newArray(int size)
		{
			return new PasswordButton[size];
		}
	};

	private String	mText;
	private String	mColor;
	private int	mSize;
	private String	mPictureNormal;
	private String	mPicturePress;

	public PasswordButton()
	{
		super("password_button");
	}

	public String getText()
	{
		return mText;
	}

	public void setText(String text)
	{
		mText = text;
	}

	public String getColor()
	{
		return mColor;
	}

	public void setColor(String color)
	{
		mColor = color;
	}

	public int getSize()
	{
		return mSize;
	}

	public void setSize(int size)
	{
		mSize = size;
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

	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(mText);
		dest.writeString(mColor);
		dest.writeInt(mSize);
		dest.writeString(mPictureNormal);
		dest.writeString(mPicturePress);
	}

	protected void readFromParcel(Parcel source)
	{
		super.readFromParcel(source);
		mText = source.readString();
		mColor = source.readString();
		mSize = source.readInt();
		mPictureNormal = source.readString();
		mPicturePress = source.readString();
	}
}
