package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 锁屏上的自定义文字：文字、颜色、光晕颜色和大小
 */
public class CustomText extends AssemblyPart
{
	public static final Parcelable.Creator<CustomText> CREATOR = new Parcelable.Creator<CustomText>()
	{
		public CustomText createFromParcel(Parcel source)
		{
			CustomText part = new CustomText();
			part.readFromParcel(source);
			return part;
		}

		public CustomText[] newArray(int size)
		{
			return new CustomText[size];
		}
	};

	private String	mShowText;
	private String	mTextColor;
	private String	mShadowColor;
	private int	mShadowSize;

	public CustomText()
	{
		super("custom_text");
	}

	public String getShowText()
	{
		return mShowText;
	}

	public void setShowText(String showText)
	{
		mShowText = showText;
	}

	public String getTextColor()
	{
		return mTextColor;
	}

	public void setTextColor(String textColor)
	{
		mTextColor = textColor;
	}

	public String getShadowColor()
	{
		return mShadowColor;
	}

	public void setShadowColor(String shadowColor)
	{
		mShadowColor = shadowColor;
	}

	public int getShadowSize()
	{
		return mShadowSize;
	}

	public void setShadowSize(int shadowSize)
	{
		mShadowSize = shadowSize;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(mShowText);
		dest.writeString(mTextColor);
		dest.writeString(mShadowColor);
		dest.writeInt(mShadowSize);
	}

	protected void readFromParcel(Parcel source)
	{
		super.readFromParcel(source);
		mShowText = source.readString();
		mTextColor = source.readString();
		mShadowColor = source.readString();
		mShadowSize = source.readInt();
	}
}
