/*
 * Keeps one shared manager for the lock-screen password skin. It holds the parsed
 * ScreenPasswordSkin and a PasswordStrategy chosen from a password group name, and forwards most
 * part queries to that strategy. At construction, the group stored in settings picks the strategy.
 * reload extracts the default skin assets if needed, parses the theme XML when no skin is held,
 * reapplies a group and falls back to DefaultPasswordStrategy. release drops the skin and the
 * singleton, so the next getInstance builds a fresh manager.
 */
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

public final class PasswordSkinManager
{
	/**
	 * Created lazily by getInstance and cleared by release.
	 */
	private static PasswordSkinManager instance;

	private PasswordStrategy	defaultStrategy;
	/**
	 * Set to "number", "nine" or "voice" together with the strategy. It stays empty until a known
	 * group is applied, and while empty the voice-only branches below are skipped.
	 */
	private String				passwordType	= "";
	private ScreenPasswordSkin	skin;
	/**
	 * The constructor sets this to true while skin is still null. reload also checks for a null
	 * skin, so the first reload still parses the theme.
	 */
	private boolean				skinLoaded;
	private PasswordStrategy	strategy;

	private PasswordSkinManager(Context context)
	{
		skinLoaded = true;
		defaultStrategy = new DefaultPasswordStrategy(this);
		String group = SettingsStore.getInstance(context).getString("lock_password_group");
		String def = LockPasswordConfig.getInstance().getDefaultGroup();
		// The stored group is used unless it is "lock_password_no", which means no password was
		// chosen: then the default group decides, as in AssemblyEditorManager.initPasswordSkin.
		if (group.equals("lock_password_no") == false)
			applyStrategy(context, group);
		else
			applyStrategy(context, def);
	}

	/**
	 * The context only matters on the call that creates the instance; later calls return the
	 * existing one whatever context they pass.
	 */
	public static PasswordSkinManager getInstance(Context context)
	{
		if (instance == null)
			instance = new PasswordSkinManager(context);
		return instance;
	}

	/**
	 * Compares the group with three names. An unknown group leaves strategy and passwordType
	 * unchanged, which right after construction means null and "". A newly chosen strategy is
	 * bound to the skin only when a skin is already held.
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
		if ((strategy != null) && (skin != null))
			strategy.bindSkin(skin);
	}

	/**
	 * Returns null unless the part's type is "out_line". Every load in this class passes -1, -1
	 * instead of the width and height arguments.
	 */
	public static Bitmap getShowMaskBitmap(AssemblyPart part, int width, int height)
	{
		Bitmap result = null;
		if (part.getPartType().equals("out_line") == true)
		{
			PartOutLine outLine = (PartOutLine) part;
			result = PushUtils.loadBitmapSized(outLine.getShowPictureMask(), -1, -1);
		}
		return result;
	}

	public static Bitmap getUnInputBitmap(AssemblyPart part, int width, int height)
	{
		Bitmap result = null;
		if (part.getPartType().equals("out_line") == true)
		{
			PartOutLine outLine = (PartOutLine) part;
			result = PushUtils.loadBitmapSized(outLine.getUnInputImage(), -1, -1);
		}
		return result;
	}

	/**
	 * Null unless the current strategy is a VoicePasswordPart; the photo then comes from the
	 * skin's voice section, so a skin must be held by then.
	 */
	public final Bitmap getVoiceBitmap(int width, int height)
	{
		Bitmap bitmap = null;
		if (strategy instanceof VoicePasswordPart)
		{
			bitmap = PushUtils.loadBitmapSized(skin.getVoiceSkin().getPhoto(), -1, -1);
		}
		return bitmap;
	}

	/**
	 * The delegating methods below need a non-null strategy. reload supplies one through
	 * defaultStrategy, but construction alone with an unknown group leaves it null.
	 */
	public final Bitmap getPartBitmap(AssemblyPart part, int width, int height)
	{
		return strategy.getPartBitmap(part, -1, -1);
	}

	public final Object getCurrentSkin()
	{
		return strategy.getSkinObject(skin);
	}

	public final AssemblyPart getFirstPart()
	{
		return strategy.getFirstPart(skin);
	}

