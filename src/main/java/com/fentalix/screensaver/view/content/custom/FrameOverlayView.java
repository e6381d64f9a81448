/*
 * Draws a selection frame over one bound layer: a translucent filled rectangle, an outline, then
 * the layer itself and its tool icons on top. attach stores the module, frame and tools and
 * redraws. detach clears them, returns the module and redraws empty. With a non-zero angle, the
 * frame and tools are rotated about the centre of the module's bounds, while module.render gets
 * the unrotated canvas.
 */
package com.fentalix.screensaver.view.content.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.content.custom.toolview.IconTool;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.MyRect;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 用来显示选择框的view
 *
 */
public final class FrameOverlayView extends RelativeLayout
{
	private BaseModule module;
	private MyRect rect;
	private Paint paint;
	private ArrayList tools;

	public FrameOverlayView(Context context)
	{
		super(context);
		// 0xffffff has a zero alpha byte, so the background is transparent and only the frame
		// shows over what lies beneath.
		setBackgroundColor(0xffffff);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0x88000000);
	}

	/**
	 * 解除单图层
	 */
	public final BaseModule detach()
	{
		BaseModule temp = this.module;
		this.module = null;
		this.rect = null;
		this.tools = null;
		this.invalidate();
		return temp;
	}

	/**
	 * 绑定单图层
	 * @param module 要绑定的图层
	 * @param rect 选择框的矩形，该矩形有可能超出图片本身大小
	 * @param tool 该选择框中的工具，如删除，缩放等
	 */
	public final void attach(BaseModule module, MyRect rect, ArrayList tool)
	{
		this.module = module;
		this.rect = rect;
		this.tools = tool;
		this.invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		if (module != null)
		{
			// The fill colour is set again on every draw, because the previous draw ends with the
			// paint set to black.
			paint.setColor(1426063360);
			if (module.getAngle() != 0)
			{
				canvas.save();
				canvas.rotate(module.getAngle(), module.getBounds().centerX(), module.getBounds().centerY());
				canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
				paint.setStyle(android.graphics.Paint.Style.STROKE);
				paint.setColor(1442840575);
				// The outline extends one pixel past rect on each side, so it frames the filled
				// area instead of covering its edge.
				canvas.drawRect(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1, paint);
				paint.setStyle(android.graphics.Paint.Style.FILL);
				paint.setColor(Color.BLACK);
				canvas.restore();
				// The canvas is restored before rendering, so the module draws without the frame's
				// rotation. It is rotated again afterwards so the tools line up with the rotated
				// frame.
				module.render(canvas);

				canvas.save();
				canvas.rotate(module.getAngle(), module.getBounds().centerX(), module.getBounds().centerY());
				// tools is iterated without a null check, so attach must always pass a list along
				// with a module.
				Iterator iterator = tools.iterator();
				while (iterator.hasNext())
				{
					((IconTool) iterator.next()).draw(canvas, rect, paint);
				}

				canvas.restore();
			} else
			{
				canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
				paint.setStyle(android.graphics.Paint.Style.STROKE);
				paint.setColor(1442840575);
				canvas.drawRect(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1, paint);
				paint.setStyle(android.graphics.Paint.Style.FILL);
				paint.setColor(Color.BLACK);
				module.render(canvas);
				Iterator iterator = tools.iterator();
				while (iterator.hasNext())
				{
					((IconTool) iterator.next()).draw(canvas, rect, paint);
				}
			}
		}

	}
}
