/*
 * Holds the DownloadState for one request and reports it once. finishWithPath stores the zip path
 * as the state's key before reporting it, and notifyEmpty reports null. The owner argument is not
 * kept.
 */
package com.fentalix.view.tools.anim.modules.tool;

import com.fentalix.screensaver.view.saver.baibianmodule.DownloadState;

public class ModuleResultHolder {
	private final DownloadState module;
	private final OnModuleResultListener callback;
	ModuleResultHolder(EnterenceToModuleTool owner, 
			final DownloadState module, OnModuleResultListener callback){
		this.module = module;
		this.callback = callback;
	}
	
	public void notifyEmpty(){
		this.callback.onResult(null);
	}
	
	public void finishWithPath(String path){
		this.module.setKey(path);
		this.callback.onResult(module);
	}
}
