/*
 * Drives the custom animation menu. It builds the EditTagViews tool view, loads the assembly type
 * list from the network or the cache, and binds each local layer to its matching type through the
 * EditorCallbacks handler. createView must run first, because it creates the tool view and starts
 * loading. The load callbacks write the type list back into the package-private fields, and
 * whichever bindData call finds all data present performs the binding.
 */
package com.fentalix.screensaver.view.content.custom;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.lf.controler.tools.NetWorkManager;
import com.lf.view.tools.DialogListener;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyResourceCenter;
import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.view.content.custom.bean.AssemblyRecord;
import com.fentalix.screensaver.view.content.custom.editor.EditorCallbacks;
import com.fentalix.screensaver.view.content.custom.local.LocalAssemblyItem;
import com.fentalix.screensaver.view.content.custom.toolview.EditTagViews;
import com.fentalix.view.tools.anim.AnimationContainer;
import com.fentalix.view.tools.anim.modules.BaseModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义动画菜单布局管理器，用来设置和控制菜单布局里面的数据绑定
 */
public final class CustomAssemblyManager
{
	private List modules;	//图层列表
	private List localAssemblies;	//本地图层的描述
	AssemblyCache repository;	//缓存控制中心
	EditorCallbacks eventHandler;	//事件响应，数据回调
	Context context;	//上下文
	AssemblyResourceCenter service;	//动画数据服务控制中心
	AnimationContainer animationEngine;	//动画数据模块
	EditTagViews toolView;	//分类控制视图
	/**
	 * Overwritten by MenuCallback.getAssemblies on each request for a type's resources; the change
	 * callbacks copy its id and types into the record for the updated module.
	 */
	CustomAssemblyType selectedType;	//编辑界面选中的类型（要选中的类型）
	Handler handler;	//主线程消息处理类
	DialogListener dialogCallback;	//自定义对话框回调
	ArrayList assemblies;	//动态装配列表

	public CustomAssemblyManager(Context context, EditorCallbacks eventHandler, AnimationContainer engine)
	{
		// The handler is created on the constructing thread's Looper, so the manager must be built
		// on a thread that has one. It shows the network dialog for any message it receives.
		handler = new DialogHandler(this);
		dialogCallback = new RefreshDialogListener(this);
		this.context = context;
		this.eventHandler = eventHandler;
		this.animationEngine = engine;
	}

	/**
	 * 从网络或缓存中将动态装配数据加载到客户端
	 */
	final void loadAssemblies()
	{
		//实例化模块控制中心
		this.service = new AssemblyResourceCenter(context);
		this.repository = AssemblyCache.getInstance();
		if(NetWorkManager.getInstance(context).isNetworkConnected())
		{
			//有网络链接，尝试从网络下载最新远程数据
			this.service.downloadCustomResources(context, new LocalLoadCallback(this));
		}
		else
		{
			//没有网络链接，尝试从缓存加载数据
			loadCachedAssemblies();
		}
	}

	/**
	 * 尝试从缓存加载数据
	 */
	final void loadCachedAssemblies()
	{
		service.loadAssemblyInBackground(context, new AssemblyListCallback(this));
	}

	/**
	 * 创建视图
	 * @return 返回创建的视图
	 */
	public final LinearLayout createView()
	{
		toolView = new EditTagViews(context);
		toolView.setDataSource(new MenuCallback(this));
		loadAssemblies();	//加载动态装配数据
		return toolView;
	}

	/**
	 * 根据类型的id选择对应类型的资源
	 * @param id 类型的id
	 */
	public final void selectTypeById(String id)
	{
		toolView.selectTypeById(id);
	}

	/**
	 * 绑定数据
	 * @param modules 图层列表
	 * @param locals 图层类型的列表
	 */
	public final void bindData(List modules, List locals)
	{
		// Null arguments keep the lists bound earlier, so the load callbacks can call
		// bindData(null, null). Binding runs only once modules, local items, the type list and the
		// event handler are all present.
		if(modules != null)
		{
			this.modules = modules;
		}
		if(locals != null)
		{
			this.localAssemblies = locals;
		}
		if(this.modules == null || this.localAssemblies == null || assemblies == null || eventHandler == null)
		{
			return;
		}
		// Items are paired with modules by index, so modules must be at least as long as
		// localAssemblies. Each type whose fixed type matches the item is bound, so two matching
		// types bind the same module twice.
		for (int i = 0; i < this.localAssemblies.size(); i++)
		{
			Iterator iterator = this.assemblies.iterator();
			while (iterator.hasNext())
			{
				CustomAssemblyType assemblyType = (CustomAssemblyType) iterator.next();
				if (((LocalAssemblyItem) this.localAssemblies.get(i)).getFixedType().equals(assemblyType.getFixedType()))
				{
					AssemblyRecord localConfig = new AssemblyRecord();
					localConfig.setId(assemblyType.getId());
					localConfig.setType(assemblyType.getType());
					localConfig.setFixedType(assemblyType.getFixedType());
					eventHandler.bindModuleData((BaseModule) this.modules.get(i), localConfig);
				}
			}
		}
		// onOpen runs even when no item matched any type.
		eventHandler.onOpen();
	}

	/**
	 * 释放资源
	 */
	public final void release()
	{
		// Requires createView to have run, since toolView is otherwise null. Clearing eventHandler
		// stops later bindData calls and module updates from reaching it.
		toolView.clearAll();	//释放控制视图的资源
		eventHandler = null;	//事件回调接口清空
	}
}
