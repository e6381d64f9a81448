package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

/**
 * 组合资源（背景、壁纸、铃音、密码皮肤、部件……）
 * 
 * classId: "1" 静态背景, "2" 头像, "3" 壁纸, "4" 密码皮肤, "5" 解锁铃音, "6" 轮廓部件, "7" 自定义文字, "13" 字体
 */
public class ScreenAssembly implements Parcelable
{
	public static final Parcelable.Creator<ScreenAssembly> CREATOR = new Parcelable.Creator<ScreenAssembly>()
	{
		public ScreenAssembly createFromParcel(Parcel source)
		{
			ScreenAssembly assembly = new ScreenAssembly();
			assembly.readFromParcel(source);
			return assembly;
		}

		public ScreenAssembly[] newArray(int size)
		{
			return new ScreenAssembly[size];
		}
	};

	private String	mClassId;
	private String	mId;
	private String	mName;
	private String	mDescription;
	private String	mResourceName;
	private String	mResource;
	private String	mResourcePath = "";
	private String	mSmallPicture;
	private String	mSmallPicturePath;
	private String	mBigPicture;
	private String	mBigPicturePath;
	private String	mUser			= "";
	private String	mSign			= "";
	private String	mDownloadStatus	= "";
	private String	mProgress		= "0";
	// 部件列表（自定义文字等）
	protected ArrayList	mAssemblyParts	= new ArrayList();

	public ScreenAssembly()
	{
	}

	public String getClassId()
	{
		return mClassId;
	}

	public void setClassId(String classId)
	{
		mClassId = classId;
	}

	public String getId()
	{
		return mId;
	}

	public void setId(String id)
	{
		mId = id;
	}

	public String getName()
	{
		return mName;
	}

	public void setName(String name)
	{
		mName = name;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public void setDescription(String description)
	{
		mDescription = description;
	}

	public String getResourceName()
	{
		return mResourceName;
	}

	public void setResourceName(String resourceName)
	{
		mResourceName = resourceName;
	}

	/**
	 * 资源包的网络地址
	 */
	public String getResource()
	{
		return mResource;
	}

	public void setResource(String resource)
	{
		mResource = resource;
	}

	/**
	 * 资源包的本地地址
	 */
	public String getResourcePath()
	{
		return mResourcePath;
	}

	public void setResourcePath(String resourcePath)
	{
		mResourcePath = resourcePath;
	}

	public String getSmallPicture()
	{
		return mSmallPicture;
	}

	public void setSmallPicture(String smallPicture)
	{
		mSmallPicture = smallPicture;
	}

	/**
	 * 小图已在本地时返回本地地址，否则返回网络地址
	 */
	public String getSmallPicture(Context context)
	{
		return getSmallPicture();
	}

	public String getSmallPicturePath()
	{
		return mSmallPicturePath;
	}

	public void setSmallPicturePath(String smallPicturePath)
	{
		mSmallPicturePath = smallPicturePath;
	}

	public String getSmallPicturePath(Context context)
	{
		if (mSmallPicturePath == null)
			mSmallPicturePath = PushUtils.getSmallImagePath(this, context);
		return mSmallPicturePath;
	}

	public String getBigPicture()
	{
		return mBigPicture;
	}

	public void setBigPicture(String bigPicture)
	{
		mBigPicture = bigPicture;
	}

	public String getBigPicturePath()
	{
		return mBigPicturePath;
	}

	public void setBigPicturePath(String bigPicturePath)
	{
		mBigPicturePath = bigPicturePath;
	}

	/**
	 * "user" 表示由编辑器制作
	 */
	public String getUser()
	{
		return mUser;
	}

	public void setUser(String user)
	{
		mUser = user;
	}

	/**
	 * "local" 本地扫描得到，"useAll" 截图用于全部按钮
	 */
	public String getSign()
	{
		return mSign;
	}

	public void setSign(String sign)
	{
		mSign = sign;
	}

	/**
	 * "", "downloading" 或 "downloaded"
	 */
	public String getDownloadStatus()
	{
		return mDownloadStatus;
	}

	public void setDownloadStatus(String downloadStatus)
	{
		mDownloadStatus = downloadStatus;
	}

	public String getProgress()
	{
		return mProgress;
	}

	public void setProgress(String progress)
	{
		mProgress = progress;
	}

	public ArrayList getAssemblyParts()
	{
		return mAssemblyParts;
	}

	/**
	 * 下载资源包到getResourcePath()。成功后写入配置并放入缓存，listener收到 (id, 结果)
	 */
	public void downloadResource(Context context, DownloadListener listener)
	{
		Handler handler = new Handler(context.getMainLooper());
		DownloadRequest request = new DownloadRequest();
		request.callback = new AssemblyDownloadCallback(this, listener, context, handler);
		request.id = getId() + "resourceFile";
		request.url = getResource();
		request.cacheable = false;
		request.filePath = getResourcePath();
		// The callback's start and progress go straight to the list screens.
		request.isCallBackOnMainThread = true;
		DownloadManager.getInstance(context).createTask(request, new DownloadCallbackAdapter(null));
	}

	public int hashCode()
	{
		return ((mClassId == null ? 0 : mClassId.hashCode()) * 31) + (mId == null ? 0 : mId.hashCode());
	}

	/**
	 * 种类和id都相同时相等
	 */
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof ScreenAssembly))
			return false;
		ScreenAssembly other = (ScreenAssembly) obj;
		return same(mClassId, other.mClassId) && same(mId, other.mId);
	}

	private static boolean same(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * 字段顺序必须与readFromParcel一致
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mClassId);
		dest.writeString(mId);
		dest.writeString(mName);
		dest.writeString(mDescription);
		dest.writeString(mResourceName);
		dest.writeString(mResource);
		dest.writeString(mResourcePath);
		dest.writeString(mSmallPicture);
		dest.writeString(mSmallPicturePath);
		dest.writeString(mBigPicture);
		dest.writeString(mBigPicturePath);
		dest.writeString(mUser);
		dest.writeString(mSign);
		dest.writeString(mDownloadStatus);
		dest.writeString(mProgress);
		dest.writeList(mAssemblyParts);
	}

	protected void readFromParcel(Parcel source)
	{
		mClassId = source.readString();
		mId = source.readString();
		mName = source.readString();
		mDescription = source.readString();
		mResourceName = source.readString();
		mResource = source.readString();
		mResourcePath = source.readString();
		mSmallPicture = source.readString();
		mSmallPicturePath = source.readString();
		mBigPicture = source.readString();
		mBigPicturePath = source.readString();
		mUser = source.readString();
		mSign = source.readString();
		mDownloadStatus = source.readString();
		mProgress = source.readString();
		mAssemblyParts = source.readArrayList(ScreenAssembly.class.getClassLoader());
	}
}
