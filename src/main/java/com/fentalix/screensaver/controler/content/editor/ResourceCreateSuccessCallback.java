/*
 * Posted by ResourceCreateTask after a successful save. It reports the manager's current class id,
 * read at run time rather than when posted, with "create_success"; a null listener is skipped.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ResourceCreateSuccessCallback
        implements Runnable
{
    private final DownloadListener callback;
    private ResourceCreateTask task;

    ResourceCreateSuccessCallback(ResourceCreateTask task, DownloadListener callback)
    {
        this.task = task;
        this.callback = callback;
    }

    public final void run()
    {
        if (callback != null)
            callback.onResult(task.manager.currentAssembly.getClassId(), "create_success");
    }
}
