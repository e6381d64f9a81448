/*
 * Handles the result of fetching the next page of font assemblies, calling finishLoading(panel,
 * false) first for every result while the grid exists. Success lays out the grid again. A no-more
 * result hides the more button, tells the adapter and the editor that everything is loaded, and
 * lays out again. A download or server error scrolls back to the end of the current content and
 * shows a toast.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

import java.util.ArrayList;

final class NextPageListener extends DownloadListener {
    private FontAttributeEditor panel;
    private final ArrayList<ScreenAssembly> list;

    NextPageListener(FontAttributeEditor tool, ArrayList<ScreenAssembly> result) {
        panel = tool;
        list = result;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onResult(String operate, String result) {
        if (panel.fontGridView != null) {
            FontAttributeEditor.finishLoading(panel, false);
            if (result.equals("success")) {
                panel.fontGridView.updateLayout(panel.fontAdapter, panel.imageWidth, panel.imageHeight, 1);
            } else if (result.equals("assembly_resource_nomore")) {
                panel.moreButton.setVisibility(View.GONE);
                panel.fontAdapter.onAllLoaded();
                panel.fontGridView.updateLayout(panel.fontAdapter, panel.imageWidth, panel.imageHeight, 1);
                FontAttributeEditor.markLoaded(panel, true);
            } else if (result.equals("download_err")
                    || result.equals("server_err")) {
                // The scroll target is content width minus grid width. Five images of 100 with
                // gaps of 10 give 540, so a 360-wide grid scrolls to 180, which puts the last item
                // at the right edge.
                int scroller = panel.imageWidth * list.size() + panel.fontGridView.getHorSpacing()
                        * (list.size() - 1) - panel.fontGridView.getWidth();
                panel.fontGridView.scrollTo(scroller, 0);
                Toast.makeText(
                        panel.getContext(),
                        panel.getContext().getResources()
                                .getString(R.string(panel.getContext(), "toast_down_next_fail")),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
