package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** A search result cell: the show's cover, episode label and title. */
public abstract class ItemSearchBinding extends ViewDataBinding {
  @NonNull
  public final IncludeSmallVerticalImageBinding includeImage;

  protected ItemSearchBinding(Object _bindingComponent, View _root,
      IncludeSmallVerticalImageBinding includeImage) {
    super(_bindingComponent, _root, 1);
    this.includeImage = includeImage;
  }
}
