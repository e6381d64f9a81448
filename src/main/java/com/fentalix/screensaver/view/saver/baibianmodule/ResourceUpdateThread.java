/*
 * Runs one update off the receiver: advances to the next download folder, then requests a module
 * whose result reaches ResourceReadyListener.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

final class ResourceUpdateThread extends Thread
{
  private BaiBianResources owner;

  ResourceUpdateThread(BaiBianResources owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    this.owner.prepareNextFolder();
    ResourceReadyListener listener = new ResourceReadyListener(this.owner);
    this.owner.animTool.requestModule(this.owner.context, listener);
  }
}
