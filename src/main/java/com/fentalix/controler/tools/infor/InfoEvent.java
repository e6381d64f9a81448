package com.fentalix.controler.tools.infor;

/**
 * One piece of live information, as handed to the listeners.
 */
public class InfoEvent {
	private Object info;

	public InfoEvent(Object info) {
		this.info = info;
	}

	public Object getInfo() {
		return info;
	}
}
