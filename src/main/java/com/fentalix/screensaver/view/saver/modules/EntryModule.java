/*
 * Image module that hands loading, clicks and drawing straight to ImageModule. Its only behaviour
 * of its own is an empty parseExtra, so it reads no extra XML attributes.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Canvas;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

public class EntryModule extends ImageModule {
	public EntryModule(AnimContext2 barent, AnimContext context,
			XmlPullParser xpp) {
		super(barent, context, xpp);
	}

	@Override
	public final void loadFolder(String data ,int info) {
		super.loadFolder(data,info);
	}

	/**
	 * Does not call super.parseExtra.
	 */
	@Override
	protected final void parseExtra(XmlPullParser xpp) {
	}

	@Override
	public final void onClick() {
		super.onClick();
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
	}
}
