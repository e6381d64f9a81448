package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

/**
 * Group that shows one of the sub folders of its folder, picked at random on each load.
 */
public class RandomGroup extends BaseModuleGroup {
	private Random random;

	public RandomGroup(AnimContext2 parent, AnimContext context, XmlPullParser parser) {
		super(parent, context, parser);
	}

	@Override
	public void loadFolder(String folder, int idx) {
		if (random == null) {
			random = new Random();
		}
		ArrayList subFolders = new ArrayList();
		File dir = getParent().getFile("", folder);
		File[] files = dir != null ? dir.listFiles() : null;
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					subFolders.add(files[i].getName());
				}
			}
		}
		if (subFolders.isEmpty()) {
			super.loadFolder(folder, idx);
		} else {
			super.loadFolder(folder + "/" + subFolders.get(random.nextInt(subFolders.size())), idx);
		}
	}
}
