package com.fentalix.controler.tools.infor;

/**
 * Number of missed calls not yet seen, as text.
 */
public class MissCallInfo extends InfoEvent {

	public MissCallInfo(String count) {
		super(count);
	}

	public Object getValue() {
		return getInfo();
	}
}
