/*
 * A platform click listener whose onClick is empty, so a click routed here launches no share and
 * reports no completion to any listener.
 */
package com.lf.tools.share;

import android.content.Context;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class PlatformClickListener implements OnSnsPlatformClickListener {

	PlatformClickListener(ShareManager shareController) {

	}

	@Override
	public void onClick(Context context, SocializeEntity entity, SnsPostListener listener) {

	}

}
