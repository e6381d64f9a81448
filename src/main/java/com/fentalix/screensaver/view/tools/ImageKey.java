package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A key of the password keyboard shown as an image (submit, cancel, delete). It dims while it is
 * held.
 */
public class ImageKey extends ImageView
{
    public ImageKey(Context context)
    {
        super(context);
        setClickable(true);
    }

    public ImageKey(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setPressed(boolean pressed)
    {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5F : 1.0F);
    }
}
