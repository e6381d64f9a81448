package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.ConnectionLine;

import java.util.ArrayList;

/**
 * The keys of a password skin: a nine-grid that is slid over (type 0) or a number pad with the
 * digits 1-9 and 0 (type 1). Keys are drawn with the images of the current skin.
 */
public class Keyboard extends View
{
    /**
     * Normal: input. Wrong: the last pattern is shown in the wrong colour. Preview: a sample
     * pattern shows the line colour.
     */
    public enum DisplayMode
    {
        Normal, Wrong, Preview
    }

    /**
     * A tapped key in the skin editors.
     */
    public interface KeyboardListener
    {
        void onKeyClick(AssemblyPart part);
    }

    private static final int[] PREVIEW_PATTERN = {0, 1, 2, 4, 6, 7, 8};

    private final int type;
    private PartPreviewManager previewManager;
    private Rect[] keys;
    private final ArrayList<Integer> selected = new ArrayList<Integer>();
    private boolean tracking;
    private float touchX, touchY;
    private int pressedKey = -1;
    private DisplayMode displayMode = DisplayMode.Normal;
    private boolean lineVisible = true;
    private boolean editable = true;
    private boolean previewEnabled;
    private int lineColor;
    private int wrongColor;
    private OnSlideListener slideListener;
    private KeyboardListener keyboardListener;
    PasswordKeyboard inputTarget;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * From a layout: the nine-grid.
     */
    public Keyboard(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    Keyboard(Context context, int type)
    {
        this(context, null, type);
    }

    private Keyboard(Context context, AttributeSet attrs, int type)
    {
        super(context, attrs);
        this.type = type;
        previewManager = PartPreviewManager.getInstance(context, KeyboardFactory.previewType(type));
        loadColors();
    }

    /**
     * Line colours of the nine-grid come from the skin's connection line (white and red when it
     * has none); the text colour of the number keys comes from the first key.
     */
    private void loadColors()
    {
        lineColor = 0xffffffff;
        wrongColor = 0xffff0000;
        if (type == 0)
        {
            ArrayList<ResourceLoader> items = previewManager.getItems();
            if (items.size() > 1)
            {
                if (items.get(0).getColor() != 0)
                    lineColor = items.get(0).getColor();
                if (items.get(1).getColor() != 0)
                    wrongColor = items.get(1).getColor();
            }
        }
        else if (!previewManager.buttons.isEmpty() && previewManager.buttons.get(0).getColor() != 0)
        {
            lineColor = previewManager.buttons.get(0).getColor();
        }
    }

    private int keyCount()
    {
        return type == 0 ? 9 : 10;
    }

    /**
     * The character typed by a number key: keys 0-8 are 1-9, key 9 is 0.
     */
    private static char digitOf(int key)
    {
        return key < 9 ? (char) ('1' + key) : '0';
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rows = type == 0 ? 3 : 4;
        int height = resolveSize(width * rows / 3, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        int rows = type == 0 ? 3 : 4;
        int cell = Math.min(w / 3, h / rows);
        int left = (w - cell * 3) / 2;
        int top = (h - cell * rows) / 2;
        keys = new Rect[keyCount()];
        for (int i = 0; i < keys.length; i++)
        {
            // The 0 key sits in the middle of the fourth row.
            int row = i < 9 ? i / 3 : 3;
            int column = i < 9 ? i % 3 : 1;
            int x = left + column * cell;
            int y = top + row * cell;
            int inset = cell / 10;
            keys[i] = new Rect(x + inset, y + inset, x + cell - inset, y + cell - inset);
        }
    }

    private int keyAt(float x, float y)
    {
        if (keys == null)
            return -1;
        for (int i = 0; i < keys.length; i++)
        {
            if (keys[i].contains((int) x, (int) y))
                return i;
        }
        return -1;
    }

    private ResourceLoader buttonOf(int key)
    {
        ArrayList<ResourceLoader> buttons = previewManager.buttons;
        return key < buttons.size() ? buttons.get(key) : null;
    }

    private void select(int key)
    {
        if (key < 0 || selected.contains(key))
            return;
        // A cell that lies halfway between the last cell and this one is passed over and joins
        // the pattern first.
        if (!selected.isEmpty())
        {
            int last = selected.get(selected.size() - 1);
            int rowSum = last / 3 + key / 3;
            int columnSum = last % 3 + key % 3;
            if (rowSum % 2 == 0 && columnSum % 2 == 0)
            {
                int middle = rowSum / 2 * 3 + columnSum / 2;
                if (!selected.contains(middle))
                    selected.add(middle);
            }
        }
        selected.add(key);
    }

    private String pattern()
    {
        StringBuilder code = new StringBuilder();
        for (int key : selected)
            code.append(key + 1);
        return code.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled())
            return false;
        int key = keyAt(event.getX(), event.getY());
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (type == 0 && keyboardListener == null && key >= 0)
                {
                    selected.clear();
                    displayMode = DisplayMode.Normal;
                    tracking = true;
                    if (slideListener != null)
                        slideListener.onSlideStart();
                    select(key);
                }
                pressedKey = key;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking)
                    select(key);
                break;
            case MotionEvent.ACTION_UP:
                if (tracking)
                {
                    tracking = false;
                    if (slideListener != null)
                        slideListener.onSlideOver(pattern(), false);
                }
                else if (key >= 0 && key == pressedKey)
                {
                    onKeyTapped(key);
                }
                pressedKey = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (tracking)
                {
                    tracking = false;
                    if (slideListener != null)
                        slideListener.onSlideOver(pattern(), true);
                }
                pressedKey = -1;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * In the editors a tap hands the key's part to the listener; otherwise a number key types
     * its digit.
     */
    private void onKeyTapped(int key)
    {
        if (keyboardListener != null)
        {
            if (!editable)
                return;
            ResourceLoader button = buttonOf(key);
            if (button != null)
                keyboardListener.onKeyClick((AssemblyPart) button.getTag());
        }
        else if (type == 1 && inputTarget != null)
        {
            inputTarget.input(digitOf(key));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);
        // Back from the screenshot screen of an editor, the key pictures may have changed.
        if (hasWindowFocus && keyboardListener != null)
        {
            previewManager.onRefresh();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (keys == null)
            return;
        ArrayList<Integer> shown = selected;
        if (displayMode == DisplayMode.Preview && type == 0)
        {
            shown = new ArrayList<Integer>();
            for (int key : PREVIEW_PATTERN)
                shown.add(key);
        }
        if (type == 0 && lineVisible && !shown.isEmpty())
            drawLine(canvas, shown);
        for (int i = 0; i < keys.length; i++)
        {
            boolean active = type == 0 ? shown.contains(i)
                    : i == pressedKey && (keyboardListener == null || previewEnabled);
            drawKey(canvas, i, active);
        }
    }

    private void drawLine(Canvas canvas, ArrayList<Integer> shown)
    {
        Path path = new Path();
        for (int i = 0; i < shown.size(); i++)
        {
            Rect key = keys[shown.get(i)];
            if (i == 0)
                path.moveTo(key.exactCenterX(), key.exactCenterY());
            else
                path.lineTo(key.exactCenterX(), key.exactCenterY());
        }
        if (tracking)
            path.lineTo(touchX, touchY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(keys[0].width() / 12.0F);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(displayMode == DisplayMode.Wrong ? wrongColor : lineColor);
        canvas.drawPath(path, paint);
    }

    private void drawKey(Canvas canvas, int i, boolean active)
    {
        Rect bounds = keys[i];
        ResourceLoader button = buttonOf(i);
        boolean wrong = active && displayMode == DisplayMode.Wrong;
        Bitmap picture = null;
        Bitmap frame = null;
        if (button != null)
        {
            picture = active && button.getPressBitmap() != null ? button.getPressBitmap()
                    : button.getPartBitmap();
            if (wrong)
                frame = button.getErrorBitmap();
            else if (active)
                frame = button.getSelectedBitmap();
            if (frame == null)
                frame = button.getNormalBitmap();
        }
        if (picture == null && frame == null)
        {
            // A skin without images: rings, filled when active.
            paint.setStyle(active ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(bounds.width() / 30.0F + 1);
            paint.setColor(wrong ? wrongColor : (type == 0 ? lineColor : 0x88ffffff));
            RectF oval = new RectF(bounds);
            oval.inset(bounds.width() / 6.0F, bounds.height() / 6.0F);
            canvas.drawOval(oval, paint);
        }
        if (picture != null)
            canvas.drawBitmap(picture, null, bounds, bitmapPaint);
        if (frame != null)
            canvas.drawBitmap(frame, null, bounds, bitmapPaint);
        if (type == 1)
        {
            String text = button != null && button.getText() != null && button.getText().length() > 0
                    ? button.getText() : String.valueOf(digitOf(i));
            int size = button != null && button.getSize() != 0 ? button.getSize() : 24;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(lineColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
            float baseline = bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
        }
    }

    public void setOnSlideListener(OnSlideListener listener)
    {
        slideListener = listener;
    }

    public void setKeyboardListener(KeyboardListener listener)
    {
        keyboardListener = listener;
    }

    public void setLineVisible(boolean visible)
    {
        lineVisible = visible;
        invalidate();
    }

    public void setDisplayMode(DisplayMode mode)
    {
        displayMode = mode;
        invalidate();
    }

    /**
     * Whether a tap in the editors hands the key over for a new picture (the default).
     */
    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    /**
     * Lets a key of the editors show its pressed picture while it is held.
     */
    public void setPreviewEnabled(boolean enabled)
    {
        previewEnabled = enabled;
    }

    /**
     * The line colour of the nine-grid, or the text colour of the number keys.
     */
    public int getLineColor()
    {
        return lineColor;
    }

    public void setLineColor(int color)
    {
        lineColor = color;
        invalidate();
    }

    /**
     * Writes the edited colour into the skin: the connection line of the nine-grid, or every
     * number key.
     */
    public void saveEdit()
    {
        String color = KeyboardFactory.toColorString(lineColor);
        if (type == 0)
        {
            AssemblyPart line = previewManager.getEditor().getNineConnectionLine();
            if (line != null && line.getPartType().equals("connection_line"))
                ((ConnectionLine) line).setLineNormalColor(color);
        }
        else
        {
            for (ResourceLoader button : previewManager.buttons)
            {
                AssemblyEditorManager.setPartColor((AssemblyPart) button.getTag(), color);
                button.setColor(lineColor);
            }
        }
    }

    /**
     * Drops the drawn pattern.
     */
    public void clear()
    {
        selected.clear();
        tracking = false;
        invalidate();
    }

    /**
     * Drops the pattern and the pressed key and shows the normal state again.
     */
    public void reset()
    {
        selected.clear();
        tracking = false;
        pressedKey = -1;
        displayMode = DisplayMode.Normal;
        invalidate();
    }

    /**
     * Releases the skin preview and the skin it was built from.
     */
    public void release()
    {
        slideListener = null;
        keyboardListener = null;
        inputTarget = null;
        previewManager.onDestroy();
    }
}
