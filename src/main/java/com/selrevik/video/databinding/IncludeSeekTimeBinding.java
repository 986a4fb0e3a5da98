package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * The seek-time label shown while the player is dragged. No code looks up its views; the data-binding mapper names it.
 */
public abstract class IncludeSeekTimeBinding extends ViewDataBinding {
  public IncludeSeekTimeBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static IncludeSeekTimeBinding bind(@NonNull View view) {
    return (IncludeSeekTimeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.include_seek_time);
  }
}
