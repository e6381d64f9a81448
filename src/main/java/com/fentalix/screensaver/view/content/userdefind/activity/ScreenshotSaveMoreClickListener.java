/*
 * One of two near-identical click handlers for ScreenshotActivity; this one marks the finished
 * broadcast with "more", while its sibling sends "one", so a receiver can tell the two outcomes
 * apart.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Saves the screenshot cut to the mask and reports a finish with more to follow.
 */
final class ScreenshotSaveMoreClickListener implements View.OnClickListener {
    private ScreenshotActivity screenshotActivity;

    ScreenshotSaveMoreClickListener(ScreenshotActivity screenshotactivity) {
        this.screenshotActivity = screenshotactivity;
    }

    @Override
    public final void onClick(View v) {
        Bitmap bitmap = this.screenshotActivity.getMaskedScreenshot();
        this.screenshotActivity.saveBitmap(this.screenshotActivity.saveLocation, bitmap);
        // The action string is shared with ScreenshotSaveOneClickListener and only the number
        // extra differs; the activity is finished last, after saving and broadcasting.
        Intent intent = new Intent("com.fentalix.screensaver.view.content.userdefind.screenshot.finished");
        intent.putExtra("number", "more");
        this.screenshotActivity.sendBroadcast(intent);
        this.screenshotActivity.finish();
    }
}
