/*
 * Finishes loading a font after a tap on an already downloaded grid item. When ready it pushes the
 * bean and redraws the grid, when skipped it only redraws, and it does nothing once the grid is
 * null.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class ItemLoadCallback implements FontItemHolder {
    private ToolListListener parent;

    ItemLoadCallback(ToolListListener toolListListener) {
        parent = toolListListener;
    }

    @Override
    public final void onReady() {
        if (parent.owner.fontGridView != null) {
            parent.owner.refresh();
            parent.owner.fontGridView.refresh();
        }
    }

    @Override
    public final void onSkip() {
        if (parent.owner.fontGridView != null) {
            parent.owner.fontGridView.refresh();
        }
    }

}
