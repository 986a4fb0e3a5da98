/*
 * Holds the back button, the pull-to-refresh layout and the task list of the daily tasks page, and
 * binds a view already inflated from that layout to them; the concrete class fills the fields.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * Daily tasks page: back, the refresh layout and the task list.
 */
public abstract class FragmentDailyTaskBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  public FragmentDailyTaskBinding(Object _bindingComponent, View _root, android.widget.ImageView ivBack, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
    // Zero is the count of observed local fields, so nothing here is watched for changes.
    super(_bindingComponent, _root, 0);
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentDailyTaskBinding bind(@NonNull View view) {
    // The layout id tells the library which binding class to build for this view before the cast.
    return (FragmentDailyTaskBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_daily_task);
  }
}
