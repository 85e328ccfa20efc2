/*
 * Binds five PhotoCaptureActivity views to its fields by id and sets them back to null on unbind.
 * Each lookup throws if the id is missing or the view has the wrong type. No click listeners are
 * attached here.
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

public class PhotoCaptureActivity_ViewBinding implements Unbinder {
  private PhotoCaptureActivity target;

  @UiThread
  public PhotoCaptureActivity_ViewBinding(PhotoCaptureActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoCaptureActivity_ViewBinding(PhotoCaptureActivity target, View source) {
    this.target = target;

    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txtHeader'", TextView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
    // The field btnBack holds the LinearLayout with id llay_Menu, not a Button.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.llay_Menu, "field 'btnBack'", LinearLayout.class);
    target.btnGallery = Utils.findRequiredViewAsType(source, R.id.btn_gallery, "field 'btnGallery'", Button.class);
    target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'btnCamera'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCaptureActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeader = null;
    target.imgMenu = null;
    target.btnBack = null;
    target.btnGallery = null;
    target.btnCamera = null;
  }
}
