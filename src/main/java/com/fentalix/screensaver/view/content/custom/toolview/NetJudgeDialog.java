/*
 * Asks before a font download. Confirming starts the download and cancelling only closes the
 * dialog. In either case a ticked checkbox saves "sp_netjudge_nomore" as true.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.custom.editor.CheckDialog;

final class NetJudgeDialog extends CheckDialog {
    private final ScreenAssembly assembly;
    private FontAttributeEditor panel;
    private final SharedPreferences prefs;

    NetJudgeDialog(FontAttributeEditor tool, Context ctx, String title, String content, String confirmText,
            String cancelText, String checkText, SharedPreferences sp, ScreenAssembly item) {
        super(ctx, title, content, confirmText, cancelText);
        panel = tool;
        prefs = sp;
        assembly = item;
    }

    @Override
    public final void onConfirm(CheckBox netCheckBox) {
        if (netCheckBox.isChecked()) {
            // commit() writes synchronously, so the flag is stored before the download starts or
            // the dialog closes.
            prefs.edit().putBoolean("sp_netjudge_nomore", true).commit();
        }
        FontAttributeEditor.startDownload(panel, assembly);
        this.dismiss();
    }

    @Override
    public final void onCancel(CheckBox netCheckBox) {
        if (netCheckBox.isChecked()) {
            prefs.edit().putBoolean("sp_netjudge_nomore", true).commit();
        }
        this.dismiss();
    }

}
