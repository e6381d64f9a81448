package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PromptText;

import java.util.ArrayList;

/**
 * The prompt of a password skin (type 0 nine-grid, 1 number, 2 voice). The number type also
 * shows four places for the typed digits.
 */
public class Tipboard extends View
{
    private static final int PASSWORD_LENGTH = 4;
    private static final int WRONG_COLOR = 0xffff0000;

    private final int type;
    private PartPreviewManager previewManager;
    private String correctHint;
    private String errorHint;
    private String text;
    private int textColor;
    private int textSize;
    private int mode;
    private String input = "";
    private boolean showDigits;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    Tipboard(Context context, int type)
    {
        super(context);
        this.type = type;
        previewManager = PartPreviewManager.getInstance(context, KeyboardFactory.previewType(type));
        // The skin's prompt: the normal item holds the correct text, the selected item the wrong
        // one. A prompt without colour is drawn white.
        ResourceLoader normal = previewManager.normalItem;
        correctHint = normal.getText();
        errorHint = previewManager.selectedItem.getText();
        textColor = normal.getColor() != 0 ? normal.getColor() : 0xffffffff;
        textSize = normal.getSize();
        text = correctHint;
    }

    private float textHeight()
    {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics());
    }

    private float slotSize()
    {
        return textHeight() * 1.2F;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float height = textHeight() * 2;
        if (type == 1)
            height += slotSize() * 1.5F;
        setMeasuredDimension(width, resolveSize((int) height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        float textBottom = type == 1 ? getHeight() - slotSize() * 1.5F : getHeight();
        if (text != null)
        {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textHeight());
            paint.setColor(mode == 1 ? WRONG_COLOR : textColor);
            float baseline = textBottom / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, getWidth() / 2.0F, baseline, paint);
        }
        if (type == 1)
            drawSlots(canvas, textBottom);
    }

    /**
     * Four places: the input image (or the digit) for each typed digit, the un-input image for
     * the rest; rings when the skin has no images.
     */
    private void drawSlots(Canvas canvas, float top)
    {
        ArrayList<ResourceLoader> items = previewManager.getItems();
        ResourceLoader item = items.isEmpty() ? null : items.get(0);
        float size = slotSize();
        float gap = size / 2;
        float left = (getWidth() - PASSWORD_LENGTH * size - (PASSWORD_LENGTH - 1) * gap) / 2;
        for (int i = 0; i < PASSWORD_LENGTH; i++)
        {
            RectF bounds = new RectF(left + i * (size + gap), top + size / 4,
                    left + i * (size + gap) + size, top + size / 4 + size);
            boolean typed = i < input.length();
            if (typed && showDigits)
            {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(textHeight());
                paint.setColor(mode == 1 ? WRONG_COLOR : textColor);
                canvas.drawText(String.valueOf(input.charAt(i)), bounds.centerX(),
                        bounds.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
                continue;
            }
            Bitmap image = item == null ? null : (typed ? item.getSecondBitmap() : item.getFirstBitmap());
            if (image != null)
            {
                canvas.drawBitmap(image, null, bounds, bitmapPaint);
            }
            else
            {
                paint.setStyle(typed ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setStrokeWidth(size / 12);
                paint.setColor(mode == 1 ? WRONG_COLOR : textColor);
                bounds.inset(size / 4, size / 4);
                canvas.drawOval(bounds, paint);
            }
        }
    }

    /**
     * Ready to be shown: the correct prompt in the normal mode.
     */
    public void prepare()
    {
        mode = 0;
        text = correctHint;
        setVisibility(View.VISIBLE);
        invalidate();
    }

    /**
     * The text shown now, whatever the prompt holds.
     */
    public void setTipText(String text)
    {
        this.text = text;
        invalidate();
    }

    /**
     * 0 normal, 1 wrong (the text is drawn red).
     */
    public void setMode(int mode)
    {
        this.mode = mode;
        invalidate();
    }

    public int getTextColor()
    {
        return textColor;
    }

    public void setTextColor(int color)
    {
        textColor = color;
        invalidate();
    }

    public void setCorrectHint(String hint)
    {
        correctHint = hint;
    }

    public void setErrorHint(String hint)
    {
        errorHint = hint;
    }

    /**
     * Shows the wrong prompt.
     */
    public void showWrong()
    {
        mode = 1;
        text = errorHint;
        invalidate();
    }

    /**
     * Back to the correct prompt with no digits typed.
     */
    public void reset()
    {
        mode = 0;
        text = correctHint;
        input = "";
        invalidate();
    }

    /**
     * Shows the typed digits themselves instead of the input images.
     */
    public void setShowDigits(boolean show)
    {
        showDigits = show;
        invalidate();
    }

    void setInput(String input)
    {
        this.input = input;
        invalidate();
    }

    /**
     * Writes the edited prompt texts and colour into the skin's prompt.
     */
    public void saveEdit()
    {
        AssemblyPart part = (AssemblyPart) previewManager.normalItem.getTag();
        AssemblyEditorManager.setPartText(part, correctHint);
        if (part.getPartType().equals("prompt_text"))
            ((PromptText) part).setWrongText(errorHint);
        AssemblyEditorManager.setPartColor(part, KeyboardFactory.toColorString(textColor));
    }
}
