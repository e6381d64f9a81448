/*
 * Background group that builds its children from bgs.xml in the given folder, falling back to
 * bg.xml. If neither stream opens, the existing children are kept and syncState is not called.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class BgGroup extends BaseModuleGroup {

	public BgGroup(AnimContext2 par, AnimContext vct, XmlPullParser parser) {
		super(par, vct, parser);
	}

	@Override
	public final void loadFolder(String path, int tag) {

		InputStream in = getParent().getStream("/bgs.xml", path);
		if (in == null) {
			in = getParent().getStream("/bg.xml", path);
		}
		if (in != null) {
			parseChildren(in);
			syncState();
		}
	}
}
