package com.fentalix.screensaver.view.content.userdefind.activity;

import android.widget.SeekBar;

/**
 * Glow size of the lock-screen text; the preview is restyled while dragging.
 */
final class ShadowSizeListener implements SeekBar.OnSeekBarChangeListener {
    private final EditSSText activity;

    ShadowSizeListener(EditSSText activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.shadowSize = progress;
        activity.textModuleView.setTextStyle(activity.textColor, activity.shadowColor, activity.shadowSize);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
