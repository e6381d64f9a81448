/*
 * Holds one screen-saver group's id, name, icon URL, icon path and special flag, and can be passed
 * across processes as a Parcelable. equals and hashCode look only at the id, so two groups with
 * the same id match even when their other fields differ.
 */
package com.fentalix.screensaver.controler.content;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenGroup implements Parcelable{
	
	public static final Parcelable.Creator CREATOR = new ScreenGroupCreator();
	
	private String mGroupId;//分类id
	private String mGroupName;//分类名称
	private String mIconUrl;//图标下载地址
	private String mIconPath;//图标本地存储路径
	private boolean mIsSpecialGroup;//是否为特殊分类

	/** 分类id **/
	public String getTypeId() {
		return mGroupId;
	}

	public void setTypeId(String typeId) {
		this.mGroupId = typeId;
	}

	/** 分类名称 **/
	public String getTypeName() {
		return mGroupName;
	}

	public void setTypeName(String typeName) {
		this.mGroupName = typeName;
	}

	/** 获取该分类对应图标下载地址 **/
	public String getIconUrl() {
		return mIconUrl;
	}

	/** 设置该分类对应图标下载地址 **/
	public void setIconUrl(String iconUrl) {
		this.mIconUrl = iconUrl;
	}

	/** 获得图标本地存储路径 **/
	public String getIconPath() {
		return mIconPath;
	}

	/** 设置图标本地存储路径 **/
	public void setIconPath(String iconPath) {
		this.mIconPath = iconPath;
	}

	/** 是否需要特殊处理的分类 **/
	public boolean isIsSpecialGroup() {
		return mIsSpecialGroup;
	}

	/** 是否需要特殊处理的分类 **/
	public void setIsSpecialGroup(boolean mIsSpecialGroup) {
		this.mIsSpecialGroup = mIsSpecialGroup;
	}

	/**
	 * Writes the four string fields in this order, then the special flag. The creator must read
	 * them back in the same order.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(getTypeId());
		parcel.writeString(getTypeName());
		parcel.writeString(getIconUrl());
		parcel.writeString(getIconPath());
		// The flag is stored as 1 or 0 through writeInt, and the reading side must turn it back
		// into a boolean.
		parcel.writeInt(isIsSpecialGroup() ? 1 : 0);
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	/**
	 * Only the id is set here; the other fields stay null or false until their setters run.
	 */
	public ScreenGroup(String mId) {
		this.mGroupId = mId;
	}

	public ScreenGroup() {
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof ScreenGroup)) {
			return false;
		}

		ScreenGroup group = (ScreenGroup) o;

		// A group with a null id equals only itself, even against another group whose id is also
		// null.
		if (getTypeId() == null) {
			return false;
		}

		if (!getTypeId().equals(group.getTypeId())) {
			return false;
		}

		return true;
	}

	@Override
	public final int hashCode() {
		// A null id hashes to 0, which keeps hashCode consistent with the id-only equals.
		return getTypeId() == null ? 0 : getTypeId().hashCode();
	}
}
