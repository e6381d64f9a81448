package com.fentalix.controler.tools.infor;

/**
 * Number of unread messages in the inbox, as text.
 */
public class MissedSmsInfo extends InfoEvent {

	public MissedSmsInfo(String count) {
		super(count);
	}

	public Object getValue() {
		return getInfo();
	}
}
