/*
 * Recolors bitmaps pixel by pixel with a packed ARGB color, in two modes. The first pair of
 * methods adds the color's red, green and blue to each pixel and clamps each sum at 255, while the
 * Alt pair replaces each pixel's color with the given one. In every method the pixel's own alpha
 * is kept and the color's alpha is ignored. Each mode has one variant that reads a Bitmap and one
 * that reads a row-major int array. All four write to target with setPixels, then log the pixel
 * count and elapsed milliseconds under the tag "music".
 */
package com.fentalix.screensaver.view.saver.support;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

public final class BrightnessFilter
{
  /**
   * Swaps in a new alpha while keeping the color's RGB: withAlpha(128, 0xFFFF0000) gives
   * 0x80FF0000.
   */
  public static int withAlpha(int alpha, int color)
  {
    return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
  }
  
  // Adds the color's components to every pixel of the source and writes the result to the target.
  public static void brightenBitmap(Bitmap source, Bitmap target, int color)
  {
    int width = source.getWidth();
    int height = source.getHeight();
    int[] pixels = new int[width * height];
    int red = color >> 16 & 0xFF;
    int green = color >> 8 & 0xFF;
    int blue = color & 0xFF;
    // target must be mutable and at least width by height, since setPixels writes the whole source
    // area into it.
    source.getPixels(pixels, 0, width, 0, 0, width, height);
    long start = System.currentTimeMillis();
    for (int y = 0; y < height; y++)
    {
      for (int x = 0; x < width; x++)
      {
        int pixel = pixels[width * y + x];
        int alpha = pixel & 0xFF000000;
        // Example with color 0x00404040 on pixel 0xFF2080F0: red 0x20+0x40 = 0x60, green 0x80+0x40
        // = 0xC0, blue 0xF0+0x40 = 304 clamped to 255, giving 0xFF60C0FF.
        int r = (pixel >> 16 & 0xFF) + red;
        if (r > 255) {
          r = 255;
        }
        if (r < 0) {
          r = 0;
        }
        int g = (pixel >> 8 & 0xFF) + green;
        if (g > 255) {
          g = 255;
        }
        if (g < 0) {
          g = 0;
        }
        int b = (pixel & 0xFF) + blue;
        if (b > 255) {
          b = 255;
        }
        if (b < 0) {
          b = 0;
        }
        pixels[width * y + x] = b | (g << 8 | (r << 16 | alpha));
      }
    }
    long end = System.currentTimeMillis();
    target.setPixels(pixels, 0, width, 0, 0, width, height);
    Log.i("music", pixels.length + "\u02b1\ufffd\u48fa" + (end - start));
  }
  
  // Adds the color's components to every given pixel and writes the result to the target.
  public static void brightenPixels(int width, int height, int[] pixels, Bitmap target, int color)
  {
    int red = color >> 16 & 0xFF;
    int green = color >> 8 & 0xFF;
    int blue = color & 0xFF;
    // Results go to a fresh array, so the caller's pixels are left unchanged; pixels must hold at
    // least width times height values in row-major order.
    int[] result = new int[pixels.length];
    long start = System.currentTimeMillis();
    for (int y = 0; y < height; y++)
    {
      for (int x = 0; x < width; x++)
      {
        int pixel = pixels[width * y + x];
        int alpha = pixel & 0xFF000000;
        int r = (pixel >> 16 & 0xFF) + red;
        if (r > 255) {
          r = 255;
        }
        if (r < 0) {
          r = 0;
        }
        int g = (pixel >> 8 & 0xFF) + green;
        if (g > 255) {
          g = 255;
        }
        if (g < 0) {
          g = 0;
        }
        int b = (pixel & 0xFF) + blue;
        if (b > 255) {
          b = 255;
        }
        if (b < 0) {
          b = 0;
        }
        result[width * y + x] = b | (g << 8 | (r << 16 | alpha));
      }
    }
    long end = System.currentTimeMillis();
    target.setPixels(result, 0, width, 0, 0, width, height);
    Log.i("music", pixels.length + "\u02b1\ufffd\u48fa" + (end - start));
  }
  
  // Replaces every pixel's color with the given color, keeping the pixel's alpha.
  public static void brightenBitmapAlt(Bitmap source, Bitmap target, int color)
  {
    int width = source.getWidth();
    int height = source.getHeight();
    int[] pixels = new int[width * height];
    int red = color >> 16 & 0xFF;
    int green = color >> 8 & 0xFF;
    int blue = color & 0xFF;
    source.getPixels(pixels, 0, width, 0, 0, width, height);
    long start = System.currentTimeMillis();
    for (int y = 0; y < height; y++)
    {
      for (int x = 0; x < width; x++)
      {
        // Only alpha is read from the pixel, so color 0x00FF8000 turns pixel 0x80123456 into
        // 0x80FF8000, leaving a flat-colored silhouette of the source's alpha.
        int alpha = pixels[width * y + x] & 0xFF000000;
        int r = red > 255 ? 255 : red;
        if (r < 0) {
          r = 0;
        }
        int g = green > 255 ? 255 : green;
        if (g < 0) {
          g = 0;
        }
        int b = blue > 255 ? 255 : blue;
        if (b < 0) {
          b = 0;
        }
        pixels[width * y + x] = b | (g << 8 | (r << 16 | alpha));
      }
    }
    long end = System.currentTimeMillis();
    target.setPixels(pixels, 0, width, 0, 0, width, height);
    Log.i("music", pixels.length + "\u02b1\ufffd\u48fa" + (end - start));
  }
  
  // Replaces every given pixel's color with the given color, keeping the pixel's alpha.
  public static void brightenPixelsAlt(int width, int height, int[] pixels, Bitmap target, int color)
  {
    // Same replacement as brightenBitmapAlt, but the input array is left untouched and results go
    // to a new array.
    int[] result = new int[pixels.length];
    int red = color >> 16 & 0xFF;
    int green = color >> 8 & 0xFF;
    int blue = color & 0xFF;
    long start = System.currentTimeMillis();
    for (int y = 0; y < height; y++)
    {
      for (int x = 0; x < width; x++)
      {
        int alpha = pixels[width * y + x] & 0xFF000000;
        int r = red > 255 ? 255 : red;
        if (r < 0) {
          r = 0;
        }
        int g = green > 255 ? 255 : green;
        if (g < 0) {
          g = 0;
        }
        int b = blue > 255 ? 255 : blue;
        if (b < 0) {
          b = 0;
        }
        result[width * y + x] = b | (g << 8 | (r << 16 | alpha));
      }
    }
    long end = System.currentTimeMillis();
    target.setPixels(result, 0, width, 0, 0, width, height);
    Log.i("music", pixels.length + "\u02b1\ufffd\u48fa" + (end - start));
  }
}
