/*
 * Declares the favorites screen's binding type, with the loading view, the refresh layout and one
 * bindable ContentState that the generated subclass applies.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.view.PageLoadingView;

import state.ContentState;

public abstract class ActivityVideoFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final PageLoadingView loadingView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  public ContentState mState;

  public ActivityVideoFavoriteBinding(Object _bindingComponent, View _root,
      PageLoadingView loadingView, SwipeRefreshLayout refreshLayout) {
    // Passes 0 as the count of observed local fields, since no fields are observed.
    super(_bindingComponent, _root, 0);
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
  }
}
