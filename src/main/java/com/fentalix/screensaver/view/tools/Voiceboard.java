package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The voice button of a password skin: its background filling the view and its foreground in
 * the middle, both in their pressed pictures while the view is held.
 */
public class Voiceboard extends View
{
    private PartPreviewManager previewManager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Voiceboard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        previewManager = PartPreviewManager.getInstance(context, KeyboardFactory.previewType(2));
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);
        // Back from the screenshot screen, the button picture may have changed.
        if (hasWindowFocus)
        {
            previewManager.onRefresh();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Button 0 is the foreground ("fg"), button 1 the background ("bg").
        ArrayList<ResourceLoader> buttons = previewManager.buttons;
        if (buttons.size() < 2)
            return;
        boolean pressed = isPressed();
        Bitmap background = pressed && buttons.get(1).getSecondBitmap() != null
                ? buttons.get(1).getSecondBitmap() : buttons.get(1).getFirstBitmap();
        if (background != null)
            canvas.drawBitmap(background, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        Bitmap foreground = pressed && buttons.get(0).getSecondBitmap() != null
                ? buttons.get(0).getSecondBitmap() : buttons.get(0).getFirstBitmap();
        if (foreground != null)
        {
            int size = Math.min(getWidth(), getHeight()) / 2;
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            canvas.drawBitmap(foreground, null, new Rect(left, top, left + size, top + size), paint);
        }
    }
}
