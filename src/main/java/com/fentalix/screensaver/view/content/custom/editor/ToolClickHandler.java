/*
 * Only the release matters: it counts if the finger is still over the ring tool, tested against
 * the held module's centre and angle. Attributes come from the tagged module given at
 * construction, not the held one, and the sound editor receives a callback that ignores edits.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.toolview.ManagerRingTool;
import com.fentalix.screensaver.view.content.custom.toolview.SoundAttributeEditor;
import com.fentalix.view.tools.anim.modules.BaseModule;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 松开铃声工具时打开"unlock_music"属性的编辑器
 */
final class ToolClickHandler implements TouchHandler {
    private final ManagerRingTool tool;
    private final BaseModule module;
    private ModuleEditor editor;

    ToolClickHandler(ModuleEditor editor, ManagerRingTool managerRingTool,
            BaseModule mToolbaseModule) {
        this.editor = editor;
        this.tool = managerRingTool;
        this.module = mToolbaseModule;
    }

    @Override
    public final void onTouchDown(int x, int y) {

    }

    @Override
    public final void onTouchMove(int x, int y) {

    }

    @Override
    public final void onTouchUp(int x, int y) {

        // Sliding off the tool before lifting cancels the tap.
        boolean hit = tool.hitTest(x, y, this.editor.module.getBounds().centerX(), this.editor.module.getBounds().centerY(), this.editor.module.getAngle());

        if (hit) {

            ArrayList<EditBean> editors = new EditorBeanFactory()
                    .createEditors(this.module.getExtras());

            Iterator<EditBean> it = editors.iterator();

            EditBean ab = null;
            // The loop does not stop at a match, so the last bean with the key wins.
            while (it.hasNext()) {
                EditBean bean = it.next();
                if (bean.getKey().equals("unlock_music")) {
                    ab = bean;
                }
            }

            // A module without that attribute opens nothing.
            if (ab == null) {
                return;
            }

            // The sound editor is constructed and not stored here.
            new SoundAttributeEditor(ab, new NoopSelectCallback(this), editor.context);

        }

    }
}
