/*
 * Performs the detail screen's button actions on the SPDetail it was built with, always using the
 * resource currently selected in the gallery: it hides the button panel, checks whether that
 * resource is saved, and starts a DIY upload. uploadDiyResource swaps the submit image for an
 * animated submitting image, and DetailBroadCast swaps them back when an upload-fail broadcast for
 * that resource arrives.
 */
package com.fentalix.screensaver.view.content.detail;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Toast;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.tool.R;

public class DetailController {

    final SPDetail detail;

    DetailController(SPDetail detail) {
        this.detail = detail;
    }

    public void hidePanel() {
        detail.btnsAnimation.setVisibility(View.GONE);
    }

    /**
     * Passes the selected resource to ScreenSaverManager.isResourceSaved; this method changes no
     * UI itself.
     */
    public void applyResource() {
        ScreenSaverManager
                .getInstance(detail)
                .isResourceSaved(
                        detail.getResource(detail.gallery.getSelectedItemPosition()));
    }

    public void uploadDiyResource() {
        // The UI switches to the submitting state before the upload starts. The submitting image's
        // background must be an AnimationDrawable for the cast to work.
        detail.submitImage.setVisibility(View.GONE);
        detail.submittingImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable) detail.submittingImage.getBackground()).start();
        // 上传diy的统计埋点
        DataCollector
                .getInstance(detail)
                .recordEvent(
                        "DiyResource",
                        "ClickUpload");
        DataCollector
                .getInstance(detail)
                .recordOnceEvent(
                        "DiyResource",
                        "ClickUpload_once");
        // The submitting toast appears before uploadResource is called, so the user sees it even
        // if the upload's outcome comes back quickly.
        detail.resourceView
                .showToast(
                        detail,
                        detail.getString(R.string(detail, "toast_resource_submiting")),
                        Toast.LENGTH_LONG);
        ScreenSaverManager.getInstance(detail).uploadResource(
                detail.getResource(detail.gallery.getSelectedItemPosition()));

    }

}
