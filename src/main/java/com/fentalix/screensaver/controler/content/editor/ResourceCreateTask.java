/*
 * Worker-thread job started by createSkinAsync. It saves the current assembly's config through
 * PushUtils, but only for class "4" lock skins; every other class counts as a failure. The outcome
 * is posted to the manager's handler as a success or fail callback, so the listener runs on the
 * main thread.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ResourceCreateTask
        implements Runnable
{
    private final Context context;
    final AssemblyEditorManager manager;
    private final DownloadListener callback;

    ResourceCreateTask(AssemblyEditorManager manager, Context context, DownloadListener callback)
    {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    public final void run()
    {
        boolean flag;
        // currentAssembly is read from the manager when the job runs; createSkinAsync checked that
        // it was non-null before starting the thread.
        if (manager.currentAssembly.getClassId().equals("4"))
            flag = PushUtils.saveAssemblyConfig(context, manager.currentAssembly);
        else
            flag = false;
        if (flag)
        {
            manager.handler.post(new ResourceCreateSuccessCallback(this, callback));
            return;
        } else
        {
            manager.handler.post(new ResourceCreateFailCallback(this, callback));
            return;
        }
    }
}
