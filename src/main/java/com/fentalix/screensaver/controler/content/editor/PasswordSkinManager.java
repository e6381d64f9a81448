package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenFileHelper;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.ConnectionLine;
import com.fentalix.screensaver.controler.content.editor.parts.NinePasswordPart;
import com.fentalix.screensaver.controler.content.editor.parts.NumberPasswordPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceButton;
import com.fentalix.screensaver.controler.content.editor.parts.VoicePasswordPart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Singleton holding the current password skin. Part queries go to a strategy chosen by password
 * group.
 */
public final class PasswordSkinManager
{
	private static PasswordSkinManager instance;

	private PasswordStrategy	defaultStrategy;
	private String				passwordType	= "";
	private ScreenPasswordSkin	skin;
	private boolean				skinLoaded;
	private PasswordStrategy	strategy;

	private PasswordSkinManager(Context paramContext)
	{
		// Because skinLoaded starts true, reload() reads the theme XML only while skin is null.
		skinLoaded = true;
		defaultStrategy = new DefaultPasswordStrategy(this);
		String str1 = SettingsStore.getInstance(paramContext).getString("lock_password_group");
		String def = LockPasswordConfig.getInstance().getDefaultGroup();
		// The stored group is used unless it is "lock_password_no", which means no password was
		// chosen: then the default group decides, as in AssemblyEditorManager.initPasswordSkin.
		if (str1.equals((String) "lock_password_no") == false)
			applyStrategy(paramContext, str1);
		else
			applyStrategy(paramContext, def);
	}

	/**
	 * Not synchronized. Only the first caller's context builds the instance.
	 */
	public static PasswordSkinManager getInstance(Context paramContext)
	{
		if (instance == null)
			instance = new PasswordSkinManager(paramContext);
		return instance;
	}

	/**
	 * An unknown group leaves strategy and passwordType as they were.
	 */
	private void applyStrategy(Context context, String group)
	{
		if ("lock_password_number".equals(group))
		{
			strategy = new NumberPasswordPart(context);
			passwordType = "number";
		}
		if ("lock_password_nine".equals(group))
		{
			strategy = new NinePasswordPart(context);
			passwordType = "nine";
		}
		if ("lock_password_voice".equals(group))
		{
			strategy = new VoicePasswordPart(context);
			passwordType = "voice";
		}
		// A newly chosen strategy is bound to the skin if one is held.
		if ((strategy != null) && (skin != null))
			strategy.bindSkin(skin);
	}

	/**
	 * The size arguments are not used, and the bitmap loads at -1, -1. Returns null for any part
	 * that is not "out_line".
	 */
	public static Bitmap getShowMaskBitmap(AssemblyPart paramAssemblyPart, int paramInt1, int paramInt2)
	{
		Bitmap localObject = null;
		if (paramAssemblyPart.getPartType().equals("out_line") == true)
		{
			PartOutLine localPartOutLine = (PartOutLine) paramAssemblyPart;
			localObject = PushUtils.loadBitmapSized(localPartOutLine.getShowPictureMask(), -1, -1);
		}
		return localObject;
	}

	public static Bitmap getUnInputBitmap(AssemblyPart paramAssemblyPart, int paramInt1, int paramInt2)
	{
		Bitmap localObject = null;
		if (paramAssemblyPart.getPartType().equals("out_line") == true)
		{
			PartOutLine localPartOutLine = (PartOutLine) paramAssemblyPart;
			localObject = PushUtils.loadBitmapSized(localPartOutLine.getUnInputImage(), -1, -1);
		}
		return localObject;
	}

	public final Bitmap getVoiceBitmap(int paramInt1, int paramInt2)
	{
		Bitmap bitmap = null;
		// Returns null unless the strategy is voice. In the voice case, skin must not be null.
		if (strategy instanceof VoicePasswordPart)
		{
			bitmap = PushUtils.loadBitmapSized(skin.getVoiceSkin().getPhoto(), -1, -1);
		}
		return bitmap;
	}

	/**
	 * This delegate and the ones below need a non-null strategy. reload() falls back to
	 * defaultStrategy to ensure one.
	 */
	public final Bitmap getPartBitmap(AssemblyPart paramAssemblyPart, int paramInt1, int paramInt2)
	{
		return strategy.getPartBitmap(paramAssemblyPart, -1, -1);
	}

	public final Object getCurrentSkin()
	{
		return strategy.getSkinObject(skin);
	}

	public final AssemblyPart getFirstPart()
	{
		return strategy.getFirstPart(skin);
	}

	public final String getPartId(AssemblyPart paramAssemblyPart)
	{
		return strategy.getPartId(paramAssemblyPart);
	}

