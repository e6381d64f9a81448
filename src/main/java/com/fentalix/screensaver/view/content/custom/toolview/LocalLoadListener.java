/*
 * Lays out the font grid after local assemblies load and shows the more button only when the
 * content is wider than the grid. An empty list also shows the refresh prompt.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class LocalLoadListener extends DownloadListener {
    private FontAttributeEditor panel;
    private final ArrayList<ScreenAssembly> list;

    LocalLoadListener(FontAttributeEditor tool, ArrayList<ScreenAssembly> result) {
        panel = tool;
        list = result;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(String operate, String result) {
        // Acts only on the local-loaded result and only while the more button exists.
        if (panel.moreButton != null && result.equals("assembly_resource_local_loaded")) {
            panel.fontGridView.layoutGrid(panel.fontAdapter, panel.imageWidth, panel.imageHeight, 1);
            if (list.size() == 0) {
                panel.refreshView.setText("连网加载数据");
                panel.refreshView.setVisibility(View.VISIBLE);
            }
            // Content width is n images plus n-1 gaps. Three images of 100 with gaps of 10 give
            // 320, which fits a 360 grid, so the button is hidden. An empty list gives a negative
            // width and hides it as well.
            if (panel.imageWidth * list.size() + panel.fontGridView.getHorSpacing()
                    * (list.size() - 1) < panel.fontGridView.getWidth()) {
                panel.moreButton.setVisibility(View.GONE);
            } else {
                panel.moreButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
