package com.fentalix.screensaver.view.content.login;

import android.util.Log;

import com.fentalix.designer.UserInfo;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class HeaderImageLoadCallback
  implements ResultCallback
{
  private HeaderImageView headerView;
  
  HeaderImageLoadCallback(HeaderImageView paramHeaderImageView)
  {
    this.headerView = paramHeaderImageView;
  }
  
  @Override
  public final void onResult(boolean paramBoolean, Object paramObject)
  {
    Log.d("HeaderImageView", "是否获取到他人的头像--->" + paramBoolean);
    // A failed lookup changes nothing. On success, paramObject is cast to UserInfo and its icon
    // URL replaces the avatar.
    if (paramBoolean)
    {
      UserInfo localUserInfo = (UserInfo)paramObject;
      Log.d("HeaderImageView", "其他人头像路径-->" + localUserInfo.getIconUrl());
      this.headerView.avatar.setImagePath(localUserInfo.getIconUrl());
    }
  }
}
