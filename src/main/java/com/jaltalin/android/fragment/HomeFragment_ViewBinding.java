/*
 * Binds HomeFragment's signup and call image views into its fields and routes taps on the signup
 * and live-friday views to onSignup and onLiveFriday. The click views are kept so that unbind can
 * remove their listeners. unbind clears the fields and may run only once per binding.
 */
package com.jaltalin.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View signupClickView;

  private View liveFridayClickView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // One lookup fills the field and takes the click handler.
    view = Utils.findRequiredView(source, R.id.img_btnSignup, "field 'btnSignup' and method 'onSignup'");
    target.btnSignup = Utils.castView(view, R.id.img_btnSignup, "field 'btnSignup'", ImageView.class);
    signupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignup(clicked);
      }
    });
    // Bound as a field only; the fragment sets this view's click listener itself.
    target.btnCallnow = Utils.findRequiredViewAsType(source, R.id.img_btncall, "field 'btnCallnow'", ImageView.class);
    // Gets a click handler but no field, so liveFridayClickView holds the only reference here.
    view = Utils.findRequiredView(source, R.id.img_btnliveFriday, "method 'onLiveFriday'");
    liveFridayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLiveFriday(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSignup = null;
    target.btnCallnow = null;

    signupClickView.setOnClickListener(null);
    signupClickView = null;
    liveFridayClickView.setOnClickListener(null);
    liveFridayClickView = null;
  }
}
