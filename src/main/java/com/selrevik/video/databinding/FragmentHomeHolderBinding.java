package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * A home page's holder: the container of its navigation host. No code looks up its views; the data-binding mapper names it.
 */
public abstract class FragmentHomeHolderBinding extends ViewDataBinding {
  public FragmentHomeHolderBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static FragmentHomeHolderBinding bind(@NonNull View view) {
    return (FragmentHomeHolderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home_holder);
  }
}
