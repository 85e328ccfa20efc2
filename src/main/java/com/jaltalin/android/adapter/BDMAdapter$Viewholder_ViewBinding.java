/*
 * Fills the five view fields of one BDMAdapter list row's holder from that row's inflated view,
 * and nulls them on unbind. The Viewholder constructor's ButterKnife.bind call creates it with the
 * row view as the source, so each inflated row gets its own binding.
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

public class BDMAdapter$Viewholder_ViewBinding implements Unbinder {
  private BDMAdapter.Viewholder target;

  @UiThread
  public BDMAdapter$Viewholder_ViewBinding(BDMAdapter.Viewholder target, View source) {
    // Kept only so that unbind can find and clear the holder's fields; it is null after unbinding.
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds another view type there, so the
    // layout and these fields must change together.
    target.img_bdm_rowitem_logo = Utils.findRequiredViewAsType(source, R.id.img_bdm_rowitem_logo, "field 'img_bdm_rowitem_logo'", ImageView.class);
    target.txt_bdm_rowitem_title = Utils.findRequiredViewAsType(source, R.id.txt_bdm_rowitem_title, "field 'txt_bdm_rowitem_title'", TextView.class);
    target.txt_bdm_rowitem_date = Utils.findRequiredViewAsType(source, R.id.txt_bdm_rowitem_date, "field 'txt_bdm_rowitem_date'", TextView.class);
    target.img_bdm_rowitem_download = Utils.findRequiredViewAsType(source, R.id.img_bdm_rowitem_download, "field 'img_bdm_rowitem_download'", ImageView.class);
    target.rlay_bdm = Utils.findRequiredViewAsType(source, R.id.rlay_bdm, "field 'rlay_bdm'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BDMAdapter.Viewholder target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_bdm_rowitem_logo = null;
    target.txt_bdm_rowitem_title = null;
    target.txt_bdm_rowitem_date = null;
    target.img_bdm_rowitem_download = null;
    target.rlay_bdm = null;
  }
}
