package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Parses the custom type list (LockCustomGet.json). Each type is saved under the custom type root,
 * so LocalAssemblyLoader finds it offline, and added to AssemblyCache.getAssemblyTypes(). The
 * status is reported on the center's handler as (null, status).
 */
final class CustomResourceCallback extends TaskBase
{
	private final AssemblyResourceCenter	owner;
	private final Context					context;
	private final DownloadListener			listener;

	CustomResourceCallback(AssemblyResourceCenter owner, Context context, DownloadListener listener)
	{
		this.owner = owner;
		this.context = context;
		this.listener = listener;
	}

	public final void onStart()
	{
	}

	public final void onProgress(Object... progress)
	{
	}

	public final void onPostResult(Object... result)
	{
		final String status = (String) result[1];
		if (status.equals("success"))
		{
			ArrayList<CustomAssemblyType> types = AssemblyTypeXmlParser.parseAssemblyTypes((InputStream) result[0]);
			for (CustomAssemblyType type : types)
			{
				type.setImagePath(PushUtils.getCustomTypeIconPath(type));
				AssemblyTypeXmlParser.writeAssemblyType(type, PushUtils.getCustomTypeDescPath(type));
				AssemblyCache.getInstance().addAssemblyType(type);
			}
		}
		owner.handler.post(new Runnable()
		{
			public void run()
			{
				if (listener != null)
					listener.onResult(null, status);
			}
		});
	}
}
