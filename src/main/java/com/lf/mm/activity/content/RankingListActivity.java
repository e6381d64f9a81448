package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.activity.content.adapter.OnItemClickListener;
import com.lf.mm.cache.image.TaskImageRequest;
import com.lf.mm.control.rank.RankController;
import com.lf.mm.control.rank.model.RankFriend;
import com.lf.mm.control.rank.model.RankIncome;
import com.lf.mm.control.rank.model.RankOrder;
import com.lf.mm.control.ranking.bean.RankingItem;
import com.lf.mm.control.task.tool.TaskConfigCenter;
import com.lf.view.tools.imagecache.ImageRequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking lists on three pages: show-offs of exchanged orders, friends invited, income.
 * A show-off row opens its picture on RankingListShaiDanActivity.
 */
public class RankingListActivity extends Activity {

	List<View> pageViews = new ArrayList<View>();
	private OnItemClickListener itemClickListener = new RankingListClickListener(this);

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showLists();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_ranking_list"));
		for (int i = 0; i < 3; i++) {
			pageViews.add(LayoutInflater.from(this).inflate(R.layout(this, "ssmm_layout_ranking_page"), null));
		}
		ViewPager pager = (ViewPager) findViewById(R.id(this, "ranking_pager"));
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pageViews.get(position));
				return pageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		Object banner = TaskConfigCenter.getInstance(this).getParams().get("ranking_banner");
		ImageView bannerView = (ImageView) findViewById(R.id(this, "ranking_image_banner"));
		if (banner != null && bannerView != null) {
			ImageRequestFactory.getInstance(this).load(banner.toString(), new TaskImageRequest(this).getImageDir())
					.setCallback(new RankingBackgroundImageCallback(this, bannerView));
		}
		IntentFilter filter = new IntentFilter(RankController.ACTION_REFRESH);
		filter.addAction(RankController.ACTION_REFRESH_FAILED);
		registerReceiver(refreshReceiver, filter);
		RankController.getInstance(this).refresh();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	private void showLists() {
		RankController controller = RankController.getInstance(this);
		List orders = new ArrayList();
		if (controller.getOrders() != null) {
			for (Object order : controller.getOrders()) {
				orders.add(new RankingItem(((RankOrder) order).getData()));
			}
		}
		List friends = new ArrayList();
		if (controller.getFriends() != null) {
			for (Object friend : controller.getFriends()) {
				friends.add(new RankingItem(((RankFriend) friend).getData()));
			}
		}
		List incomes = new ArrayList();
		if (controller.getIncomes() != null) {
			for (Object income : controller.getIncomes()) {
				incomes.add(new RankingItem(((RankIncome) income).getData()));
			}
		}
		showPage(0, orders);
		showPage(1, friends);
		showPage(2, incomes);
	}

	private void showPage(int index, final List items) {
		final View page = pageViews.get(index);
		final boolean showImages = index == 0;
		ListView listView = (ListView) page.findViewById(R.id(this, "ranking_list"));
		listView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Context context = RankingListActivity.this;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout(context, "ssmm_item_ranking"), null);
				}
				RankingItem item = (RankingItem) items.get(position);
				((TextView) convertView.findViewById(R.id(context, "ranking_item_rank"))).setText(String.valueOf(position + 1));
				((TextView) convertView.findViewById(R.id(context, "ranking_item_name"))).setText(item.getName());
				((TextView) convertView.findViewById(R.id(context, "ranking_item_value"))).setText(item.getAwarded());
				ImageView image = (ImageView) convertView.findViewById(R.id(context, "ranking_item_image"));
				image.setImageBitmap(null);
				if (showImages && item.getImageUrl() != null) {
					ImageRequestFactory.getInstance(context).load(item.getImageUrl(), new TaskImageRequest(context).getImageDir())
							.setCallback(new RankingScreenshotImageCallback(RankingListActivity.this, image));
				}
				return convertView;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itemClickListener.onItemClick(page, items.get(position));
			}
		});
	}
}
