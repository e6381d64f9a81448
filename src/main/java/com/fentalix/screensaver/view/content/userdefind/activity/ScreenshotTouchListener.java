/*
 * Moves and pinch-scales the screenshot image by rewriting a Matrix held on ScreenshotActivity.
 * ACTION_DOWN starts a drag from the view's current image matrix, and a second pointer switches to
 * zoom and records the finger distance and midpoint. ACTION_MOVE translates or scales, and pointer
 * up clears both modes. All state lives in the activity's fields, and every event ends by setting
 * m on the view and returning true, so the rest of the gesture keeps arriving.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 *  截图页触摸事件监听
 */
final class ScreenshotTouchListener implements View.OnTouchListener {

	private ScreenshotActivity screenshotActivity;


	ScreenshotTouchListener(ScreenshotActivity screenshotActivity) {
		this.screenshotActivity = screenshotActivity;
	}


	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
        // Masking drops the pointer index bits, so any extra finger's down or up matches
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            	screenshotActivity.isDrag = true;
            	screenshotActivity.isZoom = false;
                // Both matrices start from what the view shows now, so a drag continues from the
                // last transform.
                screenshotActivity.m.set(view.getImageMatrix());
                screenshotActivity.savem.set(screenshotActivity.m);
                screenshotActivity.startPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                screenshotActivity.isDrag = false;
                screenshotActivity.isZoom = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                screenshotActivity.isDrag = false;
                screenshotActivity.isZoom = true;
                // Distance between the first two pointers; for example, fingers at (0,0) and
                // (30,40) give 50.
                screenshotActivity.len = (float) Math.sqrt((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1))
                									+ (event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1)));
                // Under 10 px the saved matrix and midpoint keep their old values, but len is
                // still updated and becomes the divisor on the next move.
                if (screenshotActivity.len > 10f) {
                    screenshotActivity.savem.set(screenshotActivity.m);
                    screenshotActivity.mPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                screenshotActivity.setTouchX0(event.getX(0));
                screenshotActivity.setTouchX1(event.getX(1));
                screenshotActivity.setTouchY0(event.getY(0));
                screenshotActivity.setTouchY1(event.getY(1));

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger resets the zoom step and leaves neither mode on, so the
                // remaining finger moves nothing until a new ACTION_DOWN.
                screenshotActivity.rotationDegrees = 0;
            	screenshotActivity.isDrag = false;
            	screenshotActivity.isZoom = false;

                break;
            case MotionEvent.ACTION_MOVE:
                if (screenshotActivity.isDrag) {
                    // startPoint is reset to the current touch at the end of every move, so each
                    // move adds only the delta since the last event; going from (100,100) to
                    // (105,98) translates by (5,-2).
                    screenshotActivity.m.postTranslate(event.getX() - screenshotActivity.startPoint.x, event.getY() - screenshotActivity.startPoint.y);
                } else if (screenshotActivity.isZoom) {
                    // 图片缩放的部分

                    if (screenshotActivity.rotationDegrees == 0) {
                        screenshotActivity.rotationDegrees = 2;
                    }
                    if (screenshotActivity.rotationDegrees == 2) {
                            // 第一步：图片缩放的计算
                            float newDist = (float) Math.sqrt((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1))
                                            + (event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1)));
                            // Scales by the ratio of consecutive distances around the midpoint
                            // fixed at pointer down, then stores the new len and matrix, so ratios
                            // compound: 100 to 120 scales by 1.2, then 120 to 132 by 1.1, 1.32
                            // overall.
                            screenshotActivity.m.set(screenshotActivity.savem);
                            screenshotActivity.m.postScale(newDist / screenshotActivity.len, newDist / screenshotActivity.len,
                                            screenshotActivity.mPoint.x, screenshotActivity.mPoint.y);
                            screenshotActivity.len = newDist;
                            screenshotActivity.savem.set(screenshotActivity.m);

                    }
                    if (screenshotActivity.rotationDegrees == 3) {
                            //第二步：图片旋转的计算
                            float originalAngle = (float) (Math.atan((screenshotActivity.mPoint.y - screenshotActivity.startPoint.y)
                                            / (screenshotActivity.mPoint.x - screenshotActivity.startPoint.x)) / Math.PI * 180);
                            float currentAngle = (float) (Math.atan((event.getY() - screenshotActivity.mPoint.y)
                                            / (event.getX() - screenshotActivity.mPoint.x)) / Math.PI * 180);
                            if (Math.abs(originalAngle) + Math.abs(currentAngle) > Math.abs(originalAngle + currentAngle)) {
                                originalAngle = Math.abs(originalAngle);
                                currentAngle = Math.abs(currentAngle);
                            }
                            screenshotActivity.m.postRotate(currentAngle - originalAngle,
                                            screenshotActivity.mPoint.x, screenshotActivity.mPoint.y);
                    }
                }


            	// Runs on every move, in either mode or in neither.
            	screenshotActivity.setTouchX0(event.getX(0));
            	screenshotActivity.setTouchY0(event.getY(0));


                screenshotActivity.startPoint.set(event.getX(), event.getY());
        }
        view.setImageMatrix(screenshotActivity.m);
		return true;
	}
}
