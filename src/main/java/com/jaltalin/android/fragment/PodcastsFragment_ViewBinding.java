/*
 * Connects a PodcastsFragment to its inflated layout: the constructor finds each view by id in
 * source, casts it and stores it in the fragment's fields, and wires three image buttons to the
 * fragment's click handlers. The clickable views are also kept in this object so unbind can detach
 * their listeners after clearing the fragment's fields, and unbind may run only once.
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

public class PodcastsFragment_ViewBinding implements Unbinder {
  private PodcastsFragment target;

  private View filterClickView;

  private View searchFooterClickView;

  private View searchClickView;

  @UiThread
  public PodcastsFragment_ViewBinding(final PodcastsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the description string is used in that error message.
    target.listView_podcasts = Utils.findRequiredViewAsType(source, R.id.list_podcasts, "field 'listView_podcasts'", SwipeMenuListView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgBtnFilter, "field 'imgBtnFilter' and method 'onFilterClick'");
    target.imgBtnFilter = Utils.castView(view, R.id.imgBtnFilter, "field 'imgBtnFilter'", ImageView.class);
    // Kept so unbind can remove this listener, since unbind nulls the fragment's field before the
    // listeners are detached.
    filterClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks until it is re-enabled on the main
    // thread, so a fast double tap reaches onFilterClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnSearchFooterPodcast, "field 'imgBtnSearchFooterPodcast' and method 'onSearchClick'");
    target.imgBtnSearchFooterPodcast = Utils.castView(view, R.id.imgBtnSearchFooterPodcast, "field 'imgBtnSearchFooterPodcast'", ImageView.class);
    searchFooterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnSearchPodcasts, "field 'imgBtnSearchPodcasts' and method 'onSearchPodcastClick'");
    target.imgBtnSearchPodcasts = Utils.castView(view, R.id.imgBtnSearchPodcasts, "field 'imgBtnSearchPodcasts'", ImageView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchPodcastClick(clicked);
      }
    });
    target.edtSearchPodcast = Utils.findRequiredViewAsType(source, R.id.edtSearchPodcast, "field 'edtSearchPodcast'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastsFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching released views; the
    // listeners are removed last, through the views saved in this object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView_podcasts = null;
    target.mLayout = null;
    target.imgBtnFilter = null;
    target.imgBtnSearchFooterPodcast = null;
    target.imgBtnSearchPodcasts = null;
    target.edtSearchPodcast = null;

    filterClickView.setOnClickListener(null);
    filterClickView = null;
    searchFooterClickView.setOnClickListener(null);
    searchFooterClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
