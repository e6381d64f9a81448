package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;

final class EditTagViewsDragTouchListener implements View.OnTouchListener {
    EditTagViews tagViews;
    private final ImageView imageView;
    
    EditTagViewsDragTouchListener(EditTagViews views, ImageView view) {
	tagViews = views;
	imageView = view;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
	// false hands the event on, true consumes it.
	boolean processed = true;
	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    int mY = (int) event.getY();
	    int mX = (int) event.getX();
	    tagViews.unusedCountE = (int) event.getX();
	    // A drag only starts when the touch lands on the handle around the top of the layout
	    if ((mY >= tagViews.resourceLayout.getTop() - ScreenResourceManager.dpToPx(tagViews.getContext(), 20.0F))
		    && (mY <= tagViews.resourceLayout.getTop() + ScreenResourceManager.dpToPx(tagViews.getContext(), 50.0F))
		    && (mX >= (tagViews.screenWidth - imageView.getWidth()) / 2)
		    && (mX <= (tagViews.screenWidth + imageView.getWidth()) / 2)) {
		// The band is 70 dp tall. With screenWidth 1080 and a 100 px handle, X must lie in
		// 490..590. unusedCountF keeps the last drag Y; -1 means no drag.
		tagViews.unusedCountF = (int) event.getY();
	    } else {
		tagViews.unusedCountF = -1;
		processed = false;
	    }
	} else if (((event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_UP))) {
	    if (event.getAction() == MotionEvent.ACTION_UP) {
		// The release still applies its final delta below, before these 10 ms tasks run.
		new Handler().postDelayed(new EditTagViewsReleaseSettleTask(this), 10L);
		if ((tagViews.tagsLayoutParams.topMargin > 0)
			&& (tagViews.tagsLayoutParams.height - tagViews.tagsLayoutParams.topMargin > 0)) {
		    // With height 500, a topMargin over 300 posts the up task with 500-topMargin.
		    // Otherwise the down task gets topMargin.
		    if (tagViews.tagsLayoutParams.topMargin > tagViews.tagsLayoutParams.height * 0.6D) {
			int offset = tagViews.tagsLayoutParams.height - tagViews.tagsLayoutParams.topMargin;
			new Handler().postDelayed(new EditTagViewsSlideUpTask(this, offset), 10L);
		    } else {
			int offset = tagViews.tagsLayoutParams.topMargin;
			new Handler().postDelayed(new EditTagViewsSlideDownTask(this, offset), 10L);
		    }
		}
	    }
	    // A touch-down at Y 0 still counts as a drag.
	    if (tagViews.unusedCountF >= 0) {
		EditTagViews.dragBy(tagViews, (int) (event.getY() - tagViews.unusedCountF));
		tagViews.unusedCountF = (int) event.getY();
	    } else {
		processed = false;
	    }
	}
	return processed;
    }
}
