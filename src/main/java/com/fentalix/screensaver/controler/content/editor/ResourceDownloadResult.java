package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * One page of the assembly list of a class. On the center's handler, the parsed assemblies are added
 * to the online list of AssemblyCache and the listener hears (class id, status); an empty page
 * reports "assembly_resource_nomore".
 */
final class ResourceDownloadResult extends TaskBase
{
	private final AssemblyResourceCenter	owner;
	private final Context					context;
	private final DownloadListener			listener;
	private final String					classId;

	ResourceDownloadResult(AssemblyResourceCenter owner, Context context, DownloadListener listener, String classId)
	{
		this.owner = owner;
		this.context = context;
		this.listener = listener;
		this.classId = classId;
	}

	public final void onStart()
	{
		if (listener != null)
			owner.handler.post(new Runnable()
			{
				public void run()
				{
					listener.onStart();
				}
			});
	}

	public final void onProgress(Object... progress)
	{
	}

	public final void onPostResult(Object... result)
	{
		String status = (String) result[1];
		ArrayList<ScreenAssembly> parsed = null;
		if (status.equals("success"))
		{
			parsed = AssemblyTypeXmlParser.parse((InputStream) result[0], context);
			if (parsed.isEmpty())
				status = "assembly_resource_nomore";
		}
		final String finalStatus = status;
		final ArrayList<ScreenAssembly> list = parsed;
		owner.handler.post(new Runnable()
		{
			public void run()
			{
				// The online list is shown by the screens' adapters, so it changes on their thread.
				if (list != null && !list.isEmpty())
					AssemblyCache.getInstance().addOnlineAssemblies(classId, list);
				if (listener != null)
					listener.onResult(classId, finalStatus);
			}
		});
	}
}
