/*
 * Turns a finished small-picture download into a bitmap delivered through a handler. It also
 * carries static helpers for the message-notice feature: choosing the display text, and reading
 * and saving the chosen app package names. The names are stored comma-separated under "apps" in
 * the "news_notice" preferences.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.tools.BitmapCallback;
import com.fentalix.screensaver.controler.tools.download.DownloadCallback;

import java.util.Arrays;
import java.util.List;

/**
 * 小图片下载完成后的回调，另含消息提醒应用的读取与保存方法
 */
public class SmallPictureCallback implements DownloadCallback 
{
	final SmallPictureLoader loader;
	private final int width;
	private final int height;
	private final Handler handler;
	private final BitmapCallback listener;
	
	SmallPictureCallback(SmallPictureLoader owner,
						 int width, int height, 
						 Handler handler, 
						 BitmapCallback listener) 
	{

		this.loader = owner;
		this.width = width;
		this.height = height;
		this.handler = handler;
		this.listener = listener;
		
	}
	
	//开启了其他消息提醒设置时显示收到新消息，否则显示原来的文字
	public static String getNoticeText(String text, Context context){
		Boolean isNotice = SettingsStore.getInstance(context).getBoolean("lock_other_message");
		// When the "lock_other_message" setting is on, the given text is replaced by a fixed
		// notice.
		return isNotice?"收到1条消息":text;
	}
	//获取勾选了的应用包名
	public static List getNoticeApps(Context context){
		// An empty stored value splits into a list holding one empty string, not an empty list.
		return Arrays.asList(context.getApplicationContext().getSharedPreferences("news_notice", Context.MODE_PRIVATE).getString("apps", "").split(",")); 
	}
	//获取已安装应用列表的多线程
	public static void startNoticeTask(Context context,InstalledAppsListener listener){
		new Thread(
				new InstalledAppsLoader(context,listener)
				).start();
	}
	//保存勾选的应用包名
	public static void saveNoticeApps(Context context, String... apps){
		SharedPreferences.Editor editor = context.getSharedPreferences("news_notice", Context.MODE_PRIVATE).edit();
		StringBuffer sb = new StringBuffer();
		for(String s : apps){
			sb.append(s+",");
		}
		try{
			// Trims the trailing comma, e.g. ("a", "b") builds "a,b," and stores "a,b". With no
			// apps the substring end is -1, it throws, and the catch stores "" instead.
			editor.putString("apps", sb.toString().substring(0,sb.toString().length()-1));
		}catch (Exception e) {
			editor.putString("apps", "");
		}
		editor.commit();
	}
	public static void checkNoticeApps(Context context){
		List list = getNoticeApps(context) ;
		if(list == null || list.size() == 1){//默认有一个""
			startNoticeTask(context, new InstalledAppsFilter(context));
		}
	}

	@Override
	public final void onDownloadResult(Object... args) {
		// Decodes the file just downloaded to the small path, scaled to the requested width and
		// height, and posts it back through the handler.
		Bitmap bitmap = PushUtils.loadBitmapSized( 
				loader.resource.getResourceSmallPath(), width, height);
		handler.post(new DownloadedPictureDelivery(this, listener, bitmap));
	}
}
