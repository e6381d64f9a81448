/*
 * Handles the two buttons of the dialog tagged "Dialog_refresh" for a LocalView: the first opens
 * the system settings screen and the second replays a click on the view's header image, and both
 * then dismiss that dialog.
 */
package com.fentalix.screensaver.view.content.main;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class LocalViewDialogListener implements DialogListener {

  LocalViewDialogListener(LocalView localview) {
    this.localView = localview;
  }

  @Override
  public final void onDialogButtonClick(View view, String tag) {
    int viewId = view.getId();
    // Button ids are resolved by name through R.id on every click; a view matching neither id
    // leaves the dialog open.
    int firstButtonId = R.id(this.localView.getContext(), "dailog_firstbtn");
    if (viewId == firstButtonId) {
      Intent intent = new Intent("android.settings.SETTINGS");
      this.localView.getContext().startActivity(intent);
      DialogManager.getInstance().dismissDialog("Dialog_refresh");
    } else {
      int sameViewId = view.getId();
      int secondButtonId = R.id(this.localView.getContext(), "dailog_secondbtn");
      if (sameViewId == secondButtonId) {
        this.localView.headerImage.performClick();
        DialogManager.getInstance().dismissDialog("Dialog_refresh");
      }
    }
  }

  private LocalView localView;

}
