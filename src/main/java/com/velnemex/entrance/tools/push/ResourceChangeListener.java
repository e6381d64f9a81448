package com.velnemex.entrance.tools.push;

/**
 * Notified by ScreenResourceManager on every time tick.
 */
public interface ResourceChangeListener {

	void onTimeTick();

	void onTimeChanged();
}
