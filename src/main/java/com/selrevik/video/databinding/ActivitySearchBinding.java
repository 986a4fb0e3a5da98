/*
 * Gives typed access to the search page views, including a nested LayoutSearchBinding for the
 * search bar, and declares the four bindable inputs. Callers set refreshing, historyEmpty,
 * searching and state through abstract setters that a subclass implements, while setEditMode only
 * stores its value. The constructor passes one observed local field to ViewDataBinding and finds
 * btnCancel by id, where every other view arrives as an argument.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.view.FSTopBar;
import com.selrevik.video.view.PageLoadingView;
import com.selrevik.video.wigets.AdView;

import state.ContentState;

/**
 * The search page: the search bar in the top bar, the history and hot-word panel, and the ads over
 * the pull-to-refresh result grid with its page-state view. While refreshing is true the panel
 * shows instead of the results.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final AppCompatTextView searchHistoryEmptyView;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final ImageView btnBack;

  /**
   * A binding of its own for the included search bar, so that layout's views are reached through
   * it rather than through this class.
   */
  @NonNull
  public final LayoutSearchBinding searchLayout;

  @NonNull
  public final PageLoadingView loadingView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final FSTopBar topBar;

  @NonNull
  public final TextView btnCancel;

  /**
   * Boxed Boolean, so null is a possible value besides true and false.
   */
  @Bindable
  protected Boolean mRefreshing;

  @Bindable
  protected Boolean mHistoryEmpty;

  @Bindable
  protected Boolean mSearching;

  @Bindable
  protected ContentState mState;

  protected ActivitySearchBinding(Object _bindingComponent, View _root, AdView adView,
      ImageView ivHistory, AppCompatTextView searchHistoryEmptyView, ConstraintLayout historyLayout,
      ImageView btnBack, LayoutSearchBinding searchLayout, PageLoadingView loadingView,
      RecyclerView rvList, SwipeRefreshLayout refreshLayout, RecyclerView rvHistory,
      RecyclerView rvHot, FSTopBar topBar) {
    // One observed local field here, where every other binding in this package passes zero.
    super(_bindingComponent, _root, 1);
    this.adView = adView;
    this.ivHistory = ivHistory;
    this.searchHistoryEmptyView = searchHistoryEmptyView;
    this.historyLayout = historyLayout;
    this.btnBack = btnBack;
    this.searchLayout = searchLayout;
    this.loadingView = loadingView;
    this.rvList = rvList;
    this.refreshLayout = refreshLayout;
    this.rvHistory = rvHistory;
    this.rvHot = rvHot;
    this.topBar = topBar;
    // Looked up by id under the root instead of coming from the mapped array; findViewById returns
    // null when no view with that id is found.
    this.btnCancel = _root.findViewById(com.selrevik.video.ol.R.id.btn_cancel);
  }

  /** Whether the search history is in its edit (delete) mode; no view expression reads it. */
  @Nullable
  protected Boolean mEditMode;

  /**
   * Stores the value without requesting a rebind, so setting it changes no view.
   */
  public void setEditMode(@Nullable Boolean editMode) {
    mEditMode = editMode;
  }

  public abstract void setRefreshing(@Nullable Boolean refreshing);

  public abstract void setHistoryEmpty(@Nullable Boolean historyEmpty);

  public abstract void setSearching(@Nullable Boolean searching);

  public abstract void setState(@Nullable ContentState state);

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View view) {
    // DataBindingUtil picks the binding from the view's tag, so the view must be this layout's
    // root for the cast to succeed.
    return (ActivitySearchBinding) androidx.databinding.DataBindingUtil.bind(view);
  }
}
