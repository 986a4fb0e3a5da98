/*
 * Declares the storage-choice row binding: a check image and two texts, with factories that
 * inflate or bind the layout through DataBindingUtil.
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
import com.selrevik.video.ol.R;

/**
 * A row of the storage choice. It has no variables.
 */
public abstract class ItemDownloadPathBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final TextView tvExternal;

  @NonNull
  public final TextView tvSize;

  public ItemDownloadPathBinding(Object _bindingComponent, View _root, ImageView ivChecked, TextView tvExternal, TextView tvSize) {
    // The 0 is the number of observed local fields; this binding watches none.
    super(_bindingComponent, _root, 0);
    this.ivChecked = ivChecked;
    this.tvExternal = tvExternal;
    this.tvSize = tvSize;
  }

  @NonNull
  public static ItemDownloadPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root gives layout params; attachToRoot decides whether the row is also added to it.
    return DataBindingUtil.inflate(inflater, R.layout.item_download_path, root, attachToRoot);
  }

  @NonNull
  public static ItemDownloadPathBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, so the root's XML layout params are dropped.
    return DataBindingUtil.inflate(inflater, R.layout.item_download_path, null, false);
  }

  @NonNull
  public static ItemDownloadPathBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout using the default component.
    return (ItemDownloadPathBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_download_path);
  }
}
