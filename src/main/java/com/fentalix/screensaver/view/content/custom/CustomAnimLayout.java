/*
 * Screensaver layout that hosts an AnimationContainer, sends touches to it and, when attached with
 * a listener, reports shown modules to that listener. Both attach methods configure the container
 * with this layout, fire the "always_run" trigger, call dispatchStop, register this layout as
 * listener, start the container and make it the gesture controller. Until one of them runs,
 * touches are not consumed.
 */
package com.fentalix.screensaver.view.content.custom;

import android.content.Context;
import android.view.MotionEvent;

import com.fentalix.screensaver.view.content.custom.editor.EditorCallbacks;
import com.fentalix.screensaver.view.saver.SSLayout;
import com.fentalix.view.tools.anim.AnimationContainer;
import com.fentalix.view.tools.anim.modules.BaseModule;

/**
 * 动态装配的布局，继承自SSLayout
 *
 */
public final class CustomAnimLayout extends SSLayout
{
	/**
	 * Set only by attachWithListener; after a plain attach it stays null, so onShow reports
	 * nothing.
	 */
	private EditorCallbacks listener;
	private AnimationContainer animator;	//动画模块
	public CustomAnimLayout(Context context)
	{
		super(context);
	}

	@Override
	public final void release()
	{
		// 0xFFFFFF has a zero alpha byte, so this sets a fully transparent colour rather than
		// white.
		setBackgroundColor(0xFFFFFF);
	}

	/**
	 * 给布局添加动画模块
	 * @param animator 动画模块
	 */
	public final void attach(AnimationContainer animator)
	{
		this.animator = animator;	//动画模块赋值
		this.animator.setModulesConfig(this);
		this.animator.dispatchTrigger("always_run");
		this.animator.dispatchStop("", 0, 0);
		this.animator.setListener(this);
		this.animator.start();	//开启动画
		setGestureController(this.animator);
		setBackgroundColor(0xFFFFFF);	//设置背景色
	}
	
	/**
	 * 带数据回调的设置方法
	 * @param animator
	 * @param listener
	 */
	public final void attachWithListener(AnimationContainer animator, EditorCallbacks listener)
	{
		this.listener = listener;
		this.animator = animator;	//动画模块赋值
		this.animator.setModulesConfig(this);
		this.animator.dispatchTrigger("always_run");
		this.animator.dispatchStop("", 0, 0);
		this.animator.setListener(this);
		this.animator.start();	//开启动画
		setGestureController(this.animator);
		setBackgroundColor(0xFFFFFF);	//设置背景色
	}

	/**
	 * 覆写触屏事件
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		boolean consume = false;	//是否消耗了事件，默认不消耗
		// Returning false leaves the touch to other views until a container is attached, and while
		// the layout is disabled.
		if(animator == null || !isEnabled())	//如果不允许触摸，则不移动
		{
			return consume;
		}
		event.getAction();
		animator.onTouch(event);	//各动画模块的触屏
		consume = true;	//消耗事件

		return consume;
	}

	@Override
	public final void onTap(BaseModule module, int x, int y)
	{

	}

	@Override
	public final void onShow(BaseModule module)
	{
		if(listener != null)
			listener.onModuleSelected(module);
	}

	@Override
	public final void onMove(BaseModule module, int x, int y)
	{

	}

	@Override
	public final void onHide(BaseModule module)
	{

	}
}
