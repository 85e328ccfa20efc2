/*
 * Binds the sponsor grid: the constructor looks up R.id.grid_sponsers in source and stores it as a
 * GridView in the fragment, throwing if it is missing or has another type. unbind clears that
 * field once, and a second call throws IllegalStateException.
 */
package com.jaltalin.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class SponserFragment_ViewBinding implements Unbinder {
  private SponserFragment target;

  @UiThread
  public SponserFragment_ViewBinding(SponserFragment target, View source) {
    this.target = target;

    target.grid_sponsers = Utils.findRequiredViewAsType(source, R.id.grid_sponsers, "field 'grid_sponsers'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SponserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_sponsers = null;
  }
}
