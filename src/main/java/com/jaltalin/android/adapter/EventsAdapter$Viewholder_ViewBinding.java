/*
 * Looks up the four views that an EventsAdapter.Viewholder needs in a row view and stores them in
 * the holder's fields, then clears them on unbind. All the lookups happen together in the
 * constructor. unbind drops the target first, so a second call throws instead of clearing again.
 */
package com.jaltalin.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tomanddan.mediocreapp.R;

public class EventsAdapter$Viewholder_ViewBinding implements Unbinder {
  private EventsAdapter.Viewholder target;

  @UiThread
  public EventsAdapter$Viewholder_ViewBinding(EventsAdapter.Viewholder target, View source) {
    this.target = target;

    // Any id missing from the source view, or bound to a view of another type, throws with the
    // quoted field in the message, so the row layout must contain all four ids.
    target.img_events_rowitem_logo = Utils.findRequiredViewAsType(source, R.id.img_events_rowitem_logo, "field 'img_events_rowitem_logo'", ImageView.class);
    target.img_event_type_rowitem = Utils.findRequiredViewAsType(source, R.id.img_event_type_rowitem, "field 'img_event_type_rowitem'", ImageView.class);
    target.txt_event_rowitem_title = Utils.findRequiredViewAsType(source, R.id.txt_event_rowitem_title, "field 'txt_event_rowitem_title'", TextView.class);
    target.rlay_events = Utils.findRequiredViewAsType(source, R.id.rlay_events, "field 'rlay_events'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsAdapter.Viewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_events_rowitem_logo = null;
    target.img_event_type_rowitem = null;
    target.txt_event_rowitem_title = null;
    target.rlay_events = null;
  }
}