	public final String getPartId(AssemblyPart part)
	{
		return strategy.getPartId(part);
	}

	public final String getPartName(AssemblyPart part)
	{
		return strategy.getPartName(part);
	}

	public final Bitmap getPartPressBitmap(AssemblyPart part, int width, int height)
	{
		return strategy.getPartPressBitmap(part, -1, -1);
	}

	public final String getPartSign(AssemblyPart part)
	{
		return strategy.getPartSign(part);
	}

	public final int getPartState(AssemblyPart part)
	{
		return strategy.getPartState(part);
	}

	public final AssemblyPart getLastPart()
	{
		return strategy.getLastPart(skin);
	}

	/**
	 * Only "out_line" parts yield a bitmap: a voice password uses the photo outline mask, and any
	 * other type uses the picture outline mask.
	 */
	public final Bitmap getOutLinePhotoBitmap(AssemblyPart part, int width, int height)
	{
		Bitmap result = null;
		if (part.getPartType().equals("out_line") == true)
		{
			PartOutLine outLine = (PartOutLine) part;

			if (passwordType.equals("voice"))
			{
				result = PushUtils.loadBitmapSized(outLine.getPhotoOutlineMask(), -1, -1);
			}
			else
			{
				result = PushUtils.loadBitmapSized(outLine.getPictureOutLineMask(), -1, -1);
			}
		}
		return result;
	}

	public final AssemblyPart getNineConnectionLine()
	{
		ConnectionLine result = null;
		if ((strategy instanceof NinePasswordPart))
		{
			result = skin.getNineSkin().getConnectionLine();
		}
		return result;
	}

	/**
	 * Returns null unless the part is a "voice_button" and the password type is "voice". In that
	 * case each press-animation path is loaded in list order, one bitmap per path.
	 */
	public final ArrayList getPressAnimBitmaps(AssemblyPart part, int width, int height)
	{
		ArrayList result = null;
		if (part.getPartType().equals("voice_button") == true)
		{
			ArrayList bitmaps = new ArrayList();
			if (passwordType.equals("voice"))
			{
				VoiceButton voiceButton = (VoiceButton) part;
				ArrayList<String> paths = voiceButton.getPressAnim();
				Iterator iterator = paths.iterator();
				while (iterator.hasNext())
				{
					String path = (String) iterator.next();
					bitmaps.add(PushUtils.loadBitmapSized(path, -1, -1));
				}
				result = bitmaps;
			}
		}
		return result;
	}

	public final void release()
	{
		skin = null;
		if (strategy != null)
			strategy.release();
		instance = null;
	}

	/**
	 * The steps run in this order: default skin assets are extracted when the skin directory is
	 * empty, the theme is parsed only if no skin is held or the last parse failed, and then the
	 * group is applied.
	 */
	public final void reload(Context context, String group)
	{
		ScreenFileHelper fileHelper = ScreenFileHelper.getInstance(context);
		fileHelper.extractAssetsIfEmpty(context, "passwold_default_skin", ResourcePaths.getPasswordSkinDir(context));
		if ((skin == null) || (skinLoaded == false))
		{
			// A fresh skin is created before parsing, so a missing theme file leaves an empty skin
			// and sets skinLoaded to false, and the next reload parses again.
			skin = new ScreenPasswordSkin();
			FileInputStream themeStream = null;
			try
			{
				themeStream = new FileInputStream(new File(ResourcePaths.getThemeXmlPath(context)));
				PushUtils.parseSkinConfig(skin, themeStream, ResourcePaths.getPasswordSkinDir(context));
				skinLoaded = true;
			}
			catch (FileNotFoundException e)
			{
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
					catch (IOException e)
					{
					}
				}
			}
		}
		applyStrategy(context, group);
		// Gives every later delegating call a strategy even when the group matched none of the
		// three names.
		if (strategy == null)
		{
			strategy = defaultStrategy;
		}
	}

	/**
	 * A null argument clears the skin and leaves skinLoaded as it was; reload still reparses
	 * because it checks for a null skin first.
	 */
	public final void setSkin(ScreenPasswordSkin screenPasswordSkin)
	{
		if (screenPasswordSkin != null)
			skinLoaded = true;
		skin = screenPasswordSkin;
	}

}
