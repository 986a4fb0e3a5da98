/*
 * Holds three child bindings, one per cell of a recommend row, instead of plain views; a subclass
 * fills them through the protected constructor.
 */
package com.selrevik.video.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** A row of three poster show cells. */
public abstract class ItemRecommendSmallVerticalImageBinding extends ViewDataBinding {
  @NonNull
  public final IncludeSmallVerticalImageBinding image1b;

  @NonNull
  public final IncludeSmallVerticalImageBinding image2b;

  @NonNull
  public final IncludeSmallVerticalImageBinding image3b;

  protected ItemRecommendSmallVerticalImageBinding(Object _bindingComponent, View _root, IncludeSmallVerticalImageBinding image1b, IncludeSmallVerticalImageBinding image2b, IncludeSmallVerticalImageBinding image3b) {
    // The 0 means no observable fields are watched, so the row itself never rebinds because data
    // changed.
    super(_bindingComponent, _root, 0);
    this.image1b = image1b;
    this.image2b = image2b;
    this.image3b = image3b;
  }
}
