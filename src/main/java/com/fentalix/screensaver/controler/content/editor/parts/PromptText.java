package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 密码提示文字：正常提示、错误提示、颜色和大小
 */
public class PromptText extends AssemblyPart
{
	public static final Parcelable.Creator<PromptText> CREATOR = new Parcelable.Creator<PromptText>()
	{
		public PromptText createFromParcel(Parcel source)
		{
			PromptText part = new PromptText();
			part.readFromParcel(source);
			return part;
		}

		public PromptText[] newArray(int size)
		{
			return new PromptText[size];
		}
	};

	private String	mNormalText;
	private String	mWrongText;
	private String	mColor;
	private int	mSize;

	public PromptText()
	{
		super("prompt_text");
	}

	public String getNormalText()
	{
		return mNormalText;
	}

	public void setNormalText(String normalText)
	{
		mNormalText = normalText;
	}

	public String getWrongText()
	{
		return mWrongText;
	}

	public void setWrongText(String wrongText)
	{
		mWrongText = wrongText;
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

	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(mNormalText);
		dest.writeString(mWrongText);
		dest.writeString(mColor);
		dest.writeInt(mSize);
	}

	protected void readFromParcel(Parcel source)
	{
		super.readFromParcel(source);
		mNormalText = source.readString();
		mWrongText = source.readString();
		mColor = source.readString();
		mSize = source.readInt();
	}
}
