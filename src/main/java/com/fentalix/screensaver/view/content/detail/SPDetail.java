/*
 * Shows a swipeable gallery of screen resources and the details of the selected one, and drives
 * download, apply, like, edit, upload, delete, share and audit actions from it. onCreate binds the
 * views, then initGallery opens the "like_name" preferences, sets the adapter and selection, and
 * refreshDetails fills the UI from the selected resource. refreshDetails reads likePrefs, so it
 * depends on initGallery having run first. onClick sends each tap to the matching manager, and
 * onResume and payOver call refreshDetails again when state may have changed. The static helpers
 * take the activity as a parameter so separate listener classes can update its fields and the
 * shared paging flags isLoading and loadFinished.
 */
package com.fentalix.screensaver.view.content.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnemex.entrance.tools.push.FileIo;
import com.lf.mm.activity.content.QQWXLoginActivity;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.profile.model.User;
import com.lf.tools.datacollect.DataCollectCounter;
import com.lf.tools.datacollect.DataCollector;
import com.lf.tools.log.LogRecordManager;
import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.lf.view.tools.imagecache.ImageLoader;
import com.fentalix.audit.AuditManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceStateSaver;
import com.fentalix.screensaver.controler.content.ScreenSaverController;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.content.ScreenSaverSetupManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyTypeXmlParser;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.activity.PersonalActivity;
import com.fentalix.screensaver.view.content.adapter.GalleryAdapter;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.content.login.HeaderImageView;
import com.fentalix.screensaver.view.tools.notification.NotifyEntry;
import com.fentalix.screensaver.view.tools.notification.NotifyManager;
import com.fentalix.tool.R;
import com.fentalix.view.tools.view.OneTimeGallery;

import java.util.HashMap;
import java.util.List;

/**
 * Each tap on the bound views goes through the single onClick below, which tells buttons apart by
 * reference.
 */
public class SPDetail extends BaseDetail implements View.OnClickListener {

	private static final String TAG = "SPDetail";
	
	/**
	 * Message handler that holds a reference back to this activity.
	 */
	protected Handler handler = new DetailMessageHandler(this);

	private ImageView backImage;

	/** 头像 */
	private HeaderImageView headerImage;

	/** 标题 */
	private TextView titleText;
	/** 下载次数 */
	private TextView downloadTimeText;

	/** 赞的次数 */
	TextView likeTimeText;

	/** 赞按钮 */
	ImageView likeImage;

	/** 显示的图片 */
	protected OneTimeGallery gallery;

	/** 底部左侧布局 */
	private View bottomLeftLayout;

	/** 底部右侧布局 */
	private View bottomRightLayout;

	/** 底部布局 */
	View bottomLayout;

	/**
	 * Id of the last resource applied, set in saveChosenId.
	 */
	private String chosenId;
	/**
	 * Opened in initGallery. For each resource id it holds the like count seen when the user liked
	 * it, or nothing (read as -1) if not liked. It also holds "choose_id_screen".
	 */
	SharedPreferences likePrefs;

	/** 手势检测 */
	GestureDetector gestureDetector;

	private ImageView shareImage;
	private ImageView editImage;
	private RelativeLayout submitLayout;
	protected ImageView submitImage;
	protected ImageView submittingImage;
	private ImageView submitDoneImage;

	private ImageView deleteImage;

	View topContainer;

	/**
	 * Banner for the pending "model" notification, shown or hidden in onResume.
	 */
	View modelAdaptionLayout;

	/**
	 * Looked up inside modelAdaptionLayout, not the whole window.
	 */
	private ImageView notifyCloseImage;

	/**
	 * Overlay that expands from the delete or submit icon. While it is visible, the back key
	 * clicks it instead of closing the activity.
	 */
	BtnsAnimation btnsAnimation;

	/**
	 * agreeImage and refuseImage are visible only when resourceType is "checkResource".
	 */
	private ImageView agreeImage;
	private ImageView refuseImage;

	/**
	 * Set once by markLoadFinished and never cleared here.
	 */
	boolean loadFinished = false;
	/**
	 * Set by loadMore before a request and cleared by finishLoading, so only one page request runs
	 * at a time.
	 */
	boolean isLoading = false;
	/**
	 * Shows the download count, the download size, "downloading" or "set screen", depending on the
	 * resource state.
	 */
	protected Button bottomCenterButton;
	private View topLayout;

