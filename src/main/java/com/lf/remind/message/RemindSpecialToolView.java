package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.R;
import com.lf.tools.datacollect.DataCollector;
import com.velnemex.remind.message.push.PushMessageHolder;

/**
 * Row list of the tool bar with the push entries. From three rows on they sit in a scrolling
 * container.
 */
public class RemindSpecialToolView extends RemindToolView {

	public RemindSpecialToolView(Context context) {
		super(context);
	}

	public RemindSpecialToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	BroadcastReceiver createReceiver() {
		return new PushReceiver(this);
	}

	@Override
	String getAction() {
		return "com.lf.remind.push.msg";
	}

	static class PushReceiver extends BroadcastReceiver {

		RemindSpecialToolView owner;

		PushReceiver(RemindSpecialToolView view) {
			owner = view;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.lf.remind.push.msg")) {
				Entry entry = PushMessageHolder.pendingSpecialEntry;
				if (entry != null) {
					PushMessageHolder.pendingSpecialEntry = null;
					String text = entry.getText();
					Bitmap image = entry.getRealImage(context);
					BitmapDrawable icon = new BitmapDrawable(image);
					RemindItemView itemView = new RemindItemView(context, icon, text);
					itemView.getView().setOnClickListener(new PushClickListener(this, context, entry));
					this.owner.items.put(entry.getId(), itemView);
					if (this.owner.items.size() == 3) {
						RemindContainerView containerView = new RemindContainerView(context);
						this.owner.container = containerView.getContentLayout();
						View firstRow = this.owner.getChildAt(0);
						View secondRow = this.owner.getChildAt(1);
						this.owner.removeAllViews();
						this.owner.addView(containerView.getView());
						this.owner.container.addView(firstRow);
						this.owner.container.addView(secondRow);
					}
					this.owner.container.addView(itemView.getView());
					DataCollector collector = DataCollector.getInstance(context);
					String module = context.getResources().getString(R.string(context, "module_ts"));
					collector.recordEvent(module, "msgpushshow");
					this.owner.show(RemindSpecialToolView.getShowRunnable(this.owner));
				}
			}
		}
	}
}
