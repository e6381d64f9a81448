/*
 * Static helpers that start threads for downloading and saving module resources, and that write
 * module data as XML. writeModuleListXml lets each BaseModule serialize itself inside a "sub"
 * root. writeRelationXml writes one ConnectionItem per module, holding a web value taken from a
 * record map. Both writers replace the target file and print IOExceptions instead of throwing
 * them. The class also carries a label and a file path with plain accessors.
 */
package com.fentalix.view.tools.anim.modules.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Xml;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.custom.bean.AssemblyRecord;
import com.fentalix.view.tools.anim.AnimationContainer;
import com.fentalix.view.tools.anim.modules.BaseModule;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlSerializer;

public class ModuleFileUtil {

	/**
	 * Runs ResourceDownloadTask on a new thread for each call and returns at once; the outcome
	 * arrives only through callback.
	 */
	static public void downloadResourceAsync(final Context context, final ScreenAssembly assembly, final AnimationContainer listener, final DownloadListener callback){
		Thread thread = new Thread(new ResourceDownloadTask(assembly, context, listener, callback));
		thread.start();
	}
	
	/**
	 * Starts SaveModuleToFileTask on a new thread with the arguments as given; the caller gets no
	 * handle to wait on.
	 */
	static public void saveModuleAsync(final String dir, final Context context, final String zipPath, final String title,
			final ArrayList modules, final HashMap map, final Bitmap bitmap, final DownloadListener callback){
		Thread thread = new Thread(new SaveModuleToFileTask(modules, context, dir, zipPath, title, bitmap, map, callback));
		thread.start();
	}
	
	static public void writeModuleListXml(final ArrayList list,final String path) {

		// A null or empty list returns before any existing file at path is touched.
		if(list == null || list.size() == 0){
			return;
		}
		
		File file=new File(path);
		// The old file is deleted before writing, so a failure below leaves no file or a partial
		// one.
		if(file.exists()){
			file.delete();
		}
		XmlSerializer serializer;
		FileWriter os=null;
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();
			// 第一步：实例化FileWriter对象
			os=new FileWriter(file);
			// 第二步：获取XmlSerializer对象
			serializer=Xml.newSerializer();
			// 第三步：设置XmlSerializer对象的一些参数
			serializer.setOutput(os);
			// 第四步：开始写入内容
			serializer.startDocument("utf-8", true);
			// The root attributes are fixed values, written the same for every list.
			serializer.startTag(null, "sub");
			serializer.attribute(null, "standard_width", "480");
			serializer.attribute(null, "standard_height", "800");
			serializer.attribute(null, "code_version", "7");
			serializer.attribute(null, "acc_support", "0");
			// Each element must be a BaseModule, or the cast throws ClassCastException. The
			// directory handed to save is path with its last "/name" part removed, so
			// "/sd/diy/group.xml" gives "/sd/diy". The path must contain a "/", or subSequence
			// throws.
			Iterator i=list.iterator();
			while(i.hasNext()){
				((BaseModule)i.next()).save(serializer,path.replace(path.subSequence(path.lastIndexOf("/"), path.length()), ""));
			}
			serializer.endTag(null, "sub");
			serializer.endDocument();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeWriter(os);
		}
	}

	/**
	 * Writes a RelationshipID root with one ConnectionItem per module, each holding value_in_web
	 * from the AssemblyRecord mapped to that module.
	 */
	static public void writeRelationXml(ArrayList list, HashMap recordHashMap,final String path) {

		
		if(list == null || list.size() == 0){
			return;
		}
		
		File file=new File(path);
		if(file.exists()){
			file.delete();
		}
		XmlSerializer serializer;
		FileWriter os=null;
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();
			// 第一步：实例化FileWriter对象
			os=new FileWriter(file);
			// 第二步：获取XmlSerializer对象
			serializer=Xml.newSerializer();
			// 第三步：设置XmlSerializer对象的一些参数
			serializer.setOutput(os);
			// 第四步：开始写入内容
			serializer.startDocument("utf-8", true);
			serializer.startTag(null, "RelationshipID");
			Iterator i=list.iterator();
			while(i.hasNext()){
				BaseModule module = (BaseModule)i.next();
				serializer.startTag(null, "ConnectionItem");
				// Precondition: every module in list has an AssemblyRecord in the map. A missing
				// key yields null here, and getWebValue then throws a NullPointerException that
				// escapes this method.
				AssemblyRecord record = (AssemblyRecord) recordHashMap.get(module);
				writeAttribute(serializer, "value_in_web", record.getWebValue());
				serializer.endTag(null, "ConnectionItem");
			}
			serializer.endTag(null, "RelationshipID");
			serializer.endDocument();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeWriter(os);
		}
	}

	/**
	 * Called from finally so the file is released after a failed write too; a failure to close is
	 * only printed.
	 */
	private static void closeWriter(FileWriter os){
		if(os != null){
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null value writes no attribute. Any other value is written through string concatenation,
	 * so 7 becomes "7", and serializer errors are printed and ignored.
	 */
	static public void writeAttribute(XmlSerializer serializer, String name, Object value){
		if(value != null){
			try {
				serializer.attribute(null, name, "" + value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Instance state that none of the static helpers above read or write.
	 */
	private String label;
	private String filePath;
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
