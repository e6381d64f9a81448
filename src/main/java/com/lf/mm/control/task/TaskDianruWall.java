package com.lf.mm.control.task;

import android.content.Context;

/**
 * The Dianru offer wall. Its SDK is looked up by class name, the way the other task sources check
 * theirs; without it the wall offers nothing.
 */
public final class TaskDianruWall {

	private static final String SDK_CLASS = "com.dianru.sdk.AdLoader";

	private static boolean available;

	public static void init(Context context) {
		try {
			Class.forName(SDK_CLASS);
			available = true;
		} catch (ClassNotFoundException e) {
			available = false;
		}
	}

	public static boolean isAvailable() {
		return available;
	}
}
