/*
 * Unpacks one chosen resource's zip into a target directory on a background thread and then points
 * the stored apply path at it, or back at the default apply directory when unpacking or
 * PushUtils.checkSecret fails. The whole run holds the manager's lock, so runs started close
 * together execute one after another. It also publishes the resource in CurrentResourceHolder,
 * applies it via ScreenMainResourceCenter, advances the "randompath" counter on success, deletes
 * sc.zip from the resource directory and broadcasts "screen_random_finish".
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.BitmapCache;

import java.io.File;

final class ResourceApplyThread extends Thread {
	
	private final CommonResource resource;
	private final String resourcePath;
	private RandomScreenManager manager;	
	private final Context context;
	
	ResourceApplyThread(final RandomScreenManager manager, final CommonResource resource, final String resourcePath,final Context context) {
		this.manager = manager;
		this.resource = resource;
		this.resourcePath = resourcePath;
		this.context = context;
	}
	
	@Override
	public final void run() {
		String zipName;
		String zipDir;
		String resource_zipPath = null;
		boolean isUnzipSucceed;
		
		synchronized(this.manager.lock) {
			CurrentResourceHolder.resource = this.resource;
			
			// For ".../compress/42/42.zip" the name is "42.zip".
			zipName = ResourcePaths.getZipPath(resource, manager.appContext).substring(ResourcePaths.getZipPath(resource, manager.appContext).lastIndexOf("/")+1,ResourcePaths.getZipPath(resource, manager.appContext).length());
			// Removing the name leaves ".../compress/42/", ending in a slash.
			zipDir = ResourcePaths.getZipPath(resource, manager.appContext).replace(new StringBuilder(zipName).toString(), "");
			
			// list() returns null when the directory is absent; the loop keeps the last entry
			// ending in ".zip" in listing order.
			String[] array = new File(zipDir).list();
			if(array!=null){
				for(int i=0;i<array.length;i++){
					if(array[i].endsWith(".zip")){
						resource_zipPath=new StringBuilder(zipDir).append(array[i]).toString();
					}
				}
			}
			if(resource_zipPath != null) {
				isUnzipSucceed = ScreenResourceManager.unpackResource(manager.appContext, resource_zipPath, this.resourcePath, this.resource);
			} else {
				isUnzipSucceed = false;
			}
			
			// Applied whether or not unpacking succeeded.
			new ScreenMainResourceCenter(this.context).applyResource(this.context, resource, false);
			if(isUnzipSucceed && PushUtils.checkSecret(this.resource, this.resourcePath)) {
				HelpScreenManager.getInstance(manager.appContext).setHardResource(resource.getResourceTitle(), resourcePath, resource.getResourceId());
				//将应用路径添加到cache中
				BitmapCache.getInstance().addCache(resourcePath);
				AppliedPathStore.setStoredPath(this.context, resourcePath);
				// The stored counter is parsed from nextRandomPathIndex, so that value must be a
				// decimal integer.
				manager.appContext.getSharedPreferences("randompath", Context.MODE_PRIVATE)
				.edit().putInt("current",Integer.parseInt(PushUtils.nextRandomPathIndex(manager.appContext))).commit();
			} else {
				//换回到锁屏应用位置
				BitmapCache.getInstance().addCache(ResourcePaths.getApplyDir(manager.appContext));
				AppliedPathStore.setStoredPath(this.context, ResourcePaths.getApplyDir(manager.appContext));
			}
			
			//将资源目录下的sc.zip文件删除
			File file = new File(new StringBuilder(zipDir).append("/sc.zip").toString());
			if(file.exists()) {
				file.delete();
			}
			
			// Sent after both the success and the fallback branch.
			ScreenSaverController.getInstance(manager.appContext).sendAutoBroadcast("screen_random_finish", resource.getResourceId(), resource.getResourceType(), false);
		}
	}
}
