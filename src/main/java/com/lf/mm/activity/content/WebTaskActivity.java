package com.lf.mm.activity.content;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentalix.tool.R;

/**
 * The page of a web task (extra "showUri"). While it is shown, the task engine is told once a
 * second, so the browsing time counts.
 */
public class WebTaskActivity extends Activity {

	Thread broadcastThread;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_web_task"));
		webView = (WebView) findViewById(R.id(this, "web_task_web"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String showUri = getIntent().getStringExtra("showUri");
		if (showUri != null) {
			webView.loadUrl(showUri);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		broadcastThread = new Thread(new WebTaskBroadcastRunnable(this));
		broadcastThread.start();
	}

	@Override
	protected void onPause() {
		broadcastThread.interrupt();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
