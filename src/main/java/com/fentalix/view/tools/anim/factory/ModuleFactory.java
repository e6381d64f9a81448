/*
 * Builds animation modules from XML tags by looking up the tag name in a static table and calling
 * the matching class's constructor that takes (AnimContext2, AnimContext, XmlPullParser). The
 * parser is passed still positioned on that tag. Every failure is logged and returns null, whether
 * the tag is unknown, the class lacks that constructor or the constructor throws, so callers must
 * check the result. createModuleWithChild also hands a second parser to the new module's
 * parseMissingAttrs.
 */
package com.fentalix.view.tools.anim.factory;

import android.util.Log;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.ColorModule;
import com.fentalix.view.tools.anim.modules.EditTextModule;
import com.fentalix.view.tools.anim.modules.ImageModule;
import com.fentalix.view.tools.anim.modules.TextImageModule;
import com.fentalix.view.tools.anim.modules.TextModule;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class ModuleFactory {
	/**
	 * Maps a tag name to its module class. The map is public and mutable, so entries added at
	 * runtime are picked up by both create methods.
	 */
	public static HashMap moduleTypes;

	static {
		moduleTypes = new HashMap();
		moduleTypes.put("image", ImageModule.class);
		moduleTypes.put("text", TextModule.class);
		moduleTypes.put("color", ColorModule.class);
		moduleTypes.put("text_image", TextImageModule.class);
		moduleTypes.put("group", BaseModuleGroup.class);
		moduleTypes.put("text_edit", EditTextModule.class);
	}

	public static BaseModule createModule(AnimContext2 parent, AnimContext context, XmlPullParser parser) {
		BaseModule module = null;
		try {
			Log.d("DIYEditorActivity", "tagToModule--start--"+parser.getName());
			// An unknown tag yields null here, and the getConstructor call on null then throws
			// into the catch.
			Class type = (Class) moduleTypes.get(parser.getName());
			Log.d("DIYEditorActivity", "tagToModule--start--0");
			Constructor constructor = type.getConstructor(new Class[] { AnimContext2.class, AnimContext.class, XmlPullParser.class });
			Log.d("DIYEditorActivity", "tagToModule--start--1");
			module = (BaseModule) constructor.newInstance(new Object[] {
					parent, context, parser });
			Log.d("DIYEditorActivity", "tagToModule--start--2");
		} catch (Exception ex) {
			Log.e("modules", "没有"+parser.getName()+"这个组件，仔细核查一下");
			module = null;
		}
		return module;
	}

	public static BaseModule createModuleWithChild(AnimContext2 parent, AnimContext context, XmlPullParser parser, XmlPullParser XMLParser) {
		BaseModule module = null;
		try {
			Class type = (Class) moduleTypes.get(parser.getName());
			Constructor constructor = type.getConstructor(new Class[] { AnimContext2.class, AnimContext.class, XmlPullParser.class });
			module = (BaseModule) constructor.newInstance(new Object[] {
					parent, context, parser });
			// An exception here also discards the new module and returns null.
			module.parseMissingAttrs(XMLParser);
		} catch (Exception ex) {
			Log.e("modules", "没有"+parser.getName()+"这个组件，仔细核查一下");
			module = null;
		}
		return module;
	}
}
