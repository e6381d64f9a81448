/*
 * Shows one picture from an album folder under a frame bitmap, and cycles through the pictures on
 * a timer when the folder holds more than one. loadFolder stores the album path, sets the frame as
 * the module's own bitmap and calls syncState, which picks an index and loads that picture. draw
 * paints the picture scaled into the bounds, then lets the superclass draw the frame over it. Each
 * updateBounds call checks the timer and calls refreshSource once refresh_time seconds have passed
 * while cycling is on.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.ImageModule;
import com.fentalix.view.tools.anim.modules.MyRect;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AlbumModule extends ImageModule {
	private Bitmap currentImage;
	/**
	 * Seconds between picture changes, read from refresh_time (default 3) and written back under
	 * the same name.
	 */
	private int refreshTime;
	private boolean cycling;
	private long lastRefreshTime = System.currentTimeMillis();
	private int imageIndex;

	private Rect imageRect;
	private String albumPath;

	private Bitmap frameBitmap;

	public AlbumModule(AnimContext2 par,AnimContext vct, XmlPullParser parser) {
		super(par,vct, parser);
	}

	/**
	 * The first time several files are found it starts at a random index, after that it steps by
	 * one and wraps, e.g. with 4 files index 3 goes to 0. With zero or one file, cycling stops and
	 * index 0 is used.
	 */
	private void syncState() {
		File file = getParent().getFile("/image", albumPath);
		
		if (file != null) {
			int count = file.list().length;
			if (count > 1) {
				if (!cycling) {
					imageIndex = new Random().nextInt(count);
				} else {
					imageIndex = (imageIndex + 1) % count;
				}
				cycling = true;
			} else {
				cycling = false;
				imageIndex = 0;
			}

			// If the picture fails to load, imageRect keeps its previous value and draw skips the
			// picture.
			currentImage = getParent().loadBitmap(albumPath + "/image", imageIndex);
			if (currentImage != null)
				imageRect = new Rect(0, 0, currentImage.getWidth(), currentImage.getHeight());
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		// The picture is drawn before super.draw so the frame bitmap ends up on top of it.
		if (currentImage != null)
			canvas.drawBitmap(currentImage, imageRect, getBounds(), getPaint());
		super.draw(canvas);
	}

	@Override
	public final void loadFolder(String path, int tag) {
		albumPath = path;
		frameBitmap = getParent().loadBitmap(path + "/frame", tag);
		setBitmap(frameBitmap);
		syncState();
	}

	@Override
	public final void setAttribute(String name, String value) {
		if (name != null) {
			if (name.equals("album")){
				// Setting the album registers the module's base folder with the bitmap cache
				// before the picture is reloaded; the value is still passed on to the superclass.
				BitmapCache.getInstance().addCache(getParent().getFile("", "").getAbsolutePath()+"/");
				syncState();
			}
			super.setAttribute(name, value);
		}
	}

	@Override
	protected final void parseExtra(XmlPullParser parser) {
		try {
			refreshTime = PushUtils.getIntAttribute(parser, "refresh_time", false, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.parseExtra(parser);
	}

	@Override
	protected final void writeExtra(XmlSerializer serializer, String folder) {
		ModuleFileUtil.writeAttribute(serializer, "refresh_time", refreshTime);
	}

	@Override
	public final MyRect updateBounds() {
		if (cycling) {
			long time = System.currentTimeMillis();
			// refreshTime is in seconds, so with the default 3 a change happens once more than
			// 3000 ms have passed since the last one.
			if ((time - lastRefreshTime) > refreshTime * 1000) {
				refreshSource();
				lastRefreshTime = time;
			}
		}
		return super.updateBounds();
	}

	@Override
	public final HashMap getExtras() {
		HashMap galleryHashMap = super.getExtras();
		HashMap albumHashMap = new HashMap();
		// The nested album map points at image/1.jpg inside the album folder, next to the mask and
		// frame paths.
		albumHashMap.put("album", getParent().getFile("", albumPath).getAbsolutePath()
				+ "/image/1.jpg");
		albumHashMap.put("album_mask", getParent().getFile("", albumPath).getAbsolutePath() + "/mask");
		albumHashMap.put("album_outline", getParent().getFile("", albumPath).getAbsolutePath() + "/frame");
		galleryHashMap.put("album", albumHashMap);

		return galleryHashMap;
	}
}
