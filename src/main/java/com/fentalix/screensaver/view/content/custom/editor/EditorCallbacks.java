/*
 * Declares the events that the tool panel, module editor and preview report back to ScreenEditor.
 * EditorCallbackImpl implements them.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import com.fentalix.screensaver.view.content.custom.bean.AssemblyRecord;
import com.fentalix.view.tools.anim.modules.BaseModule;

/**
 * <div>
 * 资源编辑过程中的回调接口</div>
 */
public interface EditorCallbacks {

	public void onModuleSelected(BaseModule module);

	/**
	 * 
	 * @param module
	 *            表示经过修改后的模块对象
	 */
	public void onModuleUpdated(BaseModule module, AssemblyRecord r);

	/**
	 * 重新调整模块在层级序列中的位置
	 */
	public void onModuleRemoved(BaseModule module);
	
	/**
	 * 删除模块所对应的外部文件
	 */
	public void onModuleDeleted(BaseModule module);
	
	/**
	 * 保存当前DIY信息
	 */
	public void onSave();

	/**
	 * 做相关数据统计工作
	 */
	public void onOpen();

	/**
	 * Associates a module with its AssemblyRecord so that later callbacks can look up its type,
	 * flags and id.
	 */
	public void bindModuleData(BaseModule target, AssemblyRecord r);

}
