/*
 * Handles the result of downloading one font assembly for the font editor. On success it records
 * the assembly id in downloadedIds with false, sends a message to the editor handler and starts
 * loading the font through a FontLoadCallback. A result of "downloading" only sends the message,
 * and a download or server error shows a failure toast. Nothing happens once the editor's grid is
 * null.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

final class FontDownloadListener extends DownloadListener {
    final FontAttributeEditor panel;
    private final ScreenAssembly assembly;
    private final Handler handler;

    FontDownloadListener(FontAttributeEditor fontAttributeEditor, ScreenAssembly screenAssembly, Handler editorHandler) {
        panel = fontAttributeEditor;
        assembly = screenAssembly;
        handler = editorHandler;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onResult(String operate, String result) {
        if (panel.fontGridView != null) {
            // result is dereferenced, so it must not be null. Strings other than the four handled
            // here are ignored.
            if (result.equals("success")) {
                panel.downloadedIds.put(assembly.getId(), false);
                // The message carries no data, so the handler reacts the same way to each result
                // that sends one.
                Message done = handler.obtainMessage();
                handler.sendMessage(done);
                FontLoadCallback callback = new FontLoadCallback(this);
                Toast.makeText(panel.getContext(), R.string(panel.getContext(), "toast_diy_loading_font"),
                        Toast.LENGTH_SHORT).show();
                panel.loadFontWithCallback(callback, assembly);

            } else if (result.equals("download_err")
                    || result.equals("server_err")) {
                Toast.makeText(
                        panel.getContext(),
                        panel.getContext().getResources()
                                .getString(R.string(panel.getContext(), "toast_down_res_fail")),
                        Toast.LENGTH_LONG).show();
            } else if (result.equals("downloading")) {
                Message message = handler.obtainMessage();
                handler.sendMessage(message);
            }
        }
    }

}
