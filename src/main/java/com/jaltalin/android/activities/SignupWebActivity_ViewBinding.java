/*
 * Binds SignupWebActivity's single WebView field from its layout and clears it again on unbind. A
 * second unbind throws.
 */
package com.jaltalin.android.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class SignupWebActivity_ViewBinding implements Unbinder
{
    private SignupWebActivity target;

    @UiThread
    public SignupWebActivity_ViewBinding(SignupWebActivity target)
    {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignupWebActivity_ViewBinding(SignupWebActivity target, View source)
    {
        this.target = target;

        // Throws if the layout has no WebView with this id.
        target.mywebview = Utils.findRequiredViewAsType(source, R.id.webView_signup, "field 'mywebview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SignupWebActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mywebview = null;
    }
}
