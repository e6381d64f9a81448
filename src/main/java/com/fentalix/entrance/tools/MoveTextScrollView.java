/*
 * Scrolls its first child one step per draw until the right end, waits there, and lets
 * ScrollResetTask jump back to the start two seconds later. onLayout computes the range, onDraw
 * advances the shared position, and touch input is swallowed.
 */
package com.fentalix.entrance.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 配合ScrollResetTask 实现跑马灯效果
 *
 */
public class MoveTextScrollView extends HorizontalScrollView {
	/**
	 * Child width minus own width, never below 0; e.g. child 500 and view 300 give 200 steps. With
	 * 0 nothing moves.
	 */
	private int scrollRange = 0;
	int scrollPosition = 0;
	public MoveTextScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (scrollRange > 0) {
			scrollPosition++;
			// No scrollTo is issued at the end, so the position waits there until ScrollResetTask
			// sets it back to 0.
			if (scrollPosition == scrollRange) {
				// 走到底部，准备重置
				this.postDelayed(new ScrollResetTask(this), 2000);
			} else {
				// scrollTo invalidates the view when the position changes, which brings the next
				// onDraw and the next step.
				this.scrollTo(scrollPosition, 0);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (this.getChildAt(0).getWidth() > 0)
			scrollRange = this.getChildAt(0).getWidth() - this.getWidth();
		if (scrollRange < 0)
			scrollRange = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch so the user cannot drag the text.
		return true;
	}
}
