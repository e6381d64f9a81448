/*
 * Adds to the SPDetail screen a broadcast receiver that reacts to resource events (set, browse,
 * download, delete, DIY upload) for the resource selected in the gallery. onCreate registers the
 * receiver with an action set chosen from resourceType and whether the resource list is empty, and
 * onDestroy unregisters it. onResume and onStop toggle the stopped flag, which makes the receiver
 * drop events while the screen is stopped. Most branches compare the broadcast's "id" extra with
 * the selected resource's id and then refresh the details, update the bottom button, or post
 * numbered messages to the inherited handler.
 */
package com.fentalix.screensaver.view.content.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lf.mm.control.profile.UserInfoManager;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.content.adapter.GalleryAdapter;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.screensaver.view.saver.support.ScreenUseTimer;
import com.fentalix.tool.R;

/**
 * 比例详情接受广播
 */
public class DetailBroadCast extends SPDetail {

	/**
	 * Request code 10 coming back with result code 10 uploads the resource selected in the
	 * gallery; every result is still passed on to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10:
			if (resultCode == 10) {
				ScreenSaverManager.getInstance(this).uploadResource(getResource(gallery.getSelectedItemPosition()));
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("screen_resource_deleted");
		intentFilter.addAction("screen_set_finish");
		intentFilter.addAction("screen_set_err");
		intentFilter.addAction("screen_resource_broswer_finish");
		intentFilter.addAction("screen_resource_broswer_err");
		intentFilter.addAction("screen_diy_resource_upload_success");
		intentFilter.addAction("screen_diy_resource_upload_fail");
		// For resourceType "-2" the preview, zip, progress and zip-error actions are not
		// registered, so those events never reach the receiver.
		if (!"-2".equals(resourceType)) {
			intentFilter.addAction("screen_resource_b_preview_loaded");
			intentFilter.addAction("screen_resource_zip_loaded");
			intentFilter.addAction("screen_resource_load_progress");
			intentFilter.addAction("screen_err_resource_zip_loaded");
		}
		// The local-load action is added only when the resource list is null or empty.
		if (getListCommonResource() == null || getListCommonResource().size() == 0) {
			intentFilter.addAction("screensaver_local_loaded");
		}

		// From API 33 the receiver is registered as not exported, so broadcasts from other apps
		// are not delivered; older versions use the plain overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that is not registered throws IllegalArgumentException; it is
		// swallowed so destroy always completes.
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag again lets broadcasts through once the screen is back in front.
		stopped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	/**
	 * Set by onStop and cleared by onResume; the receiver reads it on the main thread, the same
	 * thread as these lifecycle callbacks.
	 */
	boolean stopped = false;

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Events that arrive between onStop and the next onResume are discarded, not queued,
			// so a completion or progress broadcast sent meanwhile is lost.
			if (stopped)
				return;

