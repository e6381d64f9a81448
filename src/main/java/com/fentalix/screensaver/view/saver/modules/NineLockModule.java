package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.AnimationContainer;
import com.fentalix.view.tools.anim.modules.BaseLockModule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Nine-grid lock drawn by the theme. A press on the grid starts a pattern; the cells the finger
 * passes are numbered 1 to 9 row by row and form the entered code. The line between them takes
 * the DIY lock editor's track colour (cfg.json).
 */
public class NineLockModule extends BaseLockModule {
	private static final int COLUMNS = 3;
	private Rect[] cells;
	private ArrayList selected = new ArrayList();
	private boolean tracking;
	private Paint linePaint;

	public NineLockModule(AnimContext2 parent, AnimContext context, XmlPullParser parser) {
		super(parent, context, parser, COLUMNS);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(0xaaffffff);
		linePaint.setStrokeWidth(6.0F);
		syncState();
		setResourceName(null);
	}

	@Override
	protected String getSuffix() {
		return getFolder() + "/display";
	}

	@Override
	public HashMap getExtras() {
		return lockExtras("nine_lock", "九宫格按键", new File(((AnimationContainer) getScaler()).getContext().getFilesDir(), "diy2/nine"),
				getParent().getFile("", ""));
	}

	/**
	 * The DIY editor's attributes of a lock module: its key editor (key), with the folder in which
	 * the key editor keeps its data (LockEditor.getCacheDir), and the unlock sound as UnlockGroup
	 * gives it.
	 */
	static HashMap lockExtras(String key, String name, File cacheFolder, File root) {
		HashMap extras = new HashMap();
		HashMap lock = new HashMap();
		lock.put(key, "");
		lock.put("attribute_name", name);
		lock.put("cache_folder", cacheFolder.getAbsolutePath());
		extras.put(key, lock);
		HashMap unlockSound = new HashMap();
		unlockSound.put("unlock_music", root.getAbsolutePath() + "/unlock.mp3");
		extras.put("unlock_music", unlockSound);
		return extras;
	}

	@Override
	protected void syncState() {
		RectF bounds = getBounds();
		int cellWidth = (int) bounds.width() / COLUMNS;
		int cellHeight = (int) bounds.height() / COLUMNS;
		cells = new Rect[COLUMNS * COLUMNS];
		for (int i = 0; i < cells.length; i++) {
			int left = (int) bounds.left + (i % COLUMNS) * cellWidth;
			int top = (int) bounds.top + (i / COLUMNS) * cellHeight;
			cells[i] = new Rect(left, top, left + cellWidth, top + cellHeight);
		}
	}

	private void select(int x, int y) {
		if (cells == null) {
			return;
		}
		for (int i = 0; i < cells.length; i++) {
			Integer cell = Integer.valueOf(i);
			if (cells[i].contains(x, y) && !selected.contains(cell)) {
				selected.add(cell);
				StringBuilder code = new StringBuilder();
				for (int j = 0; j < selected.size(); j++) {
					code.append(((Integer) selected.get(j)).intValue() + 1);
				}
				setResourceName(code.toString());
				return;
			}
		}
	}

	/**
	 * A press on this module arrives as its gesture event and starts a new pattern.
	 */
	@Override
	public void fireGestureAt(String tag, int x, int y) {
		super.fireGestureAt(tag, x, y);
		if (("gesture_" + getId()).equals(tag)) {
			selected.clear();
			setResourceName(null);
			tracking = true;
			select(x, y);
		}
	}

	@Override
	public void dispatchGesture(int x, int y) {
		super.dispatchGesture(x, y);
		if (tracking) {
			select(x, y);
		}
	}

	/**
	 * The release of this module arrives as its double-click trigger and ends the pattern.
	 */
	@Override
	public void fireTimeAnim(String tag) {
		super.fireTimeAnim(tag);
		if (("double_click_" + getId()).equals(tag)) {
			tracking = false;
		}
	}

	@Override
	public void reset() {
		super.reset();
		selected.clear();
		tracking = false;
		setResourceName(null);
	}

	@Override
	protected void draw(Canvas canvas) {
		if (cells == null) {
			return;
		}
		for (int i = 0; i < cells.length; i++) {
			Bitmap bitmap = selected.contains(Integer.valueOf(i)) ? getPressBitmap() : getNormalBitmap();
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, cells[i], getPaint());
			}
		}
		// The line goes over the keys, which fill their cells.
		linePaint.setColor(getLockScreen().getNineConfig().optInt("nine_track_color", 0xaaffffff));
		for (int i = 1; i < selected.size(); i++) {
			Rect from = cells[((Integer) selected.get(i - 1)).intValue()];
			Rect to = cells[((Integer) selected.get(i)).intValue()];
			canvas.drawLine(from.centerX(), from.centerY(), to.centerX(), to.centerY(), linePaint);
		}
	}
}
