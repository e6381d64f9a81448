/*
 * A Runnable run on the thread started by ModuleFileUtil.downloadResourceAsync. It asks the
 * assembly to download its resource and hands the outcome to a ResourceDownloadCallback built from
 * the same assembly, context, container and callback.
 */
package com.fentalix.view.tools.anim.modules.tool;

import android.content.Context;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.view.tools.anim.AnimationContainer;

final class ResourceDownloadTask implements Runnable {
	private final ScreenAssembly assembly;
	private final Context context;
	private final AnimationContainer listener;
	private final DownloadListener callback;

	ResourceDownloadTask(final ScreenAssembly assembly, final Context context, final AnimationContainer listener, final DownloadListener callback) {
		this.assembly = assembly;
		this.context = context;
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The task passes itself as owner, which ResourceDownloadCallback does not store.
		assembly.downloadResource(context, new ResourceDownloadCallback(this, assembly, context, listener, callback));
	}
}
