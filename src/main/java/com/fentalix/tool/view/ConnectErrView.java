/*
 * Abstract error panel: it inflates the "network closed" layout, attaches the settings and refresh
 * listeners, then passes the message text and both buttons to the subclass through bindViews.
 * Subclasses choose the mode with setWifiMode and perform the actions in onSettings and onRefresh.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.tool.R;

/***
 * 联网时出错提示界面
 * 
 * 
 */
public abstract class ConnectErrView extends LinearLayout {

	public ConnectErrView(Context context) {
		super(context);
		initViews();
	}

	public ConnectErrView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ConnectErrView(Context context, boolean isForPattern) {
		super(context);
		// setWifiMode and bindViews run from the superclass constructor, before any subclass field
		// initializers, so implementations must not rely on their own initialized fields.
		this.setWifiMode(isForPattern);
		initViews();
	}

	private void initViews() {
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout(getContext(), "mobi_h_web_closed"), null);
		v.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		this.addView(v);
		Button settingsBtn = (Button) v.findViewById(R.id(getContext(),
				"content_web_settings"));
		settingsBtn.setOnClickListener(new ConnectErrButtonListener(this));
		Button refreshBtn = (Button) v.findViewById(R.id(getContext(),
				"content_web_refresh"));
		refreshBtn.setOnClickListener(new ConnectErrRefreshListener(this));
		this.bindViews((TextView) v.findViewById(R.id(getContext(),
				"combain_web_closed_text")), settingsBtn, refreshBtn);
		// The panel fills its parent in both directions.
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public abstract void setWifiMode(boolean isForPattern);

	public abstract void bindViews(TextView textView, Button settingsBtn,
			Button refreshBtn);

	public abstract void onSettings();

	public abstract void onRefresh();
}
