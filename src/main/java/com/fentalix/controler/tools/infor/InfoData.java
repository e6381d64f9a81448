package com.fentalix.controler.tools.infor;

/**
 * Text information, such as the time of the next alarm ("" when there is none).
 */
public class InfoData extends InfoEvent {

	public InfoData(String text) {
		super(text);
	}
}
