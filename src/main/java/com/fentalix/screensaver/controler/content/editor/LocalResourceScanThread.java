/*
 * Scans local storage for downloaded assemblies of one or more class ids, given as a
 * comma-separated string. For each class it lists the class root folder and, for every
 * subdirectory, makes an assembly of the matching subtype and derives its paths through PushUtils.
 * When both the resource file and the description file exist, it parses the description into the
 * assembly and caches it. After each class, one loaded or failed callback is posted to the owner's
 * main-thread handler.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

final class LocalResourceScanThread extends Thread
{
    private final String localPath;
    private final DownloadListener callback;
    private AssemblyResourceCenter owner;

    LocalResourceScanThread(AssemblyResourceCenter owner, String localPath, DownloadListener callback)
    {
        this.owner = owner;
        this.localPath = localPath;
        this.callback = callback;
    }

    public final void run()
    {
        // Example: "1,4" gives two passes, first the class-1 folder and then the class-4 folder,
        // each posting its own callback.
        String classIds[] = localPath.split(",");
        if (classIds.length == 0)
            return;
        for (int i = 0; i < classIds.length; i++)
        {
            String classId = classIds[i];
            String folder = "";
            ScreenAssembly assembly = new ScreenAssembly();
            if (classId.equals("1"))
            {
                folder = PushUtils.getClassRootDir("1");
                assembly = new BgResource();
            }
            if (classId.equals("3"))
            {
                folder = PushUtils.getClassRootDir("3");
                assembly = new ScreenWallpaper();
            }
            if (classId.equals("5"))
            {
                folder = PushUtils.getClassRootDir("5");
                assembly = new ScreenSound();
            }
            if (classId.equals("4"))
            {
                folder = PushUtils.getClassRootDir("4");
                assembly = new ScreenPasswordSkin();
            }
            if (classId.equals("6"))
            {
                folder = PushUtils.getClassRootDir("6");
                assembly = new PartOutLine();
            }
            // Class "13" only sets the folder here; its ScreenFont objects are made per entry
            // below.
            if (classId.equals("13"))
                folder = PushUtils.getClassRootDir("13");
            try
            {
                String ids[] = (new File(folder)).list();
                if (ids != null && ids.length != 0)
                {
                    int j = 0;
                    while (j < ids.length)
                    {
                        String id = ids[j];
                        // 只处理子目录
                        if ((new File((new StringBuilder(String.valueOf(folder))).append("/").append(id).toString())).list() != null)
                        {
                            // A new object is made for each entry so that every cached assembly is
                            // distinct; the one made before the loop is only a default.
                            if (classId.equals("1"))
                                assembly = new BgResource();
                            if (classId.equals("3"))
                                assembly = new ScreenWallpaper();
                            if (classId.equals("5"))
                                assembly = new ScreenSound();
                            if (classId.equals("4"))
                                assembly = new ScreenPasswordSkin();
                            if (classId.equals("6"))
                                assembly = new PartOutLine();
                            if (classId.equals("13"))
                                assembly = new ScreenFont();
                            // Class id and id are set before the paths because PushUtils derives
                            // each path from the assembly.
                            assembly.setClassId(classId);
                            assembly.setId(id);
                            assembly.setSign("local");
                            assembly.setResourcePath(PushUtils.getAssemblyDir(assembly, owner.context));
                            assembly.setBigPicturePath(PushUtils.getBigImagePath(assembly, owner.context));
                            assembly.setSmallPicturePath(PushUtils.getSmallImagePath(assembly, owner.context));
                            File resourceFile = new File(assembly.getResourcePath());
                            File configFile = new File(PushUtils.getDescriptionPath(assembly, owner.context));
                            // Entries missing either the resource or the description file are
                            // skipped without notice.
                            if (resourceFile.exists() && configFile.exists())
                            {
                                InputStream stream = new FileInputStream(PushUtils.getDescriptionPath(assembly, owner.context));
                                AssemblyTypeXmlParser.parse(stream, assembly);
                                assembly.setDownloadStatus("downloaded");
                                // Skins made by the editor (user "user") are not cached. Each is
                                // cached under its own class id.
                                if (!assembly.getUser().equals("user"))
                                    AssemblyCache.getInstance().putAssembly(assembly, classId);
                            }
                        }
                        j++;
                    }
                }
                // One result per class. An exception stops the rest of that class's entries and
                // posts a failure instead; the loop then moves on to the next class.
                owner.handler.post(new LocalLoadedCallback(this, callback));
            }
            catch (Exception exception)
            {
                owner.handler.post(new LocalLoadFailCallback(this, callback));
                exception.printStackTrace();
            }
        }

    }
}
