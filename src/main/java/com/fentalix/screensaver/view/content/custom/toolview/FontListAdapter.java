package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.tool.R;

import java.util.ArrayList;

/**
 * Font cells of a FontAttributeEditor. While more pages can come from the server, one extra cell
 * with a spinner follows the fonts; ToolListListener ignores taps on it.
 */
final class FontListAdapter extends ArrayAdapter {

	private FontAttributeEditor panel;
	/** Offline lists never page. */
	private boolean offline;
	/** The server has no further pages. */
	private boolean allLoaded;
	/** Spinners started by this adapter, stopped on release. */
	private ArrayList spinners = new ArrayList();

	FontListAdapter(FontAttributeEditor editor, Context context, ArrayList list) {
		super(context, 0, list);
		this.panel = editor;
	}

	public final void setOffline() {
		offline = true;
	}

	public final void onAllLoaded() {
		allLoaded = true;
	}

	private boolean hasMoreCell() {
		return !offline && !allLoaded && super.getCount() > 0;
	}

	@Override
	public final int getCount() {
		return hasMoreCell() ? super.getCount() + 1 : super.getCount();
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		return position < super.getCount() ? 0 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position >= super.getCount()) {
			// 加载更多
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_footerview_2"), null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(panel.imageWidth, panel.imageHeight));
				ImageView progress = (ImageView) convertView.findViewById(R.id(getContext(), "footerview_2_pro"));
				startSpinner(progress);
			}
			return convertView;
		}
		FontViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_diy_font_item"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(panel.imageWidth, panel.imageHeight));
			holder = new FontViewHolder();
			holder.preview = (ImageView) convertView.findViewById(R.id(getContext(), "diy_font_item_image"));
			holder.loading = (ImageView) convertView.findViewById(R.id(getContext(), "diy_font_item_loading"));
			startSpinner(holder.loading);
			convertView.setTag(holder);
		} else {
			holder = (FontViewHolder) convertView.getTag();
		}
		ScreenAssembly assembly = (ScreenAssembly) getItem(position);
		holder.assembly = assembly;
		Bitmap preview = (Bitmap) panel.previewCache.get(assembly.getId());
		if (preview != null) {
			holder.preview.setImageBitmap(preview);
		} else {
			holder.preview.setImageBitmap(null);
			FontAttributeEditor.loadPreview(panel, holder, assembly);
		}
		// The spinner shows while the preview is missing or the font is downloading.
		if (preview == null || Boolean.TRUE.equals(panel.downloadedIds.get(assembly.getId()))) {
			holder.loading.setVisibility(View.VISIBLE);
		} else {
			holder.loading.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void startSpinner(ImageView view) {
		if (view.getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable) view.getBackground()).start();
			spinners.add(view.getBackground());
		}
	}

	/**
	 * Stops the spinners; the editor drops the adapter afterwards.
	 */
	public final void release() {
		for (Object spinner : spinners) {
			((AnimationDrawable) spinner).stop();
		}
		spinners.clear();
	}
}
