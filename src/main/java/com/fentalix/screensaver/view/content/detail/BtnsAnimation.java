/*
 * Inflates an overlay layout, wires clicks on the delete, submit and share controls, and animates
 * them against an anchor rectangle taken from the view that opened the overlay. expandFrom and
 * expandFromInset record the anchor, fade in the mark and fade in one button, using type 1 for
 * delete and type 2 for submit. A click on a button fades it out or shrinks it back into the
 * anchor, and a click anywhere else dismisses with type -1. Animation listener objects receive the
 * view and its type, and the package-level static helpers act on the same type codes. The
 * DetailController set through setListener receives hidePanel followed by applyResource or
 * uploadDiyResource.
 */
package com.fentalix.screensaver.view.content.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.R;

/**
 * Overlay that animates the delete, submit and share buttons over a dimming mark. The animating
 * flag lets only one show or hide run at a time. It is set when an animation starts and cleared
 * through unlockAnimation.
 */
public class BtnsAnimation extends RelativeLayout implements View.OnClickListener {

	/**
	 * Filled by expandFrom or expandFromInset. The submit click in onClick reads it, so one of
	 * those must run before a submit click.
	 */
	private RectF anchorRect;
	/**
	 * Checked and set by expandFrom, expandFromInset, fadeOutButton and the submit click, so a
	 * second request is ignored while one runs.
	 */
	boolean animating = false;
	int topHeight = 0;
	View markView;
	private ImageView deleteImage;
	TextView deleteText;
	private ImageView submitImage;
	TextView submitTitle;
	TextView submitSummary;
	private View shareLayout;
	private View weixinImage;
	private View friendsImage;
	private View qqImage;
	private View qzoneImage;
	/**
	 * May stay null; notifyButtonHidden then skips every callback.
	 */
	DetailController listener;

