/*
 * Receives an asynchronously loaded user avatar and shows it in the image_user_header view of
 * BindPhoneActivity, after passing it through PushUtils.maskBitmap together with the bitmap given
 * at construction.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.imagecache.ImageLoadCallback;
import com.fentalix.tool.R;

final class HeaderImageCallback
  implements ImageLoadCallback
{
  private BindPhoneActivity activity;
  private final Bitmap headerBitmap;

  HeaderImageCallback(BindPhoneActivity bindPhoneActivity, Bitmap maskBitmap)
  {
    this.activity = bindPhoneActivity;
    this.headerBitmap = maskBitmap;
  }

  @Override
  public final void onResult(Bitmap bitmap, Object tag)
  {
    // A failed load delivers null, and the header then keeps whatever image it already had.
    if (bitmap != null)
    {
      ImageView headerView = (ImageView)this.activity.findViewById(R.id(this.activity.context, "image_user_header"));
      Bitmap masked = PushUtils.maskBitmap(bitmap, this.headerBitmap);
      headerView.setImageBitmap(masked);
    }
  }
}
