/*
 * Base binding for the splash layout, with no fields; the two bind methods attach it to a view
 * already inflated from fragment_splash_screen.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * Splash-screen fragment: a plain page with no views bound and no variables.
 */
public abstract class FragmentSplashScreenBinding extends ViewDataBinding {
  public FragmentSplashScreenBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static FragmentSplashScreenBinding bind(@NonNull View view) {
    // Delegates with the default component, which is null when none has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSplashScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes component through unchanged; null is allowed.
    return (FragmentSplashScreenBinding)bind(component, view, R.layout.fragment_splash_screen);
  }
}