	public BtnsAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both casts need an Activity context, so this view must be inflated by an activity.
		View view = ((Activity) context).getLayoutInflater().inflate(R.layout(getContext(), "layout_spdetail_btn_ani"), this);
		ToastHelper toastHelper = new ToastHelper();
		markView = view.findViewById(R.id(getContext(), "spdetail_btn_ani_image_mark"));
		deleteImage = (ImageView) view.findViewById(R.id(getContext(), "spetail_btn_ani_image_delete"));
		deleteImage.setOnClickListener(this);
		deleteText = (TextView) view.findViewById(R.id(getContext(), "spdetail_btn_ani_text_delete"));
		deleteText.setOnClickListener(this);
		submitImage = (ImageView) view.findViewById(R.id(getContext(), "spetail_btn_ani_image_submit"));
		submitImage.setOnClickListener(this);
		submitTitle = (TextView) view.findViewById(R.id(getContext(), "spdetail_btn_ani_text_sutmit_title"));
		submitTitle.setOnClickListener(this);
		submitSummary = (TextView) view.findViewById(R.id(getContext(), "spdetail_btn_ani_text_sutmit_summary"));
		shareLayout = view.findViewById(R.id(getContext(), "spdetail_btn_ani_layout_share"));
		View qqLayout = view.findViewById(R.id(getContext(), "spdetail_btn_ani_layout_qq"));
		View weixinLayout = view.findViewById(R.id(getContext(), "spdetail_btn_ani_layout_weixin"));
		weixinImage = (ImageView) view.findViewById(R.id(getContext(), "spetail_btn_ani_image_weixin"));
		weixinImage.setOnClickListener(this);
		friendsImage = (ImageView) view.findViewById(R.id(getContext(), "spetail_btn_ani_image_friends"));
		friendsImage.setOnClickListener(this);
		qqImage = (ImageView) view.findViewById(R.id(getContext(), "spetail_btn_ani_image_qq"));
		qqImage.setOnClickListener(this);
		qzoneImage = (ImageView) view.findViewById(R.id(getContext(), "spetail_btn_ani_image_qzone"));
		qzoneImage.setOnClickListener(this);
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getHeight();
		// Taps on the overlay background reach onClick's final branch and dismiss the visible
		// button.
		view.setOnClickListener(this);
		BottomTouchListener btl = new BottomTouchListener(this);
		view.setOnTouchListener(btl);
		topHeight = (int) getResources().getDimension(R.dimen(getContext(), "spdetail_spdetail_top_height"));
	}

	/**
	 * Fades the mark from 10% to full opacity over 500 ms with a decelerating curve. The attached
	 * listener is told when the fade ends.
	 */
	private void fadeInMark() {
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		DecelerateInterpolator acd = new DecelerateInterpolator();
		aa.setInterpolator(acd);
		aa.setDuration(500);
		aa.setAnimationListener(new ShowAnimationListener(this));
		markView.startAnimation(aa);
	}

	// Shows the label(s) belonging to the given button type.
	static void showLabels(BtnsAnimation animation, int type) {
		switch (type) {
		case 1:
			animation.deleteText.setVisibility(View.VISIBLE);
			break;
		case 2:
			animation.submitTitle.setVisibility(View.VISIBLE);
			animation.submitSummary.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * The boolean argument is ignored. Clearing the flag is what lets the next expand or fade-out
	 * start.
	 */
	static void unlockAnimation(BtnsAnimation animation, boolean flag) {
		animation.animating = false;
	}

	/**
	 * Mirror of fadeInMark, from full opacity down to 10% over 500 ms.
	 */
	private void fadeOutMark() {
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.1f);
		DecelerateInterpolator acd = new DecelerateInterpolator();
		aa.setInterpolator(acd);
		aa.setDuration(500);
		aa.setAnimationListener(new HideAnimationListener(this));
		markView.startAnimation(aa);
	}

	/**
	 * Does not check or set the animating flag, since both callers set it. Only the image
	 * animation carries a listener, so the follow-up step depends on the image's fade and not on
	 * the labels'.
	 */
	private void fadeInButton(View imageView, int type) {
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		Interpolator acd = new AccelerateInterpolator();
		aa.setInterpolator(acd);
		aa.setDuration(500);
		aa.setAnimationListener(new ShowStepAnimationListener(this, imageView, type));
		imageView.startAnimation(aa);

		// The labels fade in parallel for the same 500 ms. They have no listener, and types other
		// than 1 or 2 animate no label.
		aa = new AlphaAnimation(0.1f, 1.0f);
		acd = new DecelerateInterpolator();
		aa.setInterpolator(acd);
		aa.setDuration(500);
		if (type == 1) {
			deleteText.startAnimation(aa);
		} else if (type == 2) {
			submitTitle.startAnimation(aa);
			submitSummary.startAnimation(aa);
		}
	}

	// Notifies the listener once a button has finished animating away.
	static void notifyButtonHidden(BtnsAnimation animation, int type) {
		// hidePanel always runs first. Type -1, which means the panel was dismissed, triggers no
		// delete or submit callback.
		if (animation.listener != null) {
			animation.listener.hidePanel();
			// Type 1, which comes from the delete button, calls applyResource, and type 2, from
			// the submit button, calls uploadDiyResource.
			switch (type) {
			case 1:
				animation.listener.applyResource();
				break;
			case 2:
				animation.listener.uploadDiyResource();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A fade-out requested while another animation runs is dropped, not queued. The reset listener
	 * gets the view and type so it can finish the hide and report it.
	 */
	private void fadeOutButton(View imageView, int type) {
		if (animating == false) {
			animating = true;
			fadeOutMark();

			AlphaAnimation aa = new AlphaAnimation(1.0f, 0.1f);
			DecelerateInterpolator acd = new DecelerateInterpolator();
			aa.setInterpolator(acd);
			aa.setDuration(500);
			aa.setAnimationListener(new ResetAnimationListener(this, imageView, type));
			imageView.startAnimation(aa);

			aa = new AlphaAnimation(1.0f, 0.1f);
			acd = new DecelerateInterpolator();
			aa.setInterpolator(acd);
			aa.setDuration(500);
			if (type == 1)
				deleteText.startAnimation(aa);
			else if (type == 2) {
				submitTitle.startAnimation(aa);
				submitSummary.startAnimation(aa);
			}
		}
	}

	/**
	 * The anchor is the image's content box inside its padding. For example, left 100, top 200,
	 * size 80x60 with 10 padding on each side gives the rectangle (110, 210, 170, 250).
	 */
	public final void expandFrom(View imageView) {
		if (animating == false) {
			animating = true;
			final int padL = imageView.getPaddingLeft();
			final int padR = imageView.getPaddingRight();
			final int padT = imageView.getPaddingTop();
			final int padB = imageView.getPaddingBottom();

			final int w = imageView.getWidth() - padL - padR;
			final int h = imageView.getHeight() - padT - padB;
			final int l = imageView.getLeft() + padL;
			final int t = imageView.getTop() + padT;
			final int r = l + w;
			final int b = t + h;

			anchorRect = new RectF(l, t, r, b);

			fadeInMark();
			fadeInButton(deleteImage, 1);
		}
	}

	/**
	 * Like expandFrom, but with a uniform inset instead of the view's padding. For example, left
	 * 40, width 100 and size 5 give left 45 and width 90.
	 */
	public final void expandFromInset(View imageView, int size) {
		if (animating == false) {
			animating = true;
			final int w = imageView.getWidth() - size * 2;
			final int h = imageView.getHeight() - size * 2;
			final int l = imageView.getLeft() + size;
			final int t = imageView.getTop() + size;
			final int r = l + w;
			final int b = t + h;

			anchorRect = new RectF(l, t, r, b);

			fadeInMark();
			fadeInButton(submitImage, 2);
		}
	}

	public final void setListener(DetailController controller) {
		listener = controller;
	}

	@Override
	public void onClick(View v) {
		if ((v == deleteImage) || (v == deleteText)) {
			// The label is hidden at once so that only the image is seen fading.
			deleteText.setVisibility(View.GONE);
			fadeOutButton(deleteImage, 1);
		} else if ((v == submitImage) || (v == submitTitle) || (v == submitSummary)) {
			submitTitle.setVisibility(View.GONE);
			submitSummary.setVisibility(View.GONE);
			View imageView = submitImage;
			if (animating == false) {
				animating = true;
				fadeOutMark();

				AnimationSet as = new AnimationSet(true);
				// Moves the submit image from its own top-left to the anchor's top-left. The X
				// scale is the width ratio and is reused for Y to keep the aspect; for example, a
				// 60-wide anchor and a 120-wide image give 0.5.
				TranslateAnimation ta = new TranslateAnimation(0, anchorRect.left - imageView.getLeft(), 0, anchorRect.top - imageView.getTop());
				final float scaleX = (anchorRect.right - anchorRect.left) / ((float) (imageView.getRight() - imageView.getLeft()));
				final float scaleY = scaleX;
				ScaleAnimation sa = new ScaleAnimation(1, scaleX, 1, scaleY);
				// The hide listener sits on the scale animation, and both parts last 500 ms, so it
				// fires when the whole shrink ends.
				sa.setAnimationListener(new HideAllAnimationListener(this, imageView, 2));
				sa.setDuration(500);
				ta.setDuration(500);
				sa.setInterpolator(new AccelerateInterpolator());
				ta.setInterpolator(new AccelerateInterpolator());
				as.addAnimation(sa);
				as.addAnimation(ta);
				imageView.startAnimation(as);
			}
		} else {
			// Dismisses whichever button is visible, checking delete first, then submit, and
			// otherwise the share row, with type -1 so no action callback follows.
			if (deleteImage.getVisibility() == View.VISIBLE) {
				fadeOutButton(deleteImage, -1);
			} else if (submitImage.getVisibility() == View.VISIBLE) {
				fadeOutButton(submitImage, -1);
			} else {
				fadeOutButton(shareLayout, -1);
			}
		}
	}

}
