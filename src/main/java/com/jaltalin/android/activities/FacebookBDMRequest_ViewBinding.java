/*
 * Connects a FacebookBDMRequest screen's views to its fields and click handlers, then releases
 * them. The constructor looks up each view by id under the source view and throws if one is
 * missing or has the wrong type. It attaches debounced click listeners that forward to the
 * target's onRequestAccess and clickBack. It keeps those two clickable views so that unbind can
 * detach their listeners. unbind may run only once per binding.
 */
package com.jaltalin.android.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class FacebookBDMRequest_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks a binding that has already been cleared.
   */
  private FacebookBDMRequest target;

  /**
   * Kept only so that unbind can remove the request-access click listener.
   */
  private View btnRequestAccessView;

  private View llayMenuPlayerView;

  @UiThread
  public FacebookBDMRequest_ViewBinding(FacebookBDMRequest target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FacebookBDMRequest_ViewBinding(final FacebookBDMRequest target, View source) {
    this.target = target;

    View view;
    target.edt_user_first_name = Utils.findRequiredViewAsType(source, R.id.edt_user_first_name, "field 'edt_user_first_name'", EditText.class);
    target.edt_user_last_name = Utils.findRequiredViewAsType(source, R.id.edt_user_last_name, "field 'edt_user_last_name'", EditText.class);
    target.edt_user_fb_email = Utils.findRequiredViewAsType(source, R.id.edt_user_fb_email, "field 'edt_user_fb_email'", EditText.class);
    // Looked up as a plain View because the same instance is cast into the field, kept for
    // unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_requestAccess, "field 'btn_requestAccess' and method 'onRequestAccess'");
    target.btn_requestAccess = Utils.castView(view, R.id.btn_requestAccess, "field 'btn_requestAccess'", Button.class);
    btnRequestAccessView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // onRequestAccess once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRequestAccess(clickedView);
      }
    });
    // The view with id txt_player_header is stored in main_title; the field name and the id
    // differ.
    target.main_title = Utils.findRequiredViewAsType(source, R.id.txt_player_header, "field 'main_title'", TextView.class);
    target.txt_fbEmail = Utils.findRequiredViewAsType(source, R.id.txt_fbEmail, "field 'txt_fbEmail'", TextView.class);
    target.txt_fbFName = Utils.findRequiredViewAsType(source, R.id.txt_fbFName, "field 'txt_fbFName'", TextView.class);
    target.txt_fbLName = Utils.findRequiredViewAsType(source, R.id.txt_fbLName, "field 'txt_fbLName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llay_Menu_player, "field 'llayMenuPlayer' and method 'clickBack'");
    target.llayMenuPlayer = Utils.castView(view, R.id.llay_Menu_player, "field 'llayMenuPlayer'", LinearLayout.class);
    llayMenuPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // clickBack takes no argument, so the clicked view is not passed on.
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookBDMRequest target = this.target;
    // A second call to unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_user_first_name = null;
    target.edt_user_last_name = null;
    target.edt_user_fb_email = null;
    target.btn_requestAccess = null;
    target.main_title = null;
    target.txt_fbEmail = null;
    target.txt_fbFName = null;
    target.txt_fbLName = null;
    target.llayMenuPlayer = null;

    // Removing the listeners drops the anonymous classes' references to the target.
    btnRequestAccessView.setOnClickListener(null);
    btnRequestAccessView = null;
    llayMenuPlayerView.setOnClickListener(null);
    llayMenuPlayerView = null;
  }
}
