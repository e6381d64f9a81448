package com.fentalix.screensaver.view.content.custom.toolview;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

/**
 * 单项选中侦听器
 *
 */
public interface OnAssemblySelectedListener {
	/**
	 * 回调,参数为子项视图，以及项目信息
	 */
	public void onAssemblySelected(ContourItem view, ScreenAssembly assembly);
}
