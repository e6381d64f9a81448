/*
 * Holds an on/off flag fixed at construction and read through isEnabled.
 */
package com.fentalix.screensaver.controler.content;

public final class ToggleState {
	private boolean enabled;

	public ToggleState(boolean state, String name) {
		enabled = false;
		enabled = state;
	}

	public final boolean isEnabled() {
		return enabled;
	}
}
