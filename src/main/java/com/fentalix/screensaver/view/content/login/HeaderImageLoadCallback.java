package com.fentalix.screensaver.view.content.login;

import android.util.Log;

import com.fentalix.designer.UserInfo;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class HeaderImageLoadCallback
  implements ResultCallback
{
  private HeaderImageView headerView;
  
  HeaderImageLoadCallback(HeaderImageView view)
  {
    this.headerView = view;
  }
  
  @Override
  public final void onResult(boolean success, Object result)
  {
    Log.d("HeaderImageView", "是否获取到他人的头像--->" + success);
    // A failed lookup changes nothing. On success, result is cast to UserInfo and its icon
    // URL replaces the avatar.
    if (success)
    {
      UserInfo userInfo = (UserInfo)result;
      Log.d("HeaderImageView", "其他人头像路径-->" + userInfo.getIconUrl());
      this.headerView.avatar.setImagePath(userInfo.getIconUrl());
    }
  }
}
