/*
 * Looks up each view that a CorporateAdapter.Viewholder needs in a row view and stores it in the
 * holder's fields, then later clears those fields. The constructor fills all five fields at once
 * from the given source view. unbind nulls them and may run only once per binding, because the
 * first call drops the target reference.
 */
package com.jaltalin.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class CorporateAdapter$Viewholder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  private CorporateAdapter.Viewholder target;

  @UiThread
  public CorporateAdapter$Viewholder_ViewBinding(CorporateAdapter.Viewholder target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field in its message, if the id is missing from the
    // source view or belongs to a view of another type, so the row layout must contain all five
    // ids.
    target.img_pod_rowitem_logo = Utils.findRequiredViewAsType(source, R.id.img_pod_rowitem_logo, "field 'img_pod_rowitem_logo'", ImageView.class);
    target.txt_pod_rowitem_title = Utils.findRequiredViewAsType(source, R.id.txt_pod_rowitem_title, "field 'txt_pod_rowitem_title'", TextView.class);
    target.txt_pod_rowitem_date = Utils.findRequiredViewAsType(source, R.id.txt_pod_rowitem_date, "field 'txt_pod_rowitem_date'", TextView.class);
    target.img_pod_rowitem_download = Utils.findRequiredViewAsType(source, R.id.img_pod_rowitem_download, "field 'img_pod_rowitem_download'", ImageView.class);
    target.rlayPodcasts = Utils.findRequiredViewAsType(source, R.id.rlay_podcasts, "field 'rlayPodcasts'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorporateAdapter.Viewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind reaches the exception above
    // instead of clearing again.
    this.target = null;

    target.img_pod_rowitem_logo = null;
    target.txt_pod_rowitem_title = null;
    target.txt_pod_rowitem_date = null;
    target.img_pod_rowitem_download = null;
    target.rlayPodcasts = null;
  }
}
