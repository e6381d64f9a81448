/*
 * When its bitmap callback fires, installs the editor's current assembly through
 * ScreenMainResourceCenter for an EditSudokuLineColorAndText activity, then broadcasts
 * "edit_allview_change" with screen_refresh set to true from that activity.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Intent;

import com.lf.view.tools.imagecache.BitmapCallback;
import com.fentalix.screensaver.controler.content.ScreenMainResourceCenter;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;

final class LineColorChangeCallback implements BitmapCallback {
    private EditSudokuLineColorAndText editActivity;

    LineColorChangeCallback(EditSudokuLineColorAndText editsudokulinecolorandtext) {
        this.editActivity = editsudokulinecolorandtext;
    }

    @Override
    public final void onResult(Object result) {
        new ScreenMainResourceCenter(this.editActivity.context).installAssembly(this.editActivity.context, AssemblyEditorManager.getInstance(this.editActivity.context).getCurrentAssembly(), false);
        Intent intent = new Intent("edit_allview_change");
        intent.putExtra("screen_refresh", true);
        this.editActivity.sendBroadcast(intent);
    }
}
