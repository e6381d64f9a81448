package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * The normal nine-grid key takes one screenshot for all nine keys.
 */
final class NormalKeyListener extends DownloadListener implements Key.OnKeyEditListener {
    private final EditSudokuBtnBg activity;

    NormalKeyListener(EditSudokuBtnBg activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyEdit(Key key) {
        AssemblyEditorManager manager = AssemblyEditorManager.getInstance(activity);
        AssemblyPart button = (AssemblyPart) ((ScreenPasswordSkin) manager.getCurrentAssembly()).getNineSkin().getButtons().get(0);
        manager.takePartScreenshot(activity, button, this);
    }

    @Override
    public void onStart() {
    }

    /**
     * The screenshot was applied to the skin, so the view is drawn again.
     */
    @Override
    public void onResult(String key, String status) {
        activity.normalKey.invalidate();
    }
}
