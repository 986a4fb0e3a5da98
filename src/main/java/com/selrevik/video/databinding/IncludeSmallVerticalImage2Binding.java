package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * A small portrait cover cell (second form). No code looks up its views; the data-binding mapper names it.
 */
public abstract class IncludeSmallVerticalImage2Binding extends ViewDataBinding {
  public IncludeSmallVerticalImage2Binding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static IncludeSmallVerticalImage2Binding bind(@NonNull View view) {
    return (IncludeSmallVerticalImage2Binding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.include_small_vertical_image2);
  }
}
