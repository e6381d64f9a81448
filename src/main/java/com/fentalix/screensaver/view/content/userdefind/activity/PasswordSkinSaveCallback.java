/*
 * When its bitmap callback fires, installs the editor's current assembly through
 * ScreenMainResourceCenter for an EditSudokuLineColorAndText activity, logging around the install
 * under the tag "devceshi", then rewrites the stored "lock_password_group" setting.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.util.Log;

import com.lf.view.tools.imagecache.BitmapCallback;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ScreenMainResourceCenter;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;

final class PasswordSkinSaveCallback implements BitmapCallback {
    private EditSudokuLineColorAndText editActivity;

    PasswordSkinSaveCallback(EditSudokuLineColorAndText editsudokulinecolorandtext) {
        this.editActivity = editsudokulinecolorandtext;
    }

    @Override
    public final void onResult(Object result) {
        Log.d("devceshi", ("\u8bbe\u7f6e\u5bc6\u7801\u76ae\u80a4"));
        // The install passes false just as LineColorChangeCallback does, but unlike that callback
        // no "edit_allview_change" broadcast follows here.
        new ScreenMainResourceCenter(this.editActivity.context).installAssembly(this.editActivity.context, AssemblyEditorManager.getInstance(this.editActivity.context).getCurrentAssembly(), false);
        Log.d("devceshi", ("\u53d1\u9001\u5e7f\u64ad"));
        // Writes the stored password group back unchanged
        String savedPasswordGroup = SettingsStore.getInstance(this.editActivity.context).getString("lock_password_group");
        SettingsStore.getInstance(this.editActivity.context).putString("lock_password_group", savedPasswordGroup);
    }
}
