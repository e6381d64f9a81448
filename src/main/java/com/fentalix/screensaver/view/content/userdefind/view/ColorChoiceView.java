/*
 * Builds a color picker from an inflated layout: a bar image decoded from a raw resource, a text
 * label and a touchable bar area. ColorBarTouchListener and ColorBarLayoutListener both receive
 * this view and work on its package-level fields colors, selectedColor, colorBarLayout,
 * colorBitmap and colorListener. bindColor supplies the starting color, the label text and the
 * listener. The setters adjust the label's look and the bar height.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.view.content.userdefind.listener.ColorChangeListener;
import com.fentalix.tool.R;

public class ColorChoiceView extends LinearLayout
{
    /**
     * Touch target for picking; the touch listener reads its on-screen position and its width.
     */
    View colorBarLayout;
    private View circleView;
    private ImageView colorBar;
    Bitmap colorBitmap;
    private TextView colorText;
    /**
     * 当前所选颜色
     */
    int selectedColor;
    /**
     * 取色器颜色集合
     */
    int[] colors;
    int color = -111;

    /**
     * Called on each move and release over the bar; it may be null, and the touch listener checks
     * that before calling.
     */
    ColorChangeListener colorListener;

    public ColorChoiceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public ColorChoiceView(Context context)
    {
        super(context);
        initViews();
    }

    /**
     * Shared by both constructors, so every instance gets the same children, bitmap and listeners.
     */
    private void initViews()
    {

        View view = View.inflate(this.getContext(), R.layout(getContext(), "layout_color_choice_tool"), null);
        this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        circleView = View.inflate(this.getContext(), R.layout(getContext(), "layout_color_choice_circle"), null);
        circleView.setBackgroundColor(Color.WHITE);
        colorBar = (ImageView) view.findViewById(R.id(getContext(), "color_bar_color"));
        colorText = (TextView) view.findViewById(R.id(this.getContext(), "color_bar_text"));
        colorBarLayout = view.findViewById(R.id(this.getContext(), "color_bar_color_layout"));
        // The stream is closed in finally even when decoding throws, and an IOException while
        // closing is ignored.
        InputStream barStream = this.getResources().openRawResource(R.drawable(
                getContext(), "image_color_bar"));
        try
        {
            colorBitmap = BitmapFactory.decodeStream(barStream);
        }
        finally
        {
            try
            {
                barStream.close();
            }
            catch (IOException e)
            {
            }
        }
        // FIT_XY stretches the bitmap to the ImageView bounds without keeping its aspect ratio.
        colorBar.setScaleType(ImageView.ScaleType.FIT_XY);
        colorBar.setImageBitmap(colorBitmap);
        getContext().getSystemService(Context.WINDOW_SERVICE);

        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();

        ViewTreeObserver vto = getViewTreeObserver();
        // 布局改变监听器
        ColorBarLayoutListener layoutListener = new ColorBarLayoutListener(this);

        // Setup that needs measured sizes is left to ColorBarLayoutListener, which the tree
        // observer calls back on global layout.
        vto.addOnGlobalLayoutListener(layoutListener);
        colorBarLayout.setOnTouchListener(new ColorBarTouchListener(this));

    }

    /**
     * The alpha byte is forced to opaque and the RGB bits are kept, so both 0x00336699 and
     * 0x80336699 become 0xFF336699. The result is also the initial selectedColor.
     */
    public final void bindColor(int defColor, ColorChangeListener colorListener,
                          String colorName)
    {

        this.colorListener = colorListener;
        color = defColor;
        color &= 0x00FFFFFF;
        color |= 0xFF000000;
        colorText.setText(colorName);

        selectedColor = color;
    }

    public final void resetTextColor(int color)
    {
        colorText.setTextColor(color);

    }

    public final void resetTextSize(int size)
    {
        colorText.setTextSize(size);

    }

    /**
     * The layout params are cast to RelativeLayout.LayoutParams, so the bar's parent must be a
     * RelativeLayout or the cast throws. barHeight goes through ScreenResourceManager.dpToPx
     * before it is applied.
     */
    public final void setBarHeight(int barHeight)
    {

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) colorBar
                .getLayoutParams();
        lp.height = ScreenResourceManager.dpToPx(getContext(), barHeight);
        colorBar.setLayoutParams(lp);
    }

}
