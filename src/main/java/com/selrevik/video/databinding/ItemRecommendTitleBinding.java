/*
 * Holds the single title view of a recommend block's title row, filled only by a subclass through
 * the protected constructor.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** A recommend block's title row. */
public abstract class ItemRecommendTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemTitle;

  protected ItemRecommendTitleBinding(Object _bindingComponent, View _root, TextView itemTitle) {
    super(_bindingComponent, _root, 0);
    this.itemTitle = itemTitle;
  }
}
