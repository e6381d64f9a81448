package com.lf.tools.datacollect;

/**
 * How many times the app was started, as counted by DataCollector.init.
 */
public class DataCollectCounter {

	public static int getCount() {
		return DataCollector.getAppNumber();
	}
}
