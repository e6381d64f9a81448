/*
 * Dims the whole screen with translucent black except for a centered window. Inside that window it
 * draws a cut-out made from the screenshot, then the overlay bitmap on top when one is set.
 * loadScreenshot or setBitmaps must run before the first draw, because onDraw reads paint and
 * screenshot and only those two methods set them. onDraw caches the cut-out in maskBitmap and
 * records the window size. recycleMask frees that cache so the next draw rebuilds it.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

import com.fentalix.screensaver.view.content.userdefind.mask.ScreenshotHolder;
import com.fentalix.tool.R;

/**
 * 截取屏幕时是蒙板的黑背景，截取部分不显示蒙版。
 */
public class ScreenshotMaskView extends View {
    private Paint paint;
    private Bitmap screenshot;
    /**
     * Drawing coordinates come from the display size, not from this view's own measured size.
     */
    private int screenWidth, screenHeight;
    private Bitmap overlay;
    /**
     * Window size from the most recent onDraw; both are zero until the first draw.
     */
    private int maskWidth, maskHeight;
    /**
     * Cut-out built from screenshot on the first draw and reused on every later draw.
     */
    private Bitmap maskBitmap;

    public ScreenshotMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * loadScreenshot:加载，没有预览图。 void 返回类型
     */
    public final void loadScreenshot() {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);

        screenWidth = wm.getDefaultDisplay().getWidth();

        screenHeight = wm.getDefaultDisplay().getHeight();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        // Uses the holder's bitmap when there is one and decodes the bundled default image
        // otherwise. overlay is left unchanged.
        screenshot = ScreenshotHolder.getInstance().getMask();

        if (screenshot == null) {
            InputStream in = this.getResources()
                    .openRawResource(
                            R.drawable(getContext(),
                                    "image_default_screenshot_circle"));
            try {
                screenshot = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    // The bitmap is already decoded; nothing else to do here.
                }
            }
        }
    }

    /**
     * setBitmaps(大图, 蒙版图) 根据bitmap设置。 void
     */
    public final void setBitmaps(final Bitmap bigBitmap, final Bitmap maskBitmap) {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);

        screenWidth = wm.getDefaultDisplay().getWidth();

        screenHeight = wm.getDefaultDisplay().getHeight();
        // Unlike loadScreenshot, this also sets overlay, and overlay then decides the window size.
        this.screenshot = bigBitmap;
        this.overlay = maskBitmap;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
    }

    public final int getMaskWidth() {
        return maskWidth;
    }

    public final int getMaskHeight() {
        return maskHeight;
    }

    /**
     * Recycles and clears the cached cut-out, so the next onDraw builds a new one from the current
     * screenshot.
     */
    public final void recycleMask() {
        if (maskBitmap != null) {
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
                maskBitmap = null;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without an overlay, the window is half the screen width and keeps the screenshot's
        // aspect ratio. For screenWidth 720 and a 400×600 screenshot, w is 360 and h is 600 /
        // (400/360) = 540.
        int w = (int) (0.5 * screenWidth);
        int h = (int) (screenshot.getHeight() / ((float) screenshot.getWidth() / w));
        if (overlay != null) {
            // With an overlay, the overlay's own size is scaled by screenWidth / 480. At 720 px
            // the factor is 1.5, so a 200×300 overlay gives a 300×450 window.
            double scale = screenWidth / 480.0;
            w = (int) (overlay.getWidth() * scale);
            h = (int) (overlay.getHeight() * scale);
            maskWidth = w;
            maskHeight = h;
        } else {
            maskWidth = w;
            maskHeight = h;
        }
        paint.setColor(0x88000000);
        // Four rectangles tile the area around the window: a top strip, a bottom strip, then left
        // and right strips at the window's height. The window itself stays undimmed.
        canvas.drawRect(0, 0, screenWidth, (screenHeight - h) / 2, paint);
        canvas.drawRect(0, (screenHeight + h) / 2, screenWidth, screenHeight,
                paint);
        canvas.drawRect(0, (screenHeight - h) / 2, (screenWidth - w) / 2,
                (screenHeight + h) / 2, paint);
        canvas.drawRect((screenWidth + w) / 2, (screenHeight - h) / 2,
                screenWidth, (screenHeight + h) / 2, paint);

        if (maskBitmap == null) {
            Bitmap src = screenshot;
            Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            Paint paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // XOR onto the opaque black fill clears pixels where the screenshot is opaque and
            // keeps black where it is transparent. The screenshot's shape becomes a hole in a
            // black image.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            // 设置黑色背景，对截图进行mask。
            c.drawColor(0xFF000000);
            c.drawBitmap(src, 0, 0, paint);
            maskBitmap = bmp;
        }
        // The cut-out is stretched into the window using the field paint, so its 0x88 alpha
        // applies; the local paint above is out of scope here.
        canvas.drawBitmap(maskBitmap, new Rect(0, 0, screenshot.getWidth(),
                        screenshot.getHeight()),
                new Rect((screenWidth - w) / 2, (screenHeight - h) / 2,
                        (screenWidth + w) / 2, (screenHeight + h) / 2), paint);

        // The overlay is drawn last, over the cut-out, into the same centered rectangle.
        if (overlay != null) {
            canvas.drawBitmap(overlay, new Rect(0, 0, overlay.getWidth(),
                            overlay.getHeight()),
                    new Rect((screenWidth - w) / 2, (screenHeight - h) / 2,
                            (screenWidth + w) / 2, (screenHeight + h) / 2), paint);
        }

        super.onDraw(canvas);
    }

}
