package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Up to ten hot keywords scattered over the view. Playing the animation moves the shown words out
 * and the added ones in: mode 1 brings them in from the centre, mode 2 from the edges. A tap on a
 * word goes to the callback with the word's TextView.
 */
public class SearchFlow extends FrameLayout {

    private static final int MAX = 10;

    private ArrayList<String> keywords = new ArrayList<String>();
    private ArrayList<TextView> shown = new ArrayList<TextView>();
    private int mode = 1;
    private long duration = 800;
    private View.OnClickListener callback;
    private Random random = new Random();

    public SearchFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void clear() {
        keywords.clear();
    }

    /**
     * Plays the added words in with the animation of the mode, as playAnimation does.
     */
    public final void setMode(int mode) {
        playAnimation(mode);
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setCallback(View.OnClickListener callback) {
        this.callback = callback;
    }

    /**
     * A word that is there already is taken without a second copy, so each word shows once.
     */
    public final boolean addKeyword(String keyword) {
        if (keyword == null || keyword.trim().length() == 0 || keywords.size() >= MAX) {
            return false;
        }
        if (!keywords.contains(keyword)) {
            keywords.add(keyword);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                playAnimation(mode);
            }
        });
    }

    public final int getCenterX() {
        return getWidth() / 2;
    }

    public final int getCenterY() {
        return getHeight() / 2;
    }

    public final void playAnimation(int mode) {
        this.mode = mode;
        if (getWidth() == 0) {
            // Not laid out yet: played once the strip has its size.
            return;
        }
        for (TextView old : shown) {
            Animation out = new AlphaAnimation(1f, 0f);
            out.setDuration(duration);
            out.setAnimationListener(new HideViewListener(this, old));
            old.startAnimation(out);
        }
        shown.clear();
        int width = Math.max(getWidth(), 1);
        int rowHeight = Math.max(getHeight() / MAX, 1);
        for (int i = 0; i < keywords.size(); i++) {
            TextView word = new TextView(getContext());
            word.setText(keywords.get(i));
            word.setTextSize(14 + random.nextInt(8));
            word.setOnClickListener(callback);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.leftMargin = random.nextInt(Math.max(width * 2 / 3, 1));
            params.topMargin = i * rowHeight;
            addView(word, params);
            shown.add(word);
            float fromX;
            float fromY;
            if (this.mode == 1) {
                fromX = getCenterX() - params.leftMargin;
                fromY = getCenterY() - params.topMargin;
            } else {
                fromX = params.leftMargin < width / 2 ? -width : width;
                fromY = 0;
            }
            AnimationSet in = new AnimationSet(true);
            in.addAnimation(new TranslateAnimation(fromX, 0, fromY, 0));
            in.addAnimation(new AlphaAnimation(0f, 1f));
            in.setDuration(duration);
            word.startAnimation(in);
        }
    }
}
