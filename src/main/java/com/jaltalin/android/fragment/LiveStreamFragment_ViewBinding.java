/*
 * Connects LiveStreamFragment's button field to its view in a given layout and clears it again on
 * unbind.
 */
package com.jaltalin.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class LiveStreamFragment_ViewBinding implements Unbinder {
  private LiveStreamFragment target;

  @UiThread
  public LiveStreamFragment_ViewBinding(LiveStreamFragment target, View source) {
    this.target = target;

    // Fails when the layout has no view with this id, or when that view is not an ImageView.
    target.btnStream = Utils.findRequiredViewAsType(source, R.id.btn_stream, "field 'btnStream'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveStreamFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStream = null;
  }
}
