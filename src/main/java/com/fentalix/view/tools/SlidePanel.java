package com.fentalix.view.tools;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A panel at the bottom of a screen that the user pulls up with a slide over the screen and that
 * closes again. State 0 is open, state 1 is closed.
 */
public final class SlidePanel {
	private static final int STATE_OPENED = 0;
	private static final int STATE_CLOSED = 1;

	private View content;
	private ViewGroup panel;
	private OnPanelListener listener;
	private int state = STATE_CLOSED;
	private int offset = 0;
	private float downY;
	private boolean dragging;

	public final void attach(View content, ViewGroup panel) {
		this.content = content;
		this.panel = panel;
		restore();
	}

	public final void setOnPanelListener(OnPanelListener listener) {
		this.listener = listener;
	}

	/**
	 * How far, in pixels, the panel is pulled out.
	 */
	public final void setOffset(int offset) {
		this.offset = offset;
		if (panel == null) {
			return;
		}
		int height = panel.getHeight();
		if (this.offset > height) {
			this.offset = height;
		}
		if (this.offset < 0) {
			this.offset = 0;
		}
		panel.setTranslationY(height - this.offset);
		panel.setVisibility(this.offset > 0 ? View.VISIBLE : View.INVISIBLE);
		if (listener != null) {
			listener.onPanerUpdate(this.offset);
		}
	}

	/**
	 * Closes the panel at once, without telling the listener.
	 */
	public final void reset() {
		state = STATE_CLOSED;
		dragging = false;
		restore();
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	/**
	 * Puts the panel where its state says.
	 */
	public final void restore() {
		if (panel == null) {
			return;
		}
		if (state == STATE_OPENED) {
			offset = panel.getHeight();
			panel.setTranslationY(0);
			panel.setVisibility(View.VISIBLE);
		} else {
			offset = 0;
			panel.setTranslationY(panel.getHeight());
			panel.setVisibility(View.INVISIBLE);
		}
	}

	public final void refresh() {
		restore();
		if (panel != null) {
			panel.invalidate();
		}
	}

	public final void close() {
		if (listener != null) {
			listener.onPanelClosePrepare(this);
		}
		state = STATE_CLOSED;
		restore();
		if (listener != null) {
			listener.onPanelClosed(this);
		}
	}

	/**
	 * Follows a slide up over the screen while the panel is closed. Released past half of its
	 * height the panel opens, otherwise it falls back.
	 */
	public final boolean handleTouch(MotionEvent event) {
		if (panel == null || state == STATE_OPENED) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (downY - event.getY());
			if (!dragging && distance > 0) {
				dragging = true;
				if (listener != null) {
					listener.onPanelOpenPrepare(this);
				}
			}
			if (dragging) {
				setOffset(distance);
			}
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				return false;
			}
			dragging = false;
			if (offset > panel.getHeight() / 2) {
				state = STATE_OPENED;
				restore();
				if (listener != null) {
					listener.onPanelOpened(this);
				}
			} else {
				state = STATE_CLOSED;
				restore();
				if (listener != null) {
					listener.onPanelClosed(this);
				}
			}
			return true;
		}
		return false;
	}

	public final void release() {
		listener = null;
		content = null;
		panel = null;
	}
}
