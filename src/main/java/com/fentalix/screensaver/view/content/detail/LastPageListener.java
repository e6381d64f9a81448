/*
 * On a page action, refreshes SPDetail's details and, when the gallery sits on the last item,
 * either loads more resources or shows a one-time end-of-list toast.
 */
package com.fentalix.screensaver.view.content.detail;

import android.widget.Toast;

import com.fentalix.tool.R;
import com.fentalix.view.tools.view.OnActionListener;

final class LastPageListener implements OnActionListener {
	private SPDetail detail;

	LastPageListener(SPDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onAction() {
		detail.refreshDetails();
		// With 10 items, position 9 or later counts as last. With an empty list the threshold is
		// -1, so the branch is taken.
		if (detail.gallery.getSelectedItemPosition() >= detail.getListCommonResource().size() - 1) {
			if (detail.needLoadResource) {
				SPDetail.loadMore(detail);
			} else if (!detail.loadFinished) {
				detail.resourceView.showToast(detail, detail.getString(R.string(detail, "toast_resource_goto_last")), Toast.LENGTH_SHORT);
				// Marking the load finished stops the toast from showing again.
				SPDetail.markLoadFinished(detail, true);
			}
		}
	}
}
