package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import android.view.View;
import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * A tap on the voice board opens the screenshot screen for the voice photo.
 */
final class VoiceClickListener extends DownloadListener implements View.OnClickListener {
    private final EditSpeechBtnBg activity;

    VoiceClickListener(EditSpeechBtnBg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AssemblyEditorManager.getInstance(activity).takeScreenshot(activity, this);
    }

    @Override
    public void onStart() {
    }

    /**
     * The screenshot was applied to the skin, so the view is drawn again.
     */
    @Override
    public void onResult(String key, String status) {
        activity.voiceboard.invalidate();
    }
}
