package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * A wrapper around AssemblySoundPlayer. The status strings are public static fields and can be
 * reassigned.
 */
public final class AssemblyLoader
{
    private AssemblySoundPlayer loader;
    public static String RUN_SUCCESS = "run_success";
    public static String LOAD_ERROR = "load_err";
    public static String UNKNOWN_ERROR = "unknow_err";
    public static String RUN_ERROR = "run_error";

    public AssemblyLoader(Context context)
    {
        loader = new AssemblySoundPlayer(context);
    }

    public final void release()
    {
        loader.release();
    }

    /**
     * Only the assembly's resource path is passed to the player.
     */
    public final void loadAssembly(Context context, ScreenAssembly assembly, DownloadListener listener)
    {
        loader.load(context, assembly.getResourcePath(), listener);
    }

    /**
     * Readiness comes entirely from the wrapped player.
     */
    public final boolean isReady()
    {
        return loader.isReady();
    }
}
