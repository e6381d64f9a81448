/*
 * Writes the seek bar's progress into the size editor's bean as a decimal string and pushes the
 * bean on every change.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.util.Log;
import android.widget.SeekBar;

/**
 * 光晕大小seekbar监听
 */
final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    private SizeAttributeEditor owner;

    BrightnessSeekListener(SizeAttributeEditor brightnessToolView) {
        owner = brightnessToolView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 42 becomes the value "42". fromUser is ignored, so moves made in code also
        // update the bean.
        owner.getBean().setValue((progress) + "");
        Log.d("devceshi","光晕大小传值--->"+(progress) +"");
        owner.refresh();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
