/*
 * Passes each result to the tool's resultListener as read at delivery time, so a listener set by a
 * later requestModule also receives the results of earlier requests.
 */
package com.fentalix.view.tools.anim.modules.tool;

import com.fentalix.screensaver.view.saver.baibianmodule.DownloadState;

final class ModuleResultForwarder implements OnModuleResultListener{
	private ModuleHandler handler;
	ModuleResultForwarder(ModuleHandler handler){
		this.handler = handler;
	}

	@Override
	public final void onResult(DownloadState module){
		handler.owner.resultListener.onResult((module));
	}
}
