/*
 * Screen content that fills its "layout_adjust" area with one player: a MusicView, or a hosted app
 * widget chosen through the "widget_info" preferences that DaWidgetActivity writes. The
 * constructors register a DefaultViewReceiver for "com.entry.appwidget.addtoview" and then
 * inflate. rebuildPlayer releases the music view and inflates again from the current preferences,
 * reusing any widget host. Detaching unregisters the receiver and releases the music view.
 */
package com.fentalix.tool.view;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.tools.music.MusicView;
import com.fentalix.tool.R;

/***
 * 默认的自定义view
 * 
 * 
 */
public class DefaultView extends LinearLayout {

	/**
	 * The container inside the inflated content that holds either the music view or the widget
	 * view.
	 */
	RelativeLayout adjustLayout;
	/**
	 * Shared MATCH_PARENT params, used for the content view and the music view.
	 */
	LinearLayout.LayoutParams layoutParams;
	/*** 音乐插件 */
	MusicView musicView;
	/*** 挂件宿主 */
	AppWidgetHost widgetHost;
	/*** 主界面view */
	private View contentView;
	private BroadcastReceiver receiver;

	public DefaultView(Context context) {
		super(context);
		// Registered before inflation; unregistered once, in onDetachedFromWindow.
		this.registerWidgetReceiver();
		this.initViews();
		this.addView(this.contentView, this.layoutParams);
	}

	public DefaultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.registerWidgetReceiver();
		this.initViews();
		this.addView(this.contentView, this.layoutParams);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		this.contentView = View.inflate(getContext(), R.layout(getContext(),
				"mobi_h_screen_save_entrance"), null);
		this.adjustLayout = (RelativeLayout) this.contentView
				.findViewById(R.id(getContext(), "layout_adjust"));
		this.layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		SharedPreferences widgetPreference = this.getContext()
				.getSharedPreferences("widget_info", Context.MODE_PRIVATE);
		// -1 means no widget was saved.
		int appWidgetId = widgetPreference.getInt("widgetId", -1);
		String widgetName = widgetPreference.getString("widget_name", "");
		// Defaults to true, so only an explicit false forces the music view when an id exists.
		boolean isAdd = widgetPreference.getBoolean("player_switch", true);
		if (appWidgetId == -1 || !isAdd) {
			// 没有设置挂件，开启默认播放器
			this.musicView = new MusicView(getContext());
			this.adjustLayout.addView(this.musicView.getView(),
					this.layoutParams);
		} else {
			// 设置了挂件
			AppWidgetManager widgetManager = AppWidgetManager
					.getInstance(getContext());
			AppWidgetProviderInfo widgetProviderInfo = widgetManager
					.getAppWidgetInfo(appWidgetId);
			// Null when the saved widget's provider is gone; the id is reset to -1 so later inits
			// skip the lookup.
			if (widgetProviderInfo == null) {
				// 播放器广告卸载了
				this.musicView = new MusicView(getContext());
				this.adjustLayout.addView(this.musicView.getView(),
						this.layoutParams);
				// 设置当前挂件为-1
				SharedPreferences.Editor edit = widgetPreference.edit();
				edit.putInt("widgetId", -1);
				edit.commit();
			} else {
				// 广告挂件有安装
				if (widgetProviderInfo.toString().contains(widgetName)) {
					// Created once per view and reused by rebuildPlayer; it uses the same host id
					// literal as DaWidgetActivity.
					if(this.widgetHost==null){
						// 拥有规格的播放器
						this.widgetHost = new AppWidgetHost(getContext(),
								20140428);
						this.widgetHost.startListening();
					}
					AppWidgetHostView hostView = this.widgetHost
							.createView(getContext(), appWidgetId,
									widgetProviderInfo);
					// Fresh params for the host view; this local shadows the field.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					this.adjustLayout.addView(hostView, layoutParams);
				} else {
					// 如果不是广告插件，就直接添加default 的播放器
					this.musicView = new MusicView(getContext());
					this.adjustLayout.addView(this.musicView.getView(),
							this.layoutParams);
				}
			}
		}
	}

	/**
	 * 注册广告挂件监听
	 */
	private void registerWidgetReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				"com.entry.appwidget.addtoview");
		this.receiver = new DefaultViewReceiver(this);
		this.getContext().registerReceiver(this.receiver, intentFilter);
	}

	/**
	 * 挂件设置变化后重建播放器区域
	 */
	final void rebuildPlayer() {
		// The old music view is released before re-inflating so two players do not run at once.
		if (this.musicView != null) {
			this.musicView.release();
			this.musicView = null;
		}
		// The old content is removed before initViews replaces contentView, then the new content
		// is added.
		this.removeView(this.contentView);
		this.initViews();
		this.addView(this.contentView, this.layoutParams);
	}

	/**
	 * 开始监听启动
	 */
	public final void startWidgetListening() {
		// The host exists only when a widget view was created, so without one this call does
		// nothing.
		if (this.widgetHost != null)
			this.widgetHost.startListening();
	}

	/**
	 * 停止监听启动
	 */
	public final void stopWidgetListening() {
		if (this.widgetHost != null)
			this.widgetHost.stopListening();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Nulling the receiver makes a second detach skip unregistering.
		if (this.receiver != null) {
			this.getContext().unregisterReceiver(this.receiver);
			this.receiver = null;
		}
		if (this.musicView != null) {
			this.musicView.release();
			adjustLayout = null;
		}
		if (this.widgetHost != null) {
			// With the host dropped, startWidgetListening and stopWidgetListening do nothing after
			// detach.
			this.widgetHost = null;
		}
		this.contentView = null;
		super.onDetachedFromWindow();
	}

	/**
	 * This override and the two below only delegate to LinearLayout.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
