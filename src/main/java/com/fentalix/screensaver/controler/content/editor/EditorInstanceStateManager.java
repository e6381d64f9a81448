package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.os.Bundle;

/**
 * 保存和恢复组合编辑管理器的当前组合和密码形式（进程被回收后重建界面时使用）
 */
public final class EditorInstanceStateManager
{
	private static EditorInstanceStateManager	instance;
	private final Context						context;

	private EditorInstanceStateManager(Context context)
	{
		this.context = context.getApplicationContext();
	}

	public static EditorInstanceStateManager getInstance(Context context)
	{
		if (instance == null)
			instance = new EditorInstanceStateManager(context);
		return instance;
	}

	public void saveState(Bundle outState)
	{
		AssemblyEditorManager manager = AssemblyEditorManager.getInstance(context);
		outState.putParcelable("editor_state_assembly", manager.getCurrentAssembly());
		outState.putString("editor_state_password_type", manager.getPasswordType());
		outState.putParcelable("editor_state_resource", manager.getResource());
	}

	/**
	 * 只在管理器没有当前组合时恢复
	 */
	public void restoreState(Bundle savedInstanceState)
	{
		AssemblyEditorManager manager = AssemblyEditorManager.getInstance(context);
		if (manager.getCurrentAssembly() != null)
			return;
		ScreenAssembly assembly = savedInstanceState.getParcelable("editor_state_assembly");
		if (assembly != null)
			manager.setCurrentAssembly(assembly);
		String type = savedInstanceState.getString("editor_state_password_type");
		if (type != null)
			manager.setPasswordType(type);
		if (savedInstanceState.getParcelable("editor_state_resource") != null)
			manager.setResource((com.fentalix.screensaver.controler.content.CommonResource) savedInstanceState.getParcelable("editor_state_resource"));
	}
}
