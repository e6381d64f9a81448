/*
 * Sets up a two-column ScreenGridAdapter for voice items by passing 2 as the column count, and
 * sizes each cell from the screen width less 29 dp.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.content.Context;
import android.widget.ListView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.List;

@SuppressWarnings("ALL")
public final class VoiceListAdapter extends ScreenGridAdapter {

	public VoiceListAdapter(Context context, ListView listView, ScreenAssembly callback, List list, int columns) {
		super(context, listView, callback, list, 2);

		setCellWidth((super.getScreenWidth() - ScreenResourceManager.dpToPx(super.getContext(), 29)) / 2);
		// At 1080 px with 29 dp = 87 px, the cell is 993 / 2 = 496 wide and 496 * 39 / 44 = 439
		// high, in integer steps.
		setCellHeight((super.getScreenWidth() - ScreenResourceManager.dpToPx(super.getContext(), 29)) / 2 * 39 / 44);
	}

}
