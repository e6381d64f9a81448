package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * A tapped number key opens the screenshot screen for its picture.
 */
final class KeyboardChangeListener extends DownloadListener implements Keyboard.KeyboardListener {
    private final EditPWColorAndText activity;

    KeyboardChangeListener(EditPWColorAndText activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyClick(AssemblyPart part) {
        AssemblyEditorManager.getInstance(activity).takePartScreenshot(activity, part, this);
    }

    @Override
    public void onStart() {
    }

    /**
     * The screenshot was applied to the skin, so the view is drawn again.
     */
    @Override
    public void onResult(String key, String status) {
        activity.keyboard.invalidate();
    }
}