	public final String getPartName(AssemblyPart paramAssemblyPart)
	{
		return strategy.getPartName(paramAssemblyPart);
	}

	public final Bitmap getPartPressBitmap(AssemblyPart paramAssemblyPart, int paramInt1, int paramInt2)
	{
		return strategy.getPartPressBitmap(paramAssemblyPart, -1, -1);
	}

	public final String getPartSign(AssemblyPart paramAssemblyPart)
	{
		return strategy.getPartSign(paramAssemblyPart);
	}

	public final int getPartState(AssemblyPart paramAssemblyPart)
	{
		return strategy.getPartState(paramAssemblyPart);
	}

	public final AssemblyPart getLastPart()
	{
		return strategy.getLastPart(skin);
	}

	public final Bitmap getOutLinePhotoBitmap(AssemblyPart paramAssemblyPart, int paramInt1, int paramInt2)
	{
		Bitmap localObject = null;
		if (paramAssemblyPart.getPartType().equals("out_line") == true)
		{
			PartOutLine localPartOutLine = (PartOutLine) paramAssemblyPart;

			// Voice skins use the photo outline mask. Every other type uses the picture outline
			// mask.
			if (passwordType.equals("voice"))
			{
				localObject = PushUtils.loadBitmapSized(localPartOutLine.getPhotoOutlineMask(), -1, -1);
			}
			else
			{
				localObject = PushUtils.loadBitmapSized(localPartOutLine.getPictureOutLineMask(), -1, -1);
			}
		}
		return localObject;
	}

	public final AssemblyPart getNineConnectionLine()
	{
		ConnectionLine localObject = null;
		if ((strategy instanceof NinePasswordPart))
		{
			localObject = skin.getNineSkin().getConnectionLine();
		}
		return localObject;
	}

	/**
	 * Returns null unless the part is "voice_button" and the type is voice. Then it returns one
	 * bitmap per press-animation path, in order.
	 */
	public final ArrayList getPressAnimBitmaps(AssemblyPart paramAssemblyPart, int paramInt1, int paramInt2)
	{
		ArrayList localObject = null;
		if (paramAssemblyPart.getPartType().equals("voice_button") == true)
		{
			ArrayList localArrayList = new ArrayList();
			if (passwordType.equals("voice"))
			{
				VoiceButton voiceButtonPart = (VoiceButton) paramAssemblyPart;
				ArrayList<String> arrayOfString = voiceButtonPart.getPressAnim();
				Iterator localIterator = arrayOfString.iterator();
				while (localIterator.hasNext())
				{
					String str = (String) localIterator.next();
					localArrayList.add(PushUtils.loadBitmapSized(str, -1, -1));
				}
				localObject = localArrayList;
			}
		}
		return localObject;
	}

	/**
	 * Clearing the instance makes the next getInstance rebuild from the current settings.
	 */
	public final void release()
	{
		skin = null;
		if (strategy != null)
			strategy.release();
		instance = null;
	}

	public final void reload(Context context, String paramString1)
	{
		ScreenFileHelper localScreenFileHelper = ScreenFileHelper.getInstance(context);
		// The default skin is extracted first so the theme XML can exist on the first read.
		localScreenFileHelper.extractAssetsIfEmpty(context, "passwold_default_skin", ResourcePaths.getPasswordSkinDir(context));
		// The XML is read only when no skin is held or the last read failed.
		if ((skin == null) || (skinLoaded == false))
		{
			skin = new ScreenPasswordSkin();
			FileInputStream themeStream = null;
			try
			{
				themeStream = new FileInputStream(new File(ResourcePaths.getThemeXmlPath(context)));
				PushUtils.parseSkinConfig(skin, themeStream, ResourcePaths.getPasswordSkinDir(context));
				skinLoaded = true;
			}
			catch (FileNotFoundException localFileNotFoundException)
			{
				// The empty skin object is kept, and the next reload retries the read.
				skinLoaded = false;
			}
			finally
			{
				if (themeStream != null)
				{
					try
					{
						themeStream.close();
					}
					catch (IOException localIOException)
					{
					}
				}
			}
		}
		// A group that matches no branch keeps the previous strategy. defaultStrategy is used only
		// if none was ever set.
		applyStrategy(context, paramString1);
		if (strategy == null)
		{
			strategy = defaultStrategy;
		}
	}

	/**
	 * A non-null skin stops reload() from re-reading the XML, and null forces a re-read. The
	 * strategy is rebound only in applyStrategy.
	 */
	public final void setSkin(ScreenPasswordSkin screenPasswordSkin)
	{
		if (screenPasswordSkin != null)
			skinLoaded = true;
		skin = screenPasswordSkin;
	}

}
