package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 解锁铃音（种类 "5"）
 */
public class ScreenSound extends ScreenAssembly
{
	public static final Parcelable.Creator<ScreenSound> CREATOR = new Parcelable.Creator<ScreenSound>()
	{
		public ScreenSound createFromParcel(Parcel source)
		{
			ScreenSound assembly = new ScreenSound();
			assembly.readFromParcel(source);
			return assembly;
		}

		public ScreenSound[] newArray(int size)
		{
			return new ScreenSound[size];
		}
	};

	public ScreenSound()
	{
		setClassId("5");
	}
}
