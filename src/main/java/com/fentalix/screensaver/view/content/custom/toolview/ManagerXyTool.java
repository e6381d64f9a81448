/*
 * Tool that reports anchor 4 to its IconTool base and uses the bundled image_diy_editor_manager_xy
 * drawable as its icon.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import com.fentalix.tool.R;
import com.fentalix.view.tools.anim.AnimContext;

public final class ManagerXyTool extends IconTool {

	public ManagerXyTool(Context context, AnimContext setAnimTask) {
		super(context, setAnimTask);
	}

	@Override
	public final int getAnchor() {
		return 4;
	}

	@Override
	public final Bitmap createIcon() {
		// Decodes a new Bitmap on each call; BitmapFactory returns null for undecodable data, and
		// the stream is always closed in finally.
		InputStream in = getContext().getResources()
				.openRawResource(
						R.drawable(getContext(), "image_diy_editor_manager_xy"));
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// ignore close failure
			}
		}
	}
}
