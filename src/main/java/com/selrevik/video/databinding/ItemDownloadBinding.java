/*
 * Declares the binding for the show download row: a check box, cover, progress bar and three
 * texts, with factories that inflate or bind the layout through DataBindingUtil. The view fields
 * are public and final, so adapter code writes to them directly.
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
 * A row of a show with downloads. It has no variables.
 */
public abstract class ItemDownloadBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final ProgressBar percent;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  public ItemDownloadBinding(Object _bindingComponent, View _root, CheckBox checkBox, SimpleDraweeView cover, ProgressBar percent, TextView size, TextView text, TextView title) {
    // The 0 means no observable fields, as the layout declares no variables.
    super(_bindingComponent, _root, 0);
    this.checkBox = checkBox;
    this.cover = cover;
    this.percent = percent;
    this.size = size;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params even when attachToRoot is false; true adds the row to root at
    // once.
    return DataBindingUtil.inflate(inflater, R.layout.item_download, root, attachToRoot);
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not applied on inflation.
    return DataBindingUtil.inflate(inflater, R.layout.item_download, null, false);
  }

  @NonNull
  public static ItemDownloadBinding bind(@NonNull View view) {
    // Binds an existing view of this layout with the default component; the cast relies on the
    // layout id matching.
    return (ItemDownloadBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_download);
  }
}
