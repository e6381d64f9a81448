/*
 * Runs as the handler of BaseDetailDaActivity. It turns the arg1 codes posted by AdDataCallback
 * and DownloadEventListener into button text, the no-network dialog or a toast, and a message
 * whose what is 105 shows the ad background bitmap instead.
 */
package com.fentalix.tool.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.fentalix.tool.R;

/**
 * 根据下载状态刷新详情页界面
 */
final class ProgressHandler extends Handler {
	
	private BaseDetailDaActivity activity;
	
	ProgressHandler(BaseDetailDaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Nothing is drawn until buttonBound is set, so messages that arrive before the button
		// views are bound are dropped.
		if (!activity.buttonBound) return;
		if (msg.what == 105) {
			Bitmap bm = activity.adLoader.getAdBitmap(activity.context, 105);
			activity.bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
			activity.bgImage.setImageBitmap(bm);
			activity.bgLayout.setVisibility(View.VISIBLE);
		}
		// While wifiDown is set, every arg1 code is ignored, but a what-105 background update
		// above has already been applied.
		if(activity.wifiDown){
			return;
		}
		if (msg.arg1 == 1) {
			if (NetWorkManager.getInstance(activity.context).getNetworkType()==2) {
				activity.buttonText.setText(R.string(activity.context, "detail_da_downing_wifi"));
			}else{
				activity.buttonText.setText(R.string(activity.context, "detail_da_downing"));
			}
		} else if (msg.arg1 == 2) {
			activity.buttonText.setText(R.string(activity.context, "detail_da_prepare"));
		} else if (msg.arg1 == 3) {
			activity.buttonText.setText(R.string(activity.context, "detail_da_over"));
		} else if (msg.arg1 == 4) {
			activity.buttonText.setText(R.string(activity.context, "detail_da_goon"));
		} else if (msg.arg1 == 5) {
			// With wifiConnected only the percentage is shown; otherwise the downloading text
			// follows it, as in " (42%) " plus that text.
			if(activity.wifiConnected){
				activity.buttonText.setText(" (" + msg.arg2  + "%) ");
			}else {
				activity.buttonText.setText(" (" + msg.arg2  + "%) " + activity.getResources().getString(R.string(activity.context, "detail_da_downing")));
			}
		} else if (msg.arg1 == 6) {
			activity.showNoNetDialog(activity.context);
		} else if (msg.arg1 == 7) {
			Toast.makeText(activity.context, "网络异常，请检查网络~", Toast.LENGTH_SHORT).show();
		} else if(msg.arg1 == 8) {	
			activity.buttonText.setText(R.string(activity.context, "detail_da_error"));		
		}
		super.handleMessage(msg);
	}
}
