/*
 * Holds typed references to the five views of the Videos tab so callers reach them without
 * findViewById. A generated subclass fills them from its mapped view array, and bind returns the
 * binding the data-binding library makes for a root view. The layout declares no variables, so
 * nothing here triggers rebinding.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.view.PageLoadingView;

/** The Videos tab: menu and search buttons over the pull-to-refresh grid and its page-state view. */
public abstract class ActivityFilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageLoadingView loadingView;

  protected ActivityFilterBinding(Object _bindingComponent, View _root, ImageView menuButton,
      ImageView searchButton, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView,
      PageLoadingView loadingView) {
    // The last argument is the count of observed local fields; zero, since this layout watches no
    // observables.
    super(_bindingComponent, _root, 0);
    this.menuButton = menuButton;
    this.searchButton = searchButton;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View view) {
    // DataBindingUtil picks the binding class from the tag on the view, so the cast holds only
    // when the view is this layout's root.
    return (ActivityFilterBinding) androidx.databinding.DataBindingUtil.bind(view);
  }
}
