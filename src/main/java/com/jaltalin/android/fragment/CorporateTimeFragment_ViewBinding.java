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

/**
 * Binds a CorporateTimeFragment layout to its fields and click handlers. unbind() undoes this
 * once.
 */
public class CorporateTimeFragment_ViewBinding implements Unbinder {
  private CorporateTimeFragment target;

  /**
   * Kept so unbind() can detach this view's click listener. The three view fields pair with the
   * three bound click handlers.
   */
  private View view2131230832;

  private View view2131230835;

  private View view2131230834;

  @UiThread
  public CorporateTimeFragment_ViewBinding(final CorporateTimeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id, so the layout must contain every id
    // bound here.
    target.listView_corporate = Utils.findRequiredViewAsType(source, R.id.list_corporate, "field 'listView_corporate'", SwipeMenuListView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout_corporate, "field 'mLayout'", SlidingUpPanelLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBtnFilterCorporate, "field 'imgBtnFilter' and method 'onFilterClick'");
    target.imgBtnFilter = Utils.castView(view, R.id.imgBtnFilterCorporate, "field 'imgBtnFilter'", ImageView.class);
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnSearchFooterCorporate, "field 'imgBtnSearchFooterCorporate' and method 'onSearchClick'");
    target.imgBtnSearchFooterCorporate = Utils.castView(view, R.id.imgBtnSearchFooterCorporate, "field 'imgBtnSearchFooterCorporate'", ImageView.class);
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    target.edtSearchACT = Utils.findRequiredViewAsType(source, R.id.edtSearchPodcast, "field 'edtSearchACT'", EditText.class);
    // This view is bound to a click handler only, with no field, so only the view is stored for
    // unbind().
    view = Utils.findRequiredView(source, R.id.imgBtnSearchCorporate, "method 'onSearchPodcastClick'");
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchPodcastClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CorporateTimeFragment target = this.target;
    // A second unbind() throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView_corporate = null;
    target.mLayout = null;
    target.imgBtnFilter = null;
    target.imgBtnSearchFooterCorporate = null;
    target.edtSearchACT = null;

    // Clearing the listeners drops their captured reference to target from these views.
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
  }
}
