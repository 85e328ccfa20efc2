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

/**
 * Connects the fragment's list, sliding panel, search field and layout fields to its views, and
 * three buttons to its click methods; unbind() reverses all of it.
 */
public class BDMFragment_ViewBinding implements Unbinder {
  private BDMFragment target;

  private View view2131230836;

  private View view2131230833;

  private View view2131230831;

  /**
   * Each required lookup fails at once if the id is missing or has another type, naming the field
   * or method in the message.
   */
  @UiThread
  public BDMFragment_ViewBinding(final BDMFragment target, View source) {
    this.target = target;

    View view;
    target.listView_bdm = Utils.findRequiredViewAsType(source, R.id.list_bdm, "field 'listView_bdm'", SwipeMenuListView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout_bdm, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.edtSearchBDM = Utils.findRequiredViewAsType(source, R.id.edtSearchPodcast, "field 'edtSearchBDM'", EditText.class);
    target.rlay_btn_fb = Utils.findRequiredViewAsType(source, R.id.rlay_btn_fb, "field 'rlay_btn_fb'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBtnSearchFooterPodcast, "method 'onSearchClick'");
    view2131230836 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnSearchBDM, "method 'onSearchPodcastClick'");
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchPodcastClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnFilter, "method 'onFilterClick'");
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BDMFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView_bdm = null;
    target.mLayout = null;
    target.edtSearchBDM = null;
    target.rlay_btn_fb = null;

    // The button views are kept only so their listeners, which hold the fragment, can be removed
    // here.
    view2131230836.setOnClickListener(null);
    view2131230836 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
  }
}
