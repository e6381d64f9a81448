/*
 * Shows a network-error panel inflated from layout_web_closed, with a title and settings and
 * refresh buttons. The constructor passes those widgets to initContent and attaches click
 * listeners built from this view. Subclasses supply the text through initContent and the actions
 * through onRefreshClick and onSettingsClick.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.tool.R;

/**
 * 网络异常情况提示 <br>
 *
 */
public abstract class ConnectErrView extends LinearLayout {
    /**
     * Value of the refresh_key attribute, read with no namespace. It stays null when the view is
     * built without attributes or the attribute is absent.
     */
    protected String refreshKey = null;

    public ConnectErrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            refreshKey = attrs.getAttributeValue(null, "refresh_key");
        }
        View l = LayoutInflater.from(getContext())
                .inflate(R.layout(getContext(), "layout_web_closed"), null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        l.setLayoutParams(layoutParams);
        this.addView(l);

        Button settingsButton = (Button) l.findViewById(R.id(getContext(),
                "content_web_settings"));
        settingsButton.setOnClickListener(new SettingsClickListener(this));
        Button refreshButton = (Button) l.findViewById(R.id(getContext(),
                "content_web_refresh"));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        TextView title = (TextView) l.findViewById(R.id(getContext(),
                "combain_web_closed_text"));
        // initContent runs inside this constructor, before any subclass field initializers or
        // constructor body have run, so implementations cannot rely on subclass fields being set.
        initContent(title, settingsButton, refreshButton);
        this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
    }

    /**
     * 设置按钮监听，即点击刷新按钮后的动作
     */
    public abstract void onRefreshClick();

    /**
     * 点击设置按钮后的动作
     */
    public abstract void onSettingsClick();

    /**
     * 设置顶部提醒内容
     *
     * @param content
     * @param settings
     * @param refresh
     */
    public abstract void initContent(TextView content, Button settings,
                                        Button refresh);

    /**
     * Removes the panel; any exception raised while removing is printed and swallowed.
     */
    public final void clearViews() {
        try {
            this.removeAllViews();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
