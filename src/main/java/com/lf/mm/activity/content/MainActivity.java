package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.constant.Actions;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.profile.model.User;
import com.lf.mm.control.task.model.Task;

/**
 * The home of the money module: the balance and the way to the tasks, the income, the ranking
 * and the profile.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private TextView moneyText;
	private TextView nameText;

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showUser();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_main"));
		moneyText = (TextView) findViewById(R.id(this, "main_text_money"));
		nameText = (TextView) findViewById(R.id(this, "main_text_name"));
		findViewById(R.id(this, "main_button_task")).setOnClickListener(this);
		findViewById(R.id(this, "main_button_income")).setOnClickListener(this);
		findViewById(R.id(this, "main_button_ranking")).setOnClickListener(this);
		findViewById(R.id(this, "main_button_profile")).setOnClickListener(this);
		findViewById(R.id(this, "main_button_invitation")).setOnClickListener(this);
		IntentFilter filter = new IntentFilter(Actions.ACTION_MONEY_CHANGE);
		filter.addAction("com.lf.linghua.user.data.refresh");
		registerReceiver(refreshReceiver, filter);
		TaskControlManager.getInstance(this).addListener(null);
		showUser();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	private void showUser() {
		moneyText.setText("¥ " + MoneyManager.getInstance(this).getAccount().getMoney());
		User user = UserInfoManager.getInstance(this).getUser();
		nameText.setText(user == null ? "" : user.getName());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id(this, "main_button_task")) {
			TaskControlManager manager = TaskControlManager.getInstance(this);
			Task task = manager.getCurrentOrAdvance();
			if (task == null) {
				startActivity(new Intent(this, TaskActivity.class));
			} else {
				manager.openTask(task, this);
			}
		} else if (id == R.id(this, "main_button_income")) {
			startActivity(new Intent(this, IncomeDetailActivity.class));
		} else if (id == R.id(this, "main_button_ranking")) {
			startActivity(new Intent(this, RankingListActivity.class));
		} else if (id == R.id(this, "main_button_profile")) {
			startActivity(new Intent(this, PerfectInfoActivity.class));
		} else if (id == R.id(this, "main_button_invitation")) {
			startActivity(new Intent(this, BindInvitationCodeActivity.class));
		}
	}
}