			String actionname = intent.getAction();
			if ("screen_set_finish".equals(intent.getAction())) {
				// Acts only when the "id" extra matches the selected resource's id; missing extras
				// or a missing id means nothing happens.
				if (intent.getExtras() != null && intent.getExtras().getString("id") != null
						&& intent.getExtras().getString("id").equals(getResource(gallery.getSelectedItemPosition()).getResourceId())) {
					ScreenUseTimer.getInstance(DetailBroadCast.this).saveUseTime(getResource(gallery.getSelectedItemPosition()).getResourceId());
					SharedPreferences spPreferences = null;
					// From Honeycomb the preferences are opened with MODE_MULTI_PROCESS so that
					// other processes reading "product_save_xml" pick up the change.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						spPreferences = getSharedPreferences("product_save_xml", Activity.MODE_MULTI_PROCESS);
					} else {
						spPreferences = getSharedPreferences("product_save_xml", Activity.MODE_PRIVATE);
					}
					CommonResource resource = getResource(gallery.getSelectedItemPosition());
					Editor editor = spPreferences.edit();
					UserInfoManager mInstance = UserInfoManager.getInstance(DetailBroadCast.this);
					// getUser() must return a user here; a null userId is allowed and only skips
					// the custom-author branch.
					String userId = mInstance.getUser().getUserId();
					// unlock_type is chosen as follows. A custom screen whose author id equals the
					// signed-in user id stores "unlock_type_custom". Otherwise resourceType "-19"
					// stores "unlock_type_diy_square", "home_page_resources" stores
					// "unlock_type_star", and anything else stores null. Example: a custom screen
					// by another author opened with resourceType "-19" stores
					// "unlock_type_diy_square".
					if (resource.isCustomScreen()) {
						if (userId != null && userId.equals(resource.getResourceAuthorId())) {
							editor.putString("unlock_type", "unlock_type_custom");
						} else if (resourceType != null && resourceType.equals("-19")) {
							editor.putString("unlock_type", "unlock_type_diy_square");
						} else if (resourceType != null && resourceType.equals("home_page_resources")) {
							editor.putString("unlock_type", "unlock_type_star");
						} else {
							editor.putString("unlock_type", null);
						}

					} else {
						if (resourceType != null && resourceType.equals("-19")) {
							editor.putString("unlock_type", "unlock_type_diy_square");
						} else if (resourceType != null && resourceType.equals("home_page_resources")) {
							editor.putString("unlock_type", "unlock_type_star");
						} else {
							editor.putString("unlock_type", null);
						}
					}

					// commit writes synchronously, so the value is stored before message 2 is
					// posted.
					editor.commit();
					DataCache.getInstance().markExhausted();
					// While adContainer is set, message 2 is delayed by 5000 ms. Otherwise it is
					// sent at once.
					if (adContainer != null) {
						Message msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendEmptyMessageDelayed(msg.what, 5000);
					} else {
						Message msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
					}
				}
			}
			else if ("screen_resource_broswer_finish".equals(actionname)) {
				// Ends up true exactly when adContainer is non-null.
				boolean isLoadReady = false;
				try {
					if (adContainer != null) {
						isLoadReady = true;
					}
				} catch (Exception e) {
				}

				Message msg = handler.obtainMessage();
				msg.what = 1;
				// The same rule applies here for message 1: a 5000 ms delay while adContainer is
				// set, and no delay when it is null.
				if (isLoadReady) {
					handler.sendEmptyMessageDelayed(msg.what, 5000);
				} else {
					handler.sendEmptyMessage(msg.what);
				}

			} else if ("screen_resource_broswer_err".equals(actionname) || "screen_set_err".equals(actionname)) {

				// A browse or set error posts message 3 at once and shows a long load-failure
				// toast.
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendEmptyMessage(msg.what);

				Toast.makeText(DetailBroadCast.this,
						getResources().getString(R.string(DetailBroadCast.this, "toast_resource_load_fail")),
						Toast.LENGTH_LONG).show();
			} else if ("screen_resource_zip_loaded".equals(actionname)) {
				// The download toast is shown for every zip-loaded broadcast, but the details are
				// refreshed only when the id matches the selected resource.
				resourceView.showToast(context,
						getString(R.string(context, "toast_resource_download_click")),
						Toast.LENGTH_LONG);
				if (intent.getExtras() != null && intent.getExtras().getString("id") != null) {
					CommonResource res = getResource(gallery.getSelectedItemPosition());
					if (intent.getExtras().getString("id").equals(res.getResourceId())) {
						refreshDetails();
					}
				}
			} else if ("screen_resource_load_progress".equals(actionname)) {
				if (intent.getExtras() != null && intent.getExtras().getString("id") != null) {
					CommonResource res = getResource(gallery.getSelectedItemPosition());
					if (intent.getExtras().getString("id").equals(res.getResourceId())) {
						// The "value" extra is a string parsed as an int; for example "42" shows
						// "42%" on the bottom center button. A missing or non-numeric value throws
						// NumberFormatException.
						int progress = Integer.valueOf(intent.getExtras().getString("value"));
						bottomCenterButton.setText(progress + "%");
					}
				}
			} else if ("screen_err_resource_zip_loaded".equals(actionname)) {
				// A zip load error for the selected resource shows a short failure toast and
				// refreshes the details so the screen leaves its loading state.
				if (intent.getExtras() != null && intent.getExtras().getString("id") != null) {
					CommonResource res = getResource(gallery.getSelectedItemPosition());
					if (intent.getExtras().getString("id").equals(res.getResourceId())) {
						Toast.makeText(context, getResources().getString(R.string(context, "toast_net_preview_load_fail")),
								Toast.LENGTH_SHORT).show();
						refreshDetails();
					}
				}
			} else if (actionname.equals("screen_resource_deleted")) {
				// What happens after a delete depends on resourceType. For "-2" (when not
				// initFromSpDetail) and for "7", the screen closes when size <= selected position,
				// else it notifies the adapter and refreshes; with size 4 and position 4 it
				// closes, with position 2 it stays on position 2. For other types it closes when
				// size <= position + 1, else it selects the next item; with size 5 and position 4
				// it closes, with position 3 it moves to 4.
				if (resourceType.equals("-2") && !initFromSpDetail) {
					Toast.makeText(getApplicationContext(), "删除成功!", Toast.LENGTH_SHORT).show();
					if (getListCommonResource().size() <= gallery.getSelectedItemPosition()) {
						finish();
					} else {
						((GalleryAdapter) gallery.getAdapter()).notifyDataSetChanged();
						refreshDetails();
					}
				} else if (resourceType.equals("7")) {
					Toast.makeText(getApplicationContext(), "删除成功!", Toast.LENGTH_SHORT).show();
					if (getListCommonResource().size() <= gallery.getSelectedItemPosition()) {
						finish();
					} else {
						((GalleryAdapter) gallery.getAdapter()).notifyDataSetChanged();
						refreshDetails();
					}
				} else {
					Toast.makeText(getApplicationContext(), "删除成功!", Toast.LENGTH_SHORT).show();
					if (getListCommonResource().size() <= gallery.getSelectedItemPosition() + 1) {
						finish();
					} else {
						gallery.setSelection(gallery.getSelectedItemPosition() + 1);
						refreshDetails();
					}
				}
			}
			else if (actionname.equals("screen_diy_resource_upload_success")) {
				// An upload success for the selected resource refreshes the details, shows a long
				// toast with the resource title, and records two analytics events.
				CommonResource res = getResource(gallery.getSelectedItemPosition());
				if (intent.getExtras().getString("id").equals(res.getResourceId())) {
					refreshDetails();
					resourceView.showToast(context, "上传\"" + res.getResourceTitle() + "\"成功，小伙伴可以在搜索中查找！", Toast.LENGTH_LONG);
					// 上传diy成功的统计埋点
					DataCollector.getInstance(DetailBroadCast.this).recordEvent("DiyResource", "DiyUploadSuccess");
					DataCollector.getInstance(DetailBroadCast.this).recordOnceEvent("DiyResource", "DiyUploadSuccess_once");
				}
			} else if (actionname.equals("screen_diy_resource_upload_fail")) {
				CommonResource res = getResource(gallery.getSelectedItemPosition());
				if (intent.getExtras().getString("id").equals(res.getResourceId())) {
					// Undoes the UI change made by DetailController.uploadDiyResource: the submit
					// image comes back and the animated submitting image is hidden and stopped.
					// The "value" extra is shown as the reason and recorded with the failure
					// events.
					submitImage.setVisibility(View.VISIBLE);
					submittingImage.setVisibility(View.GONE);
					((AnimationDrawable) submittingImage.getBackground()).stop();
					resourceView.showToast(context, intent.getExtras().getString("value"), Toast.LENGTH_LONG);
					// 上传diy失败的统计埋点
					DataCollector.getInstance(DetailBroadCast.this).recordEvent("DiyResource", "DiyUploadFail", intent.getExtras().getString("value"));
					DataCollector.getInstance(DetailBroadCast.this).recordOnceEvent("DiyResource", "DiyUploadFail_once", intent.getExtras().getString("value"));
				}
			} else if (intent.getAction().equals("screen_resource_b_preview_loaded")) {
				// When a preview image has loaded, the gallery cells are redrawn, but only if an
				// adapter is already set.
				if (gallery.getAdapter() != null) {
					((GalleryAdapter) gallery.getAdapter()).notifyDataSetChanged();
				}
			}

		}
	};
}
