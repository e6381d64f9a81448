package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * The pressed nine-grid key takes the pressed picture for all nine keys.
 */
final class PressedKeyListener extends DownloadListener implements Key.OnKeyEditListener {
    private final EditSudokuBtnBg activity;

    PressedKeyListener(EditSudokuBtnBg activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyEdit(Key key) {
        AssemblyEditorManager manager = AssemblyEditorManager.getInstance(activity);
        AssemblyPart button = (AssemblyPart) ((ScreenPasswordSkin) manager.getCurrentAssembly()).getNineSkin().getButtons().get(0);
        manager.takeNumberScreenshot(activity, button, this);
    }

    @Override
    public void onStart() {
    }

    /**
     * The screenshot was applied to the skin, so the view is drawn again.
     */
    @Override
    public void onResult(String key, String status) {
        activity.pressedKey.invalidate();
    }
}
