/*
 * Keeps one shared set of swappable screen-saver resources and rebuilds them from downloaded
 * archives. init stores the context, creates the module tool and registers a screen-on receiver;
 * each screen-on event starts a ResourceUpdateThread, which moves to the next download folder
 * through prepareNextFolder and then asks the module tool for a result that leads to
 * decompressResources. decompressResources picks the highest-typed DownloadState in beans, unzips
 * its archive into a decompress directory, copies the unpacked folders into basePath/1, points the
 * image folders in modules.xml there, and records progress in status. setFolderName must run
 * before the first decompress, since basePath and the rewritten folders come from it.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.view.tools.anim.modules.tool.EnterenceToModuleTool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class BaiBianResources
{
  /**
   * DownloadState entries keyed by a filesystem path, shared with ResourceReadyListener, which
   * removes type-30 entries and appends results, and with prepareNextFolder, which updates the
   * first type-21 entry or appends one.
   */
  ArrayList beans;
  Context context;
  EnterenceToModuleTool animTool;
  private static BaiBianResources instance;
  private String folderName;
  private String basePath;
  /**
   * Starts at -1 so the first prepareNextFolder call moves it to 0.
   */
  private int folderIndex = -1;
  /**
   * Set to status_replacing, status_replace_done or status_replace_fail by decompressResources;
   * null until it first runs.
   */
  private String status;
  private BroadcastReceiver screenReceiver = new BroadcastReceiver()
  {
    @Override
    public final void onReceive(Context receiverContext, Intent intent)
    {
      // Only screen-on broadcasts start an update, and the work runs on a new thread rather than
      // inside onReceive.
      if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
        new ResourceUpdateThread(BaiBianResources.this).start();
      }
    }
  };

  private BaiBianResources()
  {
  }

  /**
   * Lazily creates the single instance on first call; init must still run before the other methods
   * use context, beans or animTool.
   */
  public static BaiBianResources getInstance()
  {
    if (instance == null) {
      instance = new BaiBianResources();
    }
    return instance;
  }

  /**
   * Flattens one level: for each entry of the decompress directory whose name does not end in
   * .xml, its files go straight into targetDir and its subdirectories are copied beneath
   * targetDir, so the top folder name itself is dropped. Plain files there give a null listing and
   * are skipped.
   */
  private void copyResourceFiles(File targetDir) throws IOException
  {
    File[] folders = new File(ResourcePaths.getBaibianDecompressDir(this.context)).listFiles();
    if (folders != null) {
      for (int i = 0; i < folders.length; i++)
      {
        if (folders[i].getName().endsWith(".xml")) {
          continue;
        }
        File[] children = folders[i].listFiles();
        if (children != null)
          for (int j = 0; j < children.length; j++)
            if (children[j].isFile())
            {
              try
              {
                copyFile(children[j], targetDir.getPath());
              }
              catch (IOException e)
              {
                e.printStackTrace();
                // Rethrown so decompressResources marks the replace as failed instead of going on
                // with a partial copy.
                throw e;
              }
            }
            else if (children[j].isDirectory())
              copyDirectory(children[j], targetDir.getPath());
      }
    }
  }

  /**
   * Mirrors sourceDir as targetPath/<name>, creating the directory when absent and recursing;
   * files already there with the same name are overwritten by copyFile.
   */
  private void copyDirectory(File sourceDir, String targetPath) throws IOException
  {
    String path = targetPath + File.separator + sourceDir.getName();
    File targetDir = new File(path);
    if (!targetDir.exists())
      targetDir.mkdir();
    File[] children = sourceDir.listFiles();
    if (children != null)
      for (int i = 0; i < children.length; i++)
      {
        if (children[i].isFile())
          copyFile(children[i], path);
        else if (children[i].isDirectory())
          copyDirectory(children[i], path);
      }
  }

  /**
   * Wipes targetPath and refills it from the current bean's archive: with a zipName the archive is
   * key/zipName, without one the key itself is opened as the archive.
   */
  private void unzipResources(String zipName, String targetPath) throws IOException
  {
    File targetDir = new File(targetPath);
    deleteRecursively(targetDir);
    if (!targetDir.exists())
      targetDir.mkdir();
    InputStream input;
    if (zipName != null)
    {
      try
      {
        input = new FileInputStream(getCurrentBean().getKey() + "/" + zipName);
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        throw e;
      }
    }
    else
    {
      try
      {
        input = new FileInputStream(getCurrentBean().getKey());
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        throw e;
      }
    }
    ZipInputStream zipInput = new ZipInputStream(input);
    BufferedInputStream bufferedInput = new BufferedInputStream(zipInput);
    try
    {
      while (true)
      {
        ZipEntry entry = zipInput.getNextEntry();
        if (entry == null)
          break;
        // Names without a dot, such as directory entries, are skipped; the directories are created
        // later from the paths of file entries.
        if (!entry.getName().contains("."))
          continue;
        // entry path without the archive's top-level folder
        String relativePath = entry.getName().substring(1 + entry.getName().indexOf("/"));
        String dirPath;
        String filePath;
        // For an entry pack/img/a.png, relativePath is img/a.png, so dirPath becomes
        // targetPath/img and filePath targetPath/img/a.png; a name with no slash is kept whole,
        // because indexOf returns -1 and substring(0) is the full string.
        if (relativePath.contains("/"))
        {
          String subDir = relativePath.substring(0, relativePath.lastIndexOf("/"));
          dirPath = targetPath + File.separator + subDir;
          filePath = dirPath + File.separator + entry.getName().substring(1 + entry.getName().lastIndexOf("/"), entry.getName().length());
        }
        else if (targetPath.endsWith("/"))
        {
          // Avoids a doubled separator when targetPath already ends in a slash.
          dirPath = targetPath;
          filePath = targetPath + relativePath;
        }
        else
        {
          dirPath = targetPath;
          filePath = targetPath + "/" + relativePath;
        }
        // Entries whose resolved paths would land outside targetDir, for example through ..
        // segments, are skipped; the directory check accepts targetDir itself so top-level files
        // still pass.
        if (!isWithin(targetDir, dirPath, true) || !isWithin(targetDir, filePath, false))
          continue;
        // bufferedInput reads through zipInput, which reports end of stream at the end of the
        // current entry, so each call copies just this entry.
        extractEntry(dirPath, filePath, bufferedInput);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      zipInput.close();
      input.close();
    }
  }

  /**
   * Compares canonical paths, which resolve .. and symbolic links; adding a separator before
   * startsWith keeps a base of /data/res from accepting /data/res2/x.
   */
  private static boolean isWithin(File baseDir, String path, boolean allowBase)
    throws IOException
  {
    String base = baseDir.getCanonicalPath();
    String candidate = new File(path).getCanonicalPath();
    if (allowBase && candidate.equals(base))
      return true;
    return candidate.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
  }

  private static boolean extractEntry(String dirPath, String filePath, BufferedInputStream input)
    throws IOException
  {
    if (!dirPath.endsWith("/"))
      dirPath = dirPath + "/";
    File dir = new File(dirPath);
    if (!dir.exists())
      dir.mkdirs();
    File target = new File(filePath);
    // An existing file is deleted first; if that deletion fails and the file is not empty, nothing
    // is written and false is returned.
    if (target.exists())
      target.delete();
    if ((!target.exists()) || (target.length() == 0L))
    {
      target.createNewFile();
      BufferedOutputStream output = null;
      try
      {
        output = new BufferedOutputStream(new FileOutputStream(target));
        int read;
        // Copies byte by byte until the entry ends; the buffered streams batch the underlying
        // reads and writes.
        while ((read = input.read()) != -1)
          output.write(read);
        output.flush();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw e;
      }
      finally
      {
        if (output != null)
        {
          try
          {
            output.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Works depth-first because File.delete only removes an empty directory; a path that does not
   * exist is left alone.
   */
  private static void deleteRecursively(File file)
  {
    if (file.isFile())
    {
      file.delete();
    }
    else if (file.isDirectory())
    {
      File[] children = file.listFiles();
      if (children != null)
        for (int i = 0; i < children.length; i++)
          deleteRecursively(children[i]);
      file.delete();
    }
  }

  /**
   * Copies source into targetPath under the same name, replacing any file there; I/O errors are
   * logged and rethrown, while errors on close are only logged.
   */
  private static void copyFile(File source, String targetPath) throws IOException
  {
    FileInputStream fileInput = null;
    BufferedInputStream input = null;
    FileOutputStream fileOutput = null;
    BufferedOutputStream output = null;
    try
    {
      fileInput = new FileInputStream(source);
      input = new BufferedInputStream(fileInput);
      fileOutput = new FileOutputStream(new File(targetPath + File.separator + source.getName()));
      output = new BufferedOutputStream(fileOutput);
      int read;
      while ((read = input.read()) != -1)
        output.write(read);
      output.flush();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      if (fileInput != null)
      {
        try
        {
          fileInput.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (input != null)
      {
        try
        {
          input.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (fileOutput != null)
      {
        try
        {
          fileOutput.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (output != null)
      {
        try
        {
          output.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Parses modules.xml and points each image folder attribute into folderName/1: pkg/bg becomes
   * folderName/1/bg and pkg becomes folderName/1. The document is returned unsaved;
   * decompressResources writes it back.
   */
  private Document rewriteImageFolders(File file)
    throws ParserConfigurationException, SAXException, IOException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // the modules file comes from a downloaded archive, so external entities are not resolved
    try
    {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (ParserConfigurationException e)
    {
      // the parser does not support these features
    }
    Document document;
    try
    {
      document = factory.newDocumentBuilder().parse(file);
    }
    catch (ParserConfigurationException e)
    {
      e.printStackTrace();
      throw e;
    }
    catch (SAXException e)
    {
      e.printStackTrace();
      throw e;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    // getElementsByTagName matches image elements at any depth below the root.
    NodeList images = document.getDocumentElement().getElementsByTagName("image");
    for (int i = 0; i < images.getLength(); i++)
    {
      Element image = (Element)images.item(i);
      String folder = image.getAttribute("folder");
      if (folder.contains("/"))
      {
        String subFolder = folder.substring(1 + folder.indexOf("/"));
        image.setAttribute("folder", this.folderName + "/" + "1" + "/" + subFolder);
        continue;
      }
      image.setAttribute("folder", this.folderName + "/" + "1");
    }
    return document;
  }

  public final void init(Context context)
  {
    Log.d("BaiBianBgReplaceResources", "BaiBianBgReplaceResources...init..");
    this.context = context;
    this.beans = new ArrayList();
    this.animTool = new EnterenceToModuleTool(context);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.SCREEN_ON");
    context.registerReceiver(this.screenReceiver, filter);
  }

  public final void setFolderName(String folderName)
  {
    this.folderName = folderName;
    this.basePath = ResourcePaths.getRouteDir(this.context) + "/" + folderName;
  }

  /**
   * Returns the entry with the highest type, keeping the first on ties: types [21, 30, 30] give
   * index 1. If no type exceeds 0 the first entry is returned, and an empty or null list gives
   * null.
   */
  public final DownloadState getCurrentBean()
  {
    DownloadState current;
    if (this.beans != null)
    {
      // the bean with the highest type wins
      int maxType = 0;
      int index = 0;
      for (int i = 0; i < this.beans.size(); i++)
      {
        if (((DownloadState)this.beans.get(i)).getType() <= maxType)
          continue;
        maxType = ((DownloadState)this.beans.get(i)).getType();
        index = i;
      }
      if (this.beans.size() > index)
        current = (DownloadState)this.beans.get(index);
      else
        current = null;
    }
    else
    {
      current = null;
    }
    Log.d("BaiBianBgReplaceResources", "获取当前的BaiBianBean--->" + current + "this-->" + toString());
    return current;
  }

  /**
   * Runs the whole replace; I/O, parse and transform failures are caught here, logged and turned
   * into status_replace_fail rather than reaching the caller.
   */
  public final void decompressResources()
  {
    Log.d("BaiBianBgReplaceResources", "decompressBaiBianRes()...");
    this.status = "status_replacing";
    String targetPath = this.basePath + "/" + "1";
    File targetDir = new File(targetPath);
    // The target is wiped before the bean is checked, so with no current bean basePath/1 stays
    // empty and the status is fail.
    deleteRecursively(targetDir);
    if (!targetDir.exists())
      targetDir.mkdir();
    if (getCurrentBean() == null)
    {
      this.status = "status_replace_fail";
      return;
    }
    String zipName = null;
    // With several .zip files in the key directory the last one in listing order wins; if the key
    // is a file, listFiles gives null and zipName stays null.
    File[] files = new File(getCurrentBean().getKey()).listFiles();
    if (files != null)
      for (int i = 0; i < files.length; i++)
        if (files[i].toString().endsWith(".zip"))
          zipName = files[i].getName();
    try
    {
      unzipResources(zipName, ResourcePaths.getBaibianDecompressDir(this.context));
      // Order matters: the archive must be unpacked before copying, and since targetDir was wiped,
      // modules.xml exists under targetPath only once copyResourceFiles has put it there.
      copyResourceFiles(targetDir);
      File modulesFile = new File(targetPath + "/" + "modules.xml");
      Document document = rewriteImageFolders(modulesFile);
      try
      {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty("indent", "yes");
        transformer.setOutputProperty("method", "xml");
        // Overwrites modules.xml in place with the rewritten folder attributes.
        transformer.transform(new DOMSource(document), new StreamResult(modulesFile));
      }
      catch (TransformerConfigurationException e)
      {
        e.printStackTrace();
        throw e;
      }
      catch (TransformerFactoryConfigurationError e)
      {
        e.printStackTrace();
        throw e;
      }
      catch (TransformerException e)
      {
        e.printStackTrace();
        throw e;
      }
      // Reached only after a successful rewrite; the route directory passed here contains
      // basePath.
      BitmapCache.getInstance().addCache(ResourcePaths.getRouteDir(this.context));
      this.status = "status_replace_done";
    }
    catch (IOException e)
    {
      this.status = "status_replace_fail";
      Log.d("BaiBianBgReplaceResources", "资源替换失败" + e.toString());
      e.printStackTrace();
    }
    catch (ParserConfigurationException e)
    {
      this.status = "status_replace_fail";
      Log.d("BaiBianBgReplaceResources", "资源替换失败" + e.toString());
      e.printStackTrace();
    }
    catch (SAXException e)
    {
      this.status = "status_replace_fail";
      Log.d("BaiBianBgReplaceResources", "资源替换失败" + e.toString());
      e.printStackTrace();
    }
    catch (TransformerFactoryConfigurationError e)
    {
      this.status = "status_replace_fail";
      Log.d("BaiBianBgReplaceResources", "资源替换失败" + e.toString());
      e.printStackTrace();
    }
    catch (TransformerException e)
    {
      this.status = "status_replace_fail";
      Log.d("BaiBianBgReplaceResources", "资源替换失败" + e.toString());
      e.printStackTrace();
    }
  }

  /**
   * Steps folderIndex through the children of the download folder, falling back to the alternate
   * folder when the first has none, and wraps past the last: with 3 children successive calls give
   * 0, 1, 2, 0. The path folder/<index> goes into the first type-21 bean, or a new one is
   * appended; with no children nothing changes.
   */
  public final void prepareNextFolder()
  {
    int i = 0;
    String folder = PushUtils.getDownloadFolder(this.context);
    if (countChildren(new File(folder)) == 0)
      folder = PushUtils.getAlternateDownloadFolder(this.context);
    int count = countChildren(new File(folder));
    if (count == 0)
      return;
    this.folderIndex = (1 + this.folderIndex);
    if (this.folderIndex > count - 1)
      this.folderIndex = 0;
    String path = folder + "/" + this.folderIndex;
    Log.d("BaiBianBgReplaceResources", "准备解压的资源路径--->" + path);
    while (true)
    {
      if (i >= this.beans.size())
      {
        DownloadState newBean = new DownloadState();
        newBean.setType(21);
        newBean.setKey(path);
        this.beans.add(newBean);
        return;
      }
      if (((DownloadState)this.beans.get(i)).getType() == 21)
      {
        DownloadState existingBean = (DownloadState)this.beans.get(i);
        existingBean.setKey(path);
        return;
      }
      i++;
    }
  }

  /**
   * Returns 0 for a missing path or a plain file, since list returns null for both.
   */
  private static int countChildren(File dir)
  {
    String[] names = dir.list();
    if (names != null)
      return names.length;
    return 0;
  }

  public final String getStatus()
  {
    return this.status;
  }
}
