/*
 * Wraps the included progress layout and keeps its ProgressBar as a field. The constructor is
 * protected, so instances come from a subclass. The one-argument bind passes the library's default
 * component to the two-argument form, which looks up the binding for include_data_loading and
 * casts it, so the view must be that layout's root.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * The progress overlay included by pages that wait for a request.
 */
public abstract class IncludeDataLoadingBinding extends ViewDataBinding {
  @NonNull public final ProgressBar progress;

  protected IncludeDataLoadingBinding(Object _bindingComponent, View _root, ProgressBar progress) {
    super(_bindingComponent, _root, 0);
    this.progress = progress;
  }

  @NonNull
  public static IncludeDataLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeDataLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeDataLoadingBinding)bind(component, view, R.layout.include_data_loading);
  }
}
