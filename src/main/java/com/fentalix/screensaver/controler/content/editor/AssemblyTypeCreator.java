package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order CustomAssemblyType.writeToParcel writes them.
 */
final class AssemblyTypeCreator implements Parcelable.Creator<CustomAssemblyType>
{
	public final CustomAssemblyType createFromParcel(Parcel source)
	{
		CustomAssemblyType type = new CustomAssemblyType();
		type.setId(source.readString());
		type.setText(source.readString());
		type.setImageUrl(source.readString());
		type.setImagePath(source.readString());
		type.setClassId(source.readString());
		type.setTime(source.readString());
		type.setType(source.readString());
		type.setFixedType(source.readString());
		return type;
	}

	public final CustomAssemblyType[] newArray(int size)
	{
		return new CustomAssemblyType[size];
	}
}
