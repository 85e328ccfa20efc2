/*
 * Binds a CorporateTimeFragment's views from its inflated layout into the fragment's fields and
 * routes taps on three views to its handlers. The constructor fills five fields and registers
 * three click listeners. It keeps each clicked view so that unbind can later remove its listener.
 * unbind clears all of this and may run only once per binding.
 */
package com.jaltalin.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tomanddan.mediocreapp.R;

public class CorporateTimeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null to mark them cleared.
   */
  private CorporateTimeFragment target;

  /**
   * Kept only so that unbind can take the listener off this view.
   */
  private View filterClickView;

  private View searchFooterClickView;

  private View searchClickView;

  @UiThread
  public CorporateTimeFragment_ViewBinding(final CorporateTimeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id or the view is not of the given type; the quoted
    // text names the field in that error.
    target.listView_corporate = Utils.findRequiredViewAsType(source, R.id.list_corporate, "field 'listView_corporate'", SwipeMenuListView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout_corporate, "field 'mLayout'", SlidingUpPanelLayout.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.imgBtnFilterCorporate, "field 'imgBtnFilter' and method 'onFilterClick'");
    target.imgBtnFilter = Utils.castView(view, R.id.imgBtnFilterCorporate, "field 'imgBtnFilter'", ImageView.class);
    filterClickView = view;
    // Butterknife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnSearchFooterCorporate, "field 'imgBtnSearchFooterCorporate' and method 'onSearchClick'");
    target.imgBtnSearchFooterCorporate = Utils.castView(view, R.id.imgBtnSearchFooterCorporate, "field 'imgBtnSearchFooterCorporate'", ImageView.class);
    searchFooterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick(clicked);
      }
    });
    target.edtSearchACT = Utils.findRequiredViewAsType(source, R.id.edtSearchPodcast, "field 'edtSearchACT'", EditText.class);
    // This view gets a click handler but fills no fragment field, so searchClickView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.imgBtnSearchCorporate, "method 'onSearchPodcastClick'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchPodcastClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CorporateTimeFragment target = this.target;
    // A second unbind on the same binding throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView_corporate = null;
    target.mLayout = null;
    target.imgBtnFilter = null;
    target.imgBtnSearchFooterCorporate = null;
    target.edtSearchACT = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    filterClickView.setOnClickListener(null);
    filterClickView = null;
    searchFooterClickView.setOnClickListener(null);
    searchFooterClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
