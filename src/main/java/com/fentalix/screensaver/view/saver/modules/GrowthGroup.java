package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

/**
 * Group of modules read from the modules.xml of its folder.
 */
public class GrowthGroup extends BaseModuleGroup {

	public GrowthGroup(AnimContext2 parent, AnimContext context, XmlPullParser parser) {
		super(parent, context, parser);
	}
}
