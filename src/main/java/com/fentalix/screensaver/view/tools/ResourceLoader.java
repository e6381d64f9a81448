package com.fentalix.screensaver.view.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Images, text and colour of one previewed key or layer of a password skin.
 */
public final class ResourceLoader
{
    private int color;
    private int size;
    private String text;
    private Object tag;
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private Bitmap idleBitmap;
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private Bitmap errorBitmap;
    private Bitmap partBitmap;
    private Bitmap pressBitmap;

    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public Object getTag()
    {
        return tag;
    }

    public void setTag(Object tag)
    {
        this.tag = tag;
    }

    public Bitmap getFirstBitmap()
    {
        return firstBitmap;
    }

    public void setFirstBitmap(Bitmap bitmap)
    {
        firstBitmap = bitmap;
    }

    public Bitmap getSecondBitmap()
    {
        return secondBitmap;
    }

    public void setSecondBitmap(Bitmap bitmap)
    {
        secondBitmap = bitmap;
    }

    public Bitmap getIdleBitmap()
    {
        return idleBitmap;
    }

    public void setIdleBitmap(Bitmap bitmap)
    {
        idleBitmap = bitmap;
    }

    public Bitmap getNormalBitmap()
    {
        return normalBitmap;
    }

    public void setNormalBitmap(Bitmap bitmap)
    {
        normalBitmap = bitmap;
    }

    public Bitmap getSelectedBitmap()
    {
        return selectedBitmap;
    }

    public void setSelectedBitmap(Bitmap bitmap)
    {
        selectedBitmap = bitmap;
    }

    public Bitmap getErrorBitmap()
    {
        return errorBitmap;
    }

    public void setErrorBitmap(Bitmap bitmap)
    {
        errorBitmap = bitmap;
    }

    public Bitmap getPartBitmap()
    {
        return partBitmap;
    }

    public void setPartBitmap(Bitmap bitmap)
    {
        partBitmap = bitmap;
    }

    public Bitmap getPressBitmap()
    {
        return pressBitmap;
    }

    public void setPressBitmap(Bitmap bitmap)
    {
        pressBitmap = bitmap;
    }

    /**
     * The part image cut to the shape of the idle (mask) image, with the normal (outline) image
     * on top, at the size of the part image. Null without a part image.
     */
    public Bitmap getCompositeBitmap()
    {
        if (partBitmap == null)
        {
            return null;
        }
        int width = partBitmap.getWidth();
        int height = partBitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect bounds = new Rect(0, 0, width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(partBitmap, null, bounds, paint);
        if (idleBitmap != null)
        {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(idleBitmap, null, bounds, paint);
            paint.setXfermode(null);
        }
        if (normalBitmap != null)
        {
            canvas.drawBitmap(normalBitmap, null, bounds, paint);
        }
        return result;
    }
}
