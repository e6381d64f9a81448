/*
 * Runs on the owner's handler after a successful list request. It reports a network error for a
 * null list and "screen_resource_nomore" for an empty one.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class ResourceListPostTask implements Runnable{
	private final ArrayList list;
	private final DownloadListener callback;
	private final Object[] params;
	private ResourceListCallback parent;
	
	ResourceListPostTask(ResourceListCallback parent, ArrayList list, DownloadListener callback, Object[] result){
		this.parent = parent;
		this.list = list;
		this.callback = callback;
		this.params = result;
		
	}
	
	@Override
	public final void run() {
		if(list == null){
			if(callback != null){
				callback.onResult("-19", "网络异常");
			}
		}else if(list.size() == 0){
			if(callback != null){
				callback.onResult("-19", "screen_resource_nomore");
			}
		}else{
			int length = list.size();
			if(callback != null){
				callback.onStart();
			}
			// Each resource is marked upload status 1 and custom screen, then stored under both
			// cache keys "-19" and "home_combine_resources".
			for(int i = 0; i<length; i++){
				((CommonResource) list.get(i)).setUpLoadStatus(1);
				((CommonResource)list.get(i)).setIsCustomScreen(true);
				ResourceCache.getInstance(parent.owner.context).updateResource("-19", (CommonResource) list.get(i));
				ResourceCache.getInstance(parent.owner.context).updateResource("home_combine_resources", (CommonResource) list.get(i));
			}
			if(callback != null){
				// This task is only posted on success, so the status passed on here is "success".
				callback.onResult("-19", (String)params[1]);
			}
		}
		
	}
	
}
