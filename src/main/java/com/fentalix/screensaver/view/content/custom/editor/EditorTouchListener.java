/*
 * Routes raw screen touches on the editor overlay while a module is held. A down goes first to the
 * corner tools and then to the frame, and the gesture's moves and up go to whichever took it. An
 * up outside the frame, with nothing pressed, drops the selection.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.view.content.custom.toolview.IconTool;

import java.util.Iterator;

final class EditorTouchListener implements View.OnTouchListener {
    private IconTool pressedTool;
    private float downX;
    private float downY;
    private boolean pressed;
    private ModuleEditor editor;

    EditorTouchListener(ModuleEditor editor) {
        this.editor = editor;
        this.pressed = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves the event unconsumed, so touches pass on when nothing is
        // selected.
        if (this.editor.bounds == null) {
            return false;
        }

        final float nowx = event.getRawX();
        final float nowy = event.getRawY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Reset on every down so a tool from an earlier gesture gets none of this
                // gesture's moves.
                this.pressedTool = null;

                if (this.editor.toolViews.size() > 0) {

                    Iterator<IconTool> it = this.editor.toolViews.iterator();

                    while (it.hasNext()) {

                        IconTool basetoolview = it.next();

                        // Tools are tested against the module's centre and angle so they follow a
                        // rotated frame, and the first hit in list order takes the gesture.
                        if (basetoolview.hitTest(nowx, nowy, this.editor.module.getBounds().centerX(), this.editor.module.getBounds().centerY(), this.editor.module.getAngle())) {

                            this.pressedTool = basetoolview;
                            this.pressedTool.getToolItem().onTouchDown((int)nowx, (int)nowy);

                            return true;
                        }
                    }
                }

                if (this.editor.bounds.contains(event.getRawX(), event.getRawY())) {
                    pressed = true;
                } else {
                    pressed = false;
                }

                downX = nowx;
                downY = nowy;

                if (this.pressed) {
                    // Moves add their total offset from downX and downY to this origin: with an
                    // origin left of 100, a down at 300 and the finger at 340, the new left is 140
                    // before scaling.
                    this.editor.dragOriginX = (int) this.editor.module.getBounds().left;
                    this.editor.dragOriginY = (int) this.editor.module.getBounds().top;
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:

                if (this.pressedTool != null) {
                    this.pressedTool.getToolItem().onTouchMove((int)nowx, (int)nowy);
                } else if (this.pressed) {
                    if (this.editor.canDrag) {
                        // Adding 0.5 before the cast rounds positive offsets to the nearest value,
                        // but a negative one only moves toward zero: -2.7 + 0.5 = -2.2 truncates
                        // to -2.
                        ModuleEditor.moveModule(this.editor, (int) (nowx - downX + 0.5),
                                (int) (nowy - downY + 0.5));
                    }
                }
                break;

            case MotionEvent.ACTION_UP:

                if (this.pressedTool != null) {
                    this.pressedTool.getToolItem().onTouchUp((int)nowx, (int)nowy);
                    return true;
                } else if (this.pressed) {
                    return this.editor.bounds.contains(event.getRawX(), event.getRawY());
                } else if (!this.editor.bounds.contains(event.getRawX(), event.getRawY())) {
                    // Outside taps deselect, and clear also reports the removal to the listener.
                    this.editor.clear();
                }
                break;
        }
        
        return false;
    }
}
