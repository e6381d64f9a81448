/*
 * Describes a custom assembly type: its id, text, image path and URL, class id, time, type and
 * fixed type. It can be written to a Parcel. Equality and hash code depend on the id alone.
 * getSmallPre queues a download of the preview image when its file is absent, then decodes
 * whatever file is at the image path.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.download.DownloadManager;

import java.io.File;

public class CustomAssemblyType implements Parcelable
{
	/**
	 * AssemblyTypeCreator rebuilds instances from a Parcel, so its reads have to follow the field
	 * order used in writeToParcel.
	 */
	public static final Parcelable.Creator	CREATOR = new AssemblyTypeCreator();
	private String							mClassId;
	private String							mFixedType;
	private String							mId;
	private String							mImagePath;
	private String							mImageUrl;
	private String							mText;
	private String							mTime;
	/**
	 * Starts as empty text, while every other field starts null.
	 */
	private String							mType	= "";

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Any two instances with equal ids are equal. This object's id must be non-null when it is
	 * compared with another instance, since equals is called on it.
	 */
	public final boolean equals(Object obj)
	{
		boolean isEqual = true;
		
		if(this == obj)
			return true;
		else if(obj == null)
			return false;
		else if(obj instanceof CustomAssemblyType)
		{
			CustomAssemblyType type = (CustomAssemblyType) obj;
			if(!this.getId().equals(type.getId()))
				isEqual = false;
		}
		else
			return false;
		
		return isEqual;
	}

	@Override
	public final int hashCode()
	{
		// Agrees with equals by hashing only the id, and gives 0 for a null id.
		return mId == null ? 0 : mId.hashCode();
	}
	
	public String getClassId()
	{
		return mClassId;
	}

	public String getFixedType()
	{
		return mFixedType;
	}

	public String getId()
	{
		return mId;
	}

	public String getImagePath()
	{
		return mImagePath;
	}

	public String getImageUrl()
	{
		return mImageUrl;
	}

	/**
	 * A missing image file queues a forced-refresh download under the request id "<id>smallPre",
	 * for example "7smallPre" for id "7". SmallPreviewCallback reports that download's status. The
	 * bitmap load below runs at once either way, so the listener is how a caller learns when the
	 * file has arrived.
	 */
	public Bitmap getSmallPre(Context context, DownloadListener downloadListener, int width, int height)
	{
		if (!new File(getImagePath()).exists())
		{
			SmallPreviewCallback smallPreviewCallback = new SmallPreviewCallback(this, downloadListener);
			DownloadRequest request = new DownloadRequest();
			request.callback = smallPreviewCallback;
			request.id = new StringBuilder(String.valueOf(getId())).append("smallPre").toString();
			request.url = getImageUrl();
			request.forceRefresh = true;
			request.filePath = getImagePath();
			DownloadManager.getInstance(context).download(context, request);
		}
		return PushUtils.loadBitmapSized(getImagePath(), width, height);
	}

	public String getText()
	{
		return mText;
	}

	public String getTime()
	{
		return mTime;
	}

	public String getType()
	{
		return mType;
	}

	public void setClassId(String classId)
	{
		mClassId = classId;
	}

	public void setFixedType(String fixedType)
	{
		mFixedType = fixedType;
	}

	public void setId(String id)
	{
		mId = id;
	}

	public void setImagePath(String picPath)
	{
		mImagePath = picPath;
	}

	public void setImageUrl(String picUrl)
	{
		mImageUrl = picUrl;
	}

	public void setText(String text)
	{
		mText = text;
	}

	public void setTime(String time)
	{
		mTime = time;
	}

	public void setType(String type)
	{
		mType = type;
	}

	/**
	 * Writes all eight fields as strings in a fixed order: id, text, image URL, image path, class
	 * id, time, type, fixed type.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(getId());
		dest.writeString(getText());
		dest.writeString(getImageUrl());
		dest.writeString(getImagePath());
		dest.writeString(getClassId());
		dest.writeString(getTime());
		dest.writeString(getType());
		dest.writeString(getFixedType());
	}
}
