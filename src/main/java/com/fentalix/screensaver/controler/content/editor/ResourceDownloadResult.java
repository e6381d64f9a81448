package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * One page of the assembly list of a class. The parsed assemblies are added to the online list of
 * AssemblyCache. An empty page reports "assembly_resource_nomore"; the status goes to the listener
 * on the center's handler as (class id, status).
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
			listener.onStart();
	}

	public final void onProgress(Object... progress)
	{
	}

	public final void onPostResult(Object... result)
	{
		String status = (String) result[1];
		if (status.equals("success"))
		{
			ArrayList<ScreenAssembly> list = AssemblyTypeXmlParser.parse((InputStream) result[0], context);
			if (list.isEmpty())
				status = "assembly_resource_nomore";
			else
				AssemblyCache.getInstance().addOnlineAssemblies(classId, list);
		}
		final String finalStatus = status;
		owner.handler.post(new Runnable()
		{
			public void run()
			{
				if (listener != null)
					listener.onResult(classId, finalStatus);
			}
		});
	}
}
