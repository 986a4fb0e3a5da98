/*
 * Declares the daily-task item binding: four view fields, one task variable and a bind factory for
 * a view already inflated from the layout. It has no inflate method, so the view must be inflated
 * elsewhere first.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.bean.parcel.DailyTask;
import com.selrevik.video.ol.R;

/**
 * A daily task row: icon, title, description and action button; the variable is the task.
 */
public abstract class ItemDailyTaskBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView icImage;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvAction;

  /**
   * Holds whatever setTask last stored; getTask returns it unchanged, or null before any call.
   */
  @Bindable
  protected DailyTask mTask;

  public ItemDailyTaskBinding(Object _bindingComponent, View _root, com.facebook.drawee.view.SimpleDraweeView icImage, android.widget.TextView tvTitle, android.widget.TextView tvDesc, android.widget.TextView tvAction) {
    // The 0 means no observable field of the task is watched.
    super(_bindingComponent, _root, 0);
    this.icImage = icImage;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.tvAction = tvAction;
  }

  public abstract void setTask(@Nullable DailyTask task);

  @Nullable
  public DailyTask getTask() {
    return mTask;
  }

  @NonNull
  public static ItemDailyTaskBinding bind(@NonNull View view) {
    // Uses the default binding component; the view must come from the daily-task layout for the
    // cast to hold.
    return (ItemDailyTaskBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_daily_task);
  }
}
