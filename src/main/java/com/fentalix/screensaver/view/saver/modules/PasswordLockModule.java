package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.AnimationContainer;
import com.fentalix.view.tools.anim.modules.BaseLockModule;

import java.io.File;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Number pad drawn by the theme: keys 1 to 9 in three rows and 0 in the middle of the fourth.
 * Each press on a key adds its digit to the entered code. The DIY lock editor's keys (display/
 * &lt;index&gt;_nor.png and _press.png, counted row by row with 0 as index 9) and their texts and
 * colours (cfg.json) take the place of nor.png, press.png and the digits. Above the keys, its input
 * markers (display/tip_press.png for each digit typed, tip_nor.png for the rest of four places) show
 * how far the code is typed, as the settings pad shows its own.
 */
public class PasswordLockModule extends BaseLockModule {
	private static final int COLUMNS = 3;
	private static final int ROWS = 4;
	private static final String KEYS = "123456789 0 ";
	private Rect[] keys;
	private int pressedKey = -1;
	private String input = "";
	private Paint textPaint;
	private Bitmap[] normalKeys = new Bitmap[10], pressKeys = new Bitmap[10];
	private Bitmap tipNormal, tipPress;

	public PasswordLockModule(AnimContext2 parent, AnimContext context, XmlPullParser parser) {
		super(parent, context, parser, COLUMNS);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(0xffffffff);
		textPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < normalKeys.length; i++) {
			normalKeys[i] = decodeKey(i + "_nor.png", getNormalBitmap());
			pressKeys[i] = decodeKey(i + "_press.png", getPressBitmap());
		}
		tipNormal = decodeKey("tip_nor.png", null);
		tipPress = decodeKey("tip_press.png", null);
		syncState();
		setResourceName(null);
	}

	@Override
	protected String getSuffix() {
		return getFolder() + "/display";
	}

	private Bitmap decodeKey(String name, Bitmap fallback) {
		File file = getParent().getFile(File.separator + name, getSuffix());
		return file == null ? fallback : BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/** The key's text that the lock editor set, or its digit. */
	private char keyText(int i) {
		String text = getLockScreen().getNumberConfig().optString("btn_text");
		char c = Math.min(i, 9) < text.length() ? text.charAt(Math.min(i, 9)) : 0;
		return c != 0 ? c : KEYS.charAt(i);
	}

	@Override
	public HashMap getExtras() {
		return NineLockModule.lockExtras("password_lock", "数字按键", new File(((AnimationContainer) getScaler()).getContext().getFilesDir(), "diy2/number"),
				getParent().getFile("", ""));
	}

	@Override
	protected void syncState() {
		RectF bounds = getBounds();
		int keyWidth = (int) bounds.width() / COLUMNS;
		int keyHeight = (int) bounds.height() / ROWS;
		keys = new Rect[COLUMNS * ROWS];
		for (int i = 0; i < keys.length; i++) {
			int left = (int) bounds.left + (i % COLUMNS) * keyWidth;
			int top = (int) bounds.top + (i / COLUMNS) * keyHeight;
			keys[i] = new Rect(left, top, left + keyWidth, top + keyHeight);
		}
		if (textPaint != null) {
			textPaint.setTextSize(keyHeight / 2);
		}
	}

	/**
	 * A press on this module arrives as its gesture event.
	 */
	@Override
	public void fireGestureAt(String tag, int x, int y) {
		super.fireGestureAt(tag, x, y);
		if (!("gesture_" + getId()).equals(tag) || keys == null) {
			return;
		}
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].contains(x, y) && KEYS.charAt(i) != ' ') {
				pressedKey = i;
				input = input + keyText(i);
				setResourceName(input);
				return;
			}
		}
	}

	/**
	 * The release of this module arrives as its double-click trigger.
	 */
	@Override
	public void fireTimeAnim(String tag) {
		super.fireTimeAnim(tag);
		if (("double_click_" + getId()).equals(tag)) {
			pressedKey = -1;
		}
	}

	@Override
	public void reset() {
		super.reset();
		pressedKey = -1;
		input = "";
		setResourceName(null);
	}

	@Override
	public void clear() {
		for (int i = 0; i < normalKeys.length; i++) {
			recycleBitmap(normalKeys[i]);
			recycleBitmap(pressKeys[i]);
		}
		recycleBitmap(tipNormal);
		recycleBitmap(tipPress);
		super.clear();
	}

	@Override
	protected void draw(Canvas canvas) {
		if (keys == null) {
			return;
		}
		textPaint.setColor(getLockScreen().getNumberConfig().optInt("text_color", 0xffffffff));
		textPaint.setShadowLayer(3f, 2f, 2f, getLockScreen().getNumberConfig().optInt("text_halo_color", 0));
		for (int i = 0; i < keys.length; i++) {
			if (KEYS.charAt(i) == ' ') {
				continue;
			}
			Bitmap bitmap = i == pressedKey ? pressKeys[Math.min(i, 9)] : normalKeys[Math.min(i, 9)];
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, keys[i], getPaint());
			}
			canvas.drawText(String.valueOf(keyText(i)), keys[i].centerX(),
					keys[i].centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		}
		int size = keys[0].height() / 3;
		int places = Math.max(4, input.length());
		int left = (int) getBounds().centerX() - (places * 2 - 1) * size / 2;
		for (int i = 0; i < places; i++) {
			Bitmap tip = i < input.length() ? tipPress : tipNormal;
			if (tip != null) {
				canvas.drawBitmap(tip, null, new Rect(left + i * 2 * size, keys[0].top - size * 3 / 2, left + i * 2 * size + size, keys[0].top - size / 2), getPaint());
			}
		}
	}
}
