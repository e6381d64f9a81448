/*
 * A Gallery whose selection callbacks are held until a fling ends. Touches set a moved flag for
 * drags over 10 px, and each finger lift starts a new AutoScrollThread with this gallery. A
 * GalleryMessageHandler created with the view is kept in handler.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 类名：OneTimeGallery 描述：滑动一次直接移动一个gallery条目的gallery view
 * 1.监听用户的滑动操作 从左向右滑动时调用左方向键事件的处理函数 从右向左滑动时调用右方向键事件的处理函数 2.当单击事件发生时
 * 需要在onTouchEvent中分别处理单击和滑动事件
 * 
 */
public class OneTimeGallery extends Gallery {

	private int position = 0;
	private boolean moved = false;
	private int downX;

	int mode;

	public OneTimeGallery(Context context, AttributeSet attr) {
		super(context, attr);
		this.setCallbackDuringFling(false);
		this.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
	}

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	OnActionListener callback;

	@Override
	public boolean onFling(MotionEvent down, MotionEvent up, float velocityX,
			float velocityY) {
		int keyCode;
		// A swipe to the right, where up x is larger, maps to the left key.
		if (up.getX() > down.getX())
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		else
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		// super.onFling is not called, so the fling's velocity is not used.
		return onKeyDown(keyCode,null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			moved = false;
			downX = (int) event.getX();
		}

		if (action == MotionEvent.ACTION_MOVE) {
			int moveX = (int) event.getX();
			int offset = moveX - downX;
			// moved turns true once x drifts more than 10 px from the down point, in either
			// direction.
			if (Math.abs(offset) > 10)
				moved = true;
		}

		if (action == MotionEvent.ACTION_UP) {
			AutoScrollThread thread = new AutoScrollThread(this);
			thread.start();
		}
		return super.onTouchEvent(event);
	}

	public final void setCallback(OnActionListener callback) {
		this.callback = callback;
	}

	Handler handler = new GalleryMessageHandler(this);
}
