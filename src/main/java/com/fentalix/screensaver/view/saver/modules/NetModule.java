package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

/**
 * Network picture of a theme, drawn from its folder like an image.
 */
public class NetModule extends ImageModule {

	public NetModule(AnimContext2 parent, AnimContext context, XmlPullParser parser) {
		super(parent, context, parser);
	}
}
