/*
 * Binds EventDetailsActivity. The constructor assigns six view fields from required views under
 * the source root and attaches debouncing listeners for the back item and the address row, which
 * call the activity's handlers. unbind nulls the fields and removes both listeners. Construct it
 * after the layout is set and unbind it at most once.
 */
package com.jaltalin.android.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class EventDetailsActivity_ViewBinding implements Unbinder {
  private EventDetailsActivity target;

  private View backClickView;

  private View addressClickView;

  @UiThread
  public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
    // The one-argument form roots the lookup at the window's decor view, which holds the whole
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailsActivity_ViewBinding(final EventDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.main_title = Utils.findRequiredViewAsType(source, R.id.txt_player_header, "field 'main_title'", TextView.class);
    target.txtEventTitle = Utils.findRequiredViewAsType(source, R.id.txtEventTitle, "field 'txtEventTitle'", TextView.class);
    target.txtEventDateTime = Utils.findRequiredViewAsType(source, R.id.txtEventDateTime, "field 'txtEventDateTime'", TextView.class);
    target.txtEventCompany = Utils.findRequiredViewAsType(source, R.id.txtEventCompany, "field 'txtEventCompany'", TextView.class);
    target.txtEventAddress = Utils.findRequiredViewAsType(source, R.id.txtEventAddress, "field 'txtEventAddress'", TextView.class);
    target.webView_eventDescription = Utils.findRequiredViewAsType(source, R.id.webView_eventDescription, "field 'webView_eventDescription'", WebView.class);
    // Neither clickable row has a field on the activity. The views are looked up only to attach
    // listeners and are kept so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.llay_Menu_player, "method 'onBackClick'");
    backClickView = view;
    // ButterKnife's debouncing listener passes the click on to doClick and drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, because the handler takes a View parameter.
        target.onBackClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayEventAddress, "method 'onAddressClick'");
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddressClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_title = null;
    target.txtEventTitle = null;
    target.txtEventDateTime = null;
    target.txtEventCompany = null;
    target.txtEventAddress = null;
    target.webView_eventDescription = null;

    // Detaching the listeners drops the views' references to the activity captured by the
    // anonymous listeners.
    backClickView.setOnClickListener(null);
    backClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
  }
}