	private DialogListener useNotifyListener = new NotifyGuideClickListener(this);

	/**
	 * One listener instance is shared by the top and bottom layouts.
	 */
	private View.OnTouchListener touchListener = new ConsumeTouchListener(this);
	
	@Override
	protected final void onPrimaryAction() {
		
	}
	
	/**
	 * Applies the selected resource without going through payOver. The wait dialog is shown only
	 * if it is not already up, and the chosen id is saved after the apply call starts.
	 */
	@Override
	protected final void onSecondaryAction() {
		showWaitDialog();
		if (waitDialog != null && !waitDialogShowing) {
			waitDialog.show();
			waitDialogShowing = true;
		}
		ScreenSaverManager.getInstance(this).applyWallpaper(getResource(gallery.getSelectedItemPosition()), this);
		saveChosenId();
	}

	/**
	 * The dialog is registered under "dialog_detail_usenotify_set", the same key onDestroy uses to
	 * dismiss it.
	 */
	protected final void showUseNotifyDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout(this, "layout_dialog_usenotify_set"), null);
		TextView info = (TextView) contentView.findViewById(R.id(this, "dialog_messege"));
		SpannableString spStr = new SpannableString(getResources().getString(R.string(this, "dialog_usenotify_set_content")));
		// Colours from character 16 to the end of the string. The string must be at least 16
		// characters long, or setSpan throws.
		spStr.setSpan(new ForegroundColorSpan(Color.RED), 16, spStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		info.setText(spStr);
		HashMap<Integer, String> buttons = new HashMap<Integer, String>();
		buttons.put(R.id(this, "dailog_btn"), getResources().getString(R.string(this, "dialog_usenotify_set_btn")));
		DialogManager.getInstance().showDialog(this, contentView, buttons, "dialog_detail_usenotify_set", useNotifyListener);
		Log.d("SPDetail", "showUseNotifyDialog()--> onShow...");
	}

	/**
	 * Builds every piece of detail UI from the resource at the gallery's selected position.
	 * Nothing changes if there is none.
	 */
	protected final void refreshDetails() {
		// 按照status区分下载状态和UI显示，如果为未下载，那么点击下载按钮的时候
		// 就是发送一个下载请求
		CommonResource resource = this.getResource(gallery.getSelectedItemPosition());
		if (resource != null) {
			downloadTimeText.setText(String.valueOf(resource.getDownloadPoint()));
			Log.d(TAG, "下载次数--->" + resource.getDownloadPoint());
			titleText.setText(resource.getResourceTitle());
			// Placeholder text. Each of the three known states below overwrites it.
			bottomCenterButton.setText(String.valueOf(resource.getDownloadPoint()));
			likeTimeText.setText(String.valueOf(resource.getLike()));
			// The user id can be null; every later use checks for that.
			String userId = UserInfoManager.getInstance(this).getUser().getUserId();

			// -1 means this resource was never liked on this device.
			int likeState = likePrefs.getInt(resource.getResourceId(), -1);

			if (likeState < 0) {
				int sum = resource.getLike();
				likeImage.setImageResource(R.drawable(this, "image_spdetail_icon_like_border"));
				// Counts above 10000 use whole 万 units by integer division, so 25000 shows "2万"
				// and exactly 10000 shows "10000".
				if (sum > 10000) {
					likeTimeText.setText(sum / 10000 + "万");
				} else {
					likeTimeText.setText(sum + "");
				}
			} else {
				// The stored count only rises to catch up with the server: stored 5 and server 8
				// stores and shows 8, while stored 9 and server 8 keeps 9.
				if (likeState < resource.getLike()) {
					likeState = resource.getLike();
					SharedPreferences.Editor editor = likePrefs.edit();
					editor.putInt(resource.getResourceId(), likeState);
					editor.commit();
				}
				likeImage.setImageResource(R.drawable(this, "image_spdetail_icon_like_red"));
				if (likeState > 10000) {
					likeTimeText.setText(likeState / 10000 + "万");
				} else {
					likeTimeText.setText(likeState + "");
				}
			}

			shareImage.setVisibility(View.VISIBLE);

			// isResourceCanUse returns a state string. If it matches none of the three states, the
			// button keeps the download count.
			if ("undownloaded".equals(resource.isResourceCanUse())) {
				deleteImage.setVisibility(View.GONE);
				editImage.setVisibility(View.GONE);
				submitLayout.setVisibility(View.GONE);
				submitDoneImage.setVisibility(View.GONE);
				String resoueceSize = resource.getResourceSize();
				Log.d(TAG, "资源大小--->" + resoueceSize);
				// The decimals and "B" are dropped, so "123.45KB" becomes "123K".
				if (resoueceSize.endsWith("KB")) {
					// With no dot, only the two-letter unit is cut, so "512KB" becomes "512K".
					// Sizes in other units, such as "1.2MB", pass through unchanged.
					resoueceSize = resoueceSize.substring(0, resoueceSize.indexOf(".") < 0 ? resoueceSize.length() - 2 : resoueceSize.indexOf("."));
					resoueceSize += "K";
				}
				bottomCenterButton.setText(getString(R.string(this, "down_status_download")) + "   " + resoueceSize);
			} else if ("downloaded".equals(resource.isResourceCanUse())) {
				bottomCenterButton.setText(getString(R.string(this, "spdetail_set_screen")));
				deleteImage.setVisibility(View.VISIBLE);

				// Edit and upload controls appear only for a downloaded custom screen whose author
				// id equals the current user id.
				if (resource.isCustomScreen() && userId != null && userId.equals(resource.getResourceAuthorId())) {
					editImage.setVisibility(View.VISIBLE);
					// When editing is not enabled, the done icon replaces the submit controls.
					if (PushUtils.getEditState(resource, this).isEnabled()) {
						submitLayout.setVisibility(View.VISIBLE);
						submitDoneImage.setVisibility(View.GONE);
						// 2: 上传中
						if (resource.getUpLoadStatus() == 2) {
							submitImage.setVisibility(View.GONE);
							submittingImage.setVisibility(View.VISIBLE);
							// The frame animation is started from a pre-draw listener, so it
							// begins once the view is about to draw.
							submittingImage.getViewTreeObserver().addOnPreDrawListener(new PreDrawAnimationStarter(this));
						// 1: 已上传
						} else if (resource.getUpLoadStatus() == 1) {
							submitLayout.setVisibility(View.GONE);
							submitDoneImage.setVisibility(View.VISIBLE);
						} else {
							submittingImage.setVisibility(View.GONE);
							submitImage.setVisibility(View.VISIBLE);
							((AnimationDrawable) submittingImage.getBackground()).stop();
						}
					} else {
						submitLayout.setVisibility(View.GONE);
						submitDoneImage.setVisibility(View.VISIBLE);
					}
				} else {
					editImage.setVisibility(View.GONE);
					submitLayout.setVisibility(View.GONE);
					submitDoneImage.setVisibility(View.GONE);
				}

			} else if ("downloading".equals(resource.isResourceCanUse())) {
				deleteImage.setVisibility(View.GONE);
				editImage.setVisibility(View.GONE);
				submitLayout.setVisibility(View.GONE);
				bottomCenterButton.setText(getString(R.string(this, "down_status_downing")));
			}

			this.bindHeaderImage(resource, userId);

			// The side panels are hidden for asset resources and for the user's own custom screens
			// that are not yet uploaded (status other than 1). Example: own custom screen with
			// status 0 → hidden; status 1 → shown.
			if (userId != null && resource.getResourceAuthorId() != null
					&& (resource.isIsAssets() || (resource.isCustomScreen() && resource.getUpLoadStatus() != 1 && resource.getResourceAuthorId().equals(userId)))) {
				bottomLeftLayout.setVisibility(View.INVISIBLE);
				bottomRightLayout.setVisibility(View.INVISIBLE);
				bottomLayout.setBackgroundColor(Color.TRANSPARENT);
			} else {
				bottomLeftLayout.setVisibility(View.VISIBLE);
				bottomRightLayout.setVisibility(View.VISIBLE);
				bottomLayout.setBackgroundColor(this.getResources().getColor(R.color(this, "color_text_10")));
			}
		}
	}

	@Override
	public void onClick(View v) {

		// The resource is looked up before the rapid-call check. Every branch below except back
		// and the notice needs a resource with a non-null id.
		CommonResource resource = getResource(gallery.getSelectedItemPosition());
		// A repeated tap within the rapid-call window is dropped before any branch runs.
		if (LogRecordManager.isRapidCall()) {
			return;
		}
		if ((resource == null || resource.getResourceId() == null) && v != backImage && v != notifyCloseImage && v != modelAdaptionLayout) {
			return;
		}

		if (v == backImage) {

			DataCollector.getInstance(this).recordEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_back")));
			DataCollector.getInstance(this).recordOnceEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_back_once")));

			finish();
		} else if (headerImage == v) {
			
			DataCollector.getInstance(this).recordEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_header")));
			DataCollector.getInstance(this).recordOnceEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_header_once")));

			// resourceType is "userResource" followed by a user id. For such lists the header
			// finishes this screen instead of opening PersonalActivity.
			if (resourceType.startsWith("userResource")) {
				finish();
			} else {
				Intent intent = new Intent(this, PersonalActivity.class);
				intent.putExtra("userId", resource.getResourceAuthorId());
				startActivity(intent);
			}
		} else if (v == shareImage) {
			share(getResource(gallery.getSelectedItemPosition()));
		} else if (v == deleteImage) {
			
			DataCollector.getInstance(this).recordEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_delete")));
			DataCollector.getInstance(this).recordOnceEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_delete_once")));

			// Only opens the overlay. The follow-up actions arrive through the DetailController
			// set as its listener in onCreate.
			btnsAnimation.setVisibility(View.VISIBLE);
			btnsAnimation.expandFrom(deleteImage);
		} else if (v == editImage) {
			
			DataCollector.getInstance(this).recordEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_edit")));
			DataCollector.getInstance(this).recordOnceEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_edit_once")));

			Intent intent = new Intent(this, DIYEditorActivity.class);
			intent.putExtra("diy_load_ss_id", resource.getResourceId());
			intent.putExtra("diy_load_path", resource.getResourcePath());
			startActivity(intent);
		} else if (v == submitImage) {
			// Upload status 2 means uploading, so a second tap only shows a toast.
			if (resource.getUpLoadStatus() == 2) {
				resourceView.showToast(this, this.getString(R.string(this,"toast_screen_submiting")), Toast.LENGTH_SHORT);
			} else {
				
				DataCollector.getInstance(this).recordEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_upload")));
				DataCollector.getInstance(this).recordOnceEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_upload_once")));
				
				User user = UserInfoManager.getInstance(this).getUser();
				String qqLoginId = user.getQqLoginId();
				String wxLoginId = user.getWxLoginId();
				// The user counts as logged in when either the QQ or the wx login id is non-empty.
				// Otherwise the login screen opens and no upload starts.
				boolean isLogin = (qqLoginId != null && !qqLoginId.equals("")) || (wxLoginId != null && !wxLoginId.equals(""));
				if (!isLogin) {
					startActivity(new Intent(this, QQWXLoginActivity.class));
				} else {
					btnsAnimation.setVisibility(View.VISIBLE);
					btnsAnimation.expandFromInset(submitLayout, submitImage.getPaddingLeft());
				}
			}
		} else if (v == submitDoneImage) {
			this.resourceView.showToast(this, this.getString(R.string(this,"toast_screen_submited")), Toast.LENGTH_SHORT);
			
		} else if (v == bottomCenterButton) {
			if ("undownloaded".equals(resource.isResourceCanUse())) {
				
				DataCollector.getInstance(this).recordEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_download")));
				DataCollector.getInstance(this).recordOnceEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_download_once")));

				
				// The label switches to "downloading" at once. refreshDetails shows the same text
				// while the state is "downloading".
				bottomCenterButton.setText(getString(R.string(this, "down_status_downing")));
				ScreenSaverManager.getInstance(this).addResource(resource);
			} else if ("downloaded".equals(resource.isResourceCanUse())) {
				
				DataCollector.getInstance(this).recordEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_apply")));
				DataCollector.getInstance(this).recordOnceEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click_apply")),getString(R.string(this, "event_detail_click_apply_once")));

				payStart(resource);
			}
		} else if (v == likeImage || v == likeTimeText) {
			
			DataCollector.getInstance(this).recordEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_liketime")));
			DataCollector.getInstance(this).recordOnceEvent(getString(R.string(this, "event_detail")),getString(R.string(this, "event_detail_click")),getString(R.string(this, "event_detail_click_liketime_once")));

			// A like is sent only when the stored value is -1 (never liked) or 0. Once a positive
			// count is stored, further taps do nothing.
			if (likePrefs.getInt(resource.getResourceId(), -1) <= 0) {
				DetailResourceCallback callback = new DetailResourceCallback(this, resource);
				ScreenSaverSetupManager.getInstance(this).likeAndApprove(resource, this, callback);
				likeTimeText.setText("+1");
				// "+1" slides from one text height below to one above over 1000 ms.
				// LikeAnimationListener handles what follows.
				TranslateAnimation anim = new TranslateAnimation(0, 0, likeTimeText.getHeight(), -likeTimeText.getHeight());
				anim.setInterpolator(new DecelerateInterpolator());
				anim.setAnimationListener(new LikeAnimationListener(this, resource));
				anim.setDuration(1000);
				likeTimeText.startAnimation(anim);
			}
		} else if (v == this.modelAdaptionLayout) {
			// The notification is opened, then removed, then the close icon's click runs, which
			// hides the banner.
			if (NotifyManager.getInstance(this).getNotification("model") != null) {
				NotifyManager.getInstance(this).openNotification(this, "model", null);
				NotifyManager.getInstance(this).removeNotification("model");
			}
			notifyCloseImage.performClick();
		} else if (v == notifyCloseImage) {
			if (NotifyManager.getInstance(this).getNotification("model") != null)
				NotifyManager.getInstance(this).removeNotification("model");
			modelAdaptionLayout.setVisibility(View.GONE);
		} else if (this.agreeImage == v) {
			
			// Approve and reject are handled by AuditManager, and the results come back through
			// the audit callbacks.
			AuditManager.getInstance(this).approve(resource, new AuditSubmitCallback(this));
		} else if (this.refuseImage == v) {
			AuditManager.getInstance(this).reject(resource, new AuditDeleteCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "activity_spdetail"));

		// Restores the three state holders before any view or list is used. onSaveInstanceState
		// writes them.
		if (savedInstanceState != null) {
			ResourceStateSaver.getInstance(this).restoreState(savedInstanceState);
			AssemblyTypeXmlParser.getInstance(this).restoreState(savedInstanceState, this);
			FileIo.restoreState(savedInstanceState);
		}

		backImage = (ImageView) this.findViewById(R.id(this, "spdetail_image_back"));

		backImage.setOnClickListener(this);
		
		titleText = (TextView) this.findViewById(R.id(this, "spdetail_text_title"));

		shareImage = (ImageView) this.findViewById(R.id(this, "spdetail_image_icon_share"));
		shareImage.setOnClickListener(this);

		deleteImage = (ImageView) this.findViewById(R.id(this, "spdetail_image_icon_delete"));
		deleteImage.setOnClickListener(this);
		editImage = (ImageView) this.findViewById(R.id(this, "spdetail_image_icon_edit"));
		editImage.setOnClickListener(this);

		submitLayout = (RelativeLayout) this.findViewById(R.id(this, "spdetail_layout_submit"));

		submitImage = (ImageView) this.findViewById(R.id(this,"spdetail_image_icon_submit"));
		submitImage.setOnClickListener(this);
		submittingImage = (ImageView) this.findViewById(R.id(this,"spdetail_image_icon_submiting"));

		submitDoneImage = (ImageView) this.findViewById(R.id(this,"spdetail_image_icon_submit_done"));
		submitDoneImage.setOnClickListener(this);

		headerImage = (HeaderImageView) this.findViewById(R.id(this, "spdetail_headerimage"));
		headerImage.setOnClickListener(this);

		downloadTimeText = (TextView) this.findViewById(R.id(this, "spdetail_text_download_time"));

		likeTimeText = (TextView) this.findViewById(R.id(this, "spdetail_text_like_time"));
		likeTimeText.setOnClickListener(this);

		likeImage = (ImageView) this.findViewById(R.id(this, "spdetail_image_like"));
		likeImage.setOnClickListener(this);

		gallery = (OneTimeGallery) this.findViewById(R.id(this, "spdetail_gallery_src"));

		bottomLeftLayout = this.findViewById(R.id(this, "spdetail_layout_bottom_left"));

		bottomLayout = this.findViewById(R.id(this, "spdetail_layout_bottom"));

		// 最底部的layout
		bottomLayout.setOnTouchListener(touchListener);

		bottomRightLayout = this.findViewById(R.id(this, "spdetail_layout_bottom_right"));

		bottomCenterButton = (Button) this.findViewById(R.id(this, "spdetail_layout_bottom_center"));
		bottomCenterButton.setOnClickListener(this);

		topLayout = this.findViewById(R.id(this, "spdetail_layout_top"));
		topLayout.setOnTouchListener(touchListener);

		topContainer = this.findViewById(R.id(this, "spdetail_layout_top_container"));

		modelAdaptionLayout = findViewById(R.id(this, "spdetail_layout_model_adaption"));
		modelAdaptionLayout.setOnClickListener(this);
		notifyCloseImage = (ImageView) modelAdaptionLayout.findViewById(R.id(this, "nofify_image_close"));
		notifyCloseImage.setOnClickListener(this);
		btnsAnimation = (BtnsAnimation) findViewById(R.id(this, "spdetail_layout_btns_anim"));

		agreeImage = (ImageView) findViewById(R.id(this, "spdetail_image_check_agree"));
		agreeImage.setOnClickListener(this);
		refuseImage = (ImageView) findViewById(R.id(this, "spdetail_image_check_refuse"));
		refuseImage.setOnClickListener(this);

		// Audit buttons appear only for the "checkResource" list.
		if ("checkResource".equals(resourceType)) {
			agreeImage.setVisibility(View.VISIBLE);
			refuseImage.setVisibility(View.VISIBLE);
		} else {
			agreeImage.setVisibility(View.GONE);
			refuseImage.setVisibility(View.GONE);
		}

		// Starts hidden, which keeps onKeyDown passing back presses to the default handling.
		btnsAnimation.setVisibility(View.GONE);
		btnsAnimation.setListener(new DetailController(this));

		// initGallery can call finish(), but onCreate still continues and runs the setup below.
		initGallery();

		gestureDetector = new GestureDetector(this, new DetailActionListener(this));
		// Gallery touches go through GestureTouchListener, which uses the gestureDetector created
		// just above.
		gallery.setOnTouchListener(new GestureTouchListener(this));

		// LastPageListener is called by the gallery and can trigger paging through loadMore.
		gallery.setCallback(new LastPageListener(this));

	

		// Runs after initGallery has set the selection, so the first item shown gets its details.
		this.refreshDetails();

	}

	@Override
	protected void onDestroy() {
		ImageLoader.getInstance(this).release(this);
		this.headerImage.clearAvatar();

		// Any exception from unregistering is swallowed so the dialog dismissal and
		// super.onDestroy still run.
		try {
			ScreenSaverManager.getInstance(this).unregisterLoginReceiver();
		} catch (Exception e) {
			// ignored
		}
		DialogManager.getInstance().dismissDialog("dialog_detail_usenotify_set");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back with the overlay open clicks the overlay and consumes the key. Other keys, and
			// back with it hidden, fall through to the default handling.
			if (btnsAnimation.getVisibility() == View.VISIBLE) {
				btnsAnimation.performClick();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws gallery items, whose download state may have changed while the screen was
		// hidden.
		if (gallery != null && gallery.getAdapter() != null) {
			((GalleryAdapter) gallery.getAdapter()).notifyDataSetChanged();
		}
		// The avatar is bound again because the login user may have changed while the screen was
		// hidden.
		String userId = UserInfoManager.getInstance(this).getUser().getUserId();
		CommonResource selected = getResource(gallery.getSelectedItemPosition());
		if (selected != null) {
			this.bindHeaderImage(selected, userId);
		}

		// Refreshes only when the selected index is inside the list, so getResource has an item to
		// return.
		if (this.getListCommonResource() != null && this.getListCommonResource().size() > gallery.getSelectedItemPosition()) {
			this.refreshDetails();
		}

		NotifyEntry entry = NotifyManager.getInstance(this).getNotification("model");
		if (entry != null) {
			modelAdaptionLayout.setVisibility(View.VISIBLE);
			((TextView) modelAdaptionLayout.findViewById(R.id(this, "notify_text_message"))).setText(entry.getTitle());
			((ImageView) modelAdaptionLayout.findViewById(R.id(this, "notify_image"))).setImageResource(entry.getResource());
		} else {
			modelAdaptionLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes in the reverse order of the restore calls in onCreate. forwardBundle has no
		// restore call in this class.
		ScreenSaverController.getInstance(this).forwardBundle(outState);
		FileIo.saveState(outState);
		AssemblyTypeXmlParser.getInstance(this).saveState(outState);
		ResourceStateSaver.getInstance(this).saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void payOver() {
		// Does nothing while the wait dialog is up.
		if (waitDialog != null && waitDialogShowing) {
			return;
		}

		// Drops a result for any resource other than the one selected now, for example after a
		// swipe. The selected resource must not be null here.
		if (payRequest.resourceId == null || !payRequest.resourceId.equals(getResource(gallery.getSelectedItemPosition()).getResourceId())) {
			return;
		}

		this.refreshDetails();
		// Hard resources show a reminder dialog first, until "key_hardscreen_remind" is set in
		// productPrefs. Other resources are applied at once, as in onSecondaryAction.
		if (getResource(gallery.getSelectedItemPosition()).isHardResource() && !productPrefs.getBoolean("key_hardscreen_remind", false)) {
			HardscreenRemindDialog dialog = new HardscreenRemindDialog(this, this, getResources().getString(R.string(this, "hard_remind_title")),
					getResources().getString(R.string(this, "hard_remind_message")), getResources().getString(R.string(this, "hard_remind_btn_sure")), getResources().getString(R.string(this, "hard_remind_btn_negative")), getResources().getString(R.string(this, "hard_remind_not_remind")));
			dialog.show();
		} else {
			showWaitDialog();
			if (waitDialog != null && !waitDialogShowing) {
				waitDialog.show();
				waitDialogShowing = true;
			}
			ScreenSaverManager.getInstance(this).applyWallpaper(getResource(gallery.getSelectedItemPosition()), this);
			saveChosenId();
		}
	}

	/**
	 * Stores the selected id under "choose_id_screen" in the same preferences file as the like
	 * counts.
	 */
	private void saveChosenId() {
		SharedPreferences.Editor ieditor = likePrefs.edit();
		CommonResource re = this.getResource(gallery.getSelectedItemPosition());
		chosenId = re.getResourceId();
		ieditor.putString("choose_id_screen", chosenId);
		ieditor.commit();
	}

	final void initGallery() {
		// Assigned here before anything reads it, including refreshDetails in onCreate.
		likePrefs = this.getSharedPreferences("like_name", Context.MODE_PRIVATE);
		// Needs a non-null, non-empty list. Otherwise entrance launches drop to the else branch
		// and fetch one item, and other launches close.
		if (this.getListCommonResource() != null && this.getListCommonResource().size() != 0) {
			List<CommonResource> resources = this.getListCommonResource();
			GalleryAdapter adapter = new GalleryAdapter(this, 0, needLoadResource, resources);

			Log.d(TAG, "mGallery.setAdapter...");
			gallery.setAdapter(adapter);

			// resourcePosition is compared with resource ids, and the first match gives the index.
			// With ids [a, b, c] and resourcePosition "b", position is 1. With no match, position
			// ends at 3, the list size.
			int position = 0;
			for (CommonResource re : resources) {
				if (re.getResourceId().equals(resourcePosition)) {
					break;
				}
				position++;
			}
			if (position >= resources.size()) {
				// Only a launch marked "welcome_activity" survives a missing id, by falling back
				// to the first item. Any other launch closes.
				String fromClass = getIntent().getStringExtra("com.from.class");
				if (fromClass == null || !fromClass.equals("welcome_activity")) {
					Log.e("output", "详情界面关闭，索引大于集合的长度！");
					finish();
					return;
				} else {
					position = 0;
					resourcePosition = resources.get(0).getResourceId();
				}
			}

			gallery.setSelection(position);

			Bundle bundle = this.getIntent().getExtras();

			String showFlag = null;

			if (bundle != null) {
				showFlag = bundle.getString("com.open.class");

			}
			// When opened with the "sp_detail_broswer" flag and a collect count of at most 1, the
			// first list item, not the selected one, is set as the lock screen at once.
			if (showFlag != null && "sp_detail_broswer".equals(showFlag) && DataCollectCounter.getCount() <= 1) {
				showWaitDialog();
				if (waitDialog != null && !waitDialogShowing) {
					waitDialog.show();
					waitDialogShowing = true;
				}
				ScreenSaverManager.getInstance(this).setLockScreen(getResource(0), this);
			}

		} else {
			if (fromEntrance) {
				showWaitDialog();
				if (waitDialog != null && !waitDialogShowing) {
					waitDialog.show();
					waitDialogShowing = true;
				}
				// Fetches page 1 with one item in category "-12". The result goes to
				// DetailDownloadListener.
				ScreenSaverManager.getInstance(this).queryResourcesInCategory("-12", 1, 1, this.resourceType, new DetailDownloadListener(this));
			} else {
				Log.e("output", "详情界面不能打开，没有数据！！！");
				finish();
			}
		}
	}

	/** 保存当前资源的赞的次数 */
	static void saveLikeCount(SPDetail detail, CommonResource resource) {
		int like = resource.getLike();
		SharedPreferences.Editor editor = detail.likePrefs.edit();
		editor.putInt(resource.getResourceId(), like);
		editor.commit();
	}

	/**
	 * Clears isLoading so the next loadMore call can send a request.
	 */
	static void finishLoading(SPDetail detail, boolean loading) {
		detail.isLoading = false;
	}

	/**
	 * Sets loadFinished to true.
	 */
	static void markLoadFinished(SPDetail detail, boolean finished) {
		detail.loadFinished = true;
	}

	/** 加载下一页资源，每页36个 */
	static void loadMore(SPDetail detail) {
		if (!detail.isLoading) {
			detail.isLoading = true;
			int size = detail.getListCommonResource().size();
			if (size != 0) {
				if (detail.resourceType.equals("-19")) {
					// The DIY square takes an item offset rather than a page, starting at size like
					// DiyView.
					ScreenSaverManager.getInstance(detail).loadDiySquare(detail.resourceListener, size, size + 36);
				} else if (detail.resourceType.startsWith("userResource")) {
					// Strips the 12-character "userResource" prefix, so "userResource42" gives
					// user id "42".
					String userId = detail.resourceType.substring(12, detail.resourceType.length());
					ScreenSaverManager.getInstance(detail).queryResources(detail, size, size + 36, userId, detail.resourceListener);
				} else {
					// Page number = (size - 1) / 36 + 2, so size 36 → page 2, size 40 → page 3,
					// size 72 → page 3.
					ScreenSaverManager.getInstance(detail).queryResourcesInCategory(detail.resourceType, (size - 1) / 36 + 2, 36, detail.searchValues, detail.resourceListener);
				}
			}
		}
	}

	/**
	 * Previews the selected resource as the lock screen only when it is downloaded. Otherwise it
	 * shows a toast.
	 */
	static void preview(SPDetail detail) {
		CommonResource resource = detail.getResource(detail.gallery.getSelectedItemPosition());
		if (resource != null) {
			if (resource.isResourceCanUse().equals("downloaded")) {
				detail.showWaitDialog();
				if (detail.waitDialog != null && !detail.waitDialogShowing) {
					detail.waitDialog.show();
					detail.waitDialogShowing = true;
				}
				DataCollector.getInstance(detail).recordOnceEvent(detail.getString(R.string(detail, "module_retained")), detail.getString(R.string(detail, "event_operate_product")), detail.getString(R.string(detail, "operate_product_preview")));
				ScreenSaverManager.getInstance(detail).setLockScreen(resource, detail);
			} else {
				detail.resourceView.showToast(detail, "下载后可预览", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Does nothing when either id is null, so the avatar keeps whatever it showed before.
	 */
	private void bindHeaderImage(CommonResource resource, String userId) {
		if (userId != null && resource.getResourceAuthorId() != null) {
			if (userId.equals(resource.getResourceAuthorId())) {
				this.headerImage.loadSelfAvatar();
			} else {
				this.headerImage.loadOtherAvatar(resource.getResourceAuthorId());
			}
		}
	}

	/**
	 * Receives the pages requested by loadMore.
	 */
	DownloadListener resourceListener = new DetailLoadListener(this);

}
