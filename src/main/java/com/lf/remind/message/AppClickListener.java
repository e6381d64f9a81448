/*
 * Click handler that launches the app named by the stored ApplicationInfo's package, using the
 * stored context. It then records a one-time data-collection event keyed by the stored
 * description, with the fixed labels "msg" and "once_dj".
 */
package com.lf.remind.message;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;

final class AppClickListener implements View.OnClickListener {

    private final ApplicationInfo appInfo;
    private final String description;
    private final Context context;

    AppClickListener(RemindToolView.NoticeReceiver receiver, ApplicationInfo info,
            Context callerContext, String text) {
        this.appInfo = info;
        this.context = callerContext;
        this.description = text;
    }

    @Override
    public final void onClick(View view) {
        PushUtils.startAppByPackage(this.appInfo.packageName, this.context);
        DataCollector collector = DataCollector.getInstance(this.context);
        // The event is recorded only after the launch call, with the same context that started the
        // app.
        collector.recordOnceEvent(this.description, "msg", "once_dj");
    }
}
