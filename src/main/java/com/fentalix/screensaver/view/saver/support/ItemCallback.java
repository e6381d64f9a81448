/*
 * Single-method callback through which a SaverItem is handed to whoever implements it.
 */
package com.fentalix.screensaver.view.saver.support;

public abstract interface ItemCallback
{
  public abstract void onItemReady(SaverItem item);
}
