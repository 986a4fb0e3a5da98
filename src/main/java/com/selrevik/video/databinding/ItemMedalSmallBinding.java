/*
 * Exposes the three views of a small medal badge and offers two ways to get the binding. inflate
 * builds the layout and its binding together, while bind wraps a view already inflated from
 * item_medal_small.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * Binding of layout/item_medal_small. It has no variables.
 */
public abstract class ItemMedalSmallBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View icBackground;

  @NonNull
  public final com.selrevik.video.ui.FrescoView icImage;

  @NonNull
  public final android.widget.TextView tvLevel;

  public ItemMedalSmallBinding(Object _bindingComponent, View _root, android.view.View icBackground, com.selrevik.video.ui.FrescoView icImage, android.widget.TextView tvLevel) {
    // The 0 is the count of observable fields the base class watches, so no field observers are
    // created for this layout.
    super(_bindingComponent, _root, 0);
    this.icBackground = icBackground;
    this.icImage = icImage;
    this.tvLevel = tvLevel;
  }

  @NonNull
  public static ItemMedalSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies the
    // layout params, and the view comes back detached.
    return DataBindingUtil.inflate(inflater, R.layout.item_medal_small, root, attachToRoot);
  }

  @NonNull
  public static ItemMedalSmallBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an item_medal_small layout, because bind picks
    // the binding class by that layout id.
    return (ItemMedalSmallBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_medal_small);
  }
}
