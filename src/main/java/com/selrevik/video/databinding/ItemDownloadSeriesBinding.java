/*
 * Declares the binding for an episode cell of the download sheet: a state text and a title text,
 * with factories that inflate or bind through DataBindingUtil.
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
import com.selrevik.video.ol.R;

/**
 * An episode cell of the download sheet. It has no variables.
 */
public abstract class ItemDownloadSeriesBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  public ItemDownloadSeriesBinding(Object _bindingComponent, View _root, TextView tvState, TextView tvTitle) {
    // The 0 means no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemDownloadSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root gives layout params; attachToRoot decides whether the cell is also added to it.
    return DataBindingUtil.inflate(inflater, R.layout.item_download_series, root, attachToRoot);
  }

  @NonNull
  public static ItemDownloadSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not applied.
    return DataBindingUtil.inflate(inflater, R.layout.item_download_series, null, false);
  }

  @NonNull
  public static ItemDownloadSeriesBinding bind(@NonNull View view) {
    // Binds an existing cell view with the default binding component.
    return (ItemDownloadSeriesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_download_series);
  }
}
