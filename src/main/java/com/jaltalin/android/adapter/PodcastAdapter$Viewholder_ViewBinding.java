/*
 * Binds the five row views of a PodcastAdapter.Viewholder from an inflated row and later clears
 * them. The constructor looks up each view by id in the source view and stores it on the holder.
 * unbind nulls those same fields and drops the holder reference, so a second unbind call fails.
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

public class PodcastAdapter$Viewholder_ViewBinding implements Unbinder {
  private PodcastAdapter.Viewholder target;

  @UiThread
  public PodcastAdapter$Viewholder_ViewBinding(PodcastAdapter.Viewholder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the source view or the view has
    // another class, and the quoted text names the field in that error.
    target.img_pod_rowitem_logo = Utils.findRequiredViewAsType(source, R.id.img_pod_rowitem_logo, "field 'img_pod_rowitem_logo'", ImageView.class);
    target.txt_pod_rowitem_title = Utils.findRequiredViewAsType(source, R.id.txt_pod_rowitem_title, "field 'txt_pod_rowitem_title'", TextView.class);
    target.txt_pod_rowitem_date = Utils.findRequiredViewAsType(source, R.id.txt_pod_rowitem_date, "field 'txt_pod_rowitem_date'", TextView.class);
    target.img_pod_rowitem_download = Utils.findRequiredViewAsType(source, R.id.img_pod_rowitem_download, "field 'img_pod_rowitem_download'", ImageView.class);
    target.rlayPodcasts = Utils.findRequiredViewAsType(source, R.id.rlay_podcasts, "field 'rlayPodcasts'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastAdapter.Viewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields sends any later unbind into the exception branch.
    this.target = null;

    target.img_pod_rowitem_logo = null;
    target.txt_pod_rowitem_title = null;
    target.txt_pod_rowitem_date = null;
    target.img_pod_rowitem_download = null;
    target.rlayPodcasts = null;
  }
}
