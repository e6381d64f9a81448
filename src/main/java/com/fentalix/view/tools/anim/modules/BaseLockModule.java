/*
 * Base for modules tied to a LockScreen. The constructor creates the LockScreen for the given
 * width and decodes nor.png and press.png through the parent, under the suffix from getSuffix.
 * Most hooks are empty, and loadFolder and writeExtra are final and empty, so subclasses cannot
 * load a folder or write extras. Subclasses react through syncState, which runs after each layout
 * change, and read the bitmaps through the getters.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.fentalix.screensaver.view.tools.LockScreen;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;

import java.io.File;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BaseLockModule extends BaseModule {
	private String resourceName = "";
	private LockScreen lockScreen;
	private Bitmap normalBitmap, pressBitmap;

	public BaseLockModule(AnimContext2 parent, AnimContext context, XmlPullParser parser, int width) {
		super(parent, context, parser);
		lockScreen = LockScreen.create(parent, width);
		// getSuffix is virtual, so a subclass override runs here before that subclass's own field
		// initializers.
		normalBitmap = BitmapFactory.decodeFile(parent
				.getFile(File.separator + "nor.png", getSuffix())
				.getAbsolutePath());
		pressBitmap = BitmapFactory.decodeFile(parent
				.getFile(File.separator + "press.png", getSuffix())
				.getAbsolutePath());
	}

	/**
	 * Skips null and already recycled bitmaps, so clear can run more than once.
	 */
	protected static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

	}

	@Override
	public void clear() {
		recycleBitmap(normalBitmap);
		recycleBitmap(pressBitmap);
		super.clear();
	}

	@Override
	protected final void loadFolder(String src, int rotation) {

	}

	@Override
	public void setAttribute(String key, String value) {
		// The lock screen is refreshed before the attribute reaches the base class.
		lockScreen.refresh();
		super.setAttribute(key, value);
	}

	@Override
	protected void parseExtra(XmlPullParser parser) {

	}

	@Override
	protected final void writeExtra(XmlSerializer xml, String folder) {

	}

	@Override
	protected final void onLayoutChanged() {
		super.onLayoutChanged();
		syncState();
	}

	protected void syncState() {

	}

	protected final void setResourceName(String name) {
		resourceName = name;
	}

	protected String getSuffix() {
		return "";
	}

	@Override
	public HashMap getExtras() {
		return null;
	}

	@Override
	protected void draw(Canvas canvas) {

	}

	protected final LockScreen getLockScreen() {
		return lockScreen;
	}

	protected final Bitmap getNormalBitmap() {
		return normalBitmap;
	}

	protected final Bitmap getPressBitmap() {
		return pressBitmap;
	}

	public final String getResourceName() {
		return resourceName;
	}
}
