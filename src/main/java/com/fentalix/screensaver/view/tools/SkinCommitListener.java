package com.fentalix.screensaver.view.tools;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.lf.view.tools.imagecache.BitmapCallback;

/**
 * Passes the result of writing the skin on to the commit callback.
 */
final class SkinCommitListener extends DownloadListener
{
    private final BitmapCallback callback;

    SkinCommitListener(BitmapCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onResult(String key, String status)
    {
        callback.onResult(status);
    }
}
