/*
 * Keeps a target view, whose parent is a RelativeLayout, in step with a ListView's scroll.
 * attachWithHeader adds an empty spacer as the first list header, sized to the target's height.
 * onScroll reports how far that spacer has scrolled, and slideHeader shows or hides the target
 * through its margins. In sticky mode the change waits for a 40 dp drag tracked in onTouch and is
 * animated. Subclasses get scroll state and touches through onScrollStateUpdate and handleTouch.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velnemex.entrance.tools.push.ScreenResourceManager;

public abstract class HeaderScrollHelper implements View.OnTouchListener,
		AbsListView.OnScrollListener {
	private Context context;
	private View header;
	View target;
	private ListView listView;
	/**
	 * 获取当前target 布局高度
	 */
	private int lastHeight = -1;
	/**
	 * 用户上下滚动的距离
	 */
	private int deltaY = 0;
	/**
	 * 用户点击时的y坐标
	 */
	private int downY;
	/**
	 * 是否需要在监听到y距离大于40dp时执行滑动操作
	 */
	private boolean sticky = false;
	/**
	 * 首次布局完成后是否已同步过占位头部高度
	 */
	boolean laidOut;

	public HeaderScrollHelper(Context context) {
		this.context = context;
	}

	public final void bindListeners() {
		if (this.listView != null) {
			this.listView.setOnScrollListener(this);
			this.listView.setOnTouchListener(this);
		}
	}

	/**
	 * top is how far the spacer has scrolled up. Below the spacer height the target is shown;
	 * beyond it the target is hidden, or in sticky mode moved by the last drag direction.
	 */
	public final void slideHeader(int top) {
		int newHeight = this.target.getHeight();
		if (newHeight != lastHeight)
			setHeaderHeight(newHeight);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.target
				.getLayoutParams();

		if (Math.abs(top) < header.getHeight()) {
			this.target.clearAnimation();
			// Layout params are set only when the margins change: setting them asks for another
			// layout, which scrolls the list and comes back here.
			if (params.topMargin != 0 || params.bottomMargin != 0) {
				params.topMargin = -Math.abs(0);
				params.bottomMargin = Math.abs(0);
				this.target.setLayoutParams(params);
			}
		} else {
			if (!sticky) {
				// Hidden means topMargin -h and bottomMargin h, shifting the target up by its own
				// height h.
				if (params.topMargin != -header.getHeight() || params.bottomMargin != header.getHeight()) {
					params.topMargin = -Math.abs(header.getHeight());
					params.bottomMargin = Math.abs(header.getHeight());
					this.target.setLayoutParams(params);
				}
			} else {
				if (Math.abs(deltaY) < ScreenResourceManager.dpToPx(context, 40))
					return;
				// A negative deltaY is an upward drag, which hides the target; drags shorter than
				// 40 dp change nothing.
				if (deltaY < 0) {
					if (Math.abs(params.topMargin) == header.getHeight()
							&& Math.abs(params.bottomMargin) == header
									.getHeight())
						return;
					if (Math.abs(params.topMargin) != 0) {
						params.topMargin = -Math.abs(header.getHeight());
						params.bottomMargin = Math.abs(header.getHeight());
						this.target.setLayoutParams(params);
					} else {
						params.topMargin = -Math.abs(header.getHeight());
						params.bottomMargin = Math.abs(header.getHeight());
						this.target.setLayoutParams(params);
						// TranslateAnimation deltas are in pixels: the target, already moved up,
						// is drawn h lower, at its old place, and slides up over 500 ms.
						TranslateAnimation move = new TranslateAnimation(1, 1,
								target.getHeight(), 0);
						move.setDuration(500);
						move.setAnimationListener(new SlideOutListener(this));
						this.target.startAnimation(move);
					}
				} else {
					if (this.target.getAnimation() != null
							|| (params.topMargin == 0 && params.bottomMargin == 0))
						return;
					params.topMargin = 0;
					params.bottomMargin = 0;
					this.target.setLayoutParams(params);
					// Drawn h higher, where it was hidden, then slides down into place.
					TranslateAnimation move = new TranslateAnimation(1, 1,
							-target.getHeight(), 0);
					move.setDuration(500);
					move.setAnimationListener(new SlideInListener(this));
					this.target.startAnimation(move);
				}
			}
		}
	}

	public final void attachWithHeader(View header, View target,
			ListView listView, boolean sticky) {
		this.listView = listView;
		this.target = target;
		this.sticky = sticky;
		this.header = new View(context);
		this.header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));

		// The spacer goes in first so it is child 0 at the top, which onScroll relies on; neither
		// header is selectable.
		this.listView.addHeaderView(this.header, Integer.valueOf(0), false);
		if (header != null)
			this.listView.addHeaderView(header, Integer.valueOf(0), false);
		int barWidth = View.MeasureSpec
				.makeMeasureSpec(-1, View.MeasureSpec.EXACTLY);
		int barHeight = View.MeasureSpec.makeMeasureSpec(-2,
				View.MeasureSpec.EXACTLY);
		this.target.measure(barWidth, barHeight);
		// Before the first layout the height can be 0, so GlobalLayoutHook sets the spacer again
		// once the height is real.
		setHeaderHeight(this.target.getHeight());
		this.listView.getViewTreeObserver().addOnGlobalLayoutListener(
				new GlobalLayoutHook(this));
	}

	public final void attach(View target, ListView listView, boolean sticky) {
		// Same as attachWithHeader with no extra header and sticky off.
		attachWithHeader(null, target, listView, false);
	}

	public abstract void onScrollStateUpdate(AbsListView view, int scrollState);

	public abstract boolean handleTouch(MotionEvent event);

	public final void detach() {
		if ((this.listView == null) || (this.header == null))
			return;
		this.listView.removeHeaderView(this.header);
	}

	/**
	 * Re-syncs the spacer with the target after the target was shown, hidden or resized.
	 */
	public final void refresh() {
		if (this.header == null)
			return;
		setHeaderHeight(this.target.getVisibility() == View.GONE ? 0 : this.target.getHeight());
	}

	public final void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = this.header.getLayoutParams();
		params.height = height;
		this.header.setLayoutParams(params);
		this.lastHeight = height;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// No child passes 0. A first child that is not the spacer means the spacer scrolled away,
		// so the full target height is passed; otherwise a spacer top of, say, -30 passes 30.
		View child = view.getChildAt(0);
		if (null == child)
			slideHeader(0);
		else if (child != this.header)
			slideHeader(this.target.getHeight());
		else {
			slideHeader(-child.getTop());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		onScrollStateUpdate(view, scrollState);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY changes only after a move of over 40 dp from the anchor, which then moves to
			// the current y. With 40 dp as 40 px, a down at 500 and a move to 440 give deltaY -60
			// and a new anchor at 440.
			if (Math.abs((int) event.getY() - downY) > ScreenResourceManager
					.dpToPx(context, 40)) {
				deltaY = (int) event.getY() - downY;
				downY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			deltaY = (int) event.getY() - downY;
			break;
		}
		return handleTouch(event);
	}

}
