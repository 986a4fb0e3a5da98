/*
 * Typed references to a hot-search row's two text views, one for the rank and one for the word,
 * filled in by a concrete subclass through the protected constructor.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** A hot search word row: its rank and the word. */
public abstract class ItemSearchHotBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvValue;

  protected ItemSearchHotBinding(Object _bindingComponent, View _root, TextView tvIndex, TextView tvValue) {
    super(_bindingComponent, _root, 0);
    this.tvIndex = tvIndex;
    this.tvValue = tvValue;
  }
}
