package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 组合和定制种类的xml读写
 * 
 * 组合列表（网络返回）: &lt;packs&gt;&lt;pack id classId name resourceName samallimgpath imgspath zippath/&gt;...，
 * 本地的description.xml: &lt;component id classId name description resourcename user smallimg bigimg zip/&gt;。
 * 定制种类（本地保存）: &lt;type id text imageurl classId time type fixedType/&gt;
 */
public final class AssemblyTypeXmlParser
{
	private static AssemblyTypeXmlParser	instance;

	private AssemblyTypeXmlParser()
	{
	}

	public static AssemblyTypeXmlParser getInstance(Context context)
	{
		if (instance == null)
			instance = new AssemblyTypeXmlParser();
		return instance;
	}

	/**
	 * 按种类创建组合
	 */
	static ScreenAssembly createAssembly(String classId)
	{
		ScreenAssembly assembly;
		if ("1".equals(classId) || "2".equals(classId))
			assembly = new BgResource();
		else if ("3".equals(classId))
			assembly = new ScreenWallpaper();
		else if ("4".equals(classId))
			assembly = new ScreenPasswordSkin();
		else if ("5".equals(classId))
			assembly = new ScreenSound();
		else if ("6".equals(classId))
			assembly = new PartOutLine();
		else if ("7".equals(classId))
			assembly = new CustomTextAssembly();
		else if ("13".equals(classId))
			assembly = new ScreenFont();
		else
			assembly = new ScreenAssembly();
		assembly.setClassId(classId);
		return assembly;
	}

	private static void readAttributes(XmlPullParser parser, ScreenAssembly assembly)
	{
		String ns = parser.getNamespace();
		if (parser.getAttributeValue(ns, "id") != null)
			assembly.setId(parser.getAttributeValue(ns, "id"));
		if (parser.getAttributeValue(ns, "classId") != null)
			assembly.setClassId(parser.getAttributeValue(ns, "classId"));
		assembly.setName(parser.getAttributeValue(ns, "name"));
		assembly.setDescription(parser.getAttributeValue(ns, "description"));
		assembly.setResourceName(parser.getAttributeValue(ns, "resourcename"));
		if (parser.getAttributeValue(ns, "user") != null)
			assembly.setUser(parser.getAttributeValue(ns, "user"));
		assembly.setSmallPicture(parser.getAttributeValue(ns, "smallimg"));
		assembly.setBigPicture(parser.getAttributeValue(ns, "bigimg"));
		assembly.setResource(parser.getAttributeValue(ns, "zip"));
	}

	private static void readPackAttributes(XmlPullParser parser, ScreenAssembly assembly)
	{
		String ns = parser.getNamespace();
		assembly.setId(parser.getAttributeValue(ns, "id"));
		assembly.setName(parser.getAttributeValue(ns, "name"));
		assembly.setResourceName(parser.getAttributeValue(ns, "resourceName"));
		assembly.setSmallPicture(parser.getAttributeValue(ns, "samallimgpath"));
		assembly.setBigPicture(parser.getAttributeValue(ns, "imgspath"));
		assembly.setResource(parser.getAttributeValue(ns, "zippath"));
	}

