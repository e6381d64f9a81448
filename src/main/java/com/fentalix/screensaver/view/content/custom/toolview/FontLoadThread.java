/*
 * Worker thread that extracts the .ttf entry from an assembly's resource into the path stored in
 * the bean extras under "text_font_path". It sends a start message only when a callback was given,
 * and a done message after extraction. Both are empty messages posted to Handlers, so their
 * receivers run on those handlers' threads.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.os.Message;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

final class FontLoadThread extends Thread {
    private final Handler startHandler;
    private final FontItemHolder callback;
    private final ScreenAssembly assembly;
    private FontAttributeEditor panel;
    private final Handler doneHandler;

    FontLoadThread(FontAttributeEditor tool, FontItemHolder eventcallback, Handler startHandler,
            ScreenAssembly item, Handler threadCallback) {
        panel = tool;
        callback = eventcallback;
        this.startHandler = startHandler;
        assembly = item;
        doneHandler = threadCallback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            Message start = startHandler.obtainMessage();
            startHandler.sendMessage(start);
        }
        // The extras must hold "text_font_path". If the key is missing, toString() throws and no
        // done message is sent.
        PushUtils.extractZipEntry(assembly.getResourcePath(), ".ttf", panel.getBean().getExtras().get("text_font_path").toString());
        Message done = doneHandler.obtainMessage();
        doneHandler.sendMessage(done);
    }

}
