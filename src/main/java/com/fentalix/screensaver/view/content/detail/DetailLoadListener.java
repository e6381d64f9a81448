/*
 * Tracks the loading of more gallery items on the detail screen. onStart disables the gallery
 * while the load runs. onResult re-enables it, ends the loading state, then updates the adapter,
 * the selection and the details according to the status string.
 */
package com.fentalix.screensaver.view.content.detail;

import android.widget.Toast;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.adapter.GalleryAdapter;
import com.fentalix.tool.R;

final class DetailLoadListener extends DownloadListener
{
  private SPDetail detail;
  
  DetailLoadListener(SPDetail spDetail)
  {
    this.detail = spDetail;
  }
  
  @Override
  public final void onStart()
  {
    this.detail.gallery.setEnabled(false);
  }
  
  @Override
  public final void onResult(String key, String status)
  {
    // This and the next step run before the status is checked, so an unrecognised status still
    // re-enables the gallery and clears the loading state.
    this.detail.gallery.setEnabled(true);
    SPDetail.finishLoading(this.detail, false);
    if ("success".equals(status))
    {
      if (this.detail.gallery.getAdapter() != null)
        ((GalleryAdapter)this.detail.gallery.getAdapter()).notifyDataSetChanged();
      this.detail.refreshDetails();
    }
    else if (("download_err".equals(status)) || ("server_err".equals(status)))
    {
      if (this.detail.gallery.getAdapter() != null)
      {
        ((GalleryAdapter)this.detail.gallery.getAdapter()).notifyDataSetChanged();
        // Selects the item two before the end, so with 10 items the selection becomes index 8.
        this.detail.gallery.setSelection(-2 + ((GalleryAdapter)this.detail.gallery.getAdapter()).getCount());
        this.detail.refreshDetails();
        this.detail.resourceView.showToast(this.detail, this.detail.getString(R.string(this.detail, "toast_down_next_fail")), Toast.LENGTH_SHORT);
      }
    }
    else if ("screen_resource_nomore".equals(status))
    {
      if (this.detail.gallery.getAdapter() != null)
      {
        ((GalleryAdapter)this.detail.gallery.getAdapter()).stopLoading();
        // After stopLoading, selects the last item, so with 10 items that is index 9.
        this.detail.gallery.setSelection(-1 + ((GalleryAdapter)this.detail.gallery.getAdapter()).getCount());
        ((GalleryAdapter)this.detail.gallery.getAdapter()).notifyDataSetChanged();
        this.detail.resourceView.showToast(this.detail, this.detail.getString(R.string(this.detail, "toast_resource_goto_last")), Toast.LENGTH_SHORT);
      }
      // Unlike the error branch, the details refresh even when the gallery has no adapter.
      this.detail.refreshDetails();
    }
  }
}
