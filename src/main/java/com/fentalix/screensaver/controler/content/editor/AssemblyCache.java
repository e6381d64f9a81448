package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 组合资源的内存缓存
 * 
 * 按种类保存网络列表和本地列表。返回的列表就是缓存本身，加载后的新内容会出现在已取得的列表中
 */
public final class AssemblyCache
{
	private static AssemblyCache						instance;

	private final HashMap<String, ArrayList>			onlineAssemblies	= new HashMap<String, ArrayList>();
	private final HashMap<String, ArrayList>			localAssemblies		= new HashMap<String, ArrayList>();
	// 网络加载的定制种类
	private final ArrayList<CustomAssemblyType>		assemblyTypes		= new ArrayList<CustomAssemblyType>();
	// 本地保存的定制种类
	private final ArrayList<CustomAssemblyType>		cachedAssemblyTypes	= new ArrayList<CustomAssemblyType>();

	private AssemblyCache()
	{
	}

	public static AssemblyCache getInstance()
	{
		if (instance == null)
			instance = new AssemblyCache();
		return instance;
	}

	private static ArrayList listOf(HashMap<String, ArrayList> map, String classId)
	{
		ArrayList list = map.get(classId);
		if (list == null)
		{
			list = new ArrayList();
			map.put(classId, list);
		}
		return list;
	}

	/**
	 * 从网络加载的组合
	 */
	public ArrayList<ScreenAssembly> getOnlineAssemblies(String classId)
	{
		return listOf(onlineAssemblies, classId);
	}

	/**
	 * 本地已有的组合
	 */
	public ArrayList<ScreenAssembly> getLocalAssemblies(String classId)
	{
		return listOf(localAssemblies, classId);
	}

	public ArrayList<AssemblyPart> getOnlineParts(String classId)
	{
		return listOf(onlineAssemblies, classId);
	}

	public ArrayList<AssemblyPart> getLocalParts(String classId)
	{
		return listOf(localAssemblies, classId);
	}

	/**
	 * 加入一页网络组合，已有的不重复加入
	 */
	public void addOnlineAssemblies(String classId, ArrayList<ScreenAssembly> assemblies)
	{
		ArrayList list = listOf(onlineAssemblies, classId);
		for (ScreenAssembly assembly : assemblies)
		{
			if (!list.contains(assembly))
				list.add(assembly);
		}
	}

	/**
	 * 加入本地组合（本地扫描或下载完成），已有的不重复加入
	 */
	public void putAssembly(ScreenAssembly assembly, String classId)
	{
		ArrayList list = listOf(localAssemblies, classId);
		if (!list.contains(assembly))
			list.add(assembly);
	}

	public ArrayList<CustomAssemblyType> getAssemblyTypes()
	{
		return assemblyTypes;
	}

	public ArrayList<CustomAssemblyType> getCachedAssemblyTypes()
	{
		return cachedAssemblyTypes;
	}

	/**
	 * 加入从网络得到的定制种类
	 */
	public void addAssemblyType(CustomAssemblyType type)
	{
		if (!assemblyTypes.contains(type))
			assemblyTypes.add(type);
	}

	/**
	 * 加入本地的定制种类
	 */
	public void add(CustomAssemblyType type)
	{
		if (!cachedAssemblyTypes.contains(type))
			cachedAssemblyTypes.add(type);
	}

	HashMap<String, ArrayList> getOnlineMap()
	{
		return onlineAssemblies;
	}

	HashMap<String, ArrayList> getLocalMap()
	{
		return localAssemblies;
	}
}
