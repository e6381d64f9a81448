/*
 * Click handler on the welcome screen. When the log record's name is "5", it sends a "type_click"
 * ad report and opens LFWebActivity, passing the log path as showUri.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;

import com.lf.tools.log.LogRecordManager;
import com.fentalix.tool.view.LFWebActivity;
import com.fentalix.view.tools.report.AdReportManager;

import org.json.JSONException;

final class WelcomeWebLinkListener implements View.OnClickListener {

    private WelcomeActivity activity;

    WelcomeWebLinkListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AdReportManager.getInstance(activity);
        if (((LogRecordManager) null).getLogName().equals("5")) {
            try {
                AdReportManager.getInstance(activity).sendReports("type_click");
            } catch (JSONException e) {
                // A JSONException from the report is only printed, and the web page still opens.
                e.printStackTrace();
            }
            Intent intent = new Intent(activity, LFWebActivity.class);
            // All backslashes are stripped from the path, so a\/b becomes a/b before it is passed
            // as showUri.
            intent.putExtra("showUri", ((LogRecordManager) null)
                    .getLogPath().replace("\\", ""));
            activity.startActivity(intent);
        }
    }

}
