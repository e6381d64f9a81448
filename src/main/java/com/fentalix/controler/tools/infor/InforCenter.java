package com.fentalix.controler.tools.infor;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.CallLog;
import android.text.format.DateFormat;

import com.fentalix.forecast.ForecastManager;
import com.fentalix.screensaver.view.saver.baibianmodule.BaiBianResources;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Keeps the live information that lock-screen modules show (time, date, week, weather, battery,
 * missed calls and messages, next alarm and the rotating background) and tells the registered
 * listeners when a piece changes.
 */
public final class InforCenter {

	public enum Concern {
		TIME, DATE, WEEK, WEATHER, BATTERY, MISS_CALL, MISS_SMS, AlARM, BAIBIAN
	}

	private static InforCenter instance = null;
	private Context context;
	private HashMap listeners = new HashMap();
	private int lastDay = -1;
	private int batteryLevel = -1;
	private int batteryStatus = -1;

	private BroadcastReceiver systemReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				int level = batteryPercent(intent);
				int status = chargeStatus(intent);
				if (level != batteryLevel || status != batteryStatus) {
					batteryLevel = level;
					batteryStatus = status;
					refreshConcern(Concern.BATTERY);
				}
			} else if (AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED.equals(action)) {
				refreshConcern(Concern.AlARM);
			} else {
				refreshConcern(Concern.TIME);
				int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
				if (day != lastDay) {
					lastDay = day;
					refreshConcern(Concern.DATE);
					refreshConcern(Concern.WEEK);
				}
			}
		}
	};

	private BroadcastReceiver baibianReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshConcern(Concern.BAIBIAN);
		}
	};

	private InforCenter(Context context) {
		this.context = context.getApplicationContext();
		this.lastDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED);
		this.context.registerReceiver(systemReceiver, filter);
		IntentFilter baibianFilter = new IntentFilter("info_baibian");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.context.registerReceiver(baibianReceiver, baibianFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.context.registerReceiver(baibianReceiver, baibianFilter);
		}
	}

	/**
	 * The first call must pass a context; later calls may pass null.
	 */
	public static InforCenter getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new InforCenter(context);
		}
		return instance;
	}

	public final void registerListener(Concern concern, Object owner, InforListener listener) {
		ArrayList list = (ArrayList) listeners.get(concern);
		if (list == null) {
			list = new ArrayList();
			listeners.put(concern, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public final void unregisterListener(Concern concern, InforListener listener) {
		ArrayList list = (ArrayList) listeners.get(concern);
		if (list != null) {
			list.remove(listener);
		}
	}

	/**
	 * Reads the information again and hands it to every listener of the concern.
	 */
	public final void refreshConcern(Concern concern) {
		ArrayList list = (ArrayList) listeners.get(concern);
		if (list == null || list.isEmpty()) {
			return;
		}
		InfoEvent event = getCurrentInfo(concern);
		ArrayList copy = new ArrayList(list);
		for (int i = 0; i < copy.size(); i++) {
			((InforListener) copy.get(i)).onInfoChanged(event);
		}
	}

	public final InfoEvent getCurrentInfo(Concern concern) {
		switch (concern) {
		case TIME:
			return new TimeInfo(Calendar.getInstance());
		case DATE:
			return new DateInfo(Calendar.getInstance());
		case WEEK:
			return new WeekInfo();
		case WEATHER:
			return new WeatherInfo(ForecastManager.getInstance(context).getConfig(context));
		case BATTERY:
			return readBattery();
		case MISS_CALL:
			return new MissCallInfo(String.valueOf(countMissedCalls()));
		case MISS_SMS:
			return new MissedSmsInfo(String.valueOf(countUnreadSms()));
		case AlARM:
			return new InfoData(readNextAlarm());
		case BAIBIAN:
			return new InfoEvent(BaiBianResources.getInstance().getCurrentBean());
		default:
			return new InfoEvent(null);
		}
	}

	private BatteryInfo readBattery() {
		Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (intent != null) {
			batteryLevel = batteryPercent(intent);
			batteryStatus = chargeStatus(intent);
		}
		return new BatteryInfo(String.valueOf(batteryLevel < 0 ? 0 : batteryLevel), batteryStatus == 0 ? 0 : 1);
	}

	private static int batteryPercent(Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		return scale > 0 ? level * 100 / scale : level;
	}

	private static int chargeStatus(Intent intent) {
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
				&& intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 0 : 1;
	}

	private int countMissedCalls() {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls._ID },
					CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
					new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" }, null);
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	private int countUnreadSms() {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "_id" }, "read=?", new String[] { "0" }, null);
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	private String readNextAlarm() {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		AlarmManager.AlarmClockInfo next = alarmManager.getNextAlarmClock();
		if (next == null) {
			return "";
		}
		return DateFormat.format("HH:mm", next.getTriggerTime()).toString();
	}
}
