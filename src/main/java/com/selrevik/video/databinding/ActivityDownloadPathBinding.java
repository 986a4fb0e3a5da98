/*
 * Declares the typed view fields of the storage choice layout and the static ways to get its
 * binding. Both inflate overloads go through DataBindingUtil with the layout id. bind finds the
 * binding of a view that has already been inflated. The concrete subclass fills the two fields
 * from the views that mapBindings finds.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.selrevik.video.ol.R;

/**
 * The storage choice page. It has no variables.
 */
public abstract class ActivityDownloadPathBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDownloadPath;

  @NonNull
  public final RecyclerView list;

  public ActivityDownloadPathBinding(Object _bindingComponent, View _root, TextView btnDownloadPath, RecyclerView list) {
    // 0 is the number of observable fields this binding watches; it watches none.
    super(_bindingComponent, _root, 0);
    this.btnDownloadPath = btnDownloadPath;
    this.list = list;
  }

  @NonNull
  public static ActivityDownloadPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the returned
    // root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.activity_download_path, root, attachToRoot);
  }

  @NonNull
  public static ActivityDownloadPathBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller must attach the returned root itself.
    return DataBindingUtil.inflate(inflater, R.layout.activity_download_path, null, false);
  }

  @NonNull
  public static ActivityDownloadPathBinding bind(@NonNull View view) {
    // The view must be the root of an activity_download_path layout.
    return (ActivityDownloadPathBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_download_path);
  }
}
