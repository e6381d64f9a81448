/*
 * Draws one background image, named by the name attribute, stretched over the module bounds.
 * loadFolder loads path/name. draw rescales the stored image to the bounds' right and bottom
 * values and paints it into the bounds rectangle.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModule;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BgModule extends BaseModule {
	private String fileName;
	private Bitmap image;

	public BgModule(AnimContext2 par,AnimContext vct, XmlPullParser parser) {
		super(par,vct, parser);
	}

	@Override
	public final void draw(Canvas canvas) {
		// Logs the bounds each frame under the "test" tag.
		Log.i("test", "这里的参数：" + (int)getBounds().right + "，还有：" + (int)getBounds().bottom + "，起点：" + getBounds().left + "，起点Y：" + getBounds().top);
		
		Rect destRect = new Rect((int) getBounds().left,
				(int) getBounds().top, (int)getBounds().right, 
				(int)getBounds().bottom);
		// The scaled size uses right and bottom, which equal width and height only when the bounds
		// start at 0, 0. destRect then stretches the result across the actual bounds.
		image = Bitmap.createScaledBitmap(image,(int)getBounds().right, (int)getBounds().bottom, true);
		canvas.drawBitmap(image, null, destRect, getPaint());
	}

	@Override
	public final void loadFolder(String path, int tag) {
		image = getParent().loadBitmap(path + "/" + fileName);
	}

	@Override
	protected final void parseExtra(XmlPullParser parser) {
		try {
			// The file name is resolved against the folder that is later given to loadFolder.
			fileName = PushUtils.getAttribute(parser, "name", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void writeExtra(XmlSerializer serializer, String folder) {
	}
}
