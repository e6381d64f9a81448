package com.fentalix.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a blurred copy of the lock screen behind a panel. refresh takes the copy of the screen,
 * blur and updateBlur put the blurred part under the given panel.
 */
public class BlurView extends View {
	private static final int SCALE = 4;
	private static final int RADIUS = 3;

	private View source;
	private Bitmap blurred;
	private boolean isBlurred;
	private Rect targetRect = new Rect();
	private Rect sourceRect = new Rect();

	public BlurView(Context context) {
		super(context);
	}

	public BlurView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlurView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Takes a new copy of the screen shown behind the panels.
	 */
	public void refresh(View screen) {
		source = screen;
		isBlurred = false;
		blurred = capture(screen);
		if (blurred != null) {
			boxBlur(blurred);
			isBlurred = true;
		}
		invalidate();
	}

	/**
	 * The screen behind has changed its picture; the copy is taken again.
	 */
	public void refreshBackground(View screen) {
		refresh(screen);
	}

	public void blur(View target) {
		if (target == null) {
			return;
		}
		if (!isBlurred && source != null) {
			refresh(source);
		}
		updateBlur(target);
	}

	/**
	 * Moves the blurred area to where the panel is now.
	 */
	public void updateBlur(View target) {
		if (target == null) {
			return;
		}
		int top = (int) (target.getTop() + target.getTranslationY());
		targetRect.set(target.getLeft(), top, target.getRight(), target.getBottom());
		invalidate();
	}

	public boolean isBlurred() {
		return isBlurred;
	}

	public void release() {
		if (blurred != null) {
			blurred.recycle();
			blurred = null;
		}
		isBlurred = false;
		source = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (blurred == null || blurred.isRecycled() || targetRect.isEmpty()) {
			return;
		}
		Rect clip = new Rect(targetRect);
		if (!clip.intersect(0, 0, getWidth(), getHeight())) {
			return;
		}
		sourceRect.set(clip.left / SCALE, clip.top / SCALE, clip.right / SCALE, clip.bottom / SCALE);
		canvas.drawBitmap(blurred, sourceRect, clip, null);
	}

	private static Bitmap capture(View view) {
		int width = view.getWidth() / SCALE;
		int height = view.getHeight() / SCALE;
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(1.0F / SCALE, 1.0F / SCALE);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Two passes of a box blur, first along the rows and then along the columns.
	 */
	private static void boxBlur(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		int[] out = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		blurLine(pixels, out, width, height, 1, width);
		blurLine(out, pixels, height, width, width, 1);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	private static void blurLine(int[] in, int[] out, int length, int lines, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, count = 0;
				for (int k = i - RADIUS; k <= i + RADIUS; k++) {
					if (k < 0 || k >= length) {
						continue;
					}
					int color = in[base + k * step];
					a += color >>> 24;
					r += (color >> 16) & 0xff;
					g += (color >> 8) & 0xff;
					b += color & 0xff;
					count++;
				}
				out[base + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
			}
		}
	}
}
