package com.fentalix.controler.tools.infor;

/**
 * Battery level (as text, in percent) and status: 0 while charging, 1 otherwise.
 */
public class BatteryInfo extends InfoEvent {
	private int status;

	public BatteryInfo(String level, int status) {
		super(level);
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
