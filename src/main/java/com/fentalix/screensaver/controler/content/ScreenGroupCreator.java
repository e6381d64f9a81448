package com.fentalix.screensaver.controler.content;

import android.os.Parcel;
import android.os.Parcelable;

/**--- 调用createFromParcel方法封装ScreenGroup对象 --- */
final class ScreenGroupCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel source) {
		// Fields are read in the order typeId, typeName, iconUrl, iconPath, special flag. This must
		// match the order ScreenGroup writes them to the parcel.
		final ScreenGroup group = new ScreenGroup();
		group.setTypeId(source.readString());
		group.setTypeName(source.readString());
		group.setIconUrl(source.readString());
		group.setIconPath(source.readString());
		group.setIsSpecialGroup(source.readInt() == 1);
		return group;
	}
	
	@Override
	public final Object[] newArray(final int size) {
		return new ScreenGroup[size];
	}
}
