package com.fentalix.screensaver.controler.content.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.content.editor.parts.CustomText;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.velnemex.entrance.tools.push.ScreenResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 组合资源的下载和编辑中心
 * 
 * 保存正在编辑的锁屏资源和它每一类的当前组合，负责组合列表的加载、单个组合的下载、解压和预览图
 */
public final class AssemblyDownloader
{
	private static AssemblyDownloader				instance;

	private final Handler							handler		= new Handler(Looper.getMainLooper());
	// 正在编辑的锁屏资源
	private CommonResource							resource;
	// 每一类的当前组合
	private final HashMap<String, ScreenAssembly>	assemblies	= new HashMap<String, ScreenAssembly>();

	private AssemblyDownloader()
	{
	}

	public static AssemblyDownloader getInstance()
	{
		if (instance == null)
			instance = new AssemblyDownloader();
		return instance;
	}

	/**
	 * 开始编辑锁屏资源：记下它的组合，把资源包解压到编辑目录，完成后广播
	 * "screen_deitor_finish"，失败广播"screen_deitor_error"
	 */
	public void load(final Context context, final CommonResource resource)
	{
		this.resource = resource;
		restoreAssemblys(resource.getAssemblys());
		new Thread()
		{
			public void run()
			{
				boolean ok = ScreenResourceManager.unpackResource(context, ResourcePaths.getZipPath(resource, context),
						ResourcePaths.getEditorDir(context), resource);
				if (ok)
				{
					BitmapCache.getInstance().addCache(ResourcePaths.getEditorDir(context));
					// 锁屏文字组合读入资源中text_edit模块的文字、颜色和光晕（默认值同TextModule）
					CommonResource shown = ScreenSaverManager.getInstance(context).getResourceById(resource.getResourceId());
					readCustomText(ResourcePaths.getEditorDir(context) + "/modules.xml", shown != null ? shown : resource);
				}
				context.sendBroadcast(new Intent(ok ? "screen_deitor_finish" : "screen_deitor_error"));
			}
		}.start();
	}

	private static void readCustomText(String modulesXml, CommonResource resource)
	{
		NodeList nodes = PushUtils.parseXmlDocument(modulesXml).getElementsByTagName("text_edit");
		Element module = nodes.getLength() > 0 ? (Element) nodes.item(0) : null;
		for (Object obj : resource.getAssemblys())
		{
			if (obj instanceof CustomTextAssembly)
			{
				CustomText text = (CustomText) ((CustomTextAssembly) obj).getAssemblyParts().get(0);
				text.setShowText(attribute(module, "text", ""));
				text.setTextColor(attribute(module, "color", "#ffffff"));
				text.setShadowColor(attribute(module, "s_color", "#ffffff"));
				text.setShadowSize(Integer.parseInt(attribute(module, "s_radius", "3")));
			}
		}
	}

	private static String attribute(Element module, String name, String defaultValue)
	{
		return module != null && module.hasAttribute(name) ? module.getAttribute(name) : defaultValue;
	}

	/**
	 * 把列表中的组合设为各类的当前组合
	 */
	public static void restoreAssemblys(List list)
	{
		AssemblyDownloader downloader = getInstance();
		for (Object obj : list)
		{
			ScreenAssembly assembly = (ScreenAssembly) obj;
			downloader.assemblies.put(assembly.getClassId(), assembly);
		}
	}

	public void release()
	{
		assemblies.clear();
		resource = null;
		instance = null;
	}

	/**
	 * 某一类的当前组合
	 */
	public ScreenAssembly getAssembly(String classId)
	{
		return assemblies.get(classId);
	}

	/**
	 * 在缓存的网络和本地列表中按id查找组合，都没有时看当前组合
	 */
	public ScreenAssembly getAssembly(String classId, String id)
	{
		AssemblyCache cache = AssemblyCache.getInstance();
		for (ScreenAssembly assembly : cache.getLocalAssemblies(classId))
			if (id.equals(assembly.getId()))
				return assembly;
		for (ScreenAssembly assembly : cache.getOnlineAssemblies(classId))
			if (id.equals(assembly.getId()))
				return assembly;
		ScreenAssembly current = assemblies.get(classId);
		if (current != null && id.equals(current.getId()))
			return current;
		return null;
	}

