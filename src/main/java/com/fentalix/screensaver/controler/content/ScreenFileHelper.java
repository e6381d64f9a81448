/*
 * Handles file work for lock-screen resources: unpacking bundled asset zips into an empty
 * directory, unzipping a package over an existing directory, replacing a screen's background
 * picture, and recording text edit settings into a screen's XML. Background replacement reports
 * its outcome through ScreenSaverController broadcasts ("back_replaced" or "back_replace_err")
 * rather than a return value. The instance methods use the context kept by the lazily created
 * singleton, while the static helpers take what they need as arguments.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Handler;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.CustomText;
import com.fentalix.screensaver.controler.tools.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public final class ScreenFileHelper {
	private Context context;
	private static ScreenFileHelper instance;

	/**
	 * 保存文字编辑内容
	 */
	public static void recordTextEdit(CustomTextAssembly assembly, String screenId) {
		// Only the first part of the assembly is read, and it must be a CustomText.
		CustomText text = (CustomText) assembly.getAssemblyParts().get(0);
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("text", text.getShowText());
		data.put("color", text.getTextColor());
		// "shadow" is a derived flag. A shadow size of 0 gives "0" and any other size, e.g. 3,
		// gives "1". The raw size is also stored in s_radius.
		if (text.getShadowSize() == 0) {
			data.put("shadow", "0");
		} else {
			data.put("shadow", "1");
		}
		data.put("s_radius", text.getShadowSize() +"");
		data.put("s_color", text.getShadowColor());
		PushUtils.updateXmlAttributes(screenId, "text_edit", data);
	}

	/**
	 * 目标地址已存在时先清空并删除，再复制源目录的所有内容到目标目录去
	 * @param from 源目录
	 * @param to 目标目录
	 * @param context 上下文对象
	 * @return true-复制成功，false--复制失败
	 */
	public static boolean copyAndReplace(String from, String to, Context context) {
		File resDir = new File(to);
		boolean state = false;
		try {
			// An existing target is emptied and then removed, so the unzip writes into a fresh
			// directory.
			if (resDir.exists()) {
				// 删除目标文件夹里的所有文件
				PushUtils.clearDirectory(context, to, (String) null);
				resDir.delete();
			}
			PushUtils.unzipFile(from, to, (String) null);
			// state becomes true only when no IOException is thrown. An IOException from either
			// clearing or unzipping leaves it false.
			state = true;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return state;
	}

	/***
	 * 从assets文件夹下解压所有的资源
	 * @param context
	 */
	private static void extractAssetZips(Context context, String from, String to) throws IOException {
		String[] list = context.getAssets().list(from);
		if (list != null) {
			// The target is cleared once, just before the first zip is unpacked, so it stays
			// untouched when the assets folder holds no zip. Every later zip is unpacked on top of
			// the earlier ones.
			boolean cleared = false;
			for (int i = 0; i < list.length; i++) {
				// The test matches any name ending in "zip", with or without a dot before it.
				String name = list[i];
				//以zip结尾
				if (name.endsWith("zip")) {
					// 解压所有的文件
					if (!cleared) {
						PushUtils.clearDirectory(context, to, (String) null);
						cleared = true;
					}
					// For example, from "screens" and name "a.zip" give the entry path
					// "assets/screens/a.zip".
					ScreenResourceManager.unzipAssetsToDir(context, to, ("assets/" + from + "/" + name));
				}
			}
		}
	}

	/**
	 * 清空目标文件夹，复制srcDir的所有文件到destDir
	 * @param srcDir 资源文件夹地址
	 * @param destDir 目标文件夹地址
	 */
	public static void clearDirectory(String srcDir, String destDir) {
		// Only copies. A null or empty srcDir makes the call do nothing; otherwise srcDir is
		// copied to destDir and the returned path list is ignored.
		if (srcDir != null && !"".equals(srcDir)) {
			PushUtils.copyDirectory(srcDir, destDir);
		}
	}

	/**
	 * 替换锁屏背景
	 * @param bg 背景资源
	 * @param screenDir 锁屏目录
	 */
	protected final void replaceBackground(BgResource bg, String screenDir) {

		// A background whose path already lies inside screenDir counts as in place, and only the
		// success broadcast is sent.
		if (!bg.getResourcePath().contains(screenDir)) {
			File oldDir = new File(screenDir);
			// 删除旧锁屏背景
			String[] jpgs = oldDir.list();
			// Only the first name ending in "jpg" is deleted, then the loop stops. A null listing,
			// as for a missing directory, skips deletion.
			if (jpgs != null) {
				for (String jpg : jpgs) {
					if (jpg.endsWith("jpg")) {
						File old = new File(oldDir.getPath() + "/" + jpg);
						old.delete();
						break;
					}
				}
			}
			// The picture goes into the folder as its first frame, the one the bg module shows.
			List<String> paths = PushUtils.copyDirectory(bg.getResourcePath(), screenDir + "/0.jpg");
			// An empty list of copied paths counts as failure. Both broadcasts carry the
			// background id.
			if (paths.size() == 0) {
				ScreenSaverController.getInstance(context).sendAutoBroadcast(
						"back_replace_err", bg.getId(), "替换失败",
						false);
			}
			else {
				ScreenSaverController.getInstance(context).sendAutoBroadcast(
						"back_replaced", bg.getId(), "替换结束", false);
			}
		}
		else {
			ScreenSaverController.getInstance(context).sendAutoBroadcast(
					"back_replaced", bg.getId(), "替换结束", false);
		}
	}

	/**
	 * 用目录中的图片替换锁屏背景
	 * @param dir 图片所在目录
	 * @param screenDir 锁屏目录
	 */
	protected final void replaceBackgroundDir(String dir, String screenDir) {
		File file = new File(dir);
		// Nothing is done, and no broadcast is sent, when dir does not exist or already lies
		// inside screenDir.
		if (file.exists() && !dir.contains(screenDir)) {
			File oldDir = new File(screenDir);
			// 删除旧锁屏背景
			String[] jpgs = oldDir.list();
			if (jpgs != null) {
				for (String jpg : jpgs) {
					if (jpg.endsWith("jpg")) {
						File old = new File(oldDir.getPath() + "/" + jpg);
						old.delete();
						break;
					}
				}
				// Same copy into "0.jpg" as in replaceBackground, but these broadcasts carry a
				// null id.
				List<String> paths = PushUtils.copyDirectory(dir, screenDir + "/0.jpg");
				if (paths.size() == 0) {
					ScreenSaverController.getInstance(context).sendAutoBroadcast(
							"back_replace_err", null, "替换失败", false);
					return;
				}
				ScreenSaverController.getInstance(context).sendAutoBroadcast(
						"back_replaced", null, "替换结束", false);
				return;
			}
			// Reached when the screen directory cannot be listed. There is no old picture to
			// delete, so the picture is copied directly.
			List<String> paths = PushUtils.copyDirectory(dir, screenDir + "/0.jpg");
			if (paths.size() == 0) {
				ScreenSaverController.getInstance(context).sendAutoBroadcast(
						"back_replace_err", null, "替换失败", false);
				return;
			}
			ScreenSaverController.getInstance(context).sendAutoBroadcast(
					"back_replaced", null, "替换结束", false);
		}
	}

	/**
	 * 当目录为空时，解压Assets目录下的资源到srcDir下
	 * 
	 * @param context
	 *            上下文对象
	 * @param from assets下的目录
	 * @param to 目录路径
	 */
	public final boolean extractAssetsIfEmpty(Context context, String from, String to) {
		boolean state = false;
		// to is made to end in "/", e.g. "res" becomes "res/", and that form is passed to
		// extractAssetZips.
		if (!to.endsWith("/")) {
			to = to + "/";
		}
		File resDir = new File(to);
		// Whether mkdirs worked is settled by the isDirectory test below; if to is not a
		// directory, false is returned.
		if (!resDir.exists()) {
			resDir.mkdirs();
		}
		// 如果是目录
		if (resDir.isDirectory()) {
			// 目录为空时才解压
			String[] children = resDir.list();
			// A null listing is treated like an empty directory. true means extraction ran without
			// an IOException, even if the assets folder held no zip. A non-empty directory returns
			// false.
			if (children == null || children.length == 0) {
				try {
					extractAssetZips(context, from, to);
					state = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return state;
	}

	/**
	 * Not synchronized; only the first caller's context is kept.
	 */
	public static ScreenFileHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenFileHelper(context);
		}
		return instance;
	}

	private ScreenFileHelper(Context context) {
		this.context = context;
		new Handler(context.getMainLooper());
	}
}
