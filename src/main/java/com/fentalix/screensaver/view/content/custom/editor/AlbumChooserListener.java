/*
 * Opens the album picker when a touch is released on the photo tool of the module being edited.
 * Only the release matters. The hit test gets the release point plus the host module's center and
 * angle. On a hit, the layer's extras become EditBeans, and the one keyed "album" goes to an
 * AlbumPicker. An AlbumSelectListener then writes the user's choice back to the same layer.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.toolview.AlbumPicker;
import com.fentalix.screensaver.view.content.custom.toolview.ManagerPhotoTool;
import com.fentalix.view.tools.anim.modules.BaseModule;

import java.util.ArrayList;

final class AlbumChooserListener implements TouchHandler{
    /**
     * Package-visible so that AlbumSelectListener can reach the host's canvas to redraw.
     */
    final ModuleEditor host;
    private final ManagerPhotoTool hitTester;
    private final BaseModule layer;

    AlbumChooserListener(ModuleEditor editor, ManagerPhotoTool photoTool, BaseModule module)
    {
      this.host = editor;
      this.hitTester = photoTool;
      this.layer = module;
    }

    public final void onTouchDown(int x, int y)
    {
    }

    public final void onTouchMove(int x, int y)
    {
    }

    public final void onTouchUp(int x, int y)
    {
      if (this.hitTester.hitTest(x, y, this.host.module.getBounds().centerX(), this.host.module.getBounds().centerY(), this.host.module.getAngle()))
      {
        ArrayList editBeans = new EditorBeanFactory().createEditors(this.layer.getExtras());
        EditBean albumBean = null;
        // The loop keeps overwriting, so the last bean keyed "album" wins; albumBean stays null
        // when none matches.
        for (int j = 0; j < editBeans.size(); j++)
          albumBean = "album".equals(((EditBean)editBeans.get(j)).getKey()) ? (EditBean)editBeans.get(j) : albumBean;
        new AlbumPicker(albumBean, new AlbumSelectListener(this, this.layer), this.host.context).show();
      }
    }
}
