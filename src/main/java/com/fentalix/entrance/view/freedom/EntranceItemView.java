package com.fentalix.entrance.view.freedom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.R;

/**
 * One entry shown with the given layout: its image in entrance_item_image and its text in
 * entrance_item_text (either may be left out of the layout). An image still downloading is shown
 * once EntryManager.ACTION_ENTRY_IMAGE_LOADED tells that it came. A click opens the entry.
 */
public final class EntranceItemView implements View.OnClickListener {
	private final Context context;
	private final Entry entry;
	private final View view;

	public EntranceItemView(Context context, Entry entry, String layoutName) {
		this.context = context;
		this.entry = entry;
		view = View.inflate(context, R.layout(context, layoutName), null);
		ImageView image = (ImageView) view.findViewById(R.id(context, "entrance_item_image"));
		if (image != null) {
			Bitmap bitmap = entry.getRealImage(context);
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			} else {
				final ImageView waiting = image;
				final Context app = context.getApplicationContext();
				final boolean[] registered = { false };
				final BroadcastReceiver receiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context c, Intent intent) {
						if (registered[0] && EntranceItemView.this.entry.getId().equals(intent.getStringExtra("id"))) {
							registered[0] = false;
							c.unregisterReceiver(this);
							waiting.setImageBitmap(EntranceItemView.this.entry.getRealImage(c));
						}
					}
				};
				view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View v) {
						if (registered[0]) {
							return;
						}
						Bitmap loaded = EntranceItemView.this.entry.imageIsExist(app) ? EntranceItemView.this.entry.getRealImage(app) : null;
						if (loaded != null) {
							waiting.setImageBitmap(loaded);
						} else {
							app.registerReceiver(receiver, new IntentFilter(EntryManager.ACTION_ENTRY_IMAGE_LOADED));
							registered[0] = true;
						}
					}

					@Override
					public void onViewDetachedFromWindow(View v) {
						if (registered[0]) {
							registered[0] = false;
							app.unregisterReceiver(receiver);
						}
					}
				});
			}
		}
		TextView text = (TextView) view.findViewById(R.id(context, "entrance_item_text"));
		if (text != null) {
			text.setText(entry.getText());
		}
		view.setOnClickListener(this);
	}

	public final View getView() {
		return view;
	}

	@Override
	public final void onClick(View v) {
		EntryManager.getInstance(context).openEntry(context, entry);
	}
}
