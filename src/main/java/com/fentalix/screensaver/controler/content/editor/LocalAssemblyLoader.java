/*
 * Scans the custom type root, where each folder is one type. For each folder holding an .xml
 * entry, it parses that type's description into a CustomAssemblyType, sets the icon path and adds
 * the type to AssemblyCache. The listener receives "custom_assembly_type_local_loaded" once the
 * scan ends, even when the root is missing or empty.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class LocalAssemblyLoader implements Runnable
{
	private final Context		context;
	private final DownloadListener	callback;

	LocalAssemblyLoader(AssemblyResourceCenter assemblyResourceCenter, Context ctx, DownloadListener doneListener)
	{
		this.context = ctx;
		this.callback = doneListener;
	}

	public final void run()
	{
		String rootPath = PushUtils.getCustomTypeRoot();
		String[] typeFolders = new File(rootPath).list();
		if (typeFolders != null && typeFolders.length != 0)
		{
			for (String typeFolder : typeFolders)
			{
				String[] xmls = new File(new StringBuilder(String.valueOf(rootPath)).append("/").append(typeFolder).toString()).list();
				if (xmls != null && xmls.length != 0)
					for (String xml : xmls)
						if (xml.endsWith(".xml"))
						{
							try
							{
								CustomAssemblyType type = new CustomAssemblyType();
								// The folder name becomes the id, and the path helpers below use
								// it to find the description and icon files.
								type.setId(typeFolder);
								// The parsed file is the one getCustomTypeDescPath gives for this
								// id; the loop's .xml entry only decides whether parsing happens.
								// A missing description file is printed and that entry is skipped.
								type = AssemblyTypeXmlParser.parseAssemblyType(new FileInputStream(new File(PushUtils.getCustomTypeDescPath(type))), type);
								type.setImagePath(PushUtils.getCustomTypeIconPath(type));
								AssemblyCache.getInstance().add(type);
							}
							catch (FileNotFoundException e)
							{
								e.printStackTrace();
							}
						}
			}
		}
		callback.onResult(null, "custom_assembly_type_local_loaded");
	}
}
