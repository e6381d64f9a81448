package com.fentalix.view.tools.anim.modules;

/**
 * Position, size, alpha, angle and frame of a module, in standard coordinates.
 */
public final class ModuleGeometry {
	public int x;
	public int y;
	public int width;
	public int height;
	public int alpha;
	public int angle;
	public int frame;
}
