package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 九宫格连接线的颜色
 */
public class ConnectionLine extends AssemblyPart
{
	public static final Parcelable.Creator<ConnectionLine> CREATOR = new Parcelable.Creator<ConnectionLine>()
	{
		public ConnectionLine createFromParcel(Parcel source)
		{
			ConnectionLine part = new ConnectionLine();
			part.readFromParcel(source);
			return part;
		}

		public ConnectionLine[] newArray(int size)
		{
			return new ConnectionLine[size];
		}
	};

	private String	mLineNormalColor;
	private String	mLineWrongColor;

	public ConnectionLine()
	{
		super("connection_line");
	}

	public String getLineNormalColor()
	{
		return mLineNormalColor;
	}

	public void setLineNormalColor(String lineNormalColor)
	{
		mLineNormalColor = lineNormalColor;
	}

	public String getLineWrongColor()
	{
		return mLineWrongColor;
	}

	public void setLineWrongColor(String lineWrongColor)
	{
		mLineWrongColor = lineWrongColor;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(mLineNormalColor);
		dest.writeString(mLineWrongColor);
	}

	protected void readFromParcel(Parcel source)
	{
		super.readFromParcel(source);
		mLineNormalColor = source.readString();
		mLineWrongColor = source.readString();
	}
}
