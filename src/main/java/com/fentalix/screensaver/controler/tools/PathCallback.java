package com.fentalix.screensaver.controler.tools;

/**
 * Gets the directory that was made ready.
 */
public interface PathCallback {

	void onPathReady(String path);
}
