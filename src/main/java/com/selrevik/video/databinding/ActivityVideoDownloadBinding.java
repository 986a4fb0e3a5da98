/*
 * Gives the downloads page's seven views as typed fields and offers the inflate and bind entry
 * points that return this binding. The two inflate forms differ only in how they treat a parent,
 * while bind attaches a binding to a view already inflated from the same layout.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.selrevik.video.ol.R;

/**
 * Views of the downloads page. It has no variables.
 */
public abstract class ActivityVideoDownloadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView spaceInfo;

  /**
   * The argument order must match the field order; five parameters share the TextView type, so a
   * swap compiles and wires the wrong view.
   */
  public ActivityVideoDownloadBinding(Object _bindingComponent, View _root, ImageView back, TextView clear, TextView delete, TextView edit, RecyclerView recyclerView, TextView selectAll, TextView spaceInfo) {
    // Zero: the layout watches no observable fields.
    super(_bindingComponent, _root, 0);
    this.back = back;
    this.clear = clear;
    this.delete = delete;
    this.edit = edit;
    this.recyclerView = recyclerView;
    this.selectAll = selectAll;
    this.spaceInfo = spaceInfo;
  }

  @NonNull
  public static ActivityVideoDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout params; with true the inflated root
    // is also added to it.
    return DataBindingUtil.inflate(inflater, R.layout.activity_video_download, root, attachToRoot);
  }

  @NonNull
  public static ActivityVideoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached: the caller adds getRoot() to a view tree itself.
    return DataBindingUtil.inflate(inflater, R.layout.activity_video_download, null, false);
  }

  @NonNull
  public static ActivityVideoDownloadBinding bind(@NonNull View view) {
    // Uses the default component and the layout id, so the view must be the root of
    // activity_video_download for the cast to hold.
    return (ActivityVideoDownloadBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_video_download);
  }
}
