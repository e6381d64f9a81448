/*
 * Receives system media broadcasts and a custom notification-click action. Media eject and scanner
 * start are forwarded to MusicPlayerManager. The notification click is recorded with
 * DataCollector. The entry named by the list_id and entry_id extras is then looked up through
 * EntryManager, opened with the application context, and its notification is cancelled.
 */
package com.fentalix.entrance.tools;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.screensaver.tools.music.MusicPlayerManager;
import com.fentalix.tool.R;

import java.util.List;

public class EntranceBroadcast extends BroadcastReceiver
{
	/*
	 * （非 Javadoc）
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
			// 外置SD卡拔出通知
			MusicPlayerManager.getInstance(context).onMediaEject();
		} else if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
			// 媒体扫描完成
		} else if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
			MusicPlayerManager.getInstance(context).onMediaScanStarted();
		} else if (intent.getAction().equals("com.lf.entrance.send.tell.goto")) {

			DataCollector dataCollector = DataCollector.getInstance(context);
			String moduleTs = context.getResources().getString(R.string(context,"module_ts"));
			dataCollector.recordEvent(moduleTs, "notificationclick");
			// 跳转

			String listId = intent.getStringExtra("list_id");
			String entryId = intent.getStringExtra("entry_id");
			// Returns early on a null or empty list, so nothing is opened and the notification
			// stays.
			List<Entry> datas = EntryManager.getInstance(context).fetchEntries(listId, -1);
			if (datas==null||datas.size()<=0) {
				return;
			}
			Entry target = null;
			// The loop does not stop at a match, so with duplicate ids the last matching entry is
			// opened.
			for (Entry item : datas) {
				if (item.getId().equals(entryId)) {
					target = item;
				}
			}
			if (target != null) {
				EntryManager.getInstance(context).openEntry(context.getApplicationContext(), target);
				// 这里做一个notification cancel
				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Cancelled only when an entry was found and opened; the id must equal the one the
				// notification was posted with.
				nm.cancel(20140403);
			}
		} else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			// 网络变化广播
		}
	}
}
