package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 锁屏背景（种类 "1"）或头像（种类 "2"）。宽高是裁剪图片时的输出比例
 */
public class BgResource extends ScreenAssembly
{
	public static final Parcelable.Creator<BgResource> CREATOR = new Parcelable.Creator<BgResource>()
	{
		public BgResource createFromParcel(Parcel source)
		{
			BgResource assembly = new BgResource();
			assembly.readFromParcel(source);
			return assembly;
		}

		public BgResource[] newArray(int size)
		{
			return new BgResource[size];
		}
	};

	public BgResource()
	{
		setClassId("1");
	}

	/**
	 * 背景按480x800的标准屏幕裁剪，头像裁成正方形
	 */
	public int getWidth()
	{
		return 480;
	}

	public int getHeight()
	{
		if ("2".equals(getClassId()))
			return 480;
		return 800;
	}
}
