/*
 * Gives typed references to the three id-carrying views of layout item_medal: clickActive, icImage
 * and medalName. There are no variables, so callers set these views themselves. inflate and bind
 * return the concrete binding through DataBindingUtil.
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
 * Binding of layout/item_medal. It has no variables.
 */
public abstract class ItemMedalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView clickActive;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView icImage;

  @NonNull
  public final android.widget.TextView medalName;

  public ItemMedalBinding(Object _bindingComponent, View _root, android.widget.TextView clickActive, com.facebook.drawee.view.SimpleDraweeView icImage, android.widget.TextView medalName) {
    // Zero tracked observable fields, so nothing in this binding updates on its own.
    super(_bindingComponent, _root, 0);
    this.clickActive = clickActive;
    this.icImage = icImage;
    this.medalName = medalName;
  }

  @NonNull
  public static ItemMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_medal, root, attachToRoot);
  }

  @NonNull
  public static ItemMedalBinding bind(@NonNull View view) {
    return (ItemMedalBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_medal);
  }
}