	/**
	 * 用户自己的图片（裁剪后的背景、头像或壁纸）对应的本地组合，放入本地列表以便按id查找
	 */
	public ScreenAssembly getDefaultAssembly(Context context, String classId)
	{
		ScreenAssembly assembly = AssemblyTypeXmlParser.createAssembly(classId);
		assembly.setId("myself");
		assembly.setSign("local");
		assembly.setUser("user");
		if ("1".equals(classId))
			assembly.setResourcePath(PushUtils.getBgPath(context));
		else if ("2".equals(classId))
			assembly.setResourcePath(PushUtils.getHeadPath(context));
		else
			assembly.setResourcePath(PushUtils.getWallpaperPath(context));
		assembly.setSmallPicturePath(assembly.getResourcePath());
		assembly.setBigPicturePath(assembly.getResourcePath());
		assembly.setDownloadStatus("downloaded");
		ArrayList<ScreenAssembly> list = AssemblyCache.getInstance().getLocalAssemblies(classId);
		list.remove(assembly);
		list.add(0, assembly);
		return assembly;
	}

	/**
	 * 把组合设为锁屏资源中这一类的组合。背景和头像都写入bg/0.jpg，按列表顺序应用，新选的一个排到另一个之后
	 */
	public void applyAssembly(CommonResource resource, ScreenAssembly assembly)
	{
		assemblies.put(assembly.getClassId(), assembly);
		ArrayList list = resource.getAssemblys();
		String other = "1".equals(assembly.getClassId()) ? "2" : "2".equals(assembly.getClassId()) ? "1" : null;
		for (int i = 0; i < list.size(); i++)
		{
			if (((ScreenAssembly) list.get(i)).getClassId().equals(assembly.getClassId()))
			{
				list.set(i, assembly);
				for (int j = i + 1; j < list.size(); j++)
					if (((ScreenAssembly) list.get(j)).getClassId().equals(other))
						Collections.swap(list, i, j);
				return;
			}
		}
		list.add(assembly);
	}

