package com.fentalix.controler.tools.infor;

/**
 * Told when the information it registered for changes.
 */
public interface InforListener {
	void onInfoChanged(InfoEvent event);
}
