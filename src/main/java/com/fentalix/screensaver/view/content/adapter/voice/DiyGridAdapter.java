/*
 * Three-column style grid whose cell width is the screen width minus 34 dp, split in three, and
 * whose height is five thirds of that width. During refresh the first cell of row 0 is restyled:
 * when cache entry "4" equals "diy", it shows the bitmap of the assembly AssemblyEditorManager
 * returns as current, on its own background. Otherwise it shows a fixed DIY placeholder image. In
 * getView the title cell hides its caption and uses that placeholder too.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.tool.R;

import java.util.List;

public final class DiyGridAdapter extends ScreenGridAdapter {

	public DiyGridAdapter(final Context context, final ListView listView,
			final ScreenAssembly currentAssembly,
			final List<ScreenAssembly> assemblyList, final int columns) {
		super(context, listView, currentAssembly, assemblyList, columns);
		setCellWidth((getScreenWidth() - ScreenResourceManager.dpToPx(getContext(), 34.0F)) / 3);
		// Integer division truncates before the multiply: a 1080 px screen with 34 dp at 102 px
		// gives (1080-102)/3 = 326, then 326/3 = 108, then 108*5 = 540.
		setCellHeight((getScreenWidth() - ScreenResourceManager.dpToPx(getContext(), 34.0F)) / 3 / 3 * 5);

	}

	/**
	 * 样式1
	 * 
	 * @param view
	 *            view
	 * @param imageView
	 *            图片
	 */
	@Override
	protected final void styleItem(final View view, final ImageView imageView) {
		if (DataCache.getInstance().getData("4") != null) {
			if (DataCache.getInstance().getData("4").equals("diy")) {
				ScreenAssembly assembly = AssemblyEditorManager.getInstance(
						getContext()).getCurrentAssembly();
				imageView.setImageBitmap(AssemblyDownloader.getInstance().getBitmap(getContext(), assembly, null,
								this.getCellWidth(), this.getCellHeight()));
				view.setBackgroundResource(R.drawable(getContext(),
						"edit_voice_top_bg"));
			} else {
				imageView.setImageResource(R.drawable(getContext(),
						"edit_password_diy_image"));
			}
		} else {
			imageView.setImageResource(R.drawable(getContext(),
					"edit_password_diy_image"));
		}

	}

	/**
	 * 代替样式2
	 * 
	 * @param imageView
	 *            图片
	 * @param textView
	 *            描述
	 */
	@Override
	protected final void styleTitle(final ImageView imageView,
			final TextView textView) {
		textView.setVisibility(View.GONE);
		imageView.setImageResource(R.drawable(getContext(),
				"edit_password_diy_image"));

	}

}