	/**
	 * 打开图库选择图片（请求码21），结果交给handleActivityResult裁剪
	 */
	public static void openImageChooser(Activity activity)
	{
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 21);
	}

	public boolean handleActivityResult(Context context, int requestCode, Intent data, ScreenAssembly assembly)
	{
		return PushUtils.handleCropResult(context, requestCode, data, assembly);
	}

	/**
	 * 加载一页网络组合到AssemblyCache的网络列表，listener收到(classId, "success")，
	 * 没有更多时是"assembly_resource_nomore"
	 */
	public void loadPage(Context context, String classId, int page, int size, DownloadListener listener)
	{
		new AssemblyResourceCenter(context).loadAssemblyResources(classId, page, size, context, listener);
	}

	/**
	 * 扫描本地组合到AssemblyCache的本地列表，listener收到"assembly_resource_local_loaded"
	 */
	public void loadLocal(String classId, Context context, DownloadListener listener)
	{
		new AssemblyResourceCenter(context).scanLocalResources(classId, listener);
	}

	/**
	 * 加载锁屏资源推荐的组合，完成后广播"recommend_assembly_loaded"，失败广播"recommend_assembly_loaderror"
	 */
	public void downloadAssembly(final Context context, final CommonResource resource, final ScreenAssembly type)
	{
		new Thread()
		{
			public void run()
			{
				InputStream stream = new AssemblyResourceCenter(context).downloadResourceStream(context, resource);
				if (stream == null)
				{
					context.sendBroadcast(new Intent("recommend_assembly_loaderror"));
					return;
				}
				final ArrayList<ScreenAssembly> list = AssemblyTypeXmlParser.parse(stream, context);
				handler.post(new Runnable()
				{
					public void run()
					{
						for (ScreenAssembly assembly : list)
						{
							if (!assemblies.containsKey(assembly.getClassId()))
								assemblies.put(assembly.getClassId(), assembly);
							ArrayList<ScreenAssembly> online = AssemblyCache.getInstance().getOnlineAssemblies(assembly.getClassId());
							if (!online.contains(assembly))
								online.add(assembly);
						}
						context.sendBroadcast(new Intent("recommend_assembly_loaded"));
					}
				});
			}
		}.start();
	}

	/**
	 * 下载组合的资源包。已在本地时直接回报(id, "success")
	 */
	public void download(Context context, final ScreenAssembly assembly, final DownloadListener listener)
	{
		if (assembly.getResourcePath() != null && new File(assembly.getResourcePath()).exists())
		{
			assembly.setDownloadStatus("downloaded");
			handler.post(new Runnable()
			{
				public void run()
				{
					if (listener != null)
						listener.onResult(assembly.getId(), "success");
				}
			});
			return;
		}
		new AssemblyResourceCenter(context).loadResourceFile(assembly, listener);
	}

	/**
	 * 把皮肤资源包解压到皮肤目录并读取theme.xml，listener收到(id, "true"或"false")
	 */
	public void compressSkin(final Context context, final ScreenAssembly assembly, final DownloadListener listener)
	{
		new Thread()
		{
			public void run()
			{
				boolean ok = false;
				try
				{
					String dir = PushUtils.getAssemblyDir(assembly, context);
					PushUtils.unzipFile(assembly.getResourcePath(), dir, null);
					if (assembly instanceof ScreenPasswordSkin)
					{
						InputStream stream = new FileInputStream(dir + "/theme.xml");
						PushUtils.parseSkinConfig((ScreenPasswordSkin) assembly, stream, dir + "/");
						stream.close();
					}
					ok = true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				final String result = String.valueOf(ok);
				handler.post(new Runnable()
				{
					public void run()
					{
						listener.onResult(assembly.getId(), result);
					}
				});
			}
		}.start();
	}

	/**
	 * 把铃音设为解锁铃音，listener收到(id, "success"或"fail")
	 */
	public void setSound(Context context, final ScreenSound sound, final DownloadListener listener)
	{
		final String target = PushUtils.getUnlockSoundPath(context);
		new Thread()
		{
			public void run()
			{
				new File(target).getParentFile().mkdirs();
				final boolean ok = PushUtils.copyFile(sound.getResourcePath(), target);
				handler.post(new Runnable()
				{
					public void run()
					{
						listener.onResult(sound.getId(), ok ? "success" : "fail");
					}
				});
			}
		}.start();
	}

	/**
	 * 组合的预览图。背景、头像和壁纸已下载时用资源本身，否则用小图；小图不在本地时开始下载，
	 * 下载完成后listener收到(id, 结果)，调用者应重新取图。锁屏资源自带的背景和头像（没有资源包）
	 * 是编辑目录中bg的第一帧
	 */
	public Bitmap getBitmap(Context context, ScreenAssembly assembly, DownloadListener listener, int width, int height)
	{
		if (assembly == null)
			return null;
		String classId = assembly.getClassId();
		if (("1".equals(classId) || "2".equals(classId)) && TextUtils.isEmpty(assembly.getResourcePath()))
		{
			String[] frames = new File(ResourcePaths.getEditorDir(context) + "/bg").list();
			if (frames == null || frames.length == 0)
				return null;
			Arrays.sort(frames);
			return PushUtils.loadBitmapSized(ResourcePaths.getEditorDir(context) + "/bg/" + frames[0], width, height);
		}
		if (("1".equals(classId) || "2".equals(classId) || "3".equals(classId)) && assembly.getResourcePath() != null
				&& new File(assembly.getResourcePath()).exists())
			return PushUtils.loadBitmapSized(assembly.getResourcePath(), width, height);
		String path = assembly.getSmallPicturePath(context);
		if (!new File(path).exists() && assembly.getSmallPicture(context) != null)
		{
			new AssemblyResourceCenter(context).loadSmallBitmap(assembly, listener, width, height);
			return null;
		}
		return PushUtils.loadBitmapSized(path, width, height);
	}
}
