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

  private View view2131230851;

  private View view2131230853;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_btnSignup, "field 'btnSignup' and method 'onSignup'");
    target.btnSignup = Utils.castView(view, R.id.img_btnSignup, "field 'btnSignup'", ImageView.class);
    view2131230851 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one another, so a double
    // tap starts a single signup check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignup(p0);
      }
    });
    // Only the field is bound here. Its click listener is set in HomeFragment, so unbind() leaves
    // that listener in place.
    target.btnCallnow = Utils.findRequiredViewAsType(source, R.id.img_btncall, "field 'btnCallnow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_btnliveFriday, "method 'onLiveFriday'");
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveFriday(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSignup = null;
    target.btnCallnow = null;

    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
  }
}
