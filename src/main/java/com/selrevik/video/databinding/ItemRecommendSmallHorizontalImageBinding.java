/*
 * Holds two child bindings for the cells of a recommend row rather than plain views; only a
 * subclass can supply them, through the protected constructor.
 */
package com.selrevik.video.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** A row of two wide show cells. */
public abstract class ItemRecommendSmallHorizontalImageBinding extends ViewDataBinding {
  @NonNull
  public final IncludeSmallHorizontalImageBinding image1a;

  @NonNull
  public final IncludeSmallHorizontalImageBinding image2a;

  protected ItemRecommendSmallHorizontalImageBinding(Object _bindingComponent, View _root, IncludeSmallHorizontalImageBinding image1a, IncludeSmallHorizontalImageBinding image2a) {
    // The 0 means no observable fields are watched.
    super(_bindingComponent, _root, 0);
    this.image1a = image1a;
    this.image2a = image2a;
  }
}
