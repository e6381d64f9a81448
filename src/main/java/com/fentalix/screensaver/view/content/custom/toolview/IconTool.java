/*
 * Draws a bitmap across one corner of a given rectangle and tests touches against it. A subclass
 * chooses the corner and the bitmap. draw() places the icon and records its bounds. hitTest()
 * checks a touch against those bounds, rotating the check when an angle is given. It can only
 * succeed after draw() has run.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.view.content.custom.editor.TouchHandler;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.modules.MyRect;

public abstract class IconTool {
    private Context context;
    private MyRect bounds;
    private Bitmap icon;
    private int anchor;
    private TouchHandler toolItem;
    private AnimContext animHelper;

    /**
     * getAnchor() and createIcon() run here before animHelper is set and before subclass fields
     * are initialized, so neither method may rely on them.
     */
    public IconTool(Context cotx, AnimContext animator) {
        context = cotx;
        anchor = getAnchor();
        icon = createIcon();
        animHelper = animator;
    }

    public final TouchHandler getToolItem() {
        return toolItem;
    }

    public final void draw(Canvas canvas, MyRect iconRect, Paint paint) {
        Rect rect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        bounds = new MyRect();
        // The icon is drawn at 60% of its animator-scaled size, so a scaled 80x40 icon becomes
        // 48x24.
        int icon_width = (int) (animHelper.scaleWidth(icon.getWidth()) * 0.6);
        int icon_height = (int) (animHelper.scaleHeight(icon.getHeight()) * 0.6);
        int bl = 0, bt = 0, br = 0, bb = 0;
        // anchor: 1 左上, 2 左下, 3 右上, 4 右下
        if (anchor == 1) {
            // Anchor 1 with left 100, top 50 and a 48x24 icon gives bl 88, bt 38, br 136 and bb
            // 62. An anchor outside 1 to 4 leaves a zero-size rectangle at the origin.
            bl = (int) iconRect.left - icon_height / 2;
            bt = (int) iconRect.top - icon_height / 2;
            br = bl + icon_width;
            bb = bt + icon_height;
        } else if (anchor == 2) {
            bl = (int) iconRect.left - icon_height / 2;
            bt = (int) iconRect.bottom - icon_height / 2;
            br = bl + icon_width;
            bb = bt + icon_height;
        } else if (anchor == 3) {
            br = (int) iconRect.right + icon_height / 2;
            bb = (int) iconRect.top + icon_height / 2;
            bl = br - icon_width;
            bt = bb - icon_height;
        } else if (anchor == 4) {
            br = (int) iconRect.right + icon_height / 2;
            bb = (int) iconRect.bottom + icon_height / 2;
            bl = br - icon_width;
            bt = bb - icon_height;
        }
        bounds.set(bl, bt, br, bb);
        canvas.drawBitmap(icon, rect, bounds, paint);
    }

    public final void setToolItem(TouchHandler item) {
        toolItem = item;
    }

    public final boolean hitTest(float x, float y, float l, float t, int angle) {
        if (bounds == null) {
            return false;
        }
        boolean hit = false;
        // Adds 5 dp of slack on every side of the box.
        int p = 5;
        p = ScreenResourceManager.dpToPx(context, p);
        // For a rotated item, the icon centre is rotated by angle degrees around (l, t), and an
        // axis-aligned box of the icon's size is tested around the new centre.
        if (angle != 0) {
            double length = Math.sqrt((l - bounds.centerX()) * (l - bounds.centerX())
                    + (t - bounds.centerY()) * (t - bounds.centerY()));
            int touchX = (int) l;
            int touchY = (int) t;
            double lineAngle = PushUtils.getLineAngle(touchX, touchY, (int) bounds.centerX(), (int) bounds.centerY());
            // The sum in degrees is converted to radians. Java's % keeps the sign, so a negative
            // sum stays negative, matches no branch below and leaves the offset at zero.
            double tempAngle = (lineAngle + angle) / 180 * Math.PI;
            tempAngle %= 2 * Math.PI;
            int difY = 0;
            int difX = 0;
            // Each quadrant branch gives (length·cos θ, length·sin θ) truncated to ints. For
            // example, θ = π/3 with length 20 gives difX 10 and difY 17.
            if (tempAngle > 0 && tempAngle < Math.PI / 2) {
                difX = (int) (Math.cos(tempAngle) * length);
                difY = (int) (Math.sin(tempAngle) * length);
            } else if (tempAngle > Math.PI / 2 && tempAngle < Math.PI) {
                difX = -(int) (Math.sin(tempAngle - Math.PI / 2) * length);
                difY = (int) (Math.cos(tempAngle - Math.PI / 2) * length);
            } else if (tempAngle > Math.PI && tempAngle < Math.PI * 3 / 2) {
                difX = -(int) (Math.cos(tempAngle - Math.PI) * length);
                difY = -(int) (Math.sin(tempAngle - Math.PI) * length);
            } else if (tempAngle > Math.PI * 3 / 2 && tempAngle < Math.PI * 2) {
                difX = (int) (Math.sin(tempAngle - Math.PI * 3 / 2) * length);
                difY = -(int) (Math.cos(tempAngle - Math.PI * 3 / 2) * length);
            } else if (tempAngle == 0) {
                difX = (int) length;
                difY = 0;
            } else if (tempAngle == Math.PI / 2) {
                difX = 0;
                difY = (int) length;
            } else if (tempAngle == Math.PI) {
                difX = -(int) length;
                difY = 0;
            } else if (tempAngle == Math.PI * 3 / 2) {
                difX = 0;
                difY = -(int) length;
            }
            int afterCheckL = touchX + difX;
            int afterCheckT = touchY + difY;
            int width = (int) bounds.width();
            int Height = (int) bounds.height();
            // A rotated centre at (200, 120) with a 48x24 box and p = 10 is hit for 166 < x < 234
            // and 98 < y < 142.
            if (x > afterCheckL - width / 2 - p && x < afterCheckL + width / 2 + p && y > afterCheckT - Height / 2 - p
                    && y < afterCheckT + Height / 2 + p) {
                hit = true;
            }
        } else {
            // Unrotated bounds of 88..136 by 38..62 with p = 10 need 78 < x < 146 and 28 < y < 72.
            // The edges themselves do not count.
            if (x > bounds.left - p && x < bounds.right + p && y > bounds.top - p && y < bounds.bottom + p) {
                hit = true;
            }
        }
        return hit;
    }

    public abstract int getAnchor();

    public abstract Bitmap createIcon();

    public final Context getContext() {
        return context;
    }
}
