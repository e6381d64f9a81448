package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 *  截图页触摸事件监听
 */
final class ScreenshotTouchListener implements View.OnTouchListener {

	/**
	 * Every gesture value is written into fields of this activity, not kept in the listener.
	 */
	private ScreenshotActivity screenshotActivity;


	ScreenshotTouchListener(ScreenshotActivity screenshotActivity) {
		this.screenshotActivity = screenshotActivity;
	}


	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
        // Masking drops the pointer-index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            	screenshotActivity.dragging = true;
            	screenshotActivity.zooming = false;
                // Each drag starts from the matrix the view currently shows.
                screenshotActivity.imageMatrix.set(view.getImageMatrix());
                screenshotActivity.savedMatrix.set(screenshotActivity.imageMatrix);
                screenshotActivity.startPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                screenshotActivity.dragging = false;
                screenshotActivity.zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                screenshotActivity.dragging = false;
                screenshotActivity.zooming = true;
                // scale holds the distance between the two fingers in pixels, not a ratio.
                screenshotActivity.scale = (float) Math.sqrt((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1))
                									+ (event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1)));
                // Below 10px, savedMatrix and midPoint keep their previous values and the pinch
                // pivots on the old midpoint.
                if (screenshotActivity.scale > 10f) {
                    screenshotActivity.savedMatrix.set(screenshotActivity.imageMatrix);
                    screenshotActivity.midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                screenshotActivity.setTouchX0(event.getX(0));
                screenshotActivity.setTouchX1(event.getX(1));
                screenshotActivity.setTouchY0(event.getY(0));
                screenshotActivity.setTouchY1(event.getY(1));

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Reset to 0 so the next pinch starts again at the scaling step.
                screenshotActivity.rotationDegrees = 0;
            	screenshotActivity.dragging = false;
            	screenshotActivity.zooming = false;

                break;
            case MotionEvent.ACTION_MOVE:
                if (screenshotActivity.dragging) {
                    // The move is incremental, because startPoint is reset at the end of each move
                    // event.
                    screenshotActivity.imageMatrix.postTranslate(event.getX() - screenshotActivity.startPoint.x, event.getY() - screenshotActivity.startPoint.y);
                } else if (screenshotActivity.zooming) {
                    // 图片缩放的部分

                    if (screenshotActivity.rotationDegrees == 0) {
                        // A state of 0 becomes 2, which selects scaling.
                        screenshotActivity.rotationDegrees = 2;
                    }
                    if (screenshotActivity.rotationDegrees == 2) {
                            // 第一步：图片缩放的计算
                            float newDist = (float) Math.sqrt((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1))
                                            + (event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1)));
                            // The matrix is rebuilt from savedMatrix and scaled by new/previous
                            // distance, for example 220/200 = 1.1. Both values are then stored so
                            // the next move scales relative to this one.
                            screenshotActivity.imageMatrix.set(screenshotActivity.savedMatrix);
                            screenshotActivity.imageMatrix.postScale(newDist / screenshotActivity.scale, newDist / screenshotActivity.scale,
                                            screenshotActivity.midPoint.x, screenshotActivity.midPoint.y);
                            screenshotActivity.scale = newDist;
                            screenshotActivity.savedMatrix.set(screenshotActivity.imageMatrix);

                    }
                    if (screenshotActivity.rotationDegrees == 3) {
                            //第二步：图片旋转的计算
                            float originalAngle = (float) (Math.atan((screenshotActivity.midPoint.y - screenshotActivity.startPoint.y)
                                            / (screenshotActivity.midPoint.x - screenshotActivity.startPoint.x)) / Math.PI * 180);
                            float currentAngle = (float) (Math.atan((event.getY() - screenshotActivity.midPoint.y)
                                            / (event.getX() - screenshotActivity.midPoint.x)) / Math.PI * 180);
                            if (Math.abs(originalAngle) + Math.abs(currentAngle) > Math.abs(originalAngle + currentAngle)) {
                                originalAngle = Math.abs(originalAngle);
                                currentAngle = Math.abs(currentAngle);
                            }
                            screenshotActivity.imageMatrix.postRotate(currentAngle - originalAngle,
                                            screenshotActivity.midPoint.x, screenshotActivity.midPoint.y);
                    }
                }


            	// MOVE is the last case, so these lines run only for ACTION_MOVE and for unlisted
            	// actions.
            	screenshotActivity.setTouchX0(event.getX(0));
            	screenshotActivity.setTouchY0(event.getY(0));


                // Uses pointer 0, so the next drag delta is measured from here.
                screenshotActivity.startPoint.set(event.getX(), event.getY());
        }
        // Applied on every event, including DOWN and UP, which leave the matrix unchanged.
        view.setImageMatrix(screenshotActivity.imageMatrix);
		// Returning true keeps the later events of this gesture coming to this listener.
		return true;
	}
}
