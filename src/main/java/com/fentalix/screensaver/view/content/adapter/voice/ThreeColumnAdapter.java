/*
 * Grid fixed at three columns whatever columns value is passed. Each cell's width is the screen
 * width minus 34 dp, split in three, and its height is five thirds of that width, truncated at
 * each division.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.content.Context;
import android.widget.ListView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.List;

public final class ThreeColumnAdapter extends ScreenGridAdapter {
	public ThreeColumnAdapter(final Context context,
			final ListView listView, final ScreenAssembly currentAssembly,
			final List<ScreenAssembly> assemblyList, final int columns) {
		super(context, listView, currentAssembly, assemblyList, 3);
		setCellWidth((getScreenWidth() - ScreenResourceManager.dpToPx(getContext(), 34.0F)) / 3);
		setCellHeight((getScreenWidth() - ScreenResourceManager.dpToPx(getContext(), 34.0F)) / 3 / 3 * 5);
	}
}
