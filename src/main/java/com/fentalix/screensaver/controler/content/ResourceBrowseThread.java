/*
 * Unpacks a resource's downloaded zip into the browser directory on a background thread for
 * preview. It first makes the resource the current one. It then broadcasts a finish or error event
 * carrying the resource id and type. Afterwards any sc.zip left beside the package is deleted.
 */
package com.fentalix.screensaver.controler.content;


import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.BitmapCache;

import java.io.File;

final class ResourceBrowseThread extends Thread{
	
	private ScreenMainResourceCenter owner;
	private final CommonResource resource;
	
	ResourceBrowseThread(ScreenMainResourceCenter parent, CommonResource resource){
		owner = parent;
		this.resource = resource;
	}

	@Override
	public final void run() {
		CurrentResourceHolder.currentResource = resource;
		
		// Splits the zip path at its last '/': "/a/b/x.zip" gives name "x.zip" and path "/a/b/".
		// replace removes every occurrence of the name, not only the trailing one.
		String name = ResourcePaths.getZipPath(resource, owner.context).substring(ResourcePaths.getZipPath(resource, owner.context).lastIndexOf("/")+1, ResourcePaths.getZipPath(resource, owner.context).length());
		String path = ResourcePaths.getZipPath(resource, owner.context).replace(name, "");
		File dir = new File(path);
		String mZip[] = dir.list();
		
		String zipPath = null;
		if(mZip != null && mZip.length != 0 ){
			// Uses the last ".zip" entry in the listing's order; with none, nothing is unpacked
			// and the error branch runs.
			for(String fileName : mZip){
				if(fileName.endsWith(".zip")){
					zipPath = path+fileName;
				}
			}
		}
		boolean unSuc = false;
		if(zipPath != null){	
			if(ScreenResourceManager.unpackResource(owner.context, zipPath, ResourcePaths.getBrowserDir(owner.context), resource)){
				unSuc = true;
			}
		}
		// Success caches bitmaps from the editor directory; failure clears that same directory
		// before broadcasting the error.
		if(unSuc){
			BitmapCache.getInstance().addCache(ResourcePaths.getEditorDir(owner.context));
			ScreenSaverController.getInstance(owner.context).sendAutoBroadcast("screen_resource_broswer_finish", resource.getResourceId(), resource.getResourceType(), false);
		}else{
			PushUtils.clearDirectory(owner.context, ResourcePaths.getEditorDir(owner.context),null);
			ScreenSaverController.getInstance(owner.context).sendAutoBroadcast("screen_resource_broswer_err", resource.getResourceId(), resource.getResourceType(), false);
		}
		
		File newScZip = new File(path+"/sc.zip");
		if(newScZip.exists()){ //删除sc.zip
			newScZip.delete();
		}
	}
}
