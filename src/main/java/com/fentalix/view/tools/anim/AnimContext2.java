package com.fentalix.view.tools.anim;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

/**
 * Gives modules the resources of the theme being shown.
 */
public interface AnimContext2
{
  public abstract Bitmap loadBitmap(String name);

  public abstract Bitmap loadBitmap(String folder, int frame);

  public abstract InputStream getStream(String name, String dir);

  public abstract File getFile(String name, String dir);
}
