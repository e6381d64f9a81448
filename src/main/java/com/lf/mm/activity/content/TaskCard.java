package com.lf.mm.activity.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.cache.image.TaskImageRequest;
import com.lf.mm.control.task.model.Task;
import com.lf.view.tools.imagecache.ImageLoadCallback;
import com.lf.view.tools.imagecache.ImageRequestFactory;

import android.graphics.Bitmap;

import java.text.DecimalFormat;

/**
 * A card of the task screen (layout given by name) showing one task: icon, name, reward and
 * description.
 */
final class TaskCard {

	private final Context context;
	private final View view;

	TaskCard(Context context, String layoutName) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout(context, layoutName), null);
	}

	final View getView() {
		return view;
	}

	final void bind(Task task) {
		setText("task_card_name", task.getName());
		setText("task_card_reward", "¥ " + new DecimalFormat("0.00").format(task.getReward()));
		setText("task_card_description", task.getDescription());
		final ImageView icon = (ImageView) view.findViewById(R.id(context, "task_card_icon"));
		if (icon != null && task.getIconUrl() != null) {
			ImageRequestFactory.getInstance(context)
					.load(task.getIconUrl(), new TaskImageRequest(context).getImageKey(task))
					.setCallback(new ImageLoadCallback() {
						@Override
						public void onResult(Bitmap bitmap, Object tag) {
							if (bitmap != null) {
								icon.setImageBitmap(bitmap);
							}
						}
					});
		}
	}

	private void setText(String idName, String text) {
		TextView textView = (TextView) view.findViewById(R.id(context, idName));
		if (textView != null) {
			textView.setText(text);
		}
	}

	/**
	 * Takes the card off the screen and drops its icon.
	 */
	final void clear() {
		view.clearAnimation();
		ImageView icon = (ImageView) view.findViewById(R.id(context, "task_card_icon"));
		if (icon != null) {
			icon.setImageBitmap(null);
		}
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
