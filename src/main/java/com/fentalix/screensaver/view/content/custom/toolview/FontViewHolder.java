package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.ImageView;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

/**
 * Views of one font cell. assembly is the font the cell shows now, so a late preview for a
 * recycled cell can be told apart.
 */
final class FontViewHolder {
	ImageView preview;
	ImageView loading;
	ScreenAssembly assembly;
}
