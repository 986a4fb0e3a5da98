/*
 * Holds a history word's text and icon views plus a bindable selected flag, which concrete
 * subclasses receive through the abstract setSelected.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** A search history word; selected marks its delete icon while the history is edited. */
public abstract class ItemSearchHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvValue;

  /**
   * A boxed Boolean, so it stays null until setSelected is first called.
   */
  @Bindable
  protected Boolean mSelected;

  protected ItemSearchHistoryBinding(Object _bindingComponent, View _root, ImageView imageView,
      TextView tvValue) {
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.tvValue = tvValue;
  }

  public abstract void setSelected(@Nullable Boolean selected);
}