	/**
	 * 解析组合列表（网络返回的内容），并设置各组合的本地路径
	 */
	public static ArrayList<ScreenAssembly> parse(InputStream stream, Context context)
	{
		ArrayList<ScreenAssembly> list = new ArrayList<ScreenAssembly>();
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG && "pack".equals(parser.getName()))
				{
					ScreenAssembly assembly = createAssembly(parser.getAttributeValue(parser.getNamespace(), "classId"));
					readPackAttributes(parser, assembly);
					assembly.setResourcePath(PushUtils.getBigPathByClass(assembly, context));
					assembly.setBigPicturePath(PushUtils.getBigImagePath(assembly, context));
					assembly.setSmallPicturePath(PushUtils.getSmallImagePath(assembly, context));
					if (new File(assembly.getResourcePath()).exists())
						assembly.setDownloadStatus("downloaded");
					list.add(assembly);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 读取本地组合的description.xml
	 */
	public static ScreenAssembly parse(InputStream stream, ScreenAssembly assembly)
	{
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG && "component".equals(parser.getName()))
				{
					readAttributes(parser, assembly);
					break;
				}
			}
			stream.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(stream);
		}
		return assembly;
	}

	/**
	 * 组合下载完成后写入description.xml，本地扫描据此找到它
	 */
	public static void loadDownloadedAssembly(Context context, ScreenAssembly assembly)
	{
		File file = new File(PushUtils.getDescriptionPath(assembly, context));
		file.getParentFile().mkdirs();
		FileWriter writer = null;
		try
		{
			writer = new FileWriter(file);
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", true);
			serializer.startTag(null, "component");
			attribute(serializer, "id", assembly.getId());
			attribute(serializer, "classId", assembly.getClassId());
			attribute(serializer, "name", assembly.getName());
			attribute(serializer, "description", assembly.getDescription());
			attribute(serializer, "resourcename", assembly.getResourceName());
			attribute(serializer, "user", assembly.getUser());
			attribute(serializer, "smallimg", assembly.getSmallPicture());
			attribute(serializer, "bigimg", assembly.getBigPicture());
			attribute(serializer, "zip", assembly.getResource());
			serializer.endTag(null, "component");
			serializer.endDocument();
			writer.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(writer);
		}
	}

	private static void closeQuietly(Closeable closeable)
	{
		if (closeable == null)
			return;
		try
		{
			closeable.close();
		}
		catch (Exception e)
		{
		}
	}

	private static void attribute(XmlSerializer serializer, String name, String value) throws Exception
	{
		if (value != null)
			serializer.attribute(null, name, value);
	}

	private static void readTypeAttributes(XmlPullParser parser, CustomAssemblyType type)
	{
		String ns = parser.getNamespace();
		if (parser.getAttributeValue(ns, "id") != null)
			type.setId(parser.getAttributeValue(ns, "id"));
		type.setText(parser.getAttributeValue(ns, "text"));
		type.setImageUrl(parser.getAttributeValue(ns, "imageurl"));
		type.setClassId(parser.getAttributeValue(ns, "classId"));
		type.setTime(parser.getAttributeValue(ns, "time"));
		if (parser.getAttributeValue(ns, "type") != null)
			type.setType(parser.getAttributeValue(ns, "type"));
		type.setFixedType(parser.getAttributeValue(ns, "fixedType"));
	}

	/**
	 * 读取本地保存的一个定制种类
	 */
	public static CustomAssemblyType parseAssemblyType(InputStream stream, CustomAssemblyType type)
	{
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG && "type".equals(parser.getName()))
				{
					readTypeAttributes(parser, type);
					break;
				}
			}
			stream.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(stream);
		}
		return type;
	}

	/**
	 * 解析网络返回的定制种类列表: {"status":"ok","data":[{id,text,imageUrl,classId,time,type,fixedType}]}
	 */
	static ArrayList<CustomAssemblyType> parseAssemblyTypes(InputStream stream)
	{
		ArrayList<CustomAssemblyType> list = new ArrayList<CustomAssemblyType>();
		try
		{
			JSONObject root = new JSONObject(PushUtils.readStreamText(stream));
			JSONArray data = "ok".equals(root.optString("status")) ? root.optJSONArray("data") : null;
			for (int i = 0; data != null && i < data.length(); i++)
			{
				JSONObject item = data.getJSONObject(i);
				CustomAssemblyType type = new CustomAssemblyType();
				type.setId(item.optString("id"));
				type.setText(item.optString("text"));
				type.setImageUrl(item.optString("imageUrl"));
				type.setClassId(item.optString("classId"));
				type.setTime(item.optString("time"));
				type.setType(item.optString("type"));
				type.setFixedType(item.optString("fixedType"));
				list.add(type);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 保存定制种类，离线时由LocalAssemblyLoader读取
	 */
	static void writeAssemblyType(CustomAssemblyType type, String path)
	{
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileWriter writer = null;
		try
		{
			writer = new FileWriter(file);
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", true);
			serializer.startTag(null, "type");
			attribute(serializer, "id", type.getId());
			attribute(serializer, "text", type.getText());
			attribute(serializer, "imageurl", type.getImageUrl());
			attribute(serializer, "classId", type.getClassId());
			attribute(serializer, "time", type.getTime());
			attribute(serializer, "type", type.getType());
			attribute(serializer, "fixedType", type.getFixedType());
			serializer.endTag(null, "type");
			serializer.endDocument();
			writer.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(writer);
		}
	}

	/**
	 * 进程被回收时保存缓存的组合列表
	 */
	public void saveState(Bundle outState)
	{
		AssemblyCache cache = AssemblyCache.getInstance();
		saveMap(outState, "assembly_cache_online_", cache.getOnlineMap());
		saveMap(outState, "assembly_cache_local_", cache.getLocalMap());
		outState.putParcelableArrayList("assembly_cache_types", new ArrayList<CustomAssemblyType>(cache.getAssemblyTypes()));
		outState.putParcelableArrayList("assembly_cache_cached_types", new ArrayList<CustomAssemblyType>(cache.getCachedAssemblyTypes()));
	}

	private static void saveMap(Bundle outState, String prefix, java.util.HashMap<String, ArrayList> map)
	{
		ArrayList<String> keys = new ArrayList<String>(map.keySet());
		outState.putStringArrayList(prefix + "keys", keys);
		for (String key : keys)
			outState.putParcelableArrayList(prefix + key, new ArrayList<ScreenAssembly>(map.get(key)));
	}

	/**
	 * 缓存为空时从savedInstanceState恢复
	 */
	public void restoreState(Bundle savedInstanceState, Context context)
	{
		AssemblyCache cache = AssemblyCache.getInstance();
		restoreMap(savedInstanceState, "assembly_cache_online_", cache.getOnlineMap());
		restoreMap(savedInstanceState, "assembly_cache_local_", cache.getLocalMap());
		ArrayList<CustomAssemblyType> types = savedInstanceState.getParcelableArrayList("assembly_cache_types");
		if (types != null && cache.getAssemblyTypes().isEmpty())
			cache.getAssemblyTypes().addAll(types);
		types = savedInstanceState.getParcelableArrayList("assembly_cache_cached_types");
		if (types != null && cache.getCachedAssemblyTypes().isEmpty())
			cache.getCachedAssemblyTypes().addAll(types);
	}

	private static void restoreMap(Bundle savedInstanceState, String prefix, java.util.HashMap<String, ArrayList> map)
	{
		ArrayList<String> keys = savedInstanceState.getStringArrayList(prefix + "keys");
		if (keys == null)
			return;
		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext())
		{
			String key = iterator.next();
			ArrayList list = savedInstanceState.getParcelableArrayList(prefix + key);
			if (list != null && (map.get(key) == null || map.get(key).isEmpty()))
				map.put(key, list);
		}
	}
}
