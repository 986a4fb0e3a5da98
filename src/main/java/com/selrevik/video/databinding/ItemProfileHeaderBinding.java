package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * The header row of the profile list. No code looks up its views; the data-binding mapper names it.
 */
public abstract class ItemProfileHeaderBinding extends ViewDataBinding {
  public ItemProfileHeaderBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static ItemProfileHeaderBinding bind(@NonNull View view) {
    return (ItemProfileHeaderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_profile_header);
  }
}
