package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 壁纸（种类 "3"）
 */
public class ScreenWallpaper extends ScreenAssembly
{
	public static final Parcelable.Creator<ScreenWallpaper> CREATOR = new Parcelable.Creator<ScreenWallpaper>()
	{
		public ScreenWallpaper createFromParcel(Parcel source)
		{
			ScreenWallpaper assembly = new ScreenWallpaper();
			assembly.readFromParcel(source);
			return assembly;
		}

		public ScreenWallpaper[] newArray(int size)
		{
			return new ScreenWallpaper[size];
		}
	};

	public ScreenWallpaper()
	{
		setClassId("3");
	}
}
