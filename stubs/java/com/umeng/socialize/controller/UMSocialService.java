// Stand-in for the Umeng social SDK (com.umeng.socialize.controller.UMSocialService); no registry serves it.
// There is no platform SDK behind it: a share goes to the click listener set for its platform,
// which reports the result itself; a platform without one reports failure to the listener given.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
	/** Status reported when no handler can share to the platform (200 would be success). */
	private static final int STATUS_NO_PLATFORM = 40000;

	private final SocializeEntity entity;
	private final Map<SHARE_MEDIA, Map<String, Object>> platformInfo = new EnumMap<SHARE_MEDIA, Map<String, Object>>(SHARE_MEDIA.class);
	private final Map<SHARE_MEDIA, OnSnsPlatformClickListener> platformListeners = new EnumMap<SHARE_MEDIA, OnSnsPlatformClickListener>(SHARE_MEDIA.class);

	UMSocialService(String descriptor) {
		this.entity = new SocializeEntity(descriptor);
	}

	public SocializeEntity getEntity() {
		return entity;
	}

	public void setPlatformClickListener(SHARE_MEDIA platform, OnSnsPlatformClickListener listener) {
		platformListeners.put(platform, listener);
	}

	public void postShare(Activity activity, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		OnSnsPlatformClickListener handler = platformListeners.get(platform);
		if (handler != null) {
			handler.onClick(activity, entity, listener);
		} else {
			listener.onComplete(platform, STATUS_NO_PLATFORM, entity);
		}
	}

	/** Sets the user data a platform hands over at sign-in (tests only; null: none). */
	public void setPlatformInfo(SHARE_MEDIA platform, Map<String, Object> info) {
		platformInfo.put(platform, info);
	}

	/** No platform SDK is behind the stand-in: only user data set for the platform can be had. */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMDataListener listener) {
		listener.onStart();
		Map<String, Object> info = platformInfo.get(platform);
		listener.onComplete(info != null ? 200 : STATUS_NO_PLATFORM, info);
	}
}
