package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.editor.parts.NineLatticeSkin;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordNumberSkin;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceSkin;

/**
 * 密码皮肤（种类 "4"），含数字、九宫格和语音三种密码的皮肤
 */
public class ScreenPasswordSkin extends ScreenAssembly
{
	public static final Parcelable.Creator<ScreenPasswordSkin> CREATOR = new Parcelable.Creator<ScreenPasswordSkin>()
	{
		public ScreenPasswordSkin createFromParcel(Parcel source)
		{
			ScreenPasswordSkin assembly = new ScreenPasswordSkin();
			assembly.readFromParcel(source);
			return assembly;
		}

		public ScreenPasswordSkin[] newArray(int size)
		{
			return new ScreenPasswordSkin[size];
		}
	};

	private final PasswordNumberSkin	mNumberSkin	= new PasswordNumberSkin();
	private final NineLatticeSkin		mNineSkin	= new NineLatticeSkin();
	private final VoiceSkin				mVoiceSkin	= new VoiceSkin();

	public ScreenPasswordSkin()
	{
		setClassId("4");
	}

	public PasswordNumberSkin getNumberSkin()
	{
		return mNumberSkin;
	}

	public NineLatticeSkin getNineSkin()
	{
		return mNineSkin;
	}

	public VoiceSkin getVoiceSkin()
	{
		return mVoiceSkin;
	}

	/**
	 * 每种密码形式有自己的预览图，按当前的密码形式（"lock_password_group"）取
	 */
	public String getSmallPicturePath(Context context)
	{
		return PushUtils.getSmallImagePathWithSuffix(this, context, getGroupSuffix(context));
	}

	/**
	 * 预览图的网络地址，在文件名后加上密码形式
	 */
	public String getSmallPicture(Context context)
	{
		String url = getSmallPicture();
		if (url == null)
			return null;
		int dot = url.lastIndexOf('.');
		if (dot <= url.lastIndexOf('/'))
			return url + getGroupSuffix(context);
		return url.substring(0, dot) + getGroupSuffix(context) + url.substring(dot);
	}

	private static String getGroupSuffix(Context context)
	{
		String group = SettingsStore.getInstance(context).getString("lock_password_group");
		if (group == null || group.equals("lock_password_no"))
			group = LockPasswordConfig.getInstance().getDefaultGroup();
		if ("lock_password_nine".equals(group))
			return "_nine";
		if ("lock_password_voice".equals(group))
			return "_voice";
		return "_number";
	}
}
