package com.lf.mm.control.constant;

public final class Actions {

	/**
	 * Sent when the local account balance changes; extra "value" is the change.
	 */
	public static final String ACTION_MONEY_CHANGE = "com.lf.mm.action.MONEY_CHANGE";
}
