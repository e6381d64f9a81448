/*
 * Receives the result of a resource list request. result[0] is the response stream and result[1]
 * its status text. A "success" status is parsed here into resources and handed to a
 * ResourceListPostTask; any other status is handed to an ErrorReportTask. Both are posted to the
 * owner's handler, so listener calls run on that handler's thread.
 */
package com.fentalix.screensaver.controler.content;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;
import java.util.ArrayList;

final class ResourceListCallback extends TaskBase{
	
	final ScreenMainResourceCenter owner;
	private final DownloadListener callback;
	
	ResourceListCallback(ScreenMainResourceCenter parent, DownloadListener callback){
		owner = parent;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onProgress(Object... progress) {
		
	}

	@Override
	public void onPostResult(Object... result) {
		// Comparing from the literal side means a null status simply counts as failure.
		if(("success").equals((String)result[1])){
			final ArrayList list = ScreenResourceManager.parseJsonResponse((InputStream)result[0], owner.context);
			final Object params[] = result;
			owner.handler.post(new ResourceListPostTask(this, list, callback, params));
		}else{
			owner.handler.post(new ErrorReportTask(this, callback, result));
		}
	}
}
