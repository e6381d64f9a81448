package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.lf.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.content.CommonResource;

import java.io.InputStream;

/**
 * Used by downloadResourceStream: keeps the stream of a successful download (code -3) in
 * AssemblyResourceCenter.lastStream, and null for any other result.
 */
final class ResourceDownloadCallback implements com.lf.controler.tools.download.DownloadListener
{
	ResourceDownloadCallback(AssemblyResourceCenter owner, Context context, CommonResource resource)
	{
	}

	public final void onDownloadOver(int result, DownloadRequest request, InputStream stream)
	{
		AssemblyResourceCenter.lastStream = result == -3 ? stream : null;
	}

	public final void onDownloadPause(DownloadRequest request)
	{
	}

	public final void onDownloadRefresh(DownloadRequest request, int progress)
	{
	}

	public final void onDownloadStart(DownloadRequest request)
	{
		AssemblyResourceCenter.lastStream = null;
	}
}
