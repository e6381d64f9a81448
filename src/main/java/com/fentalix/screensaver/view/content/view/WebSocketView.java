package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.R;

/**
 * Shown when a page could not load from the server. Settings opens the network settings; refresh
 * broadcasts "screen_web_socket_refresh" with this view's refresh_key, so the page that owns the
 * key loads again.
 */
public class WebSocketView extends ConnectErrView {

    public WebSocketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRefreshClick() {
        Intent intent = new Intent("screen_web_socket_refresh");
        intent.putExtra("screen_web_socket_refresh_key", refreshKey);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void onSettingsClick() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public void initContent(TextView content, Button settings, Button refresh) {
        content.setText(getContext().getString(R.string(getContext(), "content_web_is_closed")));
        settings.setText(getContext().getString(R.string(getContext(), "content_web_settings")));
        refresh.setText(getContext().getString(R.string(getContext(), "content_web_refresh")));
    }

    public final void release() {
        clearViews();
    }
}
