package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 按钮轮廓（种类 "6"）：前景、输入提示、遮罩和照片轮廓图片的地址
 */
public class PartOutLine extends AssemblyPart
{
	public static final Parcelable.Creator<PartOutLine> CREATOR = new Parcelable.Creator<PartOutLine>()
	{
		public PartOutLine createFromParcel(Parcel source)
		{
			PartOutLine part = new PartOutLine();
			part.readFromParcel(source);
			return part;
		}

		public PartOutLine[] newArray(int size)
		{
			return new PartOutLine[size];
		}
	};

	private String	mPictureNormal;
	private String	mPicturePress;
	private String	mInputImage;
	private String	mUnInputImage;
	private String	mShowPictureMask;
	private String	mPictureOutLineMask;
	private String	mPhotoOutlineMask;

	public PartOutLine()
	{
		super("out_line");
		setClassId("6");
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

	public String getInputImage()
	{
		return mInputImage;
	}

	public void setInputImage(String inputImage)
	{
		mInputImage = inputImage;
	}

	public String getUnInputImage()
	{
		return mUnInputImage;
	}

	public void setUnInputImage(String unInputImage)
	{
		mUnInputImage = unInputImage;
	}

	public String getShowPictureMask()
	{
		return mShowPictureMask;
	}

	public void setShowPictureMask(String showPictureMask)
	{
		mShowPictureMask = showPictureMask;
	}

	public String getPictureOutLineMask()
	{
		return mPictureOutLineMask;
	}

	public void setPictureOutLineMask(String pictureOutLineMask)
	{
		mPictureOutLineMask = pictureOutLineMask;
	}

	public String getPhotoOutlineMask()
	{
		return mPhotoOutlineMask;
	}

	public void setPhotoOutlineMask(String photoOutlineMask)
	{
		mPhotoOutlineMask = photoOutlineMask;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(mPictureNormal);
		dest.writeString(mPicturePress);
		dest.writeString(mInputImage);
		dest.writeString(mUnInputImage);
		dest.writeString(mShowPictureMask);
		dest.writeString(mPictureOutLineMask);
		dest.writeString(mPhotoOutlineMask);
	}

	protected void readFromParcel(Parcel source)
	{
		super.readFromParcel(source);
		mPictureNormal = source.readString();
		mPicturePress = source.readString();
		mInputImage = source.readString();
		mUnInputImage = source.readString();
		mShowPictureMask = source.readString();
		mPictureOutLineMask = source.readString();
		mPhotoOutlineMask = source.readString();
	}
}
