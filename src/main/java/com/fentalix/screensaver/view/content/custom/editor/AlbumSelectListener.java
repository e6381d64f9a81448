/*
 * Receives the bean chosen in the album picker, stores its key and value as an attribute on the
 * layer, and invalidates the host editor's canvas so the change is drawn.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.view.tools.anim.modules.BaseModule;

final class AlbumSelectListener implements EditorBean{

  private AlbumChooserListener owner;
  private final BaseModule layer;

  AlbumSelectListener(AlbumChooserListener owner, BaseModule anotherLayer)
  {
    this.owner = owner;
    this.layer = anotherLayer;
  }

  public final void update(EditBean editBean) {
    this.layer.setAttribute(editBean.getKey(), editBean.getValue());
    this.owner.host.canvas.invalidate();
  }
}
