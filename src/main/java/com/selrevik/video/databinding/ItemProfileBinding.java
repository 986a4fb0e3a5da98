package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * A row of the profile list. No code looks up its views; the data-binding mapper names it.
 */
public abstract class ItemProfileBinding extends ViewDataBinding {
  public ItemProfileBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View view) {
    return (ItemProfileBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_profile);
  }
}
