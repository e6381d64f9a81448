/*
 * Maps a finger position along the color bar to one entry of the owning ColorChoiceView's colors
 * array. It stores that entry in selectedColor and notifies colorListener. A press records the
 * bar's left edge on screen. Moves and the release then measure the raw x from that edge.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.view.MotionEvent;
import android.view.View;

final class ColorBarTouchListener implements android.view.View.OnTouchListener {
    /**
     * 视图对象
     */
    private ColorChoiceView view;
    /**
     * 开始位置（x坐标）
     */
    private int startX = 0;

	/**
     * 构造方法
     *
     * @param view
     *            视图对象
     */
    ColorBarTouchListener(ColorChoiceView view) {

        this.view = view;
        startX = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            view.colorBarLayout.getLocationOnScreen(location);
            // Later events give raw screen x, so the bar's left edge is stored in screen
            // coordinates rather than view-local ones.
            startX = location[0];
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Fraction of the bar width, clamped to 0..1 and truncated to an index. Example: 10
            // colors, a 500 px bar, finger 275 px in: 0.55 × 9 = 4.95, giving index 4. The last
            // color is reached only at the right edge.
            float percent = (event.getRawX() - startX) / view.colorBarLayout.getWidth();
            percent = percent < 0 ? 0 : percent;
            percent = percent > 1 ? 1 : percent;
            view.selectedColor = view.colors[(int) (percent * (view.colors.length - 1))];

            if (view.colorListener != null) {
                view.colorListener.onColorChanged(view.selectedColor);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            float percent = (event.getRawX() - startX) / view.colorBarLayout.getWidth();
            percent = percent < 0 ? 0 : percent;
            percent = percent > 1 ? 1 : percent;
            view.selectedColor = view.colors[(int) (percent * (view.colors.length - 1))];
            if (view.colorListener != null)
            {
                view.colorListener.onColorChanged(view.selectedColor);
            }
        }
        // Returning true consumes the press, so this listener keeps getting the move and up
        // events.
        return true;
    }
}
