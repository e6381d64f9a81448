package com.fentalix.view.tools.anim.modules;

/**
 * Alpha that the editor offers for modules.
 */
public final class AlphaConfig {
	public static int alpha = 255;
}
