/*
 * Gives typed access to one resolution row's name text and badge image. Instances come from
 * inflate or bind, which pass the item_resolution_choice layout id to the data-binding library so
 * it can build the concrete binding.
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
 * One row of the resolution picker: the resolution name (activated for the current one) and the VIP badge. It has no
 * variables.
 */
public abstract class ItemResolutionChoiceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatImageView ivVip;

  public ItemResolutionChoiceBinding(Object _bindingComponent, View _root, AppCompatTextView text,
      AppCompatImageView ivVip) {
    // A local field count of 0 means this binding tracks no observable fields.
    super(_bindingComponent, _root, 0);
    this.text = text;
    this.ivVip = ivVip;
  }

  @NonNull
  public static ItemResolutionChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_resolution_choice, root, attachToRoot);
  }

  @NonNull
  public static ItemResolutionChoiceBinding bind(@NonNull View view) {
    // The cast relies on the library returning this type for this layout id; the default component
    // it passes may be null.
    return (ItemResolutionChoiceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_resolution_choice);
  }
}
