/*
 * Queues Runnables for a background thread and also offers static helpers that read device
 * identifiers and the serving cell. Each instance starts its own thread at construction, running
 * an EventLoopTask that is given this instance. post, postFlush and enqueue all append to the
 * shared pendingTasks list while holding the thread's monitor, then notify it. The static helpers
 * do not throw to the caller: on failure they fall back to empty strings, or for the cell to lac
 * 0, cellId 0 and psc -1.
 */
package com.lf.controler.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AsyncEventProcessor {

	Thread worker;
	/**
	 * Pending Runnables in arrival order; the synchronized wrapper makes each single add safe from
	 * any calling thread.
	 */
	List pendingTasks;
	private String threadName;

	public AsyncEventProcessor() {
		this("AsynEventProcess");
	}

	public AsyncEventProcessor(String threadName) {
		this.threadName = "AsynEventProcess";
		this.threadName = threadName;
		pendingTasks = Collections.synchronizedList(new LinkedList());
		// The thread is started before the constructor returns, so tasks can be posted right away;
		// each instance owns one thread.
		worker = new Thread(new EventLoopTask(this), this.threadName);
		worker.start();
	}

	/**
	 * Tries the telephony device id, then ANDROID_ID from Settings.Secure, then the Wi-Fi MAC,
	 * moving on whenever TextUtils.isEmpty is true (null or empty); the result is never null, at
	 * worst an empty string.
	 */
	public static String getDeviceId(Context context) {
		String id;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			id = tm.getDeviceId();
		} else {
			id = null;
		}
		if (TextUtils.isEmpty(id)) {
			ContentResolver cr = context.getContentResolver();
			id = android.provider.Settings.Secure.getString(cr, android.provider.Settings.Secure.ANDROID_ID);
		}

		if (TextUtils.isEmpty(id)) {
			id = getMacAddress(context);
		}

		if (TextUtils.isEmpty(id)) {
			id = "";
		}

		return id;
	}

	/**
	 * Returns the MD5 of the platform-default-charset bytes as lowercase hex, padding each byte to
	 * two digits, so the result is 32 characters; e.g. byte 0x0A gives "a" from toHexString and is
	 * written as "0a". If MD5 is unavailable it returns the decimal String.hashCode instead.
	 */
	public static synchronized String md5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();
			StringBuilder hexString = new StringBuilder();
			for (int i = 0; i < messageDigest.length; i++) {
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				if (h.length() == 1)
					hexString.append('0');
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(s.hashCode());
		}
	}

	/**
	 * 获得设备的MAC地址
	 * 
	 * @param context
	 */
	public static String getMacAddress(Context context) {
		String mac = "";
		// Any exception, such as a null WifiManager or WifiInfo, is turned into an empty string.
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wm.getConnectionInfo();
			mac = wifiInfo.getMacAddress();
			if (mac == null)
				mac = "";
		} catch (Exception e) {
			mac = "";
		}
		return mac;
	}

	/**
	 * 获得设备的IMSI
	 * 
	 * @param context
	 */
	public static String getSubscriberId(Context context) {
		String subscriberId = "";
		// A missing telephony service or a denied permission throws inside the try and yields an
		// empty string.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			subscriberId = tm.getSubscriberId();

			if (subscriberId == null) {
				subscriberId = "";
			}
		} catch (Exception e) {
			subscriberId = "";
		}

		return subscriberId;
	}

	/**
	 * Reads the current cell location into a new CellInfo. For CDMA phones the base-station id is
	 * stored as lac and the network id as cellId, and psc stays -1; for other phone types the GSM
	 * LAC and CID are used, with psc read only on SDK 9 or later. A null location leaves lac and
	 * cellId at 0.
	 */
	public static CellInfo getCellInfo(Context context) {
		CellInfo cell;
		try {
			cell = new CellInfo();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			tm.getNetworkOperator();
			int lac = 0;
			int cellId = 0;
			int psc = -1;

			if (android.telephony.TelephonyManager.PHONE_TYPE_CDMA == tm.getPhoneType()) {
				CdmaCellLocation cdma = (CdmaCellLocation) tm.getCellLocation();
				if (cdma != null) {
					lac = cdma.getBaseStationId();
					cellId = cdma.getNetworkId();
				}
			} else {
				GsmCellLocation gsm = (GsmCellLocation) tm.getCellLocation();
				if (gsm != null) {
					lac = gsm.getLac();
					cellId = gsm.getCid();
					if (android.os.Build.VERSION.SDK_INT >= 9) {
						psc = gsm.getPsc();
					} else {
						psc = -1;
					}
				}
			}

			cell.setLac(lac);
			cell.setCellId(cellId);
			cell.setPsc(psc);
		} catch (Exception e) {

			// Any failure, including a location object of the other type failing the cast, returns
			// the same defaults as an unknown cell.
			cell = new CellInfo();
			cell.setLac(0);
			cell.setCellId(0);
			cell.setPsc(-1);
		}

		return cell;
	}

	public final void postFlush() {
		// The FlushTask is appended like any other task, behind those already pending.
		enqueue(new FlushTask(this));
	}

	public final void post(Runnable r) {
		enqueue(r);
	}

	public final void enqueue(Runnable r) {
		if (r != null)
			synchronized (worker) {
				pendingTasks.add(r);
				worker.notify();

			}
	}
}
