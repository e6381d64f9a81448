/*
 * An ImageView that records in the use_date preferences whether it has been touched. It can replay
 * a hint animation every delay milliseconds until that happens.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 小提示控件，记录是否已被点击过
 */
public class NotifyImageView extends ImageView {

    private Animation animation = null;
    private Handler handler = new Handler();
    private int delayMillis = 3000;
    private boolean clicked;
    private SharedPreferences prefs;
    private Runnable hintRunnable = new ImageRefreshRunnable(this);

    public NotifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = getContext().getSharedPreferences("use_date", Context.MODE_PRIVATE);
        // Read once here; later touches write the preference, but this field keeps the value it
        // had at construction.
        clicked = prefs.getBoolean("clicked", false);
    }

    static int getDelayMillis(NotifyImageView view) {
        return view.delayMillis;
    }

    /**
     * Plays the hint animation and repeats it after delay ms, until the view has been clicked.
     */
    static void startHint(NotifyImageView view, int delay) {
        // Nothing is replayed when the view was clicked or no animation is set. Otherwise the
        // animation starts and hintRunnable is posted on the view's handler after delay ms.
        if (view.clicked || view.animation == null) {
            return;
        }
        view.startAnimation(view.animation);
        view.handler.postDelayed(view.hintRunnable, delay);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clicked) {
            // Any touch event, including the first ACTION_DOWN, stores true. commit writes
            // synchronously on the calling thread.
            prefs.edit().putBoolean("clicked", true).commit();
        }
        return super.onTouchEvent(event);
    }

}
