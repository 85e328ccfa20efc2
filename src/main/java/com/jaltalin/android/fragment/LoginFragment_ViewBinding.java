/*
 * Binds LoginFragment's two text fields and wires the login and sign-up buttons to its click
 * methods. It keeps the button views so that unbind can detach their listeners and drop every
 * reference to the layout.
 */
package com.jaltalin.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View loginButton;

  private View signupButton;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.edtUname = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUname'", EditText.class);
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibtn_login, "method 'onLoginClick'");
    loginButton = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread has
    // finished with the previous one, which filters out accidental double taps on the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_signup, "method 'onSignupClick'");
    signupButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignupClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Clearing target before the fields means a second unbind throws instead of touching the
    // layout again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUname = null;
    target.edtPass = null;

    // Listeners are removed so the button views no longer hold references back to the fragment.
    loginButton.setOnClickListener(null);
    loginButton = null;
    signupButton.setOnClickListener(null);
    signupButton = null;
  }
}
