/*
 * Applies a resource as the active screen on a background thread. It broadcasts a start event,
 * makes the resource current and unpacks its zip into the apply directory. On success it caches
 * that directory's bitmaps and broadcasts either a normal or a silent finish. On failure it clears
 * the directory and broadcasts an error only when not silent. Both sc.zip and screen.zip are
 * deleted afterwards, whatever the outcome.
 */
package com.fentalix.screensaver.controler.content;


import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.BitmapCache;

import java.io.File;

final class ScreenSetThread extends Thread{
	
	private ScreenMainResourceCenter owner;
	private final CommonResource resource;
	private final boolean silence;
	
	ScreenSetThread(ScreenMainResourceCenter parent, CommonResource resource, boolean isSilence){
		owner = parent;
		this.resource = resource;
		this.silence = isSilence;
	}

	@Override
	public final void run() {
		ScreenSaverController.getInstance(owner.context).sendAutoBroadcast("screen_set_start", resource.getResourceId(), resource.getResourceType(), false);
		CurrentResourceHolder.currentResource = resource;
		// Splits the zip path at its last '/' into file name and parent directory, for example
		// "/a/b/x.zip" into "x.zip" and "/a/b/".
		String name = ResourcePaths.getZipPath(resource, owner.context).substring(ResourcePaths.getZipPath(resource, owner.context).lastIndexOf("/")+1, ResourcePaths.getZipPath(resource, owner.context).length());
		String path = ResourcePaths.getZipPath(resource, owner.context).replace(name, "");
		File dir = new File(path);
		String mZip[] = dir.list();
		String zipPath = null;
		if(mZip != null){
			for(String fileName : mZip){
				// The last ".zip" entry in listing order wins; an empty or unreadable directory
				// leaves zipPath null and leads to the failure branch.
				if(fileName.endsWith(".zip")){
					zipPath = path+fileName;
				}
			}
		}
		boolean unSuc = false;
		if(zipPath != null){	
			if(ScreenResourceManager.unpackResource(owner.context, zipPath, ResourcePaths.getApplyDir(owner.context), resource)){
				unSuc = true;
			}
		}
		if(unSuc){
			BitmapCache.getInstance().addCache(ResourcePaths.getApplyDir(owner.context));
			if(!silence){
				ScreenSaverController.getInstance(owner.context).sendAutoBroadcast("screen_set_finish", resource.getResourceId(), resource.getResourceType(), false);
			}else{
				ScreenSaverController.getInstance(owner.context).sendAutoBroadcast("screen_set_finish_silence", resource.getResourceId(), resource.getResourceType(), false);
			}
		}else{
			// A failed unpack clears the apply directory so partial output is not kept; a silent
			// apply then sends no error broadcast at all.
			PushUtils.clearDirectory(owner.context, ResourcePaths.getApplyDir(owner.context),null);
			if(!silence){
				ScreenSaverController.getInstance(owner.context).sendAutoBroadcast("screen_set_err", resource.getResourceId(), resource.getResourceType(), false);
			}
		}
		
		// The path already ends in '/', so the doubled separator is harmless; these deletions run
		// after success and failure alike.
		File newScZip = new File(path+"/sc.zip");
		if(newScZip.exists()){ //删除sc.zip
			newScZip.delete();
		}
		File screenZip = new File(path+"/screen.zip");
		if(screenZip.exists()){ //删除screen.zip
			screenZip.delete();
		}
	}
}
