/*
 * Rebuilds a CommonResource from a Parcel and creates typed arrays of it for the Parcelable
 * machinery.
 */
package com.fentalix.screensaver.controler.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.List;

/**
 * 从序列化中读取数据的类
 */
final class ResourceParcelCreator implements Parcelable.Creator 
{
	@Override
	public final Object createFromParcel(Parcel source) 
	{
		// Parcel reads are positional, so this sequence must match, type for type, the order in
		// which the fields were written; moving or adding one read shifts every later field.
		CommonResource res = new CommonResource();
		res.setResourceAuthorId(source.readString());
		res.setResourceTitle(source.readString());
		res.setResourceAuthor(source.readString());
		res.setResourceDescription(source.readString());
		res.setResourceKey(source.readString());
		res.setSmallPicture(source.readString());
		res.setBigPicture(source.readString());
		res.setResource(source.readString());
		res.setResourceName(source.readString());
		res.setVersion(source.readString());
		res.setLastOpertaionTime(source.readString());
		res.setResourceSize(source.readString());
		res.setResourceType(source.readString());
		res.setResourceId(source.readString());
		res.setResourceCanUse(source.readString());
		res.setResourceBigPrePath(source.readString());
		res.setResourceSmallPath(source.readString());
		res.setResourcePath(source.readString());
		res.setPayPoint(source.readInt());
		res.setBgChangeStyle(source.readInt());
		res.setDownloadPoint(source.readInt());
		res.setProgress(source.readInt());
		res.setResourceLevel(source.readFloat());
		res.setDownloadTimel(source.readLong());
		// Booleans travel as strings: this flag is true for any value other than "false",
		// including null, while the DIY flag below is true only for exactly "true".
		res.setIsAssets(!"false".equals(source.readString()));
		// The ScreenAssembly class loader is passed so the list elements can be unparceled.
		java.util.ArrayList<ScreenAssembly> list = source.readArrayList(ScreenAssembly.class.getClassLoader());
		res.setAssemblys(list);
		res.setIsDiyScreen("true".equals(source.readString()));
		res.setUpLoadStatus(source.readInt());
		return res;
	}

	@Override
	public final Object[] newArray(int size) {
		return new CommonResource[size];
	}
}
