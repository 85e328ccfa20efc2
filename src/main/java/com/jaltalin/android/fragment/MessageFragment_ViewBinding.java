/*
 * Binds MessageFragment's three tile layouts to their views in the inflated layout and clears them
 * on unbind. The fragment sets the click listeners itself; this class does not.
 */
package com.jaltalin.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or if the view found is not a RelativeLayout.
    target.rlay_btn_audio = Utils.findRequiredViewAsType(source, R.id.rlay_audio, "field 'rlay_btn_audio'", RelativeLayout.class);
    target.rlay_btn_photo = Utils.findRequiredViewAsType(source, R.id.rlay_photo, "field 'rlay_btn_photo'", RelativeLayout.class);
    target.rlay_btn_video = Utils.findRequiredViewAsType(source, R.id.rlay_video, "field 'rlay_btn_video'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlay_btn_audio = null;
    target.rlay_btn_photo = null;
    target.rlay_btn_video = null;
  }
}
