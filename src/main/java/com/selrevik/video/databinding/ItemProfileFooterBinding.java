/*
 * Typed binding for the profile footer row, obtained from inflate, which builds the views from the
 * layout, or from bind, which wraps views already inflated; it holds no view fields or data.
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
 * Binding of layout/item_profile_footer. It has no variables.
 */
public abstract class ItemProfileFooterBinding extends ViewDataBinding {
  public ItemProfileFooterBinding(Object _bindingComponent, View _root) {
    // The 0 tells ViewDataBinding there are no observable fields to watch.
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static ItemProfileFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_profile_footer, root, attachToRoot);
  }

  @NonNull
  public static ItemProfileFooterBinding bind(@NonNull View view) {
    return (ItemProfileFooterBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_profile_footer);
  }
}
