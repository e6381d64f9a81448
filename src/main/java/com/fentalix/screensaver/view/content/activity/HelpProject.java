/*
 * Shows a help screen. onCreate fills a list from help items loaded under the group_function key
 * and sets a group row's label from two joined string resources. It wires item clicks, the back
 * image and that row to small listener classes. Pause and resume report to the analytics agent.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.ScreenSaverController;
import com.fentalix.tool.R;
import com.fentalix.view.tools.help.HelpAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HelpProject extends Activity{

	public static final String TAG = "HelpProject";
	private HelpAdapter adapter;
	private ListView helpList;

	/**
	 * Appends the key to a fixed deep-link URI and tries to start it. It returns false instead of
	 * throwing when no activity handles the intent or the start fails for any other reason.
	 */
	public boolean joinQQGroup(String key) {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		boolean result = false;
		try {
			startActivity(intent);
			result = true;
		} catch (Exception e) {}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hands the saved bundle, null on a fresh start, to the controller before any view is
		// built; onSaveInstanceState passes the outgoing bundle back through forwardBundle.
		ScreenSaverController.getInstance(this).processBundle(
				savedInstanceState);
		setContentView(R.layout(this, "activity_help"));
		TextView textQQ = (TextView) this
				.findViewById(R.id(this, "help_text_qq_commniucation"));
		textQQ.setText(this.getString(R.string(this,
				"wpdetail_operation_layout_qq"))
				+ this.getString(R.string(this,
						"wpdetail_operation_layout_qq_value")));

		this.findViewById(R.id(this, "help_layout_qq_commniucation"))
				.setOnClickListener(new HelpProjectQQGroupListener(this));

		List mapList = PushUtils.loadHelpItemsByValue(this,
				"group_function");
		Log.d(TAG, "有几个帮助数据--->" + mapList.size());
		adapter = new HelpAdapter(this, 0, mapList);
		helpList = (ListView) this.findViewById(R.id(this, "help_list"));
		helpList.setDividerHeight(0);
		// The click listener gets the same list instance that the adapter displays.
		helpList.setOnItemClickListener(new HelpProjectItemClickListener(this,
				mapList));
		helpList.setAdapter(adapter);

		ImageView closeListener = (ImageView) this.findViewById(R.id(this,
				"help_image_back"));
		closeListener.setOnClickListener(new HelpProjectCloseListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCollector.getInstance(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DataCollector.getInstance(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ScreenSaverController.getInstance(this).forwardBundle(outState);
	}
}
