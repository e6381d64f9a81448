/*
 * Builds and shows an unlock ad dialog for a list of entries. The constructor inflates the layout,
 * wires the close, install and change buttons to onClick, stacks one or two EntranceItemView views
 * in the content container, reports the first entry as shown, and adds the root view at full
 * screen height. onClick starts the close, install and change animations and hands follow-up work
 * to FadeOutTask, PrevEntryListener and NextEntryListener. Those helpers, like the show and cancel
 * listeners, are given this object and read its package-visible fields.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.tool.R;

import java.util.List;

/**
 * 解锁界面广告弹窗 
 */
public final class UnlockAdDialog implements View.OnClickListener {
	/**
	 * 渲染锁屏广告弹出框的主视图
	 */
	View contentView;

	/**
	 * 打开解锁广告操作改变视图 
	 */
	private TextView changeText;

	/**
	 *  打开解锁广告操作关闭按钮 
	 */
	private ImageView closeImage;

	/**
	 * 打开解锁广告操作安装按钮 
	 */
	private TextView installText;

	/**
	 * 广告弹出对话框
	 */
	Dialog dialog;

	/**
	 * 广告具体内容画布（视图容器） 
	 */
	RelativeLayout entryContainer;

	/**
	 * 记录当前显示广告的索引
	 */
	int index;

	/**
	 * 记录当前使用的上下文 
	 */
	Context context;

	/**
	 * 主视图 
	 */
	View rootView;

	/**
	 * 全局广告实体集合 
	 */
	List entries;

	/**
	 * 渲染顶部的图钉图标 
	 */
	ImageView pushpinImage;

