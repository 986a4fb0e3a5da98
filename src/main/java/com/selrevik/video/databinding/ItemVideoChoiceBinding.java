/*
 * Binds a choice row to a text view for the choice and an image view for its badge, with inflate
 * and bind as the two ways to obtain a binding for item_video_choice.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * One row of the speed or ratio picker: the choice text (activated for the current one) and its badge. It has no
 * variables.
 */
public abstract class ItemVideoChoiceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvChoice;

  @NonNull
  public final AppCompatImageView ivVip;

  public ItemVideoChoiceBinding(Object _bindingComponent, View _root, AppCompatTextView tvChoice,
      AppCompatImageView ivVip) {
    super(_bindingComponent, _root, 0);
    this.tvChoice = tvChoice;
    this.ivVip = ivVip;
  }

  /**
   * When attachToRoot is true and root is given, the row is added to root; if root is null, the
   * row's XML layout params are not applied.
   */
  @NonNull
  public static ItemVideoChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_video_choice, root, attachToRoot);
  }

  @NonNull
  public static ItemVideoChoiceBinding bind(@NonNull View view) {
    return (ItemVideoChoiceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_video_choice);
  }
}
