/*
 * Shows voice resources two to a row. getCount turns the item count into a row count, and getView
 * inflates or recycles a row, fills its first cell from item row × columns and its second cell
 * from the next item. The second cell is hidden when the final row holds only one item. Cell sizes
 * come from the screen width less 30 dp, split in two.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.tool.R;

import java.util.List;

@SuppressWarnings("ALL")
public final class VoiceGridAdapter extends BaseGridAdapter {

	public VoiceGridAdapter(Context context, ScreenAssembly callback, List list, int columns) {
		super(context, callback, list, columns);

		// Each cell is half the screen width after a 30 dp margin: with 1080 px and 30 dp = 90 px,
		// (1080 − 90) / 2 = 495.
		setCellWidth((super.getScreenWidth() - ScreenResourceManager.dpToPx(super.getContext(), 30)) / 2);
		// The height is that width times 2/5 in integer steps, left to right: 495 * 2 / 5 = 198
		// px.
		setCellHeight((super.getScreenWidth() - ScreenResourceManager.dpToPx(super.getContext(), 30)) / 2 * 2 / 5);
	}

	@Override
	public final int getCount() {
		// Zero items give 0 rows, and fewer items than columns give 1; otherwise the count rounds
		// up. With 5 items and 2 columns, 5 % 2 is 1, so 5 / 2 + 1 = 3 rows.
		return super.getCount() > 0 && super.getCount() < this.getColumns() ? 1 : super.getCount() % this.getColumns() == 0 ? super.getCount() / this.getColumns() : super.getCount() / this.getColumns() + 1;
	}

	@Override
	public final View getView(final int index, View convertView, ViewGroup parentView) {


		VoiceItemHolder holder = null;
		if (convertView == null) {
			holder = new VoiceItemHolder(this);
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			convertView = inflater.inflate(R.layout(this.getContext(),"edit_voice_item"), null);
			convertView.findViewById(R.id(this.getContext(),"edit_voice_layout1"));
			holder.firstText = (TextView) convertView.findViewById(R.id(this.getContext(),"edit_voice_text_first"));
			holder.secondLayout = (RelativeLayout) convertView.findViewById(R.id(this.getContext(),"edit_voice_layout2"));
			holder.secondText = (TextView) convertView.findViewById(R.id(this.getContext(),"edit_voice_text_second"));
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, this.getCellHeight()));
			convertView.setTag(holder);
		} else {
			holder = (VoiceItemHolder) convertView.getTag();
		}

		ScreenAssembly info = (ScreenAssembly) this.getItem(index * this.getColumns());
		holder.firstText.setText(info.getResourceName());
		if (super.getCount() == index * this.getColumns() + 1) {
			holder.secondLayout.setVisibility(View.INVISIBLE);
		} else {
			holder.secondLayout.setVisibility(View.VISIBLE);

			info = (ScreenAssembly) this.getItem(index * this.getColumns() + 1);
			holder.secondText.setText(info.getResourceName());
		}

		return convertView;
	}
}
