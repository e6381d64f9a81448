package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.velnemex.remind.message.push.PushMessageHolder;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.R;

class RemindSpecialToolView$1 extends BroadcastReceiver {

    RemindSpecialToolView owner;

    RemindSpecialToolView$1(RemindSpecialToolView paramRemindSpecialToolView) {
        owner = paramRemindSpecialToolView;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals("com.lf.remind.push.msg")) {
            Entry localEntry = PushMessageHolder.pendingSpecialEntry;
            if (localEntry != null) {
                PushMessageHolder.pendingSpecialEntry = null;
                String str = localEntry.getText();
                Bitmap localBitmap = localEntry.getRealImage(paramContext);
                BitmapDrawable localBitmapDrawable = new BitmapDrawable(localBitmap);
                RemindItemView localRemindItemView = new RemindItemView(paramContext, localBitmapDrawable, str);
                localRemindItemView.getView().setOnClickListener(new PushClickListener(this, paramContext, localEntry));
                this.owner.items.put(localEntry.getId(), localRemindItemView);
                if (this.owner.items.size() == 3) {
                    RemindContainerView localRemindContainerView = new RemindContainerView(paramContext);
                    this.owner.container = localRemindContainerView.getContentLayout();
                    View localView1 = this.owner.getChildAt(0);
                    View localView2 = this.owner.getChildAt(1);
                    this.owner.removeAllViews();
                    View localView3 = localRemindContainerView.getView();
                    this.owner.addView(localView3);
                    this.owner.container.addView(localView1);
                    this.owner.container.addView(localView2);
                }
                LinearLayout localLinearLayout = this.owner.container;
                View localView4 = localRemindItemView.getView();
                localLinearLayout.addView(localView4);
                DataCollector localDataCollector = DataCollector.getInstance(paramContext);
                String str2 = paramContext.getResources().getString(R.string(paramContext, "module_ts"));
                localDataCollector.recordEvent(str2, "msgpushshow");
                RemindSpecialToolView localRemindSpecialToolView = this.owner;
                Runnable localRunnable = 
                    RemindSpecialToolView.getShowRunnable(this.owner);
                localRemindSpecialToolView.show(localRunnable);
            }
        }
    }
}
