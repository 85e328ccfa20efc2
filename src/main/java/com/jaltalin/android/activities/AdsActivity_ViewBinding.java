/*
 * Binds AdsActivity to its layout. The constructor finds each required view under the source root,
 * stores it in the activity's fields and attaches debouncing click listeners that call the
 * activity's handlers. unbind reverses this by nulling the fields and removing the listeners.
 * Construct it once after the layout is set and unbind it at most once.
 */
package com.jaltalin.android.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class AdsActivity_ViewBinding implements Unbinder {
  private AdsActivity target;

  private View adClickView;

  private View closeClickView;

  @UiThread
  public AdsActivity_ViewBinding(AdsActivity target) {
    // Uses the window's decor view as the root, so the lookup covers everything set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdsActivity_ViewBinding(final AdsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if img_ad is absent. The description string only names the affected
    // members in that error.
    view = Utils.findRequiredView(source, R.id.img_ad, "field 'imgAd', method 'onAdClick', and method 'onAdClick'");
    target.imgAd = Utils.castView(view, R.id.img_ad, "field 'imgAd'", ImageView.class);
    // The view is kept so unbind can detach its listener, since the listener captures the
    // activity.
    adClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAdClick();
        target.onAdClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose();
      }
    });
    target.textAdName = Utils.findRequiredViewAsType(source, R.id.txt_ad_name, "field 'textAdName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAd = null;
    target.imgClose = null;
    target.textAdName = null;

    // Removing the listeners drops the views' references to the anonymous listeners that hold the
    // activity.
    adClickView.setOnClickListener(null);
    adClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
