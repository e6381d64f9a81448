/*
 * Group that loads a weekday sub folder, from "<folder>/monday" through "<folder>/sunday". The sub
 * folder is chosen by matching WeekInfo.getDayName(0) against the Chinese weekday names. The
 * constructor and each WEEK event call loadFolder, which reloads only when the resulting path
 * differs from the last one.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.WeekInfo;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class WeekGroup extends BaseModuleGroup implements InforListener {

	private String currentPath = "";

	public WeekGroup(AnimContext2 context, AnimContext parent, XmlPullParser parser) {
		super(context, parent, parser);
		InforCenter.getInstance(null).registerListener(InforCenter.Concern.WEEK, this, this);
		loadFolder(getFolder(), 0);
	}

	@Override
	public void clear() {
		InforCenter.getInstance(null).unregisterListener(InforCenter.Concern.WEEK, this);
		super.clear();
	}

	@Override
	public void onInfoChanged(InfoEvent info) {
		loadFolder(getFolder(), 0);
	}

	@Override
	public void loadFolder(String folder, int idx) {
		String folderExt = folder;
		InforCenter.getInstance(null).getCurrentInfo(InforCenter.Concern.WEEK);
		String today = WeekInfo.getDayName(0);
		// A day name that matches none of the seven names leaves the base folder unchanged.
		if (today.equals("星期一")) {
			folderExt += "/" + "monday";
		} else if (today.equals("星期二")) {
			folderExt += "/" + "tuesday";
		} else if (today.equals("星期三")) {
			folderExt += "/" + "wednesday";
		} else if (today.equals("星期四")) {
			folderExt += "/" + "thursday";
		} else if (today.equals("星期五")) {
			folderExt += "/" + "friday";
		} else if (today.equals("星期六")) {
			folderExt += "/" + "saturday";
		} else if (today.equals("星期日")) {
			folderExt += "/" + "sunday";
		}

		// Because of this check, repeated WEEK events on the same day do not reload the folder.
		if (currentPath.equals(folderExt))
			return;
		currentPath = folderExt;
		super.loadFolder(folderExt, idx);
	}

}
