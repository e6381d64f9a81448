package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.screensaver.controler.content.editor.parts.CustomText;

/**
 * Preview of the lock-screen text: the CustomText's text, centred, in the text colour with a glow
 * of the given colour and size.
 */
public class EditTextModuleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CustomText customText;

    public EditTextModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCustomText(CustomText customText) {
        this.customText = customText;
        invalidate();
    }

    public void setTextStyle(int textColor, int shadowColor, int shadowSize) {
        paint.setColor(textColor);
        if (shadowSize > 0) {
            paint.setShadowLayer(shadowSize, 0, 0, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (customText == null || customText.getShowText() == null) {
            return;
        }
        // The text fills about half of the view's height.
        paint.setTextSize(getHeight() / 2f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(customText.getShowText(), getWidth() / 2f, baseline, paint);
    }
}
