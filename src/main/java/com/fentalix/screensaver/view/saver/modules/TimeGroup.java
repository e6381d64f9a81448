/*
 * Group that picks a sub folder by time of day. Rules from the "sub_folder_name" attribute have
 * the form "start_end" and are separated by ";". When the current HHmm value falls inside a rule's
 * range, the folder named after that rule is loaded. Each TIME event calls loadFolder again, but
 * the group reloads only when the chosen path changes.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

public class TimeGroup extends BaseModuleGroup implements InforListener {
	
	private String lastPath = "";
	/**
	 * Set from the XML in parseExtra; it is empty when the attribute is absent, and then the base
	 * folder is always used.
	 */
	private String folderRule;
	
	public TimeGroup(AnimContext2 context, AnimContext parent, XmlPullParser parser) {
		super(context, parent,parser);
		InforCenter.getInstance(null).registerListener(InforCenter.Concern.TIME, this, this);
		loadFolder(getFolder(), 0);
	}
	
	@Override
	public void clear() {
		InforCenter.getInstance(null).unregisterListener(InforCenter.Concern.TIME, this);
		super.clear();
	}
	
	@Override
	public void onInfoChanged(InfoEvent info) {
		loadFolder(getFolder(), 0);
	}

	@Override
	public void loadFolder(String folder, int idx) {
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmm");
		// The time becomes a number without leading zeros; for example, 07:05 gives "0705", which
		// parses to 705, so it compares numerically with rule bounds such as 600.
		int format = Integer.parseInt(simpleDateFormat.format(date));
		
		// rules look like "HHmm_HHmm;HHmm_HHmm", each one naming a sub folder
		String subPath = folder;
		if(folderRule != null && !folderRule.equals("")){
			String[] folderRuleArray = folderRule.split(";");
			for(int i = 0; i < folderRuleArray.length; i++){
				String[] rule = folderRuleArray[i].split("_");
				int startTime = Integer.parseInt(rule[0]);
				int endTime = Integer.parseInt(rule[1]);
				// Both bounds are inclusive, and the loop does not stop at a match, so the last
				// matching rule wins. For example, with the rules "0600_1800;0900_1000" at 09:30
				// (930), the path ends in "/0900_1000". When no rule matches, the base folder is
				// used.
				if(format >= startTime && format <= endTime)
					subPath = folder + "/" + folderRuleArray[i];
			}
		}
			
		// Skipping an unchanged path avoids a full reload on every time event while the same rule
		// still applies.
		if (lastPath.equals(subPath))
			return;
		lastPath = subPath;
		super.loadFolder(subPath, idx);

	}
	
	@Override
	protected void parseExtra(XmlPullParser parser){
		try{
			// An empty string is the default when the attribute is missing.
			folderRule = PushUtils.getAttributeOrDefault(parser, "sub_folder_name", false, "");
		}catch(Exception e){
			e.printStackTrace();
		}
		super.parseExtra(parser);
	}
}
