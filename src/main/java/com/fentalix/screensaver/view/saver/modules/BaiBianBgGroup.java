/*
 * Background group whose child modules come from a modules.xml that can be swapped for a
 * downloaded replacement. onInfoChanged stores the latest download item as currentBg and records
 * whether the resource status says the replacement is done. loadFolder then reads from the "/1"
 * subfolder when it is done, otherwise from the given path, and clears the flag afterwards, so
 * only one load uses the replacement. reset clears the current children, marks the entry as shown,
 * sets currentBg as the source and reloads.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.util.Log;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.screensaver.view.saver.baibianmodule.BaiBianResources;
import com.fentalix.screensaver.view.saver.baibianmodule.DownloadState;
import com.fentalix.screensaver.view.saver.support.SaverItem;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.tool.EnterenceModuleEntry;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import com.lf.mm.control.money.PushUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BaiBianBgGroup extends BaseModuleGroup implements InforListener {
	/**
	 * Latest downloaded item, or null once an event arrives without info.
	 */
	private SaverItem currentBg;
	/**
	 * True only when the resource status equals status_replace_done; used and cleared by the next
	 * loadFolder.
	 */
	private boolean replaceDone;
	private String style;
	private String srcPath;

	public BaiBianBgGroup(AnimContext2 par, AnimContext vct, XmlPullParser parser) {
		super(par, vct, parser);
		InforCenter.getInstance(null).registerListener(Concern.BAIBIAN, this, this);
	}

	@Override
	public final void clear() {
		InforCenter.getInstance(null).unregisterListener(Concern.BAIBIAN, this);
		super.clear();
	}

	@Override
	public final void onInfoChanged(InfoEvent e) {
		// A null info means nothing is pending, so both the item and the replacement flag are
		// dropped.
		if (e.getInfo() != null) {
			DownloadState ds = (DownloadState) e.getInfo();
			if ("status_replace_done".equals(BaiBianResources.getInstance().getStatus())) {
				replaceDone = true;
			} else {
				replaceDone = false;
			}
			Log.d("devceshi", "~~~~~~~~~~~Baibian  替换状态--->"+BaiBianResources.getInstance().getStatus());
			Log.d("devceshi", "~~~~~~~~~~~Baibian  InfoCenter"+replaceDone);
			currentBg = (SaverItem) ds.getData();
		} else {
			currentBg = null;
			replaceDone = false;
		}
	}

	@Override
	public final void loadFolder(String path, int tag) {
		Log.d("BaiBianBgGroup", "onSrcRefresh...");
		srcPath = path;
		// For example, path "bg" becomes "bg/1" after a finished replacement.
		String currentPath = replaceDone ? path + "/1" : path;
		Log.d("devceshi", "百变背景文件夹路径-->"+currentPath);
		InputStream in = getParent().getStream("/modules.xml", currentPath);
		// Without a modules.xml the current children are left as they are.
		if (in != null) {
			Log.d("devceshi", "$$$$$$$$$$baibianGroup...parseChildren...");
			parseChildren(in);
			syncState();
		}
		// Cleared even when no file was found, so a later load goes back to the plain path until
		// another done status arrives.
		replaceDone = false;
	}

	@Override
	protected final void parseExtra(XmlPullParser parser) {
		try {
			style = PushUtils.getAttributeOrDefault(parser, "style", false, "");
			Log.d("devceshi", "百变背景组件群解析了风格Style-->"+style);
		} catch (Exception e) {
		}
		super.parseExtra(parser);
	}

	@Override
	protected final void writeExtra(XmlSerializer serializer, String folder) {
		ModuleFileUtil.writeAttribute(serializer, "style", style);
		super.writeExtra(serializer, folder);
	}

	public final String getStyle() {
		Log.d("devceshi", "!!!!!!!!!!!百变背景组件返回的风格-->"+style);
		return style;
	}

	@Override
	public final void reset() {
		ArrayList<BaseModule> children = getChildren();
		for (BaseModule module : children) {
			module.clear();
			Log.d("BaiBianBgGroup", "释放组件资源@#！");
		}
		// Recording works only when currentBg holds an EnterenceModuleEntry; a null item or other
		// data ends in the ignored exception.
		try{
			((EnterenceModuleEntry)currentBg.getData()).recordShown();
		}catch (Exception e) {}
		// The source is set before the reload so loadFolder uses getFolder() after the new item is
		// in place.
		setSource(currentBg);
		loadFolder(getFolder(), 0);
		super.reset();
	}

	/**
	 * Path last passed to loadFolder, without any "/1" suffix.
	 */
	public final String getSrcPath() {
		return srcPath;
	}


}
