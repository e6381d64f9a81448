package com.lf.view.tools.settings;

/**
 * Told the id of the radio button that was checked in a DrawableRadioGroup.
 */
public interface StateChangeListener {

	public void onMusicStateChanged(int id);
}
