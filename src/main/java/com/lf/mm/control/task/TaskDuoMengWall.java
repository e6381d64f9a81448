package com.lf.mm.control.task;

import android.content.Context;

/**
 * The DuoMeng offer wall (task type 5). Its SDK is looked up by class name, the way the other task
 * sources check theirs; without it the wall offers nothing and its task is taken off the list.
 */
public final class TaskDuoMengWall {

	private static final String SDK_CLASS = "cn.domob.data.OManager";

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
