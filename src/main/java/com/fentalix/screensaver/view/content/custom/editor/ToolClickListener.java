/*
 * Removes the current module when a touch is released on its delete tool. The host's listener is
 * told first, while the module is still attached, and then ModuleEditor.detachModule takes it off
 * the editor.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import com.fentalix.screensaver.view.content.custom.toolview.DeleteTool;

final class ToolClickListener implements TouchHandler{

  private ModuleEditor host;
  private final DeleteTool hitTester;

  ToolClickListener(ModuleEditor editor, DeleteTool deleteTool)
  {
    this.host = editor;
    this.hitTester = deleteTool;
  }

  public final void onTouchDown(int x, int y)
  {
  }

  public final void onTouchMove(int x, int y){
  }

  public final void onTouchUp(int x, int y){
    if (this.hitTester.hitTest(x, y, this.host.module.getBounds().centerX(), this.host.module.getBounds().centerY(), this.host.module.getAngle())){
      this.host.listener.onModuleDeleted(this.host.module);
      ModuleEditor.detachModule(this.host);
    }
  }
}
