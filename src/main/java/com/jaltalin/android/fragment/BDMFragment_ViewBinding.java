/*
 * Binds a BDMFragment's views and click handlers to its inflated layout, and later releases them.
 * The constructor looks up four required views into the fragment's fields and wires three buttons
 * to onSearchClick, onSearchPodcastClick and onFilterClick. It keeps each button so unbind can
 * detach its listener. unbind may run only once after the constructor, because the second call
 * finds target already null.
 */
package com.jaltalin.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tomanddan.mediocreapp.R;

public class BDMFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings are already released.
   */
  private BDMFragment target;

  private View searchFooterClickView;

  private View searchClickView;

  private View filterClickView;

  @UiThread
  public BDMFragment_ViewBinding(final BDMFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the error message names the field.
    target.listView_bdm = Utils.findRequiredViewAsType(source, R.id.list_bdm, "field 'listView_bdm'", SwipeMenuListView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout_bdm, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.edtSearchBDM = Utils.findRequiredViewAsType(source, R.id.edtSearchPodcast, "field 'edtSearchBDM'", EditText.class);
    target.rlay_btn_fb = Utils.findRequiredViewAsType(source, R.id.rlay_btn_fb, "field 'rlay_btn_fb'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBtnSearchFooterPodcast, "method 'onSearchClick'");
    searchFooterClickView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnSearchBDM, "method 'onSearchPodcastClick'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchPodcastClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnFilter, "method 'onFilterClick'");
    filterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BDMFragment target = this.target;
    // A second unbind fails here rather than working on views that are already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView_bdm = null;
    target.mLayout = null;
    target.edtSearchBDM = null;
    target.rlay_btn_fb = null;

    // Removing the listeners releases the anonymous handlers, which capture the fragment.
    searchFooterClickView.setOnClickListener(null);
    searchFooterClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    filterClickView.setOnClickListener(null);
    filterClickView = null;
  }
}
