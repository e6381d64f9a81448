/*
 * Closes the dialog and resets the ad screen's download label to its start-download text.
 */
package com.fentalix.entrance.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.fentalix.tool.R;

/** 开始下载监听器 */
final class StartDownloadClickListener implements DialogInterface.OnClickListener
{
	private EntranceDaActivity.AdReceiver owner;
	
	/** 构造 */
	StartDownloadClickListener(EntranceDaActivity.AdReceiver owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		TextView downLabel = (TextView) owner.activity.adView.getView().findViewById(R.id(owner.activity, "ad_app_down"));
		// When the current ad view's layout has no view with that id, the lookup is null and only
		// the dialog is dismissed.
		if (downLabel != null)
		{
			downLabel.setText("开始下载>>");
		}
	}
}
