package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

/**
 * Help button of a theme. Its folder holds the button (frame 0) and the help picture (frame 1).
 */
public class HelpModule extends ImageModule {

	public HelpModule(AnimContext2 parent, AnimContext context, XmlPullParser parser) {
		super(parent, context, parser);
	}

	public final void showHelp() {
		loadFolder(getFolder(), 1);
	}
}
