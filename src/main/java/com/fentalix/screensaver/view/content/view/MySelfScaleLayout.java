/*
 * Draws its children scaled by scale around a pivot at half the width and 106 dp down, with the
 * pivot's y converted by ScreenResourceManager.dpToPx.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velnemex.entrance.tools.push.ScreenResourceManager;

public class MySelfScaleLayout extends RelativeLayout {

	private float scale = 1.0f;
	private Paint paint;

	public MySelfScaleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// save and restore limit the scale to the children drawn in between. On a 1080 px wide
		// layout the pivot x is 540.
		canvas.save();
		canvas.scale(scale, scale,getWidth() / 2, ScreenResourceManager.dpToPx(getContext(), 106));
		
		super.dispatchDraw(canvas);
		canvas.restore();
	}

}
