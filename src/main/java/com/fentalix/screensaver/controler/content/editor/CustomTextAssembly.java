package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentalix.screensaver.controler.content.editor.parts.CustomText;

/**
 * 锁屏文字（种类 "7"），第一个部件是CustomText
 */
public class CustomTextAssembly extends ScreenAssembly
{
	public static final Parcelable.Creator<CustomTextAssembly> CREATOR = new Parcelable.Creator<CustomTextAssembly>()
	{
		public CustomTextAssembly createFromParcel(Parcel source)
		{
			CustomTextAssembly assembly = new CustomTextAssembly();
			assembly.readFromParcel(source);
			return assembly;
		}

		public CustomTextAssembly[] newArray(int size)
		{
			return new CustomTextAssembly[size];
		}
	};

	public CustomTextAssembly()
	{
		setClassId("7");
		mAssemblyParts.add(new CustomText());
	}
}
