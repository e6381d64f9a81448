/*
 * Receives the built DownloadState, or null when no entry or zip could be produced.
 */
package com.fentalix.view.tools.anim.modules.tool;

import com.fentalix.screensaver.view.saver.baibianmodule.DownloadState;

/**
 * 模块结果返回处理接口
 */

public interface OnModuleResultListener {
	public void onResult(DownloadState mode);//回调
}
