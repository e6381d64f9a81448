/*
 * Runnable posted to the owner's handler when a list request fails; it reports "-19" with the
 * result's second element as message, if a listener exists.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ErrorReportTask implements Runnable {
	
	private final DownloadListener callback;
	private final Object[] params;
	
	ErrorReportTask(ResourceListCallback parent, DownloadListener callback, Object[] result){
	
		this.callback = callback;
		this.params = result;
		
	}
	
	@Override
	public final void run() {
		if(callback != null){
			callback.onResult("-19", (String)params[1]);
		}
		
	}
	
}
