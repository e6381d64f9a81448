package com.fentalix.screensaver.view.content.custom.local;

import android.content.Context;
import android.os.Handler;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.view.tools.anim.AnimationContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 本地组件（assets/screen_diy/local_类型id.zip）：和下载的组件一样解压到DIY目录，解析group.xml添加到动画模块
 */
public final class LocalAssemblyStore
{
	/**
	 * 在新线程里添加某类型的本地组件，结果 "change_success" 或 "change_fail" 在主线程回调
	 */
	public static void applyLocalAssembly(final Context context, final String typeId,
			final AnimationContainer engine, final DownloadListener callback)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String diyDir = ResourcePaths.getDiyDir(context);
				File zip = new File(context.getCacheDir(), "local_" + typeId + ".zip");
				try
				{
					//拷贝assets里的压缩包
					InputStream is = context.getAssets().open("screen_diy/local_" + typeId + ".zip");
					try
					{
						FileOutputStream os = new FileOutputStream(zip);
						try
						{
							byte[] buffer = new byte[1024];
							int length;
							while ((length = is.read(buffer)) > 0)
							{
								os.write(buffer, 0, length);
							}
						} finally
						{
							os.close();
						}
					} finally
					{
						is.close();
					}
					PushUtils.unzipFile(zip.getAbsolutePath(), diyDir, null);
					File group = new File(diyDir, "group.xml");
					FileInputStream groupStream = new FileInputStream(group);
					BitmapCache.getInstance().addCache(diyDir);
					try
					{
						engine.parseModules(groupStream);
					} catch (Exception e)
					{
						e.printStackTrace();
						groupStream.close();
						group.delete();
						throw e;
					}
					groupStream.close();
					group.delete();
					zip.delete();
					report(context, callback, "change_success");
					return;
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				zip.delete();
				report(context, callback, "change_fail");
			}
		}).start();
	}

	private static void report(Context context, final DownloadListener callback, final String result)
	{
		new Handler(context.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onResult(null, result);
			}
		});
	}

	/**
	 * Whether the app of the given package is installed on the phone.
	 */
	public static boolean isLocallyAssembled(Context context, String packageName)
	{
		return PushUtils.isAppInstalled(context, packageName);
	}
}
