/*
 * A RelativeLayout that reacts to vertical drags. onInterceptTouchEvent decides whether to take a
 * gesture from a footer view's top margin and from whether the drag is more vertical than
 * horizontal. onTouchEvent moves that margin by each move's distance and, on release, starts a
 * ScrollThread toward margin 0. Both methods share lastY, and startX/startY hold the press point
 * until release.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 随竖直拖动移动顶部控件的布局
 */
public class MySelfLayout extends RelativeLayout {

	/**
	 * Y of the previous event. The intercept step sets it on press and onTouchEvent updates it
	 * after every event; each move's delta is measured from it.
	 */
	private int lastY = 0;
	/**
	 * 移动状态：1 向上，2 向下，0 无移动。
	 */
	private int scrollState;
	/**
	 * Header当前的高度
	 */
	private int headerMargin = 0;
	/**
	 * MotionEvent 触发事件的点
	 */
	private int startX, startY;

	public MySelfLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds delta to the footer's top margin, requests a new layout and stores the result in
	 * headerMargin, which the release step animates from.
	 */
	final int moveHeader(int delta) {
		View mFooterView = null;
		LayoutParams mFooterViewLayoutParams = (LayoutParams) mFooterView
				.getLayoutParams();
		mFooterViewLayoutParams.topMargin += delta;
		if (mFooterViewLayoutParams.topMargin <= 0) {// 表示刚刚回到原点
			mFooterViewLayoutParams.topMargin = 0;
		}
		if (mFooterViewLayoutParams.topMargin >= 0) {// 回到原点
			mFooterViewLayoutParams.topMargin = 0;
		}
		mFooterView.requestLayout();
		headerMargin = mFooterViewLayoutParams.topMargin;
		return mFooterViewLayoutParams.topMargin;
	}

	/**
	 * Static helper that redraws the given layout once a scroll has finished.
	 */
	static void finishScroll(MySelfLayout layout) {
		layout.invalidate();
	}

	/**
	 * 使用ScrollThread敬下拉的效果
	 *
	 * @param headerMargin
	 * @param destMargin
	 * @param animTime
	 */
	private void animateHeader(final int headerMargin, int destMargin,
			long animTime) {
		// The distance is split into 16 equal steps, so going from 80 to 0 moves -5 each step.
		// When the start already equals the target, nothing is started.
		float delta = (destMargin - headerMargin);
		final float move = delta / 16;
		if (move == 0) {
			return;
		}
		// ScrollThread receives this layout, a thread name, the step count 16 and the per-step
		// move.
		ScrollThread scrollThread = new ScrollThread(this, "Thread#smoothSetHeaderHeight", 16, move);
		scrollThread.start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		boolean intercepted = false;
		switch (ev.getAction()) {
		// 子视图不拦截此事件
		case MotionEvent.ACTION_DOWN:
			intercepted = false;
			startX = x;
			startY = y;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - startX;
			int deltaY = y - startY;
			if (((LayoutParams) (((View) null).getLayoutParams())).topMargin > 0) {// 当吧footerview已经滑开的时候不需要再拦截
				intercepted = false;
			} else if (Math.abs(deltaY) <= Math.abs(deltaX)) {
				// A move at least as horizontal as it is vertical, such as dx 30 with dy 20, is
				// left to the children.
				intercepted = false;
			} else if (((LayoutParams) (((View) null).getLayoutParams())).topMargin > 0 && deltaY < 0) {
				intercepted = true;
			} else if (((LayoutParams) (((View) null).getLayoutParams())).topMargin > 0 && deltaY > 0) {
				intercepted = true;
			} else {
				intercepted = false;
			}
			break;
		// Release clears the press point; lastY is kept until the next press overwrites it.
		case MotionEvent.ACTION_UP:
			intercepted = false;
			startX = 0;
			startY = 0;
			break;
		}
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		int deltaY = 0;
		int x = (int) event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Delta from the previous event, so each move adds only the distance since the
				// last one: events at y 100 then 112 give 12.
				deltaY = y - lastY;
				Log.d("MySelfLayout", "deltaY-----?" + deltaY);
				// A move with zero delta leaves scrollState as it was, so the last real direction
				// survives until release.
				if(deltaY<0){
					// 向上拉动
					scrollState = 1;
				}else if(deltaY > 0){
					// 向下拉动
					scrollState = 2;
				}
				int headerHeight = moveHeader(deltaY / 1);
				break;
			// Both directions animate from the current margin back to 0. scrollState is then
			// reset, so a tap without movement starts no animation.
			case MotionEvent.ACTION_UP:
				// 判断移动状态
				if (scrollState == 1) {
					// 松开手时，将当前高度设置为0
					animateHeader(headerMargin, (0), 500);
				} else if (scrollState == 2) {
					// 松开手时，将当前高度设置为0
					animateHeader(headerMargin, 0, 500);
				}
				scrollState = 0;
				break;
		}
		// Storing y after every event lets the next move measure from this point.
		lastY = y;
		// Returning true keeps this layout receiving the rest of the gesture.
		return true;
	}


}
