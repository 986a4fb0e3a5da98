/*
 * Declares the binding for the downloaded-episode row: a badge, check box, cover, progress bar,
 * status and title. The factories inflate or bind through DataBindingUtil, which builds the
 * concrete subclass.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selrevik.video.ol.R;

/**
 * A downloaded episode row. It has no variables.
 */
public abstract class ItemDownloadEpBinding extends ViewDataBinding {
  @NonNull
  public final TextView badge;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  public ItemDownloadEpBinding(Object _bindingComponent, View _root, TextView badge, CheckBox checkBox, SimpleDraweeView ivCover, ProgressBar progressBar, TextView tvStatus, TextView tvTitle) {
    // The 0 means no observable fields are tracked, so nothing here redraws on its own.
    super(_bindingComponent, _root, 0);
    this.badge = badge;
    this.checkBox = checkBox;
    this.ivCover = ivCover;
    this.progressBar = progressBar;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemDownloadEpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root gives layout params; attachToRoot decides whether the row is also added to it.
    return DataBindingUtil.inflate(inflater, R.layout.item_download_ep, root, attachToRoot);
  }

  @NonNull
  public static ItemDownloadEpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout params of the root are not applied on inflation.
    return DataBindingUtil.inflate(inflater, R.layout.item_download_ep, null, false);
  }

  @NonNull
  public static ItemDownloadEpBinding bind(@NonNull View view) {
    // Binds an already inflated episode row with the default component; a view from another layout
    // fails the cast.
    return (ItemDownloadEpBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_download_ep);
  }
}
