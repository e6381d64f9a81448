package com.fentalix.screensaver.view.saver.core;

/**
 * Callback that a lock screen hands to its base to hear about changes of the screen.
 */
public interface ScreenCallback {
}
