/*
 * Holds the favorites and history page views and three bindable inputs, which
 * ActivityVideoHistoryBindingImpl turns into loading-view, visibility and label changes. The
 * setters are abstract so that subclass can mark a dirty bit and request a rebind. The getters
 * read the protected fields directly and return null before any set.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.ol.R;
import com.selrevik.video.view.PageLoadingView;

import state.ContentState;

/**
 * The favorites and history page (FavoriteFragment, HistoryFragment): title bar with back, edit,
 * cancel and clear-all, the paged grid, and the bottom bar with select all and delete that shows
 * in edit mode.
 */
public abstract class ActivityVideoHistoryBinding extends ViewDataBinding {
  @NonNull public final ImageView titleBar;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView btnEdit;
  @NonNull public final TextView btnCancel;
  @NonNull public final TextView cleaText;
  @NonNull public final LinearLayout bottomBar;
  @NonNull public final TextView btnSelectAll;
  @NonNull public final TextView btnDelete;
  @NonNull public final SwipeRefreshLayout refreshLayout;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final PageLoadingView loadingView;

  /**
   * Null until setState is called; the loading view is handed whatever value is current, null
   * included.
   */
  @Bindable protected ContentState mState;
  /**
   * Boxed; the Impl compares with Boolean.TRUE, so null counts as not editing.
   */
  @Bindable protected Boolean mIsEdit;
  /**
   * Null and false both pick the select-all label; only TRUE picks unselect-all.
   */
  @Bindable protected Boolean mIsAllSelected;

  protected ActivityVideoHistoryBinding(Object _bindingComponent, View _root, ImageView titleBar,
      TextView tvTitle, TextView btnEdit, TextView btnCancel, TextView cleaText,
      LinearLayout bottomBar, TextView btnSelectAll, TextView btnDelete,
      SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, PageLoadingView loadingView) {
    // Zero observed fields: updates come only through the setters, not from observables.
    super(_bindingComponent, _root, 0);
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.btnEdit = btnEdit;
    this.btnCancel = btnCancel;
    this.cleaText = cleaText;
    this.bottomBar = bottomBar;
    this.btnSelectAll = btnSelectAll;
    this.btnDelete = btnDelete;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  public abstract void setState(@Nullable ContentState state);

  @Nullable
  public ContentState getState() {
    return mState;
  }

  public abstract void setIsEdit(@Nullable Boolean isEdit);

  @Nullable
  public Boolean getIsEdit() {
    return mIsEdit;
  }

  public abstract void setIsAllSelected(@Nullable Boolean isAllSelected);

  @Nullable
  public Boolean getIsAllSelected() {
    return mIsAllSelected;
  }

  @NonNull
  public static ActivityVideoHistoryBinding bind(@NonNull View view) {
    // The view must be the root of activity_video_history, because the mapper builds the binding
    // from that layout id and the cast assumes this type.
    return (ActivityVideoHistoryBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_video_history);
  }
}
