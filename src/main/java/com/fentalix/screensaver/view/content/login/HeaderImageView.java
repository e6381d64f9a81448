/*
 * Circular avatar view with a small hidden dot image in its top-right corner, built inside a
 * RelativeLayout. The smallHeadSize XML attribute, read without a namespace, picks one of two
 * dimension resources for the size. The selfUser attribute makes the constructor load the
 * signed-in user's icon at once. loadOtherAvatar instead asks DesignerManager for another user's
 * info, and HeaderImageLoadCallback writes the returned icon URL into the package-visible avatar.
 * Both loaders put back the default image when the avatar has no drawable, as after clearAvatar.
 */
package com.fentalix.screensaver.view.content.login;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.profile.model.User;
import com.lf.view.tools.imagecache.CircleImageView;
import com.fentalix.designer.DesignerManager;
import com.fentalix.tool.R;

public class HeaderImageView extends RelativeLayout
{
  private ImageView pointImage;
  /**
   * Package-private so that HeaderImageLoadCallback can set the image path on it.
   */
  CircleImageView avatar;
  private RelativeLayout.LayoutParams avatarParams;
  private int headSize;
  private boolean smallHeadSize = false;
  private boolean selfUser = false;
  
  public HeaderImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Without attributes, as when the view is built in code, it uses the big size and never loads
    // the own avatar.
    if (attrs != null)
    {
      this.smallHeadSize = attrs.getAttributeBooleanValue(null, "smallHeadSize", false);
      if (this.smallHeadSize)
        this.headSize = (int)getResources().getDimension(R.dimen(context, "header_on_title_size"));
      else
        this.headSize = (int)getResources().getDimension(R.dimen(getContext(), "header_on_big_size"));
      this.selfUser = attrs.getAttributeBooleanValue(null, "selfUser", false);
    }
    else
    {
      this.headSize = (int)getResources().getDimension(R.dimen(context, "header_on_big_size"));
    }
    this.avatar = new CircleImageView(getContext());
    this.avatar.setImageSize(this.headSize);
    // The avatar is a centred square of headSize by headSize, and setAvatarSize later changes
    // these same params.
    this.avatarParams = new RelativeLayout.LayoutParams(this.headSize, this.headSize);
    this.avatarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    this.avatar.setImageResource(R.drawable(getContext(), "image_header_default"));
    addView(this.avatar, this.avatarParams);
    if (this.selfUser)
      loadSelfAvatar();
    this.pointImage = new ImageView(getContext());
    // The dot is 10 dp square, but its margins of 10 are raw pixels.
    RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(ScreenResourceManager.dpToPx(getContext(), 10.0F), ScreenResourceManager.dpToPx(getContext(), 10.0F));
    pointParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    pointParams.setMargins(0, 10, 10, 0);
    this.pointImage.setImageResource(R.drawable(getContext(), "image_1_point"));
    addView(this.pointImage, pointParams);
    this.pointImage.setVisibility(View.GONE);
  }
  
  public final void loadSelfAvatar()
  {
    User user = UserInfoManager.getInstance(getContext()).getUser();
    // The default image is restored only if the avatar was cleared; an image that is already
    // loaded stays until the new path replaces it.
    if (this.avatar.getDrawable() == null)
    {
      this.avatar.setImageResource(R.drawable(getContext(), "image_header_default"));
    }
    // With no signed-in user, the current image is kept.
    if (user != null)
    {
      Log.d("HeaderImageView", "设置我的头像路径-->" + user.getIconUrl());
      this.avatar.setImagePath(user.getIconUrl());
    }
  }
  
  public final void setAvatarSize(int size)
  {
    // An equal width does nothing, and a negative size is ignored as well, so setAvatarSize(-1)
    // keeps the current size.
    if (size != this.avatarParams.width)
    {
      if (size >= 0)
      {
        this.headSize = size;
        this.avatar.setImageSize(this.headSize);
        // Width and height are set together so the avatar stays square.
        this.avatarParams.width = size;
        this.avatarParams.height = size;
        this.avatar.setLayoutParams(this.avatarParams);
      }
    }
    else
      return;
  }
  
  public final void loadOtherAvatar(String userId)
  {
    Log.d("HeaderImageView", "其他人用户id--->" + userId);
    if (this.avatar.getDrawable() == null)
    {
      this.avatar.setImageResource(R.drawable(getContext(), "image_header_default"));
    }
    // The avatar changes only if the callback reports success.
    DesignerManager.getInstance(getContext()).getUserInfo(userId, new HeaderImageLoadCallback(this));
  }
  
  public final void clearAvatar()
  {
    // Leaves the avatar blank, so the next load call shows the default image before it requests
    // the new one.
    this.avatar.setImageDrawable(null);
  }
}
