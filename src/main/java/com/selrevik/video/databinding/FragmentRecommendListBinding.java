/*
 * Gives typed access to a list page's loading view, recycler and refresh layout. Only the
 * generated subclass can construct it, and bind is its one static entry point.
 */
package com.selrevik.video.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.selrevik.video.view.PageLoadingView;

/** One channel page of the Home tab: the paged block list under pull-to-refresh and its page-state view. */
public abstract class FragmentRecommendListBinding extends ViewDataBinding {
  @NonNull
  public final PageLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  protected FragmentRecommendListBinding(Object _bindingComponent, View _root, PageLoadingView loadingView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    // 0: no observable fields to watch.
    super(_bindingComponent, _root, 0);
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentRecommendListBinding bind(@NonNull View view) {
    // Names no layout id, because DataBindingUtil reads it from the root view's layout tag; view
    // must be the root of an inflated binding layout.
    return (FragmentRecommendListBinding) androidx.databinding.DataBindingUtil.bind(view);
  }
}
