package com.fentalix.screensaver.view.content.custom.toolview;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.List;

/**
 * 分类控制视图的数据来源
 */
public interface AssemblyDataSource
{
	/**
	 * 已加载的某分类的资源列表
	 */
	public List getAssemblies(CustomAssemblyType type);

	/**
	 * 保存按钮
	 */
	public void onSave();

	/**
	 * 加载某分类的下一页资源
	 */
	public void loadMore(CustomAssemblyType type, int pageSize);

	/**
	 * 选中一个资源，替换当前组件
	 */
	public void onAssemblySelected(ScreenAssembly assembly);

	/**
	 * 使用某分类的本地资源
	 */
	public void applyLocalAssembly(CustomAssemblyType type);
}
