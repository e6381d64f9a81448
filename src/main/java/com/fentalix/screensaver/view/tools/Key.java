package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * One key of a password skin, as the button editors show it: the normal or the pressed picture
 * of the first key with the key outline on top. A tap asks to edit it.
 */
public class Key extends View
{
    public enum KeyDisplayState
    {
        Nor, Press
    }

    public enum EditType
    {
        Nine, Number
    }

    public interface OnKeyEditListener
    {
        void onKeyEdit(Key key);
    }

    private KeyDisplayState displayState = KeyDisplayState.Nor;
    private PartPreviewManager previewManager;
    private OnKeyEditListener onKeyEditListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Key(Context context)
    {
        super(context);
    }

    public void setDisplayState(KeyDisplayState state)
    {
        displayState = state;
        invalidate();
    }

    public void setEditType(EditType type)
    {
        previewManager = PartPreviewManager.getInstance(getContext(),
                KeyboardFactory.previewType(type == EditType.Nine ? 0 : 1));
        invalidate();
    }

    public void setOnKeyEditListener(OnKeyEditListener listener)
    {
        onKeyEditListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP && onKeyEditListener != null)
            onKeyEditListener.onKeyEdit(this);
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);
        // Back from the screenshot screen, the key picture may have changed.
        if (hasWindowFocus && previewManager != null)
        {
            previewManager.onRefresh();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (previewManager == null)
            return;
        ArrayList<ResourceLoader> buttons = previewManager.buttons;
        if (buttons.isEmpty())
            return;
        ResourceLoader button = buttons.get(0);
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        Rect bounds = new Rect(left, top, left + size, top + size);
        Bitmap picture = displayState == KeyDisplayState.Press ? button.getPressBitmap()
                : button.getPartBitmap();
        if (picture != null)
            canvas.drawBitmap(picture, null, bounds, paint);
        if (button.getNormalBitmap() != null)
            canvas.drawBitmap(button.getNormalBitmap(), null, bounds, paint);
    }
}
