/*
 * Abstract base for detail screens that show one resource out of a list chosen by the launching
 * intent. onCreate reads the resource type, position and flags from the saved state when there is
 * one, otherwise from the intent extras. It finishes the activity when position or type is still
 * missing, then registers a network listener that onDestroy removes. getListCommonResource picks
 * the backing list from the type and the entrance flag, and getResource indexes into it. share
 * builds share parameters from a resource and keeps the loaded preview bitmap until onStop
 * recycles it.
 */
package com.fentalix.screensaver.view.content.detail;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.NetworkStateListener;
import com.lf.mm.control.money.PushUtils;
import com.lf.tools.share.ShareParams;
import com.fentalix.audit.AuditManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.content.view.ToastHelper;

import java.util.List;

public abstract class BaseDetail extends DAActivity {
	protected boolean initFromSpDetail;
	protected ToastHelper resourceView;
	protected SharedPreferences productPrefs;
	protected String searchValues = null;
	protected String resourcePosition = null;
	protected boolean fromEntrance = false;
	protected boolean needLoadResource = false;
	private NetworkStateListener netListener;
	protected String resourceType;
	private Bitmap previewBitmap;
	
	public BaseDetail() {
		new UninstallDialogListener(this);
	}

	/**
	 * Returns null when the list is null or the position is out of range; with 3 items, position 3
	 * or -1 gives null. Each getListCommonResource call asks the manager again, so the list is
	 * fetched up to three times here.
	 */
	protected final CommonResource getResource(int position) {
		CommonResource commonResource = null;
		if (getListCommonResource() != null && getListCommonResource().size() > position && position >= 0) {
			commonResource = (CommonResource) getListCommonResource().get(position);
		}
		return commonResource;
	}

	protected final void share(CommonResource resource) {
		// The bitmap is held in a field rather than a local so that onStop can recycle it once the
		// share screen is gone.
		previewBitmap = PushUtils.loadBitmapSized(resource.getResourceBigPrePath(), -1, -1);
		String shareUrl = "";
		if (resource.isCustomScreen()) {
			shareUrl = "http://screen.example";
		} else {
			shareUrl = "http://screen.example/share.html?id=" + resource.getResourceId();
		}
		ShareParams sp = new ShareParams();
		// The introduction goes into the URL slot, with a fixed label when it is empty, and the
		// built link goes into the text slot.
		if (resource.getIntroduction().length() > 0) {
			sp.setUrl(resource.getIntroduction());
		} else {
			sp.setUrl("分享");
		}
		sp.setText(shareUrl);
		if (previewBitmap != null) {
			sp.setImage(previewBitmap);
		}
		ShareParams.share(this, sp, null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The isRecycled check keeps a second onStop from recycling the same bitmap again.
		if (previewBitmap != null && !previewBitmap.isRecycled()) {
			previewBitmap.recycle();
		}
	}
	
	protected abstract void onPrimaryAction();

	protected abstract void onSecondaryAction();

	/**
	 * Branch order matters: the entrance flag wins over any type. "-2" selects every resource. A
	 * "userResource" prefix is cut off at 12 characters, so "userResource5" looks up type "5". A
	 * type ending in "checkResource" reads the audit queue. A null or any other type falls through
	 * to the cached list for that type.
	 */
	protected final List getListCommonResource() {
		List list = null;
		if (fromEntrance) {
			Log.d("BaseDetail", "getListCommonResource()...111");

			list = ScreenSaverManager.getInstance(this).getResourceListById(resourceType);
		} else if (resourceType != null && resourceType.equals("-2")) {
			Log.d("BaseDetail", "getListCommonResource()...222");
			list = ScreenSaverManager.getInstance(this).getAllResources();
		} else if (resourceType != null && resourceType.startsWith("userResource")) {
			Log.d("BaseDetail", "getListCommonResource()...333");
			String type = resourceType.substring(12, resourceType.length());
			list = ScreenSaverManager.getInstance(this).getResourcesByType(type);
		} else if (resourceType != null && resourceType.endsWith("checkResource")) {
			Log.d("BaseDetail", "getListCommonResource()...444");
			list = AuditManager.getInstance(this).getPendingResources();
		} else {
			Log.d("BaseDetail", "getListCommonResource()...555--" + resourceType);
			list = ScreenSaverManager.getInstance(this).getCachedResources(resourceType);
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Restored state takes precedence over the intent. The entrance flag is a boolean in saved
		// state but the string "true" in the intent extras.
		if (savedInstanceState != null) {
			resourcePosition = savedInstanceState.getString("comResourcePosition");
			resourceType = savedInstanceState.getString("comResourceType");
			savedInstanceState.getString("com.from.class");
			fromEntrance = savedInstanceState.getBoolean("comfromentrance", false);
			needLoadResource = savedInstanceState.getBoolean("need_load_resource", false);
			searchValues = savedInstanceState.getString("searchValues");
		} else {
			if (bundle == null) {
				return;
			}
			resourceType = bundle.getString("comResourceType");
			resourcePosition = bundle.getString("comResourcePosition");
			bundle.getString("com.from.class");
			String isFromHome = bundle.getString("comfromentrance");
			searchValues = bundle.getString("searchValues");
			needLoadResource = bundle.getBoolean("need_load_resource", false);
			if (isFromHome != null && "true".equals(isFromHome)) {
				fromEntrance = true;
			} else {
				fromEntrance = false;
			}
		}
		// Audit lists never page in more resources, whatever the caller asked for.
		if ("checkResource".equals(resourceType)) {
			needLoadResource = false;
		}

		AuditPersonnel.getInstance(this).getAuthorIds();
		// If the intent had no extras, the method has already returned without calling finish, so
		// this check only covers extras or saved state that lack a field.
		if (resourcePosition == null || resourceType == null) {
			Log.e("", "没有传id或者type类型");
			finish();
			return;
		}
		if (resourceType.equals("-2")) {
			// The spdetail init flag is read only for the all-resources type "-2".
			initFromSpDetail = getIntent().getExtras().getBoolean("com.spdetail.init", false);
		}
		getWindowManager().getDefaultDisplay().getWidth();
		getWindowManager().getDefaultDisplay().getHeight();
		NetWorkManager mNetworkManager = NetWorkManager.getInstance(this);
		int conntype = mNetworkManager.getNetworkType();
		// 保存产品数据的preference
		productPrefs = getSharedPreferences("product_save_xml", Context.MODE_PRIVATE);
		DetailPanel panel = new DetailPanel(this, this);

		getSystemService(Context.NOTIFICATION_SERVICE);
		resourceView = new ToastHelper();
		// The listener is registered only when onCreate runs to the end, so netListener stays null
		// after an early return; onDestroy checks for that.
		netListener = new DetailRefreshListener(this);
		NetWorkManager.getInstance(this).addListener(netListener);
	}

	@Override
	protected void onDestroy() {
		if (netListener != null)
			NetWorkManager.getInstance(this).removeListener(netListener);
		super.onDestroy();
	}
}
