package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 字体（种类 "13"）
 */
public class ScreenFont extends ScreenAssembly
{
	public static final Parcelable.Creator<ScreenFont> CREATOR = new Parcelable.Creator<ScreenFont>()
	{
		public ScreenFont createFromParcel(Parcel source)
		{
			ScreenFont assembly = new ScreenFont();
			assembly.readFromParcel(source);
			return assembly;
		}

		public ScreenFont[] newArray(int size)
		{
			return new ScreenFont[size];
		}
	};

	public ScreenFont()
	{
		setClassId("13");
	}
}
