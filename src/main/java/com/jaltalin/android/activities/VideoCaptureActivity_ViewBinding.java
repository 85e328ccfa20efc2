/*
 * Connects the four annotated view fields of VideoCaptureActivity to views in its layout and
 * clears them again. ButterKnife.bind on the activity finds this class from the target's class
 * name. The constructor looks up each view by id, and unbind can succeed only once.
 */
package com.jaltalin.android.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class VideoCaptureActivity_ViewBinding implements Unbinder {
  private VideoCaptureActivity target;

  @UiThread
  public VideoCaptureActivity_ViewBinding(VideoCaptureActivity target) {
    // For an activity, the search root is the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCaptureActivity_ViewBinding(VideoCaptureActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view found is not of the given type; the
    // quoted field name appears in that error.
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txtHeader'", TextView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.llay_Menu, "field 'btnBack'", LinearLayout.class);
    target.btnVideorecord = Utils.findRequiredViewAsType(source, R.id.btn_record_video, "field 'btnVideorecord'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCaptureActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeader = null;
    target.imgMenu = null;
    target.btnBack = null;
    target.btnVideorecord = null;
  }
}
