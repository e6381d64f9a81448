package com.fentalix.tool.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.tool.ServerUrl;

/**
 * Shows the page of extra "showUri" under the title of extra "title". With "goToText" a button
 * below the page opens the class of "goToClass" or the app of package "goToApp" and closes the
 * page.
 */
public class LFWebActivity extends Activity implements View.OnClickListener {

	private WebView webView;
	private String goToClass;
	private String goToApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		goToClass = extras.getString("goToClass");
		goToApp = extras.getString("goToApp");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		String title = extras.getString("title");
		if (title != null) {
			TextView titleView = new TextView(this);
			titleView.setText(title);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextSize(18);
			root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		String goToText = extras.getString("goToText");
		if (goToText != null) {
			Button goToButton = new Button(this);
			goToButton.setText(goToText);
			goToButton.setOnClickListener(this);
			root.addView(goToButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setContentView(root);
		String showUri = extras.getString("showUri");
		if (showUri != null) {
			try {
				// Pages of the app's own server are shown from the server of the setting.
				webView.loadUrl(ServerUrl.url(showUri).toString());
			} catch (java.net.MalformedURLException e) {
				webView.loadUrl(showUri);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		if (goToClass != null) {
			intent = new Intent();
			intent.setClassName(this, goToClass);
		} else if (goToApp != null) {
			intent = getPackageManager().getLaunchIntentForPackage(goToApp);
		}
		if (intent != null) {
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