	/**
	 * 构造函数，初始化 
	 */
	public UnlockAdDialog(Context context, List entries) {
		// context must be an Activity, because it is cast to read the display height and later to
		// finish it. entries must hold at least one Entry, because entries.get(0) is read in both
		// branches.
		this.context = context;
		this.entries = entries;
		this.dialog = new Dialog(context, R.style(context, "DialogStyle"));
		this.dialog.setOnShowListener(new UnlockAdShowListener(this));
		this.dialog.setOnCancelListener(new UnlockAdCancelListener(this));

		Window window = this.dialog.getWindow();
		window.setAttributes(window.getAttributes());
		// Window features must be requested before content is added, which is why this runs before
		// addContentView at the end of the constructor.
		window.requestFeature(1);
		window.setBackgroundDrawable(new ColorDrawable());

		this.rootView = LayoutInflater.from(context).inflate(
				R.layout(context, "layout_unlock_ad"), null);

		// 初始化主视图
		this.contentView = this.rootView.findViewById(R.id(context,
				"unlock_ad_layout_whole"));

		// 初始化顶部图钉图标
		this.pushpinImage = (ImageView) this.rootView.findViewById(R.id(
				context, "unlock_ad_image_pushpin"));
		this.closeImage = (ImageView) this.rootView.findViewById(R.id(context,
				"unlock_ad_image_close"));

		// 设置关闭按钮监听事件
		this.closeImage.setOnClickListener(this);

		this.installText = (TextView) this.rootView.findViewById(R.id(context,
				"unlock_ad_text_install"));

		// 设置安装按钮监听事件
		this.installText.setOnClickListener(this);
		this.changeText = (TextView) this.rootView.findViewById(R.id(context,
				"unlock_ad_text_change"));
		this.changeText.setOnClickListener(this);
		this.entryContainer = (RelativeLayout) this.rootView.findViewById(R.id(
				context, "unlock_ad_layout_content"));

		// 判断是否需要开启视图切换效果
		if (this.entries.size() > 1) {
			// 初始化第一个视图和第二个视图
			EntranceItemView itemView1 = new EntranceItemView(this.context,
					(Entry) this.entries.get(0), ("mobi_h_entrance_item_unlock"));
			// Only entries 0 and 1 get views here, whatever the list size.
			EntranceItemView itemView2 = new EntranceItemView(this.context,
					(Entry) this.entries.get(1), ("mobi_h_entrance_item_unlock"));

			// Each entry view fills the container and the two overlap.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			View view1 = itemView1.getView();
			view1.setClickable(false);
			View view2 = itemView2.getView();
			view2.setClickable(false);

			// 添加视图，默认显示第一个
			this.entryContainer.addView(view2, lp);
			// Added last, view1 is drawn above view2 and shows first; the change branch in onClick
			// animates the last child, which is the visible one.
			this.entryContainer.addView(view1, lp);

			// 修改当前视图索引，初始化第一个视图显示上报
			this.index = 1;
			// In this branch index is one past the shown entry, so entries.get(index - 1) reports
			// entry 0; the single-entry branch reaches the same entry with index 0.
			showEntry((Entry) this.entries.get(this.index - 1));
		} else {
			// 不需要初始化视图切换
			this.changeText.setVisibility(View.GONE);
			// With one entry there is nothing to switch to, so the change button and its divider
			// line are hidden.
			View splitLineView = this.rootView.findViewById(R.id(context,
					"unlock_ad_line"));
			splitLineView.setVisibility(View.GONE);

			// 获取单个广告实体
			EntranceItemView itemView = new EntranceItemView(this.context,
					(Entry) this.entries.get(0), ("mobi_h_entrance_item_unlock"));
			View view = itemView.getView();
			view.setClickable(false);

			// 添加具体广告视图
			this.entryContainer.addView(view, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			// 记录当前视图索引
			this.index = 0;

			// 显示广告实体
			showEntry((Entry) this.entries.get(this.index));
		}

		// 获取系统屏幕高度，并设置主视图为全屏显示
		int height = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();
		// The root view gets the full display height and matches the dialog's width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				height);

		// 添加主视图
		this.dialog.addContentView(this.rootView, params);
	}

	/**
	 * 广告上报动作 
	 * 
	 * @param entry 广告实体
	 */
	void showEntry(Entry entry) {
		// 解锁的广告进行推广数据上报
		new PushUtils(this.context, entry).recordPushShown();
	}

	/**
	 * 展示视图接口 
	 */
	public void show() {
		// Calling show while the dialog is already showing, or after the dialog is null, does
		// nothing.
		if ((this.dialog == null) || (this.dialog.isShowing()))
			return;
		this.dialog.show();
	}

	@Override
	public void onClick(View view) {
		if (view == this.closeImage) {
			// Close slides the content view down by its on-screen top plus its height; for
			// example, top 200 and height 600 move it 800 px, and fill-after keeps it there.
			int[] location = new int[2];
			this.contentView.getLocationOnScreen(location);

			TranslateAnimation ta = new TranslateAnimation(0.0F, 0.0F, 0.0F,
					location[1] + this.contentView.getHeight());
			ta.setDuration(300L);
			ta.setInterpolator(new AccelerateInterpolator());
			ta.setFillAfter(true);
			this.contentView.startAnimation(ta);
			// FadeOutTask is posted at 250 ms, 50 ms before the 300 ms slide ends.
			new Handler().postDelayed(new FadeOutTask(this), 250L);
		} else if (view == this.installText) {
			// Install shrinks the root view to 1% size, fades it to 20% opacity and lifts it by
			// half the status bar height, all over 300 ms; PrevEntryListener receives the scale
			// animation's callbacks.
			AnimationSet animationSet = new AnimationSet(true);

			ScaleAnimation scaleAnima = new ScaleAnimation(1.0F, 0.01F, 1.0F,
					0.01F, 1, 0.1F, 1, 0.0F);
			scaleAnima.setDuration(300L);
			scaleAnima.setAnimationListener(new PrevEntryListener(this));
			animationSet.addAnimation(scaleAnima);

			AlphaAnimation alphaAnima = new AlphaAnimation(1.0F, 0.2F);
			alphaAnima.setDuration(300L);
			alphaAnima.setInterpolator(new AccelerateInterpolator());
			animationSet.addAnimation(alphaAnima);
			scaleAnima.setFillAfter(true);
			alphaAnima.setFillAfter(true);

			TranslateAnimation translateAnima = new TranslateAnimation(0.0F,
					0.0F, 0.0F, -PushUtils.getStatusBarHeight(this.context) / 2);
			translateAnima.setDuration(300L);
			translateAnima.setFillAfter(true);
			animationSet.addAnimation(translateAnima);

			this.rootView.startAnimation(animationSet);
		} else if ((view == this.changeText)
				&& (this.entryContainer.getChildCount() == 2)
				&& (this.entryContainer.getChildAt(0).getAnimation() == null)) {
			// Change runs only when there are exactly two entry views and child 0 has no
			// animation. The top child then slides down by the container's height over 250 ms with
			// fill-after, and NextEntryListener receives its callbacks.
			TranslateAnimation translateAnima = new TranslateAnimation(0.0F,
					0.0F, 0.0F, this.entryContainer.getHeight());
			translateAnima.setDuration(250L);
			translateAnima.setInterpolator(new AccelerateInterpolator());
			translateAnima.setFillAfter(true);
			this.entryContainer.getChildAt(this.entryContainer.getChildCount() - 1)
					.startAnimation(translateAnima);
			translateAnima.setAnimationListener(new NextEntryListener(this));
		}
	}
}
